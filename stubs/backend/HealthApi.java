/*
 * Stand-in backend, health area: banners, the categories of the user's subscriptions, article lists
 * per category and by keyword, article pages and the hot list, likes / collections / shares,
 * subscribing to a category, notices, events and the event pages. Seed data: the "health" key of
 * seed.json (categories are the subscription topics of the "dingyue" key). Articles, notices and
 * events share one newsid space, so likes, collections and shares are kept per newsid. State: those
 * per user, the read count per article, the articles each user has seen in its lists (the "new"
 * badge), and the subscriptions (the user's dylist in AccountApi).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HealthApi {
	static final String API = AccountApi.API;
	static final String IMG = "http://img.hospital.example/health/";
	/** Rows per page of list.php and listsearch.php. */
	static final int PAGE_SIZE = 4;
	/** Rows of hotsnews.php. */
	static final int HOT_SIZE = 4;

	private final StandInServer server;
	private final JSONObject seed;
	/** newsid → the users who liked / collected it; newsid → one userid per share. */
	public final Map<Integer, Set<Integer>> likes = new ConcurrentHashMap<>();
	public final Map<Integer, Set<Integer>> collects = new ConcurrentHashMap<>();
	public final Map<Integer, List<Integer>> shares = new ConcurrentHashMap<>();
	/** newsid → times its page was read; userid → the articles shown to the user in a list. */
	public final Map<Integer, Integer> reads = new ConcurrentHashMap<>();
	public final Map<Integer, Set<Integer>> seen = new ConcurrentHashMap<>();

	HealthApi(StandInServer server) {
		this.server = server;
		this.seed = server.seed.getJSONObject("health");
		byte[] png = image();
		for (Object b : seed.getJSONArray("banners")) {
			imageRoute(((JSONObject) b).getString("pic"), png);
		}
		for (Object e : seed.getJSONArray("events")) {
			imageRoute(((JSONObject) e).getString("pic"), png);
		}
		for (JSONObject a : articles()) {
			imageRoute(titpic(a), png);
		}
		for (JSONObject t : topics()) {
			imageRoute(IMG + "class" + t.getIntValue("id") + ".png", png);
		}
		imageRoute(IMG + "user.png", png);

		server.route(API + "health/banner.php", req -> seed.getJSONArray("banners"));
		server.route(API + "health/dylist.php", req -> StandInServer.reply("2",
				categories(req.param("dylist"), server.account.user(req.intParam("userid", 0)))));
		server.route(API + "health/list.php", req -> {
			int classid = req.intParam("classid", 0);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject a : articles()) {
				if (a.getIntValue("classid") == classid) {
					rows.add(a);
				}
			}
			return StandInServer.reply("3", page(rows, req));
		});
		server.route(API + "health/listsearch.php", req -> {
			String kw = req.param("keywords") == null ? "" : req.param("keywords").trim();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject a : articles()) {
				if (!kw.isEmpty() && (a.getString("title").contains(kw) || a.getString("keywords").contains(kw)
						|| a.getString("newsintroduce").contains(kw))) {
					rows.add(a);
				}
			}
			return StandInServer.reply("3", page(rows, req));
		});
		server.route(API + "health/showpage.php", req -> {
			JSONObject a = find("articles", req.intParam("newsid", 0));
			if (a == null) {
				return StandInServer.reply("1");
			}
			int id = a.getIntValue("newsid");
			reads.merge(id, 1, Integer::sum);
			List<String> pics = new ArrayList<>();
			for (int userid : users(likes, id)) {
				JSONObject u = server.account.user(userid);
				pics.add(u != null && u.getString("picpath") != null ? u.getString("picpath") : IMG + "user.png");
			}
			return StandInServer.reply("2", new JSONObject().fluentPut("newstitle", a.get("title"))
					.fluentPut("adminusername", a.get("adminusername")).fluentPut("newstime", a.get("newstime"))
					.fluentPut("shoucang", users(collects, id).size()).fluentPut("zhuanfa", shareCount(id))
					.fluentPut("onclick", reads.get(id)).fluentPut("zannum", users(likes, id).size())
					.fluentPut("nr", a.get("nr")).fluentPut("userpic", pics));
		});
		server.route(API + "health/hotsnews.php", req -> {
			List<JSONObject> hot = new ArrayList<>(articles());
			hot.sort((x, y) -> heat(y) - heat(x));
			JSONArray out = new JSONArray();
			for (JSONObject a : hot.subList(0, Math.min(HOT_SIZE, hot.size()))) {
				out.add(new JSONObject().fluentPut("newsid", a.get("newsid")).fluentPut("titpic", titpic(a))
						.fluentPut("title", a.get("title")).fluentPut("keywords", a.get("keywords"))
						.fluentPut("markclass", a.get("markclass")).fluentPut("hots", heat(a)));
			}
			return StandInServer.reply("1", out);
		});
		server.route(API + "health/userDo.php", this::userDo);
		server.route(API + "health/userdingyue.php", req -> subscribe(server.account.user(req.intParam("userid", 0)),
				req.intParam("classid", 0)));
		server.route(API + "news/newslist.php", req -> {
			JSONArray out = new JSONArray();
			for (Object o : seed.getJSONArray("notices")) {
				JSONObject n = (JSONObject) o;
				out.add(new JSONObject().fluentPut("newsid", n.get("newsid")).fluentPut("newstitle", n.get("newstitle"))
						.fluentPut("newstime", n.get("newstime")));
			}
			return StandInServer.reply("2", out);
		});
		server.route(API + "news/newsnr.php", req -> {
			JSONObject n = find("notices", req.intParam("newsid", 0));
			if (n == null) {
				return StandInServer.reply("1");
			}
			return StandInServer.reply("2", new JSONObject().fluentPut("newstitle", n.get("newstitle"))
					.fluentPut("newswriter", n.get("newswriter")).fluentPut("newstime", n.get("newstime"))
					.fluentPut("nr", n.get("nr")));
		});
		server.route(API + "news/huodongnewslist.php", req -> {
			JSONArray out = new JSONArray();
			for (Object o : seed.getJSONArray("events")) {
				JSONObject e = (JSONObject) o;
				JSONObject row = new JSONObject();
				for (String k : new String[] { "newsid", "newstitle", "pic", "ismian", "hdme", "syme", "jzrq", "fbsj",
						"msxx" }) {
					row.put(k, e.get(k));
				}
				out.add(row.fluentPut("isbm", 0).fluentPut("rd", String.valueOf(heat(e))));
			}
			return StandInServer.reply("1", out);
		});
		// The event screens also open the hot list's articles by their newsid: an article answers
		// with its own page.
		server.route(API + "news/huodongnr.php", req -> {
			int id = req.intParam("newsid", 0);
			String url;
			if (find("events", id) != null) {
				url = "http://app.clinic.example/web/hd/test/test.php?hdid=" + id;
			} else if (find("articles", id) != null) {
				url = "http://app.news-site.example/web/news/news_nr.php?newsid=" + id;
			} else {
				return StandInServer.reply("1");
			}
			return StandInServer.reply("2", new JSONObject().fluentPut("zf", shareCount(id))
					.fluentPut("dz", users(likes, id).size()).fluentPut("sc", users(collects, id).size())
					.fluentPut("hdindex", url));
		});
		server.route("/web/hd/test/test.php", req -> page(find("events", req.intParam("hdid", 0)), "newstitle"));
		server.route("/web/news/news_nr.php", req -> page(find("articles", req.intParam("newsid", 0)), "title"));
	}

	/** userDo.php: type 1 like and 2 collect toggle ("4" on, "3" off); type 0 counts a share ("4"). */
	private synchronized Object userDo(StandInServer.Request req) {
		int id = req.intParam("newsid", 0);
		int userid = req.intParam("userid", 0);
		int type = req.intParam("type", -1);
		if (server.account.user(userid) == null || (find("articles", id) == null && find("events", id) == null)) {
			return StandInServer.reply("1");
		}
		if (type == 0) {
			shares.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>())).add(userid);
			return StandInServer.reply("4");
		}
		if (type != 1 && type != 2) {
			return StandInServer.reply("1");
		}
		Set<Integer> set = (type == 1 ? likes : collects).computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
		if (set.remove(userid)) {
			return StandInServer.reply("3");
		}
		set.add(userid);
		return StandInServer.reply("4");
	}

	/** userdingyue.php: adds the category to the user's saved subscriptions, in its group. */
	private synchronized JSONObject subscribe(JSONObject user, int classid) {
		if (user == null || topic(classid) == null) {
			return StandInServer.reply("1");
		}
		Set<Integer> saved = AccountApi.ids(user.getString("dylist"));
		saved.add(classid);
		List<String> groups = new ArrayList<>();
		for (Object g : server.seed.getJSONArray("dingyue")) {
			List<String> ids = new ArrayList<>();
			for (Object s : ((JSONObject) g).getJSONArray("sonclass")) {
				Integer id = ((JSONObject) s).getInteger("id");
				if (saved.contains(id)) {
					ids.add(String.valueOf(id));
				}
			}
			groups.add(String.join(",", ids));
		}
		user.put("dylist", String.join(",", groups));
		return StandInServer.reply("4");
	}

	/** The categories named in a dylist, with their icon and, for a user, whether they hold unseen articles. */
	private JSONArray categories(String dylist, JSONObject user) {
		Set<Integer> mine = user == null ? Collections.emptySet() : users(seen, user.getIntValue("userid"));
		JSONArray out = new JSONArray();
		for (int id : AccountApi.ids(dylist)) {
			JSONObject t = topic(id);
			if (t == null) {
				continue;
			}
			int isnew = 0;
			for (JSONObject a : articles()) {
				if (user != null && a.getIntValue("classid") == id && !mine.contains(a.getIntValue("newsid"))) {
					isnew = 1;
				}
			}
			out.add(new JSONObject().fluentPut("id", id).fluentPut("classname", t.get("classname"))
					.fluentPut("pic", IMG + "class" + id + ".png").fluentPut("isnew", isnew));
		}
		return out;
	}

	/** One page of article rows with the asking user's flags; the rows shown count as seen. */
	private JSONArray page(List<JSONObject> rows, StandInServer.Request req) {
		JSONObject user = server.account.user(req.intParam("userid", 0));
		int userid = user == null ? 0 : user.getIntValue("userid");
		Set<Integer> subscribed = AccountApi.ids(user == null ? null : user.getString("dylist"));
		int from = (Math.max(1, req.intParam("page", 1)) - 1) * PAGE_SIZE;
		JSONArray out = new JSONArray();
		for (JSONObject a : rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()))) {
			int id = a.getIntValue("newsid");
			out.add(new JSONObject().fluentPut("newsid", id).fluentPut("titpic", titpic(a)).fluentPut("title", a.get("title"))
					.fluentPut("markclass", a.get("markclass")).fluentPut("newsintroduce", a.get("newsintroduce"))
					.fluentPut("newsdate", a.get("newstime")).fluentPut("hots", heat(a))
					.fluentPut("isdy", subscribed.contains(a.getInteger("classid")) ? 1 : 0)
					.fluentPut("iszf", shares.getOrDefault(id, Collections.emptyList()).contains(userid) ? 1 : 0)
					.fluentPut("isdz", users(likes, id).contains(userid) ? 1 : 0)
					.fluentPut("issc", users(collects, id).contains(userid) ? 1 : 0));
			if (user != null) {
				seen.computeIfAbsent(userid, k -> ConcurrentHashMap.newKeySet()).add(id);
			}
		}
		return out;
	}

	/** The web page of an event or article (HTML), or null (404) when there is none. */
	private static String page(JSONObject item, String titleKey) {
		return item == null ? null
				: "<html><body><h3>" + item.getString(titleKey) + "</h3>" + item.getString("nr") + "</body></html>";
	}

	/** Heat: the seed's base, plus reads and likes. */
	private int heat(JSONObject item) {
		int id = item.getIntValue("newsid");
		return item.getIntValue("hots") + reads.getOrDefault(id, 0) + users(likes, id).size();
	}

	private int shareCount(int id) {
		return shares.getOrDefault(id, Collections.emptyList()).size();
	}

	private static Set<Integer> users(Map<Integer, Set<Integer>> map, int id) {
		Set<Integer> set = map.get(id);
		return set == null ? new HashSet<>() : set;
	}

	private List<JSONObject> articles() {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : seed.getJSONArray("articles")) {
			out.add((JSONObject) o);
		}
		return out;
	}

	private JSONObject find(String list, int newsid) {
		for (Object o : seed.getJSONArray(list)) {
			if (((JSONObject) o).getIntValue("newsid") == newsid) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private List<JSONObject> topics() {
		List<JSONObject> out = new ArrayList<>();
		for (Object g : server.seed.getJSONArray("dingyue")) {
			for (Object s : ((JSONObject) g).getJSONArray("sonclass")) {
				out.add((JSONObject) s);
			}
		}
		return out;
	}

	private JSONObject topic(int id) {
		for (JSONObject t : topics()) {
			if (t.getIntValue("id") == id) {
				return t;
			}
		}
		return null;
	}

	private static String titpic(JSONObject article) {
		return IMG + "news" + article.getIntValue("newsid") + ".png";
	}

	private void imageRoute(String url, byte[] png) {
		server.route(URI.create(url).getPath(), req -> png);
	}

	private static byte[] image() {
		try (InputStream in = HealthApi.class.getResourceAsStream("health.png")) {
			return StandInServer.readAll(in);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

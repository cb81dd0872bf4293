/*
 * Stand-in backend, health records area: each user's medical archive (userylda.php and the six
 * insert*.php editors), lab reports by card number (hyreport.php and the report page), saved
 * patients (jzrlist.php, addjzr.php), registration notices (guahaotzlist.php, from the bookings of
 * HospitalApi) and event sign-ups (userbmxx.php, over the events of the "health" seed key). Seed
 * data: the "records" key of seed.json (lab reports keyed by card number, event sign-ups by phone:
 * the events' newsids); event pictures are served by HealthApi. State: archives, patients and
 * sign-ups per user.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecordsApi {
	static final String API = AccountApi.API;
	/** Host of the report and sign-up pages the app opens in its WebView. */
	static final String WEB = "http://app.clinic.example";
	static final long FIVE_MINUTES = 5 * 60 * 1000L;

	private final StandInServer server;
	private final JSONObject seed;
	/** userid → archive fields (shengao, tizhong, xuexing, jbname, guoms, xueya, xuetang). */
	final Map<Integer, JSONObject> archives = new ConcurrentHashMap<>();
	/** userid → saved patients (mrid, name, sex, age, moren, idcard, phone, address, gx, added). */
	final Map<Integer, List<JSONObject>> patients = new ConcurrentHashMap<>();
	/** sign-up id → sign-up (bmid, userid, newsid, time). */
	final Map<Integer, JSONObject> signups = new ConcurrentHashMap<>();
	private int nextMrid = 1;
	private int nextBmid = 1;

	RecordsApi(StandInServer server) {
		this.server = server;
		this.seed = server.seed.getJSONObject("records");

		server.route(API + "User/userylda.php", req -> {
			JSONObject u = server.account.user(req.intParam("userid", 0));
			return u == null ? StandInServer.reply("1") : StandInServer.reply("2", archive(u));
		});
		server.route(API + "User/insertshengao.php", req -> {
			int shengao = req.intParam("shengao", 0);
			int tizhong = req.intParam("tizhong", 0);
			if (shengao <= 0 || tizhong <= 0 || !put(req, "shengao", String.valueOf(shengao))) {
				return StandInServer.reply("1");
			}
			put(req, "tizhong", String.valueOf(tizhong));
			return StandInServer.reply("4");
		});
		server.route(API + "User/insertxuexing.php", req -> StandInServer.reply(Arrays.asList("A", "B", "O", "AB", "其他")
				.contains(req.param("xuexing")) && put(req, "xuexing", req.param("xuexing")) ? "4" : "1"));
		server.route(API + "User/insertjbname.php", req -> chineseField(req, "jbname"));
		server.route(API + "User/insertguomy.php", req -> chineseField(req, "guoms"));
		server.route(API + "User/insertxueya.php", req -> StandInServer.reply(
				!empty(req.param("xueya")) && put(req, "xueya", req.param("xueya").trim()) ? "4" : "1"));
		server.route(API + "User/insertxuetang.php", req -> StandInServer.reply(
				String.valueOf(req.param("xuetang")).trim().matches("\\d+(\\.\\d+)?") && put(req, "xuetang", req.param("xuetang").trim()) ? "4" : "1"));

		server.route(API + "User/hyreport.php", req -> {
			String cardid = req.param("cardid");
			if (empty(cardid)) {
				JSONObject u = server.account.user(req.intParam("userid", 0));
				if (u == null) {
					return StandInServer.reply("1");
				}
				cardid = u.getString("cardid");
				if (empty(cardid)) {
					return StandInServer.reply("2");
				}
			}
			JSONArray reports = seed.getJSONObject("huayan").getJSONArray(cardid.trim());
			return StandInServer.reply("5", reports == null ? new JSONArray() : reports);
		});
		server.route("/web/huayan/huayan.php", req -> {
			JSONObject r = report(req.param("hydh"));
			return r == null ? null : page(r.getString("hyname"), "化验单号：" + r.getString("hydh"),
					"化验时间：" + r.getString("hysj"), r.getString("jg"));
		});
		server.route("/web/huayan/tijians.html", req -> userPage(req, "体检报告"));
		server.route("/web/huayan/zhuyuans.html", req -> userPage(req, "住院费用"));

		server.route(API + "User/jzrlist.php", req -> StandInServer.reply("2", patientsOf(req.intParam("userid", 0))));
		server.route(API + "User/addjzr.php", this::addJiuZhen);

		server.route(API + "guahao/guahaotzlist.php", req -> StandInServer.reply("3", notices(req.intParam("userid", 0))));

		server.route(API + "news/userbmxx.php", req -> StandInServer.reply("2", signupsOf(req.intParam("userid", 0))));
		server.route("/web/hd/baoming.php", req -> {
			JSONObject s = signups.get(req.intParam("bmid", 0));
			JSONObject u = s == null ? null : server.account.user(s.getIntValue("userid"));
			return u == null ? null : page(event(s.getIntValue("newsid")).getString("newstitle"), "报名手机：" + u.getString("phone"),
					"报名时间：" + time(s.getLongValue("time")), "截止日期：" + event(s.getIntValue("newsid")).getString("jzrq"));
		});
		for (Map.Entry<String, Object> e : seed.getJSONObject("baoming").entrySet()) {
			JSONObject u = server.account.byPhone(e.getKey());
			for (Object newsid : (JSONArray) e.getValue()) {
				signUp(u.getIntValue("userid"), (Integer) newsid);
			}
		}
	}

	/** The user's saved patients, in the order they were added. */
	public synchronized List<JSONObject> patientsOf(int userid) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : patients.getOrDefault(userid, new ArrayList<>())) {
			JSONObject row = (JSONObject) p.clone();
			row.remove("added");
			out.add(row);
		}
		return out;
	}

	/** Signs the user up for an event of the "health" seed key; returns the sign-up id, 0 if no such event. */
	synchronized int signUp(int userid, int newsid) {
		if (event(newsid) == null) {
			return 0;
		}
		JSONObject s = new JSONObject().fluentPut("bmid", nextBmid++).fluentPut("userid", userid)
				.fluentPut("newsid", newsid).fluentPut("time", System.currentTimeMillis());
		signups.put(s.getIntValue("bmid"), s);
		return s.getIntValue("bmid");
	}

	/** The user's registration notices: one per booking of HospitalApi, newest first. */
	public JSONArray notices(int userid) {
		JSONArray out = new JSONArray();
		for (JSONObject b : server.hospital.bookingsOf(userid)) {
			out.add(new JSONObject().fluentPut("guahaoid", b.get("guahaoid"))
					.fluentPut("title", "挂号成功：" + b.getString("ksname") + " " + b.getString("expertname") + "（" + b.getString("jzr") + "）")
					.fluentPut("yysj", time(b.getLongValue("time"))).fluentPut("ghsj", b.getString("jzsj")));
		}
		return out;
	}

	// ---- archive ----

	private JSONObject archive(JSONObject user) {
		int userid = user.getIntValue("userid");
		JSONObject a = (JSONObject) archives.getOrDefault(userid, new JSONObject()).clone();
		return a.fluentPut("phone", user.getString("phone")).fluentPut("cyjzr", patients.getOrDefault(userid, new ArrayList<>()).size())
				.fluentPut("isShiming", empty(user.getString("cardid")) ? 0 : 1);
	}

	/** Stores one archive field of the request's user; false when there is no such user. */
	private boolean put(StandInServer.Request req, String field, String value) {
		int userid = req.intParam("userid", 0);
		if (server.account.user(userid) == null) {
			return false;
		}
		archives.computeIfAbsent(userid, k -> new JSONObject()).put(field, value);
		return true;
	}

	/** insertjbname.php / insertguomy.php: "5" saved, "3" not Chinese, "4" no such user. */
	private JSONObject chineseField(StandInServer.Request req, String field) {
		String value = req.param(field) == null ? "" : req.param(field).trim();
		if (!chinese(value)) {
			return StandInServer.reply("3");
		}
		return StandInServer.reply(put(req, field, value) ? "5" : "4");
	}

	// ---- lab reports ----

	private JSONObject report(String hydh) {
		for (Object list : seed.getJSONObject("huayan").values()) {
			for (Object r : (JSONArray) list) {
				if (((JSONObject) r).getString("hydh").equals(hydh)) {
					return (JSONObject) r;
				}
			}
		}
		return null;
	}

	private String userPage(StandInServer.Request req, String title) {
		JSONObject u = server.account.user(req.intParam("userid", 0));
		return u == null ? null : page(title, "账号：" + u.getString("phone"), "暂无" + title);
	}

	// ---- saved patients ----

	/** addjzr.php: "10" added, "11" changed; refusals 4, 5, 6, 7, 8, 9, 12 as SendRequest.addJiuZhen reads them. */
	private synchronized JSONObject addJiuZhen(StandInServer.Request req) {
		int userid = req.intParam("userid", 0);
		int mrid = req.intParam("mrid", 0);
		String name = trim(req.param("name"));
		String sex = trim(req.param("sex"));
		String idcard = trim(req.param("idcard"));
		String phone = trim(req.param("phone"));
		String age = trim(req.param("age"));
		if (server.account.user(userid) == null) {
			return StandInServer.reply("9");
		}
		if (!chinese(name) || !chinese(sex)) {
			return StandInServer.reply("4");
		}
		if (!idcard.matches("[0-9]+[Xx]?") || !phone.matches("[0-9]+") || !age.matches("[0-9]+")) {
			return StandInServer.reply("5");
		}
		if (name.length() < 2 || name.length() > 10) {
			return StandInServer.reply("6");
		}
		if (phone.length() != 11) {
			return StandInServer.reply("7");
		}
		List<JSONObject> mine = patients.computeIfAbsent(userid, k -> new ArrayList<>());
		JSONObject p = null;
		for (JSONObject o : mine) {
			if (mrid == 0 && o.getString("idcard").equals(idcard)
					&& System.currentTimeMillis() - o.getLongValue("added") < FIVE_MINUTES) {
				return StandInServer.reply("8");
			}
			if (mrid != 0 && o.getIntValue("mrid") == mrid) {
				p = o;
			}
		}
		if (mrid != 0 && p == null) {
			return StandInServer.reply("9");
		}
		JSONObject row = new JSONObject().fluentPut("name", name).fluentPut("sex", sex).fluentPut("age", Integer.valueOf(age))
				.fluentPut("idcard", idcard).fluentPut("phone", phone).fluentPut("address", trim(req.param("address")))
				.fluentPut("gx", trim(req.param("gx"))).fluentPut("moren", req.intParam("ismr", 0) == 1 ? 1 : 0);
		if (p != null) {
			boolean same = true;
			for (String k : row.keySet()) {
				same &= String.valueOf(row.get(k)).equals(String.valueOf(p.get(k)));
			}
			if (same) {
				return StandInServer.reply("12");
			}
		}
		if (row.getIntValue("moren") == 1) {
			for (JSONObject o : mine) {
				o.put("moren", 0);
			}
		}
		if (p != null) {
			p.putAll(row);
			return StandInServer.reply("11");
		}
		mine.add(row.fluentPut("mrid", nextMrid++).fluentPut("added", System.currentTimeMillis()));
		return StandInServer.reply("10");
	}

	// ---- sign-ups ----

	private JSONObject event(int newsid) {
		for (Object e : server.seed.getJSONObject("health").getJSONArray("events")) {
			if (((JSONObject) e).getIntValue("newsid") == newsid) {
				return (JSONObject) e;
			}
		}
		return null;
	}

	private synchronized JSONArray signupsOf(int userid) {
		JSONArray out = new JSONArray();
		JSONObject u = server.account.user(userid);
		for (JSONObject s : signups.values()) {
			if (u == null || s.getIntValue("userid") != userid) {
				continue;
			}
			JSONObject e = event(s.getIntValue("newsid"));
			int taken = 0;
			for (JSONObject o : signups.values()) {
				taken += o.getIntValue("newsid") == e.getIntValue("newsid") ? 1 : 0;
			}
			JSONObject row = new JSONObject();
			for (String k : new String[] { "newsid", "newstitle", "pic", "ismian", "hdme", "jzrq", "fbsj", "msxx" }) {
				row.put(k, e.get(k));
			}
			out.add(row.fluentPut("bmindex", WEB + "/web/hd/baoming.php?bmid=" + s.get("bmid"))
					.fluentPut("phone", u.getString("phone")).fluentPut("isbm", 1)
					.fluentPut("syme", Math.max(0, e.getIntValue("syme") - taken)));
		}
		return out;
	}

	// ---- helpers ----

	private static boolean chinese(String s) {
		return s != null && s.matches("[\\u4e00-\\u9fa5]+");
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	private static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
	}

	private static String page(String title, String... lines) {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
				.append("</title></head><body><h3>").append(title).append("</h3>");
		for (String l : lines) {
			b.append("<p>").append(l).append("</p>");
		}
		return b.append("</body></html>").toString();
	}
}

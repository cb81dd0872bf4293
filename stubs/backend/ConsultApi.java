/*
 * Stand-in backend, consultation area: private doctors (wenzhen/*), their likes and each user's
 * chosen doctor; offline questions (asking/*) with replies, follow-ups and "useful" marks.
 * Seeded from seed.json "consult"; body part and symptom names come from seed.json "hospital".
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConsultApi {
	static final String API = "/Api_inc/";
	/** A follow-up is accepted once per 5 minutes and question; a user may ask once a minute. */
	static final long FOLLOW_UP_GAP = 5 * 60 * 1000L, ASK_GAP = 60 * 1000L;

	private final StandInServer server;
	private final List<JSONObject> doctors = new ArrayList<>();
	/** All questions, seeded and asked, each with its "replies" (JSONObject rows, ishf 1 asker, 2 expert). */
	private final List<JSONObject> questions = new ArrayList<>();
	/** doctor id → users who liked the doctor; hfid or askid → users who marked it useful. */
	private final Map<Integer, Set<Integer>> doctorLikes = new ConcurrentHashMap<>();
	private final Map<Integer, Set<Integer>> used = new ConcurrentHashMap<>();
	/** userid → the private doctor the user chose (dz.php). */
	private final Map<Integer, Integer> chosen = new ConcurrentHashMap<>();
	/** userid → time of the user's last question; "userid:askid" → time of the last follow-up. */
	private final Map<String, Long> lastPost = new ConcurrentHashMap<>();
	private int nextAskid = 100, nextHfid = 5000;

	ConsultApi(StandInServer server) {
		this.server = server;
		JSONObject seed = server.seed.getJSONObject("consult");
		byte[] png = image();
		for (Object o : seed.getJSONArray("doctors")) {
			JSONObject d = (JSONObject) ((JSONObject) o).clone();
			doctors.add(d);
			server.route(URI.create(d.getString("imgpath")).getPath(), req -> png);
		}
		for (Object o : seed.getJSONArray("questions")) {
			JSONObject q = JSON.parseObject(JSON.toJSONString(o));
			q.put("userid", 0);
			q.put("privated", 1);
			for (Object r : q.getJSONArray("replies")) {
				((JSONObject) r).put("ishf", 2);
			}
			questions.add(q);
		}

		server.route(API + "wenzhen/wenzhen.php", req -> {
			JSONObject d = doctor(req.intParam("zixun_userid", 0));
			return StandInServer.reply("2", doctorRow(d == null ? doctors.get(0) : d, 0));
		});
		server.route(API + "wenzhen/dianzan.php", req -> {
			JSONObject d = doctor(req.intParam("zixun_userid", 0));
			int userid = req.intParam("userid", 0);
			if (d == null || server.account.user(userid) == null) {
				return StandInServer.reply("0");
			}
			return StandInServer.reply(toggle(doctorLikes, d.getIntValue("zixun_userid"), userid) ? "5" : "3");
		});
		server.route(API + "wenzhen/doctor.php", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject d : doctors) {
				out.add(doctorRow(d, req.intParam("userid", 0)));
			}
			return StandInServer.reply("3", out);
		});
		server.route(API + "wenzhen/dz.php", req -> {
			int userid = req.intParam("userid", 0);
			JSONObject d = doctor(req.intParam("zxid", 0));
			if (d == null || server.account.user(userid) == null) {
				return StandInServer.reply("0");
			}
			chosen.put(userid, d.getIntValue("zixun_userid"));
			return StandInServer.reply("3", new JSONObject().fluentPut("zixun_userid", d.get("zixun_userid")));
		});

		server.route(API + "asking/addask.php", this::addAsk);
		server.route(API + "asking/asklist.php", req -> askList(req.intParam("userid", 0)));
		server.route(API + "asking/selfasknr.php", req -> {
			JSONObject q = question(req.intParam("askid", 0));
			return q == null ? StandInServer.reply("0") : StandInServer.reply("4", thread(q, req.intParam("userid", 0)));
		});
		server.route(API + "asking/bcask.php", this::followUp);
		server.route(API + "asking/used.php", req -> {
			int hfid = req.intParam("hfid", 0);
			if (question(hfid) == null && reply(hfid) == null) {
				return StandInServer.reply("0");
			}
			return StandInServer.reply(toggle(used, hfid, req.intParam("userid", 0)) ? "5" : "3");
		});
	}

	// ---- for tests: what the server holds, and the doctor's side ----

	/** The question with this id (its "replies" included), or null. */
	public JSONObject question(int askid) {
		synchronized (questions) {
			for (JSONObject q : questions) {
				if (q.getIntValue("askid") == askid) {
					return q;
				}
			}
		}
		return null;
	}

	/** The user's questions, oldest first. */
	public List<JSONObject> questionsOf(int userid) {
		List<JSONObject> out = new ArrayList<>();
		synchronized (questions) {
			for (JSONObject q : questions) {
				if (q.getIntValue("userid") == userid) {
					out.add(q);
				}
			}
		}
		return out;
	}

	/** The user's private doctor: the one chosen with dz.php, else the first one. */
	public int doctorOf(int userid) {
		Integer d = chosen.get(userid);
		return d == null ? doctors.get(0).getIntValue("zixun_userid") : d;
	}

	/** How many users liked the doctor, and how many marked this reply or question useful. */
	public int likes(int doctorId) {
		return count(doctorLikes, doctorId);
	}

	public int usefulMarks(int hfid) {
		return count(used, hfid);
	}

	/** A doctor answers a question (the doctors' side has no app here). */
	public synchronized JSONObject answer(int askid, int expertid, String text) {
		JSONObject q = question(askid);
		JSONObject r = new JSONObject().fluentPut("hfid", nextHfid++).fluentPut("expertid", expertid).fluentPut("ishf", 2)
				.fluentPut("hftime", now()).fluentPut("haoping", 0).fluentPut("hfnr", text)
				.fluentPut("time", System.currentTimeMillis());
		q.getJSONArray("replies").add(r);
		return r;
	}

	// ---- doctors ----

	private JSONObject doctor(int id) {
		for (JSONObject d : doctors) {
			if (d.getIntValue("zixun_userid") == id) {
				return d;
			}
		}
		return null;
	}

	private JSONObject doctorRow(JSONObject d, int userid) {
		int id = d.getIntValue("zixun_userid");
		JSONObject row = (JSONObject) d.clone();
		row.put("zannum", d.getIntValue("zannum") + count(doctorLikes, id));
		row.put("isdz", server.account.user(userid) != null && doctorOf(userid) == id ? 1 : 0);
		return row;
	}

	// ---- questions ----

	/** addask.php: 7 with the question and related ones; 4 when the user asked less than a minute ago. */
	private synchronized JSONObject addAsk(StandInServer.Request req) {
		int userid = req.intParam("userid", 0);
		String title = req.param("asktitle"), content = req.param("askcontent");
		if (server.account.user(userid) == null || empty(title) || empty(content)) {
			return StandInServer.reply("0");
		}
		Long last = lastPost.get(String.valueOf(userid));
		if (last != null && System.currentTimeMillis() - last < ASK_GAP) {
			return StandInServer.reply("4");
		}
		lastPost.put(String.valueOf(userid), System.currentTimeMillis());
		JSONObject q = ask(userid, title, content, req.intParam("jbid", 0), req.intParam("zzid", 0), req.intParam("privated", 1));
		return StandInServer.reply("7", new JSONObject().fluentPut("twsj", q.get("twtime")).fluentPut("jbzzname", partName(q))
				.fluentPut("asknr", new JSONObject().fluentPut("askid", q.get("askid")).fluentPut("asktitle", title)
						.fluentPut("askcontent", content))
				.fluentPut("xgjy", related(q)));
	}

	/** Stores a new question of this user (privated 1: public) and returns it. */
	public synchronized JSONObject ask(int userid, String title, String content, int jbid, int zzid, int privated) {
		JSONObject q = new JSONObject().fluentPut("askid", nextAskid++).fluentPut("userid", userid)
				.fluentPut("name", server.account.user(userid).getString("nickname")).fluentPut("asktitle", title)
				.fluentPut("askcontent", content).fluentPut("jbid", jbid).fluentPut("zzid", zzid).fluentPut("privated", privated)
				.fluentPut("isover", 0).fluentPut("twtime", now()).fluentPut("youyong", 0).fluentPut("readAt", 0L)
				.fluentPut("replies", new JSONArray());
		synchronized (questions) {
			questions.add(q);
		}
		return q;
	}

	/** The user's questions, newest first; isnew when a doctor answered after the user last looked. */
	private JSONObject askList(int userid) {
		JSONArray list = new JSONArray();
		int unread = 0;
		synchronized (questions) {
			for (JSONObject q : questions) {
				if (userid == 0 || q.getIntValue("userid") != userid) {
					continue;
				}
				JSONObject expert = null;
				for (Object r : q.getJSONArray("replies")) {
					if (((JSONObject) r).getIntValue("ishf") != 1) {
						expert = (JSONObject) r;
					}
				}
				int isnew = expert != null && expert.getLongValue("time") > q.getLongValue("readAt") ? 1 : 0;
				unread += isnew;
				JSONArray replies = q.getJSONArray("replies");
				JSONObject latest = replies.isEmpty() ? null : replies.getJSONObject(replies.size() - 1);
				list.add(0, new JSONObject().fluentPut("askid", q.get("askid")).fluentPut("isnew", isnew)
						.fluentPut("asktitle", q.get("asktitle")).fluentPut("status", expert == null ? "未回复" : "已回复")
						.fluentPut("answerexpert", expert == null ? "" : doctor(expert.getIntValue("expertid")).get("name"))
						.fluentPut("newstime", latest == null ? q.get("twtime") : latest.get("hftime")));
			}
		}
		return StandInServer.reply("2", new JSONObject().fluentPut("unread", unread).fluentPut("asklist", list));
	}

	/** selfasknr.php: the question's head, its thread (the question itself first) and related questions. */
	private JSONObject thread(JSONObject q, int userid) {
		if (userid != 0 && q.getIntValue("userid") == userid) {
			q.put("readAt", System.currentTimeMillis());
		}
		int isover = q.getIntValue("isover");
		JSONObject jbxx = new JSONObject().fluentPut("isover", isover).fluentPut("isoverstr", isover == 1 ? "已结贴" : "未结贴")
				.fluentPut("name", q.get("name")).fluentPut("twtime", q.get("twtime")).fluentPut("title", q.get("asktitle"));
		JSONArray moreinfo = new JSONArray();
		moreinfo.add(new JSONObject().fluentPut("expertid", 0).fluentPut("hfid", 0).fluentPut("ishf", 1)
				.fluentPut("hftime", q.get("twtime")).fluentPut("hfnr", q.get("askcontent")).fluentPut("username", q.get("name"))
				.fluentPut("imgpath", "").fluentPut("haoping", 0));
		for (Object o : q.getJSONArray("replies")) {
			JSONObject r = (JSONObject) o;
			JSONObject row = new JSONObject().fluentPut("expertid", r.get("expertid")).fluentPut("hfid", r.get("hfid"))
					.fluentPut("ishf", r.get("ishf")).fluentPut("hftime", r.get("hftime")).fluentPut("hfnr", r.get("hfnr"))
					.fluentPut("haoping", r.getIntValue("haoping") + count(used, r.getIntValue("hfid")));
			if (r.getIntValue("ishf") == 1) {
				row.fluentPut("username", q.get("name")).fluentPut("imgpath", "");
			} else {
				JSONObject d = doctor(r.getIntValue("expertid"));
				row.fluentPut("username", d.get("name")).fluentPut("imgpath", d.get("imgpath"));
			}
			moreinfo.add(row);
		}
		JSONObject bottom = new JSONObject().fluentPut("jbzzname", partName(q)).fluentPut("bottominfo", related(q));
		return new JSONObject().fluentPut("jbxx", jbxx).fluentPut("moreinfo", moreinfo).fluentPut("bottomInfo", bottom);
	}

	/** bcask.php: 5 accepted, 3 over 200 characters, 6 within 5 minutes, 7 closed, 8 not the asker. */
	private synchronized JSONObject followUp(StandInServer.Request req) {
		int userid = req.intParam("userid", 0);
		JSONObject q = question(req.intParam("askid", 0));
		String text = req.param("askcontent");
		if (q == null || userid == 0 || q.getIntValue("userid") != userid) {
			return StandInServer.reply("8");
		}
		if (q.getIntValue("isover") == 1) {
			return StandInServer.reply("7");
		}
		if (text == null || text.length() > 200) {
			return StandInServer.reply("3");
		}
		String key = userid + ":" + q.get("askid");
		Long last = lastPost.get(key);
		if (last != null && System.currentTimeMillis() - last < FOLLOW_UP_GAP) {
			return StandInServer.reply("6");
		}
		lastPost.put(key, System.currentTimeMillis());
		q.getJSONArray("replies").add(new JSONObject().fluentPut("hfid", nextHfid++).fluentPut("expertid", 0)
				.fluentPut("ishf", 1).fluentPut("hftime", now()).fluentPut("hfnr", text).fluentPut("haoping", 0)
				.fluentPut("time", System.currentTimeMillis()));
		return StandInServer.reply("5");
	}

	/** Public questions other than q with q's symptom, else its body part, else any; at most 5. */
	private JSONArray related(JSONObject q) {
		List<JSONObject> same = new ArrayList<>(), part = new ArrayList<>(), any = new ArrayList<>();
		synchronized (questions) {
			for (JSONObject o : questions) {
				if (o == q || o.getIntValue("privated") != 1) {
					continue;
				}
				(o.getIntValue("zzid") == q.getIntValue("zzid") ? same
						: o.getIntValue("jbid") == q.getIntValue("jbid") ? part : any).add(o);
			}
		}
		List<JSONObject> pick = !same.isEmpty() ? same : !part.isEmpty() ? part : any;
		JSONArray out = new JSONArray();
		for (JSONObject o : pick.subList(0, Math.min(5, pick.size()))) {
			int askid = o.getIntValue("askid");
			out.add(new JSONObject().fluentPut("askid", askid).fluentPut("asktitle", o.get("asktitle"))
					.fluentPut("youyong", o.getIntValue("youyong") + count(used, askid)));
		}
		return out;
	}

	/** "部位 > 症状" from the hospital's body parts (jbid, zzid); only the part when the symptom is not one of it. */
	private String partName(JSONObject q) {
		for (Object p : server.seed.getJSONObject("hospital").getJSONArray("bodyparts")) {
			JSONObject part = (JSONObject) p;
			if (part.getIntValue("id") == q.getIntValue("jbid")) {
				for (Object s : part.getJSONArray("symptoms")) {
					if (((JSONObject) s).getIntValue("id") == q.getIntValue("zzid")) {
						return part.getString("jbname") + " > " + ((JSONObject) s).getString("jbname");
					}
				}
				return part.getString("jbname");
			}
		}
		return "其他";
	}

	private JSONObject reply(int hfid) {
		synchronized (questions) {
			for (JSONObject q : questions) {
				for (Object r : q.getJSONArray("replies")) {
					if (((JSONObject) r).getIntValue("hfid") == hfid && ((JSONObject) r).getIntValue("ishf") != 1) {
						return (JSONObject) r;
					}
				}
			}
		}
		return null;
	}

	// ---- helpers ----

	/** Adds the user to the set, or removes the user when there already; true when added. */
	private static boolean toggle(Map<Integer, Set<Integer>> marks, int id, int userid) {
		Set<Integer> users = marks.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
		if (users.remove(userid)) {
			return false;
		}
		users.add(userid);
		return true;
	}

	private static int count(Map<Integer, Set<Integer>> marks, int id) {
		Set<Integer> users = marks.get(id);
		return users == null ? 0 : users.size();
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static byte[] image() {
		try (InputStream in = ConsultApi.class.getResourceAsStream("consult.png")) {
			return StandInServer.readAll(in);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

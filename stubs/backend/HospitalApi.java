/*
 * Stand-in backend, hospital area: departments and experts (lists, details, likes, the clinic
 * schedule of the next 7 days), triage (body parts, symptoms, the triage result) and bookings
 * (registration form, booking, booking details, SMS resend, records, delete). Seed data: the
 * "hospital" key of seed.json. State: likes per department/expert, bookings per user.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HospitalApi {
	static final String API = AccountApi.API;
	/** Records per page of guahaolist.php. */
	static final int PAGE_SIZE = 10;

	private final StandInServer server;
	private final JSONObject seed;
	/** departmentid / expertid → the users who like it. */
	public final Map<Integer, Set<Integer>> keshiLikes = new ConcurrentHashMap<>();
	public final Map<Integer, Set<Integer>> zhuanjiaLikes = new ConcurrentHashMap<>();
	/** guahaoid → booking (userid, mrid, jzr, ksname, expertname, expertid, mzType, jzsj, czlx, zffs, jsfee, status, time, smsTime). */
	final Map<Integer, JSONObject> bookings = new ConcurrentHashMap<>();
	private int nextGuahaoid = 1;

	HospitalApi(StandInServer server) {
		this.server = server;
		this.seed = server.seed.getJSONObject("hospital");
		byte[] png = image();
		for (Object d : seed.getJSONArray("departments")) {
			JSONObject dept = (JSONObject) d;
			imageRoute(dept.getString("departmentpic"), png);
			for (Object pic : dept.getJSONArray("departpics")) {
				imageRoute((String) pic, png);
			}
		}
		for (Object e : seed.getJSONArray("experts")) {
			imageRoute(((JSONObject) e).getString("expertpicpath"), png);
		}

		server.route(API + "keshi/getKeshiInfo.php", req -> StandInServer.reply("4", categories()));
		server.route(API + "keshi/KeshiInfoPage.php", req -> {
			JSONObject dept = find("departments", "departmentid", req.intParam("departmentid", 0));
			return dept == null ? StandInServer.reply("0") : StandInServer.reply("4").fluentPut("res", keshiInfo(dept));
		});
		server.route(API + "keshi/dianZan.php", req -> like(keshiLikes, find("departments", "departmentid",
				req.intParam("departmentid", 0)) == null ? 0 : req.intParam("departmentid", 0), req.intParam("userid", 0)));
		server.route(API + "zhuanjia/zhuanjiaListPage.php", req -> StandInServer.reply("5", expertGroups()));
		server.route(API + "zhuanjia/zhuanjiainfopage.php", req -> {
			JSONObject ex = find("experts", "expertid", req.intParam("expertid", 0));
			return ex == null ? StandInServer.reply("0") : StandInServer.reply("3", zhuanjiaInfo(ex));
		});
		server.route(API + "zhuanjia/dianzan.php", req -> like(zhuanjiaLikes, find("experts", "expertid",
				req.intParam("expertid", 0)) == null ? 0 : req.intParam("expertid", 0), req.intParam("userid", 0)));

		server.route(API + "daozhen/datasource.php", req -> StandInServer.reply("1", bodyParts(req.intParam("sex", 0))));
		server.route(API + "daozhen/fenzhen.php", req -> {
			JSONObject symptom = symptom(req.intParam("jbzzid", 0));
			return symptom == null ? StandInServer.reply("0") : StandInServer.reply("2", fenzhen(symptom));
		});

		server.route(API + "guahao/getguahaoxx.php", req -> guahaoForm(req.intParam("userid", 0), req.intParam("expertid", 0)));
		server.route(API + "guahao/addGuahao.php", this::addGuahao);
		server.route(API + "guahao/guahaook.php", req -> {
			JSONObject b = bookings.get(req.intParam("guahaoid", 0));
			return b == null || b.getIntValue("userid") != req.intParam("userid", 0) ? StandInServer.reply("0")
					: StandInServer.reply("3", guahaoDetails(b));
		});
		server.route(API + "guahao/sendmessage.php", req -> sendMessage(req.param("phone"), req.intParam("guahaoid", 0)));
		server.route(API + "guahao/guahaolist.php", req -> StandInServer.reply("3",
				records(req.intParam("userid", 0), Math.max(1, req.intParam("page", 1)))));
		server.route(API + "guahao/delguahao.php", req -> {
			int removed = 0;
			for (String id : String.valueOf(req.param("guahaoid")).split(",")) {
				try {
					removed += bookings.remove(Integer.valueOf(id.trim())) == null ? 0 : 1;
				} catch (NumberFormatException e) {
					// not an id
				}
			}
			return StandInServer.reply(removed > 0 ? "1" : "0");
		});
	}

	/** The user's bookings, newest first: guahaoid, userid, mrid, jzr, ksname, expertname, jzsj, status, ... */
	public synchronized List<JSONObject> bookingsOf(int userid) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject b : bookings.values()) {
			if (b.getIntValue("userid") == userid) {
				out.add(b);
			}
		}
		out.sort((a, b) -> b.getIntValue("guahaoid") - a.getIntValue("guahaoid"));
		return out;
	}

	/** Adds a booking as addGuahao.php does and returns its guahaoid. */
	public synchronized int book(int userid, int expertid, String jzr, int mrid, String jzsj) {
		JSONObject ex = find("experts", "expertid", expertid);
		JSONObject b = new JSONObject().fluentPut("guahaoid", nextGuahaoid++).fluentPut("userid", userid)
				.fluentPut("mrid", mrid).fluentPut("jzr", jzr).fluentPut("expertid", expertid)
				.fluentPut("ksname", department(ex).getString("departmentname")).fluentPut("expertname", ex.getString("expertname"))
				.fluentPut("mzType", ex.getString("mzType")).fluentPut("jzsj", jzsj).fluentPut("czlx", "初诊")
				.fluentPut("zffs", "到院支付").fluentPut("jsfee", ex.getIntValue("ghFee")).fluentPut("status", "待就诊")
				.fluentPut("time", System.currentTimeMillis()).fluentPut("smsTime", 0L);
		bookings.put(b.getIntValue("guahaoid"), b);
		return b.getIntValue("guahaoid");
	}

	// ---- departments and experts ----

	private JSONArray categories() {
		JSONArray out = new JSONArray();
		for (Object c : seed.getJSONArray("categories")) {
			JSONArray depts = new JSONArray();
			for (Object d : seed.getJSONArray("departments")) {
				JSONObject dept = (JSONObject) d;
				if (c.equals(dept.getString("father"))) {
					depts.add(new JSONObject().fluentPut("departmentid", dept.get("departmentid"))
							.fluentPut("departmentname", dept.get("departmentname")).fluentPut("onclick", 0)
							.fluentPut("departmentpic", dept.get("departmentpic"))
							.fluentPut("departmentintroduce", dept.get("departmentintroduce"))
							.fluentPut("zannum", String.valueOf(likes(keshiLikes, dept, "departmentid"))));
				}
			}
			out.add(new JSONObject().fluentPut("father", c).fluentPut("keshiInfo", depts));
		}
		return out;
	}

	private JSONObject keshiInfo(JSONObject dept) {
		List<JSONObject> experts = experts(dept.getIntValue("departmentid"));
		JSONArray zjtd = new JSONArray();
		for (JSONObject ex : experts) {
			zjtd.add(doctor(ex));
		}
		JSONArray shangwu = new JSONArray();
		JSONArray xiawu = new JSONArray();
		for (JSONObject day : week()) {
			int xingqi = day.getIntValue("xingqi");
			JSONArray am = new JSONArray();
			JSONArray pm = new JSONArray();
			for (JSONObject ex : experts) {
				if (ex.getJSONArray("shangwu").getIntValue(xingqi) == 1) {
					am.add(ex.getString("expertname"));
				}
				if (ex.getJSONArray("xiawu").getIntValue(xingqi) == 1) {
					pm.add(ex.getString("expertname"));
				}
			}
			shangwu.add(new JSONObject().fluentPut("expertname", am).fluentPut("xingqi", day.get("xingqi")));
			xiawu.add(new JSONObject().fluentPut("expertname", pm).fluentPut("xingqi", day.get("xingqi")));
		}
		return new JSONObject().fluentPut("keshiname", dept.get("departmentname"))
				.fluentPut("keshimiaoshu", dept.get("keshimiaoshu")).fluentPut("tszl", dept.get("tszl"))
				.fluentPut("zannum", String.valueOf(likes(keshiLikes, dept, "departmentid")))
				.fluentPut("departpics", dept.get("departpics")).fluentPut("zjtd", zjtd).fluentPut("czri", week())
				.fluentPut("czzj", new JSONObject().fluentPut("shangwu", shangwu).fluentPut("xiawu", xiawu));
	}

	private JSONArray expertGroups() {
		JSONArray out = new JSONArray();
		for (Object c : seed.getJSONArray("categories")) {
			JSONArray groups = new JSONArray();
			for (Object d : seed.getJSONArray("departments")) {
				JSONObject dept = (JSONObject) d;
				if (c.equals(dept.getString("father"))) {
					JSONArray doctors = new JSONArray();
					for (JSONObject ex : experts(dept.getIntValue("departmentid"))) {
						doctors.add(doctor(ex));
					}
					groups.add(new JSONObject().fluentPut("keshiName", dept.get("departmentname")).fluentPut("zhuanjiaInfo", doctors));
				}
			}
			out.add(new JSONObject().fluentPut("father", c).fluentPut("zhuanjiaxinxi", groups));
		}
		return out;
	}

	private JSONObject zhuanjiaInfo(JSONObject ex) {
		JSONArray am = new JSONArray();
		JSONArray pm = new JSONArray();
		for (JSONObject day : week()) {
			am.add(ex.getJSONArray("shangwu").getIntValue(day.getIntValue("xingqi")));
			pm.add(ex.getJSONArray("xiawu").getIntValue(day.getIntValue("xingqi")));
		}
		JSONArray zjtj = new JSONArray();
		for (JSONObject other : experts(ex.getIntValue("departmentid"))) {
			if (other != ex) {
				zjtj.add(doctor(other));
			}
		}
		return new JSONObject().fluentPut("touxiang", ex.get("expertpicpath")).fluentPut("name", ex.get("expertname"))
				.fluentPut("keshi", department(ex).get("departmentname")).fluentPut("zhicheng", ex.get("experttitle"))
				.fluentPut("scjb", ex.get("expertgoodat")).fluentPut("scms", ex.get("scms")).fluentPut("zjjj", ex.get("zjjj"))
				.fluentPut("zannum", likes(zhuanjiaLikes, ex, "expertid")).fluentPut("czri", week())
				.fluentPut("czrqxx", new JSONObject().fluentPut("shangwu", am).fluentPut("xiawu", pm)).fluentPut("zjtj", zjtj);
	}

	/** An expert as the lists show it (YiShengTuiJianBean). */
	private JSONObject doctor(JSONObject ex) {
		return new JSONObject().fluentPut("expertid", ex.get("expertid")).fluentPut("zannum", likes(zhuanjiaLikes, ex, "expertid"))
				.fluentPut("expertgoodat", ex.get("expertgoodat")).fluentPut("expertgoodatjibing", ex.get("expertgoodat"))
				.fluentPut("expertpicpath", ex.get("expertpicpath")).fluentPut("expertname", ex.get("expertname"))
				.fluentPut("experttitle", ex.get("experttitle")).fluentPut("expertvisittime", ex.get("expertvisittime"));
	}

	/** The next 7 days from tomorrow: datetime "M/D" and xingqi "0" (Sunday) to "6". */
	private List<JSONObject> week() {
		List<JSONObject> days = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < 7; i++) {
			c.add(Calendar.DATE, 1);
			days.add(new JSONObject().fluentPut("datetime", (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DATE))
					.fluentPut("xingqi", String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1)));
		}
		return days;
	}

	/** Toggles the user's like: "3" liked, "4" like withdrawn; "0" for an unknown item or user. */
	private JSONObject like(Map<Integer, Set<Integer>> likes, int id, int userid) {
		if (id == 0 || server.account.user(userid) == null) {
			return StandInServer.reply("0");
		}
		Set<Integer> users = likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
		if (users.remove(userid)) {
			return StandInServer.reply("4");
		}
		users.add(userid);
		return StandInServer.reply("3");
	}

	private int likes(Map<Integer, Set<Integer>> likes, JSONObject item, String idKey) {
		Set<Integer> users = likes.get(item.getIntValue(idKey));
		return item.getIntValue("zannum") + (users == null ? 0 : users.size());
	}

	// ---- triage ----

	/** The 17 body parts in the order of the body map, each with the symptoms for this sex (0: all). */
	private JSONArray bodyParts(int sex) {
		JSONArray out = new JSONArray();
		for (Object p : seed.getJSONArray("bodyparts")) {
			JSONObject part = (JSONObject) p;
			JSONArray jblist = new JSONArray();
			for (Object s : part.getJSONArray("symptoms")) {
				JSONObject symptom = (JSONObject) s;
				int only = symptom.getIntValue("sex");
				if (sex == 0 || only == 0 || only == sex) {
					jblist.add(new JSONObject().fluentPut("id", symptom.get("id")).fluentPut("jbname", symptom.get("jbname")));
				}
			}
			out.add(new JSONObject().fluentPut("id", part.get("id")).fluentPut("jbname", part.get("jbname")).fluentPut("jblist", jblist));
		}
		return out;
	}

	private JSONObject symptom(int id) {
		for (Object p : seed.getJSONArray("bodyparts")) {
			for (Object s : ((JSONObject) p).getJSONArray("symptoms")) {
				if (((JSONObject) s).getIntValue("id") == id) {
					return (JSONObject) s;
				}
			}
		}
		return null;
	}

	/** The department to see, its experts and the related questions (ConsultApi's questions). */
	private JSONObject fenzhen(JSONObject symptom) {
		JSONArray xgjy = new JSONArray();
		JSONArray askids = symptom.getJSONArray("askids");
		for (int i = 0; askids != null && i < askids.size(); i++) {
			JSONObject q = server.consult.question(askids.getIntValue(i));
			if (q != null) {
				xgjy.add(new JSONObject().fluentPut("askid", q.get("askid")).fluentPut("asktitle", q.get("asktitle"))
						.fluentPut("youyong", q.getIntValue("youyong")));
			}
		}
		JSONArray ystj = new JSONArray();
		for (JSONObject ex : experts(symptom.getIntValue("departmentid"))) {
			ystj.add(doctor(ex));
		}
		JSONObject dept = find("departments", "departmentid", symptom.getIntValue("departmentid"));
		return new JSONObject().fluentPut("ksname", dept.get("departmentname")).fluentPut("xgjy", xgjy).fluentPut("ystj", ystj);
	}

	// ---- bookings ----

	/** getguahaoxx.php: the form for booking this expert; 复诊 when the user booked the expert before. */
	private JSONObject guahaoForm(int userid, int expertid) {
		JSONObject ex = find("experts", "expertid", expertid);
		if (ex == null || server.account.user(userid) == null) {
			return StandInServer.reply("0");
		}
		int isfz = 0;
		for (JSONObject b : bookingsOf(userid)) {
			if (b.getIntValue("expertid") == expertid) {
				isfz = 1;
			}
		}
		int ghFee = ex.getIntValue("ghFee");
		int jmfy = ghFee >= 10 ? 2 : 0;
		JSONObject patient = null;
		for (JSONObject p : server.records.patientsOf(userid)) {
			if (p.getIntValue("moren") == 1) {
				patient = p;
			}
		}
		return StandInServer.reply("3", new JSONObject().fluentPut("mzType", ex.get("mzType"))
				.fluentPut("czr", patient == null ? null : patient.getString("name"))
				.fluentPut("mrid", patient == null ? 0 : patient.getIntValue("mrid")).fluentPut("zffs", "到院支付")
				.fluentPut("hdname", jmfy > 0 ? "网上预约优惠" : "无优惠").fluentPut("ksname", department(ex).get("departmentname"))
				.fluentPut("expertname", ex.get("expertname")).fluentPut("ghFee", ghFee).fluentPut("isfz", isfz)
				.fluentPut("isyh", jmfy > 0 ? 1 : 0).fluentPut("jmfy", jmfy).fluentPut("js", ghFee - jmfy));
	}

	/** addGuahao.php: "2" no department/expert/clinic type, "3" no patient/visit type/time, "4" again within 30 s, "6" unknown user or expert. */
	private synchronized JSONObject addGuahao(StandInServer.Request req) {
		if (empty(req.param("ksname")) || empty(req.param("expertname")) || empty(req.param("mzType"))) {
			return StandInServer.reply("2");
		}
		if (empty(req.param("jzr")) || empty(req.param("czlx")) || empty(req.param("jzsj"))) {
			return StandInServer.reply("3");
		}
		int userid = req.intParam("userid", 0);
		List<JSONObject> mine = bookingsOf(userid);
		if (!mine.isEmpty() && System.currentTimeMillis() - mine.get(0).getLongValue("time") < 30000) {
			return StandInServer.reply("4");
		}
		JSONObject ex = null;
		for (Object e : seed.getJSONArray("experts")) {
			JSONObject candidate = (JSONObject) e;
			if (candidate.getString("expertname").equals(req.param("expertname"))
					&& department(candidate).getString("departmentname").equals(req.param("ksname"))) {
				ex = candidate;
			}
		}
		if (ex == null || server.account.user(userid) == null) {
			return StandInServer.reply("6");
		}
		int guahaoid = book(userid, ex.getIntValue("expertid"), req.param("jzr"), req.intParam("mrid", 0), req.param("jzsj"));
		JSONObject b = bookings.get(guahaoid);
		b.put("czlx", req.param("czlx"));
		b.put("zffs", empty(req.param("zffs")) ? b.get("zffs") : req.param("zffs"));
		b.put("jsfee", req.intParam("jsfee", b.getIntValue("jsfee")));
		return StandInServer.reply("5", new JSONObject().fluentPut("guahaoid", guahaoid));
	}

	/** guahaook.php: where and when to go, and who the patient is. */
	private JSONObject guahaoDetails(JSONObject b) {
		JSONObject ex = find("experts", "expertid", b.getIntValue("expertid"));
		String jzsj = b.getString("jzsj");
		String[] parts = jzsj.split(" ");
		JSONObject patient = null;
		for (JSONObject p : server.records.patientsOf(b.getIntValue("userid"))) {
			if (p.getIntValue("mrid") == b.getIntValue("mrid")) {
				patient = p;
			}
		}
		JSONObject user = server.account.user(b.getIntValue("userid"));
		String phone = patient != null && !empty(patient.getString("phone")) ? patient.getString("phone")
				: user == null ? null : user.getString("phone");
		return new JSONObject().fluentPut("jzrq", parts[0])
				.fluentPut("qhdd", "门诊楼一层挂号收费处").fluentPut("jzdd", department(ex).get("didian"))
				.fluentPut("ksys", b.getString("ksname") + " " + b.getString("expertname"))
				.fluentPut("mzsj", jzsj.contains("下午") ? "下午 14:00-17:00" : "上午 8:00-12:00")
				.fluentPut("mzlx", b.get("mzType")).fluentPut("czlx", b.get("czlx")).fluentPut("zffs", b.get("zffs"))
				.fluentPut("jsfee", b.get("jsfee")).fluentPut("name", b.get("jzr"))
				.fluentPut("cardid", patient == null ? "" : patient.getString("idcard"))
				.fluentPut("ylid", b.getIntValue("mrid") > 0 ? "YL" + (100000 + b.getIntValue("mrid")) : "")
				.fluentPut("phone", phone);
	}

	/** sendmessage.php: "4" no phone or no such booking, "2" within 10 s of the last send, "3" sent. */
	private synchronized JSONObject sendMessage(String phone, int guahaoid) {
		JSONObject b = bookings.get(guahaoid);
		if (b == null || empty(phone)) {
			return StandInServer.reply("4");
		}
		long now = System.currentTimeMillis();
		if (now - b.getLongValue("smsTime") < 10000) {
			return StandInServer.reply("2");
		}
		b.put("smsTime", now);
		b.put("smsCount", b.getIntValue("smsCount") + 1);
		return StandInServer.reply("3");
	}

	/** guahaolist.php: one page of the user's records, newest first. */
	private JSONArray records(int userid, int page) {
		List<JSONObject> mine = bookingsOf(userid);
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
			JSONObject b = mine.get(i);
			out.add(new JSONObject().fluentPut("ksname", b.get("ksname")).fluentPut("guahaoid", b.getString("guahaoid"))
					.fluentPut("zjname", b.get("expertname")).fluentPut("yyjs", b.get("jzsj")).fluentPut("jzr", b.get("jzr"))
					.fluentPut("status", b.get("status")));
		}
		return out;
	}

	// ---- helpers ----


	private List<JSONObject> experts(int departmentid) {
		List<JSONObject> out = new ArrayList<>();
		for (Object e : seed.getJSONArray("experts")) {
			if (((JSONObject) e).getIntValue("departmentid") == departmentid) {
				out.add((JSONObject) e);
			}
		}
		return out;
	}

	private JSONObject department(JSONObject expert) {
		return find("departments", "departmentid", expert.getIntValue("departmentid"));
	}

	private JSONObject find(String list, String key, int id) {
		for (Object o : seed.getJSONArray(list)) {
			if (((JSONObject) o).getIntValue(key) == id) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	private void imageRoute(String url, byte[] png) {
		server.route(URI.create(url).getPath(), req -> png);
	}

	private static byte[] image() {
		try (InputStream in = HospitalApi.class.getResourceAsStream("hospital.png")) {
			return StandInServer.readAll(in);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

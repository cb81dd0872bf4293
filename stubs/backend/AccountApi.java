/*
 * Stand-in backend, account area: users and their profiles (login, register with an SMS code,
 * password recovery and change, nickname, sex, birthday, address, avatar upload, real-name data,
 * account counters), subscriptions (getdy/savedy), the latest published version (version/download.php)
 * and its package. Seed data: the "account" key of seed.json. State: users, the SMS code last issued
 * per phone, uploaded avatars, the latest version.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {
	static final String API = "/Api_inc/";

	private final StandInServer server;
	/** userid → the user's profile (phone, password, nickname, dylist, ...). */
	final Map<Integer, JSONObject> users = new ConcurrentHashMap<>();
	/** phone → the SMS code last issued for it (6 digits, no leading zero). */
	final Map<String, String> codes = new ConcurrentHashMap<>();
	/** userid → the avatar last uploaded (served at the user's picpath). */
	public final Map<Integer, byte[]> avatars = new ConcurrentHashMap<>();
	/** The latest published version: versioncode, versionname and apkpath, where its package is served. */
	public JSONObject version;
	private final Random random = new Random();

	AccountApi(StandInServer server) {
		this.server = server;
		server.route(API + "user/getdy.php", req -> StandInServer.reply("1", groups(user(req.intParam("userid", 0)))));
		server.route(API + "user/savedy.php", req -> {
			JSONObject u = user(req.intParam("userid", 0));
			if (u == null) {
				return StandInServer.reply("1");
			}
			u.put("dylist", req.param("dylist"));
			return StandInServer.reply("2");
		});
		server.route(API + "User/getYzm.php", req -> {
			String phone = req.param("phone");
			if (!isPhone(phone)) {
				return StandInServer.reply("3");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(phone, code);
			return StandInServer.reply("1").fluentPut("str", "验证码已发送");
		});
		server.route(API + "User/addUser.php", this::register);
		server.route(API + "User/login.php", this::login);
		server.route(API + "User/judgeYzm.php", req -> {
			String phone = req.param("phone");
			if (empty(phone) || empty(req.param("yzm"))) {
				return StandInServer.reply("1");
			}
			if (byPhone(phone) == null) {
				return StandInServer.reply("4");
			}
			String code = codes.get(phone);
			if (code == null) {
				return StandInServer.reply("5");
			}
			return StandInServer.reply(code.equals(req.param("yzm").trim()) ? "2" : "6");
		});
		server.route(API + "User/xgmm.php", this::resetPassword);
		server.route(API + "User/xgmmdl.php", this::changePassword);
		server.route(API + "User/xgnc.php", req -> {
			JSONObject u = user(req.intParam("userid", 0));
			String name = req.param("nickname");
			if (u == null || name == null) {
				return StandInServer.reply("5");
			}
			if (name.length() < 3 || name.length() > 10) {
				return StandInServer.reply("3");
			}
			if (name.matches("[0-9]+")) {
				return StandInServer.reply("4");
			}
			u.put("nickname", name);
			return StandInServer.reply("6");
		});
		server.route(API + "User/xgsex.php", req -> {
			JSONObject u = user(req.intParam("userid", 0));
			String sex = req.param("usersex");
			if (u == null || !("男".equals(sex) || "女".equals(sex))) {
				return StandInServer.reply("3");
			}
			u.put("sex", sex);
			return StandInServer.reply("4");
		});
		server.route(API + "User/xgsr.php", req -> {
			JSONObject u = user(req.intParam("userid", 0));
			String birth = req.param("userbirth");
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			try {
				f.parse(birth);
			} catch (ParseException | NullPointerException e) {
				return StandInServer.reply("3");
			}
			if (u == null) {
				return StandInServer.reply("3");
			}
			u.put("birthday", birth);
			return StandInServer.reply("4");
		});
		server.route(API + "User/xgcity.php", req -> {
			JSONObject u = user(req.intParam("userid", 0));
			String city = req.param("city");
			String xiaoqu = req.param("xiaoqu");
			if (u == null || city == null || xiaoqu == null) {
				return StandInServer.reply("5");
			}
			if (!city.matches("[\\u4e00-\\u9fa5]+") || !xiaoqu.matches("[\\u4e00-\\u9fa5]+")) {
				return StandInServer.reply("3");
			}
			if (city.length() < 3 || city.length() > 10) {
				return StandInServer.reply("4");
			}
			u.put("city", city);
			u.put("xiaoqu", xiaoqu);
			return StandInServer.reply("6");
		});
		server.route(API + "user/uploadimg.php", req -> {
			JSONObject u = user(req.intParam("userid", 0));
			byte[] image = req.files.get("file");
			if (u == null || image == null || image.length == 0) {
				return StandInServer.reply("1");
			}
			int userid = u.getIntValue("userid");
			avatars.put(userid, image);
			server.route("/Uploads/touxiang/" + userid + ".jpg", r -> avatars.get(userid));
			u.put("picpath", "http://app.hospital.example/Uploads/touxiang/" + userid + ".jpg");
			return StandInServer.reply("7");
		});
		server.route(API + "User/getUserInfo.php", req -> {
			JSONObject u = user(req.intParam("userid", 0));
			if (u == null) {
				return StandInServer.reply("1");
			}
			return StandInServer.reply("2", new JSONObject().fluentPut("phone", u.get("phone"))
					.fluentPut("picpath", u.get("picpath")).fluentPut("nickname", u.get("nickname"))
					.fluentPut("sex", u.get("sex")).fluentPut("birthday", u.get("birthday"))
					.fluentPut("address", address(u)));
		});
		server.route(API + "User/shiming.php", req -> {
			JSONObject u = user(req.intParam("userid", 0));
			if (u == null) {
				return StandInServer.reply("1");
			}
			return StandInServer.reply("2", new JSONObject().fluentPut("truename", u.getString("truename"))
					.fluentPut("cardid", u.getString("cardid")).fluentPut("medicalid", u.getString("medicalid"))
					.fluentPut("phone", u.get("phone")).fluentPut("address", address(u)));
		});
		server.route(API + "user/zhanghu.php", req -> {
			JSONObject u = user(req.intParam("userid", 0));
			if (u == null) {
				return StandInServer.reply("1");
			}
			return StandInServer.reply("3", new JSONObject().fluentPut("username", u.get("nickname"))
					.fluentPut("picpath", u.get("picpath")).fluentPut("money", u.getFloatValue("money"))
					.fluentPut("dynum", ids(u.getString("dylist")).size())
					.fluentPut("tongzhi", notices(u.getIntValue("userid"))).fluentPut("dongtai", news()));
		});
		JSONObject seed = server.seed.getJSONObject("account");
		if (seed != null) {
			for (Object o : seed.getJSONArray("users")) {
				JSONObject s = (JSONObject) o;
				JSONObject u = addUser(s.getString("phone"), s.getString("password"));
				for (String k : s.keySet()) {
					u.put(k, s.get(k));
				}
			}
			version = seed.getJSONObject("version");
			server.route(API + "version/download.php", req -> StandInServer.reply("1", version));
			server.route(URI.create(version.getString("apkpath")).getPath(), req -> {
				try (InputStream in = AccountApi.class.getResourceAsStream("update.apk")) {
					return StandInServer.readAll(in);
				}
			});
		}
	}

	/** addUser.php: the code must be the one last sent to this phone; it is used up. */
	private synchronized Object register(StandInServer.Request req) {
		String phone = req.param("phone");
		String password = req.param("password");
		String yzm = req.param("yzm");
		if (empty(phone) || empty(password) || empty(yzm)) {
			return StandInServer.reply("3");
		}
		if (!isPhone(phone)) {
			return StandInServer.reply("2");
		}
		if (byPhone(phone) != null) {
			return StandInServer.reply("1");
		}
		String code = codes.get(phone);
		if (code == null) {
			return StandInServer.reply("5");
		}
		if (!code.equals(yzm.trim())) {
			return StandInServer.reply("4");
		}
		codes.remove(phone);
		addUser(phone, password);
		return StandInServer.reply("6");
	}

	/** login.php: the profile under "info"; a first-run dylist is kept when none is saved yet. */
	private Object login(StandInServer.Request req) {
		String phone = req.param("phone");
		String password = req.param("password");
		if (empty(phone) || empty(password)) {
			return StandInServer.reply("1");
		}
		if (!isPhone(phone)) {
			return StandInServer.reply("2");
		}
		JSONObject u = byPhone(phone);
		if (u == null || !password.equals(u.getString("password"))) {
			return StandInServer.reply("6");
		}
		if (!empty(req.param("DeviceToken"))) {
			u.put("device_token", req.param("DeviceToken"));
		}
		if (ids(u.getString("dylist")).isEmpty() && !ids(req.param("dylist")).isEmpty()) {
			u.put("dylist", req.param("dylist"));
		}
		JSONObject info = new JSONObject();
		for (String k : new String[] { "userid", "phone", "nickname", "truename", "money", "medicalid", "cardid",
				"token", "picpath", "dylist" }) {
			info.put(k, u.get(k));
		}
		return StandInServer.reply("7").fluentPut("info", info);
	}

	/** xgmm.php: a forgotten password, reset with the SMS code. */
	private synchronized Object resetPassword(StandInServer.Request req) {
		String password = req.param("password");
		String phone = req.param("phone");
		if (empty(password) || empty(req.param("passworddou")) || empty(phone) || empty(req.param("yzm"))) {
			return StandInServer.reply("1");
		}
		if (!password.equals(req.param("passworddou"))) {
			return StandInServer.reply("2");
		}
		if (!isPhone(phone)) {
			return StandInServer.reply("3");
		}
		JSONObject u = byPhone(phone);
		if (u == null) {
			return StandInServer.reply("4");
		}
		String code = codes.get(phone);
		if (code == null || !code.equals(req.param("yzm").trim())) {
			return StandInServer.reply("5");
		}
		codes.remove(phone);
		u.put("password", password);
		return StandInServer.reply("6");
	}

	/** xgmmdl.php: a logged-in user changes the password, giving the old one. */
	private Object changePassword(StandInServer.Request req) {
		JSONObject u = user(req.intParam("userid", 0));
		String newpass = req.param("newpass1");
		if (u == null) {
			return StandInServer.reply("7");
		}
		if (newpass == null || newpass.length() < 6) {
			return StandInServer.reply("4");
		}
		if (!newpass.equals(req.param("newpass2"))) {
			return StandInServer.reply("5");
		}
		if (!u.getString("password").equals(req.param("oldpass"))) {
			return StandInServer.reply("6");
		}
		u.put("password", newpass);
		return StandInServer.reply("8");
	}

	/** The user registered with this phone, or null. */
	public JSONObject byPhone(String phone) {
		for (JSONObject u : users.values()) {
			if (u.getString("phone").equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** The SMS code last sent to this phone, or null. */
	public String code(String phone) {
		return codes.get(phone);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static boolean isPhone(String s) {
		return s != null && s.matches("1[0-9]{10}");
	}

	private static String address(JSONObject u) {
		return u.containsKey("city") ? u.getString("city") + u.getString("xiaoqu") : null;
	}

	/** The user's registration notices: the bookings made on the hospital side. */
	private int notices(int userid) {
		int n = 0;
		for (JSONObject b : server.hospital.bookings.values()) {
			if (b.getIntValue("userid") == userid) {
				n++;
			}
		}
		return n;
	}

	/** News and events published (the health area's seed lists, when it has them). */
	private int news() {
		JSONObject health = server.seed.getJSONObject("health");
		int n = 0;
		if (health != null) {
			for (String k : new String[] { "notices", "events" }) {
				if (health.get(k) instanceof JSONArray) {
					n += health.getJSONArray(k).size();
				}
			}
		}
		return n;
	}

	/** Registers a user; returns the profile, or null when the phone is taken. */
	public synchronized JSONObject addUser(String phone, String password) {
		if (byPhone(phone) != null) {
			return null;
		}
		int userid = users.size() + 1;
		JSONObject u = new JSONObject();
		u.put("userid", userid);
		u.put("phone", phone);
		u.put("password", password);
		u.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
		u.put("money", 0f);
		u.put("token", "rong" + userid);
		u.put("dylist", "");
		users.put(userid, u);
		return u;
	}

	/** The user with this id, or null. */
	public JSONObject user(int userid) {
		return users.get(userid);
	}

	/** The topic ids saved in a dylist such as "3,7,,12,,": empty parts dropped. */
	public static Set<Integer> ids(String dylist) {
		Set<Integer> ids = new LinkedHashSet<>();
		if (dylist != null) {
			for (String part : dylist.split(",")) {
				if (!part.trim().isEmpty()) {
					ids.add(Integer.valueOf(part.trim()));
				}
			}
		}
		return ids;
	}

	/** The 5 subscription groups, each topic marked selected when the user saved it. */
	private JSONArray groups(JSONObject user) {
		Set<Integer> saved = ids(user == null ? null : user.getString("dylist"));
		JSONArray out = new JSONArray();
		for (Object g : server.seed.getJSONArray("dingyue")) {
			JSONObject group = (JSONObject) g;
			JSONArray sons = new JSONArray();
			for (Object s : group.getJSONArray("sonclass")) {
				JSONObject son = (JSONObject) s;
				sons.add(new JSONObject().fluentPut("id", son.get("id")).fluentPut("classname", son.get("classname"))
						.fluentPut("isbx", son.getIntValue("isbx"))
						.fluentPut("issel", saved.contains(son.getInteger("id")) ? "1" : "0"));
			}
			out.add(new JSONObject().fluentPut("classname", group.get("classname")).fluentPut("sonclass", sons));
		}
		return out;
	}
}

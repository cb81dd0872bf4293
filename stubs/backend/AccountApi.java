/*
 * Stand-in backend, account area: users and their profiles, subscriptions (getdy/savedy).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {
	static final String API = "/Api_inc/";

	private final StandInServer server;
	/** userid → the user's profile (phone, password, nickname, dylist, ...). */
	final Map<Integer, JSONObject> users = new ConcurrentHashMap<>();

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
	}

	/** Registers a user; returns the profile, or null when the phone is taken. */
	public synchronized JSONObject addUser(String phone, String password) {
		for (JSONObject u : users.values()) {
			if (u.getString("phone").equals(phone)) {
				return null;
			}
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

/*
 * Stand-in backend, the Cordova version's reports (service.example:6666): push binding and location.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushApi {

	private final StandInServer server;
	/** Baidu push bindings reported by installs: user_id -> channel_id. */
	public final Map<String, String> bindings = new ConcurrentHashMap<>();
	/** Location reports, oldest first: the fields as sent. */
	public final List<JSONObject> locations = new CopyOnWriteArrayList<>();

	PushApi(StandInServer server) {
		this.server = server;
		server.route("/api/baidupush/baidu_push.php", req -> {
			String user = req.param("user_id"), channel = req.param("channel_id");
			if (empty(user) || empty(channel)) {
				return StandInServer.reply(3);
			}
			bindings.put(user, channel);
			return StandInServer.reply(2);
		});
		server.route("/api/LocPlugin/LocPlugin.php", req -> {
			String channel = req.param("channelId");
			if (empty(channel) || !channel.equals(bindings.get(req.param("userId")))) {
				return StandInServer.reply(3); // not a bound install
			}
			locations.add(new JSONObject(new HashMap<String, Object>(req.params)));
			return StandInServer.reply(2);
		});
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty() || "null".equals(s);
	}
}

/*
 * Stand-in backend, health articles, banners, categories, news and events.
 */
package backend;

public class HealthApi {

	private final StandInServer server;

	HealthApi(StandInServer server) {
		this.server = server;
	}
}

/*
 * Stand-in backend, the Cordova version's reports (service.example:6666): push binding and location.
 */
package backend;

public class PushApi {

	private final StandInServer server;

	PushApi(StandInServer server) {
		this.server = server;
	}
}

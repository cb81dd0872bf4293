/*
 * Stand-in backend, health archive, lab reports, saved patients, notices.
 */
package backend;

public class RecordsApi {

	private final StandInServer server;

	RecordsApi(StandInServer server) {
		this.server = server;
	}
}

/*
 * Stand-in backend, private doctors, offline questions and their records.
 */
package backend;

public class ConsultApi {

	private final StandInServer server;

	ConsultApi(StandInServer server) {
		this.server = server;
	}
}

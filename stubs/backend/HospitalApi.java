/*
 * Stand-in backend, departments, experts, triage, bookings.
 */
package backend;

public class HospitalApi {

	private final StandInServer server;

	HospitalApi(StandInServer server) {
		this.server = server;
	}
}

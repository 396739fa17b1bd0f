package de.fendazo.fendazo360.modules.basedata.events;

public class UserInfoDeletedEvent {
	/**
	 * Sent if the user info has been deleted.
	 */
	public UserInfoDeletedEvent() {

	}
}

package de.fendazo.fendazo360.modules.basedata.events;

import de.fendazo.fendazo360.modules.basedata.models.UserInfo;

/**
 * Sent if userinfo have been set.
 */
public class UserInfoSetEvent {

	/**
	 * The userinfo.
	 */
	private UserInfo userInfo;
	
	
	/**
	 * Creates a new instance.
	 * @param user Userinfo.
	 */
	public UserInfoSetEvent(UserInfo user) {
		this.userInfo = user;
	}
}

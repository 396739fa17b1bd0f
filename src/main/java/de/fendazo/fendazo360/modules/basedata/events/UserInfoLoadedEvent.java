package de.fendazo.fendazo360.modules.basedata.events;

import de.fendazo.fendazo360.modules.basedata.models.UserInfo;

/**
 * Sent if userinfo have been loaded.
 */
public class UserInfoLoadedEvent {

	/**
	 * The userinfo.
	 */
	private UserInfo userInfo;
	
	
	/**
	 * Creates a new instance.
	 * @param userInfo Loaded userinfo.
	 */
	public UserInfoLoadedEvent(UserInfo userInfo) {
		this.userInfo = userInfo;
	}


	/**
	 * Returns the loaded userinfo.
	 * @return Loaded userinfo
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}
}

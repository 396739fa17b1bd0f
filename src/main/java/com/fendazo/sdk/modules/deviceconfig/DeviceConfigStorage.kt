/*
 * Opens the storage named "afib_blacklist" with Heart.context and names the keys for the config
 * JSON and the graylist acceptance flag.
 */
package com.fendazo.sdk.modules.deviceconfig

import com.fendazo.sdk.core.Heart
import de.fendazo.sharedbase.storage.BaseStorage

object DeviceConfigStorage: BaseStorage(
    Heart.context,
    "afib_blacklist"
) {
    const val STORAGE_KEY = "afib_blacklist.deviceconfig"
    const val USER_ACCEPTED_ON_GRAYLIST_REQUIRED = "com.fendazo.sdk.modules.deviceconfig.PREF_USER_ACCEPTED_ON_GRAYLIST"

}

package de.fendazo.fendazo360.modules.userdata.events

import com.fendazo.sdk.modules.login.network.models.EGetUserResponseErrorCode

/**
 * Posted when the user data sync was answered with an error code
 */
class SyncErrorEvent(val errorCode: EGetUserResponseErrorCode)

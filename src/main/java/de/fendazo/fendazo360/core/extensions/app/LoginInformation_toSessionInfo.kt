package de.fendazo.fendazo360.core.extensions.app

import com.fendazo.sdk.modules.user.models.SessionInfo
import de.fendazo.fendazo360.modules.login.models.LoginInformation

fun LoginInformation.toSessionInfo(): SessionInfo = SessionInfo(userId, accessToken)

package de.fendazo.fendazo360.modules.login.utils

import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.app.isValidEmail
import de.fendazo.fendazo360.modules.login.models.LoginInformation

/**
 * Access to the stored login of the current user (the login_information row)
 */
object LoginUtil {
    private var loginInformation: LoginInformation? = null

    fun getLoginInformation(): LoginInformation? {
        if (loginInformation == null) {
            loginInformation = DatabaseProvider.getLoginInformation()
        }
        return loginInformation
    }

    fun setLoginInformation(info: LoginInformation?) {
        loginInformation = info
    }

    /** A login row exists (anonymous or registered user) */
    val hasSession: Boolean
        get() = getLoginInformation() != null

    /** The user holds an access token (anonymous or registered user) */
    fun isLoggedIn(): Boolean = !accessToken.isNullOrEmpty()

    /** null if nobody is logged in */
    val isAnonymousUser: Boolean?
        get() = getLoginInformation()?.isAnonymousUser

    val accessToken: String?
        get() = getLoginInformation()?.accessToken

    val refreshToken: String?
        get() = getLoginInformation()?.refreshToken

    val username: String?
        get() = getLoginInformation()?.username

    /** The encrypted password of the anonymous user */
    val encryptedKey: String?
        get() = getLoginInformation()?.anonymousToken

    fun getUserId(): String? = getLoginInformation()?.userId

    /** The masked e-mail address, null if none is known */
    fun getMail(): String? = getLoginInformation()?.shortenedEmail?.takeIf { it.isNotEmpty() }

    /** Shown instead of the e-mail address if none is known: the username of a registered user */
    fun getDefaultMail(): String = username.takeUnless { isAnonymousUser == true } ?: ""

    fun isValidMail(mail: String): Boolean = mail.isValidEmail()

    /**
     * Stores the login data the server reports for the current user
     *
     * @param userId The user id, or null to keep the stored one
     */
    fun saveLogin(username: String?, shortenedEmail: String?, userId: String?) {
        val info = getLoginInformation() ?: return
        info.username = username
        info.shortenedEmail = shortenedEmail
        if (userId != null) {
            info.userId = userId
        }
        DatabaseProvider.saveLoginInformation(info)
    }
}

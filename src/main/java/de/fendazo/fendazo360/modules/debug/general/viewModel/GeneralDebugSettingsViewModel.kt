/*
 * Runs debug actions on app state, namely tokens, the disclaimer timestamp and a tracking event.
 * After each action it posts a status text to a StateFlow that the screen observes. The screen
 * clears that text again through clearMessage.
 */
package de.fendazo.fendazo360.modules.debug.general.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fendazo.sdk.core.Heart
import de.fendazo.fendazo360.core.Main
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker
import de.fendazo.fendazo360.modules.disclaimer.prefs.setAcceptedDisclaimerTimestamp
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the general debug settings screen.
 */
class GeneralDebugSettingsViewModel(application: Application): AndroidViewModel(application) {
    /**
     * Holds the latest status text, where null means nothing to show. StateFlow skips a value
     * equal to the current one, so the screen must call clearMessage after showing a text, or the
     * same text posted again will not reappear.
     */
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val appContext: Context
        get() = getApplication<Application>().applicationContext

    private fun postMessage(message: String) {
        _message.value = message
    }

    /**
     * The exception is not caught here, so it ends the app on the calling thread.
     */
    fun testCrash() {
        throw RuntimeException("Test Crash")
    }

    fun clearMessage() {
        _message.value = null
    }

    /**
     * Sets the access token in three holders: the live session info (skipped when it is null), the
     * stored login record, and LoginUtil's login information (skipped when null).
     */
    fun invalidateAccessToken() {
        Heart.sessionInfo?.accessToken = "foo"
        val el = DatabaseProvider.getLoginInformation()
        el.accessToken = "foo"
        DatabaseProvider.saveLoginInformation(el)
        LoginUtil.getLoginInformation()?.accessToken = "foo"

        postMessage("Access Token was invalidated")
    }

    fun resetDisclaimerAcceptance() {
        DefaultSharedPrefs.setAcceptedDisclaimerTimestamp(-1L)
        postMessage("Disclaimer acceptance date has been reset.")
    }

    /**
     * Unlike invalidateAccessToken, this leaves Heart.sessionInfo untouched and changes only the
     * stored record and LoginUtil's copy.
     */
    fun invalidateRefreshToken() {
        val el = DatabaseProvider.getLoginInformation()
        el.refreshToken = "foo"
        DatabaseProvider.saveLoginInformation(el)
        LoginUtil.getLoginInformation()?.refreshToken = "foo"

        postMessage("Refresh Token was invalidated")
    }

    fun emitDebugTestEvent() {
        // Uses the application context, so the call does not keep a screen alive.
        EventTracker.trackDebugTestEvent(appContext)
        postMessage("Event with name DEBUG_TESTEVENT has been emitted.")
    }

    /**
     * Returns this view model for any requested modelClass, built on Main.getInstance() as its
     * Application.
     */
    internal class Factory: ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GeneralDebugSettingsViewModel(Main.getInstance()) as T
        }
    }

}

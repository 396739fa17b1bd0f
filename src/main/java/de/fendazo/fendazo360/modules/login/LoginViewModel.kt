/*
 * Keeps the trimmed login name and password entered on the login screen and, when both are filled,
 * hands them to LoginService. On a success or new e-mail result it clears the onboarding flag and
 * posts navigation to the dashboard. Empty input instead raises an OK alert. Views read loginName
 * and password as read-only state flows, write them through setLoginName and setPassword, and
 * observe actionFlow and alerts for navigation and dialogs.
 */
package de.fendazo.fendazo360.modules.login

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.ui.compose.alert.AlertConfig
import de.fendazo.fendazo360.core.ui.compose.alert.AlertSource
import de.fendazo.fendazo360.core.ui.compose.alert.addAlert
import de.fendazo.fendazo360.core.ui.compose.alert.createAlertFlow
import de.fendazo.fendazo360.core.ui.compose.alert.config.okAlertConfig
import de.fendazo.fendazo360.core.ui.navigation.NavigationAction
import de.fendazo.fendazo360.core.ui.navigation.NavigationSource
import de.fendazo.fendazo360.core.ui.navigation.createActionFlow
import de.fendazo.fendazo360.core.ui.navigation.postAction
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.welcome.isOnboardingInProgress
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoginViewModel : ViewModel(), NavigationSource, AlertSource {

    override val actionFlow: MutableSharedFlow<NavigationAction> = createActionFlow()

    override val alerts: StateFlow<List<AlertConfig>> = createAlertFlow()

    private val _loginName = MutableStateFlow("")
    val loginName: StateFlow<String> = _loginName.asStateFlow()

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()

    fun login(context: Context, fragmentManager: FragmentManager) {

        // The setters already trimmed these values, so input of only spaces, such as "  ", counts
        // as empty and leads to the alert below.
        if (_loginName.value.isEmpty().not() && _password.value.isEmpty().not()) {

            LoginService.login(
                context,
                fragmentManager,
                _loginName.value,
                _password.value
            ) { result ->

                when (result) {
                    LoginService.ELoginResult.SUCCESS,
                    is LoginService.ELoginResult.NEW_EMAIL_SET -> {

                        // Cleared before navigating, for both result kinds that lead to the
                        // dashboard; NEW_EMAIL_SET is matched by type, so any instance of it
                        // qualifies.
                        DefaultSharedPrefs.isOnboardingInProgress = false

                        this.postAction(
                            NavigationAction.NavigateTo(
                                DashboardFragment(),
                                DashboardFragment::class.java,
                                true
                            )
                        )
                    }

                    // A network abort and every other result change no state and post nothing, so
                    // the user stays on the login screen with the input kept.
                    LoginService.ELoginResult.ABORTED_ON_NETWORK_ERROR -> {
                    }

                    else -> {
                    }

                }

            }

        } else {

            this.addAlert(
                okAlertConfig(
                    text = SyncIds.ALERT_MESSAGE_LOGIN_USERNAME_AND_PASSWORD_MUST_BE_ENTERED.getLocalizedText()
                )
            )
        }

    }

    fun setLoginName(loginName: String) {

        _loginName.value = loginName.trim()

    }

    fun setPassword(password: String) {

        // The password is trimmed like the login name, so leading or trailing spaces typed by the
        // user never reach LoginService.
        _password.value = password.trim()

    }

}

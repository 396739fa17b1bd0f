/*
 * Loads the user's payments and turns them into deletion-summary labels plus a screening flag,
 * then decides where the continue button leads. loadAccountDeletionItems must finish first,
 * because onContinueClicked reads the finished loading state and does nothing before that.
 * Navigation is a one-shot value that the observer resets with clearNavigation after acting on it.
 */
package de.fendazo.fendazo360.modules.login.ui.viewModel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fendazo.sdk.core.util.HeartLog
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.modules.login.service.UserPaymentService
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AccountDeletionSummaryViewModel : ViewModel() {

    private val userPaymentService = UserPaymentService(HeartbeatsRequestHandler)

    private val mutableLoadingState =
        MutableStateFlow<AccountDeletionItemsLoadingState>(AccountDeletionItemsLoadingState.NotLoaded)
    val loadingState = mutableLoadingState.asStateFlow()

    private val mutableNavigation = MutableStateFlow<NavigateToState?>(null)
    val navigation = mutableNavigation.asStateFlow()

    fun onContinueClicked() {
        // Any other state, whether not loaded or failed, makes the click a no-op that only logs a
        // warning.
        val loadingFinished = loadingState.value as? AccountDeletionItemsLoadingState.LoadingFinished
        if (loadingFinished == null) {
            Log.w(
                "Account Deletion",
                "Continue button clicked but no deletion items loaded yet."
            )
            return
        }

        mutableNavigation.value =
            when {
                // An active special-care screening routes to FinishScreening. For example,
                // activeScreening=false goes to the survey instead.
                loadingFinished.activeScreening -> {
                    NavigateToState.FinishScreening
                }
                else -> {
                    NavigateToState.AccountDeletionSurvey
                }
            }
    }

    fun loadAccountDeletionItems() {
        val userId = LoginUtil.getUserId()
        // Without a user id nothing is launched, so loadingState keeps its previous value.
        if (userId == null) {
            HeartLog.logInfo("Attempt loading user payments but userId is null.")
            return
        }

        viewModelScope.launch {
            mutableLoadingState.value =
                when (val result = userPaymentService.getUserPayments(userId)) {
                    UserPaymentService.Result.Failure -> {
                        AccountDeletionItemsLoadingState.LoadingFailure
                    }
                    is UserPaymentService.Result.Success -> {
                        AccountDeletionItemsLoadingState.LoadingFinished(
                            items = mutableListOf<String>().apply {
                                addAll(createDefaultItems())
                                findTelecareReportsLabel(result.userPayments)?.let(::add)
                                findOneYearLabel(result.userPayments)?.let(::add)
                                findOneMonthLabel(result.userPayments)?.let(::add)
                                findScreeningLabel(result.userPayments)?.let(::add)
                                findPendingAnalysisLabel(result.userPayments)?.let(::add)
                            },
                            activeScreening = containsActiveScreening(result.userPayments)
                        )
                    }
                }
        }
    }

    fun clearNavigation() {
        // StateFlow does not emit a value equal to its current one, so clearing to null lets a
        // repeated click emit the same destination again.
        mutableNavigation.value = null
    }

    enum class NavigateToState {
        AccountDeletionSurvey,
        FinishScreening
    }
}

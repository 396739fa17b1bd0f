/*
 * Shows the account-deletion summary: the fragment asks its view model to load the items that
 * deletion removes, then draws them with a delete and a close button. A failed load adds a retry
 * alert over the screen. The delete button hands off to the view model, and the fragment reads the
 * view model's navigation state back during composition, either to show the finish-screening alert
 * or to open the survey screen. Confirming that alert calls revokeContractClicked, which opens a
 * web view for the current screening's finish URL, or logs and reports the case when there is
 * none. Composition sets up the navigation and onPause clears it.
 */
package de.fendazo.fendazo360.modules.login.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.compose.alert.Alert
import de.fendazo.fendazo360.core.ui.compose.alert.config.networkRetryAlertConfig
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.AlertTheme
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionItemsLoadingState
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionSummaryViewModel
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionSummaryViewModel.NavigateToState
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.core.ui.compose.alert.AlertConfig
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.divider.VerticalDivider
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.screening.ui.FinishScreeningJSWebViewFragment
import de.fendazo.sharedbase.utils.Log

class AccountDeletionSummaryFragment : ComposeBaseFragment() {

    private val viewModel: AccountDeletionSummaryViewModel by viewModels()

    // Drops any pending navigation target so it is not replayed later.
    override fun onPause() {
        super.onPause()
        viewModel.clearNavigation()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // A load starts each time the view is created, so coming back to this fragment with a new
        // view fetches the items again.
        viewModel.loadAccountDeletionItems()
        super.onViewCreated(view, bundle)
    }

    @Composable
    override fun FragmentContent() {

        // The failure alert sits on top of the normal screen, which keeps drawing below it with
        // its delete button disabled. Retry reloads the items, and cancel leaves the screen.
        if (viewModel.loadingState.collectAsState().value == AccountDeletionItemsLoadingState.LoadingFailure) {
            AlertTheme {
                Alert(
                    config = networkRetryAlertConfig(
                        cancelAction = { toNavigationActivity().navigateUp() },
                        retryAction = { viewModel.loadAccountDeletionItems() }
                    )
                )
            }
        }

        val navigationState = viewModel.navigation.collectAsState().value
        // A null state means there is no pending navigation. The state stays set until
        // clearNavigation runs: in onPause or from the alert's cancel button.
        navigationState?.run {
            when (this) {
                NavigateToState.FinishScreening -> {
                    // Confirm does not clear the state. If revokeContractClicked finds no finish
                    // URL, nothing navigates and the alert stays on screen.
                    FinishScreeningAlert(
                        onConfirm = { toNavigationActivity().revokeContractClicked() },
                        onCancel = { viewModel.clearNavigation() }
                    )
                }

                // This navigation runs from composition. It could run again on each recomposition
                // while the state is set, until onPause clears it once the survey fragment takes
                // over.
                NavigateToState.AccountDeletionSurvey -> {
                    toNavigationActivity().navigateTo(
                        AccountDeletionSurveyFragment()
                    )
                }
            }
        }

        HeartbeatsTheme {
            // Here the default texts are used; only the loading state and the two callbacks come
            // from the fragment.
            AccountDeletionSummaryScreen(
                state = viewModel.loadingState.collectAsState().value,
                onDeleteClick = { viewModel.onContinueClicked() },
                onCloseClick = { toNavigationActivity().navigateUp() }
            )
        }
    }
}

/**
 * The weight gives the text all the width left after the icon, so long entries wrap instead of
 * pushing the icon out. The icon has no content description because it only decorates.
 */
@Composable
internal fun AccountDeletionItem(text: String) = Row(
    modifier = Modifier.padding(vertical = 16.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    Icon(
        modifier = Modifier.padding(end = 8.dp),
        imageVector = Icons.Outlined.Clear,
        contentDescription = null,
        tint = colorResource(id = R.color.cardio_finder_button_red)
    )
    Text(
        modifier = Modifier.weight(1f),
        text = text,
        style = MaterialTheme.typography.body1
    )
}

@Composable
internal fun AccountDeletionItemList(items: List<String>) =
    Column {
        // Dividers go above the first item and after each item, so n items give n + 1 dividers. An
        // empty list still draws a single divider.
        VerticalDivider()
        items.forEach { item ->
            AccountDeletionItem(text = item)
            VerticalDivider()
        }
    }

@Preview
@Composable
internal fun AccountDeletionSummaryPreview() {
    HeartbeatsTheme {
        // Explicit texts and a finished state with two items let the preview show the list and an
        // enabled delete button without a view model.
        AccountDeletionSummaryScreen(
            texts = AccountDeletionSummaryTexts("Delete Account",
                "Some explanation what consequences this action will have.",
                "Some more information.", "Delete now", "Abort"),
            state = AccountDeletionItemsLoadingState.LoadingFinished(listOf("Profile data", "Payments"), false),
            onDeleteClick = {},
            onCloseClick = {},
        )
    }
}

/**
 * Stateless screen: everything it shows comes from texts and state, and the clicks go back to the
 * caller.
 */
@Composable
internal fun AccountDeletionSummaryScreen(
    texts: AccountDeletionSummaryTexts = AccountDeletionSummaryTexts(),
    state: AccountDeletionItemsLoadingState,
    onDeleteClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    val modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp)
    val scrollState = rememberScrollState()
    // The image, title, text and state-dependent part go in content. The two buttons go in the
    // separate stickyContent slot, which has its own padding on top of the outer modifier.
    StickyColumn(
        modifier = modifier,
        scrollState = scrollState,
        content = {
            Image(
                painter = painterResource(id = R.drawable.ic_account_deletion_summary),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(72.dp)
                    .aspectRatio(1f)
            )
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = texts.title,
                style = MaterialTheme.typography.h6
            )
            Text(
                modifier = Modifier.padding(bottom = 8.dp),
                text = texts.upperText,
                style = MaterialTheme.typography.body1
            )
            Crossfade(
                targetState = state,
                content = { AccountDeletionSummaryFragmentAccountDeletionSummaryScreenClosure2x1(texts)(it) }
            )
        },
        stickyContent = {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Deletion is possible only after a successful load. During loading or after a
                // failure, the button is disabled.
                RoundedButton(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state is AccountDeletionItemsLoadingState.LoadingFinished,
                    onClick = onDeleteClick,
                    backgroundColor = colorResource(id = R.color.cardio_finder_button_red),
                    text = texts.deleteAccountButtonTitle,
                    style = TextStyle(
                        color = colorResource(id = android.R.color.white),
                        fontWeight = FontWeight.Bold
                    )
                )
                RoundedButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onCloseClick,
                    backgroundColor = colorResource(id = R.color.black_haze),
                    contentColor = colorResource(id = R.color.dark_blue),
                    text = texts.closeButtonTitle
                )
            }
        }
    )
}

/**
 * Two-button alert whose strings come from localized sync ids. Cancel is listed first, and confirm
 * shares the red title colour.
 */
@Composable
internal fun FinishScreeningAlert(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) = AlertTheme {
    Alert(
        config = AlertConfig(
            title = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_FINISH_SCREENING_ALERT_TITLE.localizedText,
            titleColor = colorResource(R.color.cardio_finder_button_red),
            text = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_FINISH_SCREENING_ALERT_TEXT.localizedText,
            buttons = listOf(
                AlertConfig.ButtonConfig(
                    title = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_FINISH_SCREENING_ALERT_CANCEL_BUTTON.localizedText,
                    titleColor = colorResource(R.color.bluish_gray),
                    action = onCancel,
                ),
                AlertConfig.ButtonConfig(
                    title = SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_FINISH_SCREENING_ALERT_CONFIRM_BUTTON.localizedText,
                    titleColor = colorResource(R.color.cardio_finder_button_red),
                    action = onConfirm,
                ),
            )
        )
    )
}

/**
 * Extension on NavigationActivity, so it can navigate without a fragment reference.
 */
internal fun NavigationActivity.revokeContractClicked() {
    val currentScreening = ScreeningService.getCurrentScreening()
    val contractInfo = currentScreening?.mContractInfo
    val finishUrl = contractInfo?.mFinishUrlString

    // finishUrl can only be non-null when both earlier values are, since it is reached through
    // safe calls. In effect this branch is chosen by whether a finish URL exists.
    if (currentScreening != null && contractInfo != null && finishUrl != null) {
        navigateTo(
            FinishScreeningJSWebViewFragment.create(
                url = finishUrl,
                navigationAction = FinishScreeningJSWebViewFragment.NavigationAction.AccountDeletion
            )
        )
    } else {
        val message = "Revoke contract clicked but finish url is null"
        Log.error("Account Deletion", message)

        // The missing URL is recorded as a non-fatal exception and not thrown, so the app keeps
        // running and the user stays on the current screen.
        FirebaseCrashlytics.getInstance().recordException(
            IllegalStateException(message)
        )
    }
}

/*
 * Composable function object that draws the body of the account-deletion summary from an items
 * loading state. When loading has finished, it stacks the item list above a footer text taken from
 * the supplied texts. Any other state shows a progress spinner, centered horizontally.
 */
package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.fendazo.fendazo360.modules.login.ui.viewModel.AccountDeletionItemsLoadingState

/**
 * Holds the texts given at construction; only lowerText is read here.
 */
internal class AccountDeletionSummaryFragmentAccountDeletionSummaryScreenClosure2x1(private val texts: AccountDeletionSummaryTexts) : @Composable (AccountDeletionItemsLoadingState) -> Unit
{
    @Composable
    override fun invoke(itemsState: AccountDeletionItemsLoadingState)
    {
        // Only LoadingFinished exposes items; any other subtype falls to the else branch and shows
        // the spinner.
        when (itemsState)
        {
            is AccountDeletionItemsLoadingState.LoadingFinished ->
            {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    AccountDeletionItemList(items = itemsState.items)
                    // A top padding of 24 dp separates the footer from the list above it.
                    Text(
                        modifier = Modifier.padding(top = 24.dp),
                        text = texts.lowerText,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            else ->
            {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(
                        color = MaterialTheme.colors.primary
                    )
                }
            }
        }
    }
}

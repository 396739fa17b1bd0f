package de.fendazo.fendazo360.modules.voucher.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.textfield.FilledTextField

/**
 * Entry of the voucher (access code) that starts the registration
 */
@Composable
internal fun VoucherScreen(
    text: VoucherFragmentText,
    initialInputValue: String,
    onInputChanged: (String) -> Unit,
    errorMessage: String?,
    onLinkClick: () -> Unit,
    onContinue: (String) -> Unit,
    onSkipClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Text(text = text.title, style = MaterialTheme.typography.h4)
        Text(text = text.partnerIdInfoText, style = MaterialTheme.typography.body2)
        Text(
            text = text.getVoucherText,
            modifier = Modifier.clickable(onClick = onLinkClick),
            color = colorResource(R.color.main_turqoise)
        )
        FilledTextField(
            descriptionText = text.descriptionInputField,
            placeholderText = text.placeHolderPartnerId,
            text = initialInputValue,
            errorText = errorMessage,
            isError = errorMessage != null,
            onValueChanged = onInputChanged
        )
        RoundedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onContinue(initialInputValue) },
            text = text.continueRegistrationButtonLabel
        )
        RoundedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onSkipClick,
            backgroundColor = colorResource(R.color.white_smoke),
            contentColor = colorResource(R.color.dark_blue),
            text = text.continueRegistrationWithoutPartnerIdButtonLabel
        )
    }
}

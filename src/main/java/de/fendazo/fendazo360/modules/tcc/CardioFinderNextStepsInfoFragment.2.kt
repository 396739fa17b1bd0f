package de.fendazo.fendazo360.modules.tcc

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.android.exoplayer2.ExoPlayer
import com.fendazo.heartbeats.R

import de.fendazo.fendazo360.core.ui.compose.composables.accentuatedCard.AccentuatedCard
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList.TextWithIconListItemConfig
import de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList.TextWithIconList
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

@Composable
private fun CardioFinderNextStepsInfoScreen(
    text: CardioFinderNextStepsInfoScreenText,
    player: ExoPlayer?,
    onToggle: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    StickyColumn(
        modifier = Modifier
            .padding(vertical = 16.dp),
        scrollState = rememberScrollState(),
        bottomBar = {
            RoundedButton(
                text = text.buttonText,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
                color = colorResource(R.color.main_turqoise),
                textColor = Color.White,
                onClick = onDismiss
            )
        },
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Text(modifier = Modifier.padding(top = 16.dp), text = text.screenTitle, style = MaterialTheme.typography.h5)
        Text(
            text = text.title,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 32.dp)
        )
        AccentuatedCard(
            modifier = Modifier.clickable {
                onConfirm.invoke()
            },
            title = text.cardTitle,
            skin = colorResource(R.color.emberglow),
            text = text.cardText,
            actionText = text.cardButtonText,
            skinDarkColor = colorResource(R.color.emberglow),
            iconDrawable = painterResource(R.drawable.ic_arrow_circle),
            iconTint = colorResource(R.color.alabaster),
            skinLightColor = colorResource(R.color.emberglow),
        )
        player?.let { VideoPlayer(modifier = Modifier, player = it, lifecycleOwnerEvent = onToggle) }
        Text(
            modifier = Modifier.padding(horizontal = 32.dp).align(Alignment.CenterHorizontally),
            text = text.listTitle.replace("SCREENING_NAME", text.screeningName),
            color = colorResource(R.color.main_turqoise),
            style = MaterialTheme.typography.subtitle1,
        )
        TextWithIconList(
            modifier = Modifier
                .padding(horizontal = 32.dp),
            items = text.listItems.trim().split("\n").map {
                TextWithIconListItemConfig(
                    painterResource(R.drawable.ic_check), colorResource(R.color.main_turqoise), textId = it,
                )
            }
        )
    }
}

@Preview
@Composable
private fun CardioFinderNextStepsInfoScreenPreview() {
    val text = CardioFinderNextStepsInfoScreenText(
        "Beispielversicherung",
        "DAS IST JETZT ZU TUN",
        "Ihr nächster Schritt im Vorsorgeprogamm",
        "Abklärung durch 14-Tage-EKG",
        "Endgültige Diagnose durch ausführliche Langzeitmessung Ihres Herzrhythmus",
        "WEITERE INFOS ZUM EKG",
        "Ihre Vorteile im Vorsorgeprogramm der SCREENING_NAME",
        "14-Tage-EKG bestätigt Vorhofflimmern erfolgreicher als 24h-EKGs in der regulären Versorgung\nTermin ohne Überweisung innerhalb von 14 Tagen möglich\nVolle Kostenübernahme ",
        "Weiter",
    )
    HeartbeatsTheme {
        CardioFinderNextStepsInfoScreen(text, null, {}, {}, {})
    }
}

package de.fendazo.fendazo360.modules.tcc.ui

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.tcc.ui.extension.openCardiofinderIfAvailable

class CardioFinderTelecardiologistInfoFragment : ComposeBaseFragment() {
    private val infoText = CardioFinderTelecardiologistInfoText()

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            CardioFinderTelecardiologistInfo(
                navigationData = infoText,
                onClickContinue = {
                    toNavigationActivity()
                        .openCardiofinderIfAvailable(startTeleconsultation = true)
                }
            )
        }
    }
}

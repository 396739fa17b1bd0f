package de.fendazo.fendazo360.modules.tcc

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.tcc.ui.CardioFinderTelecardiologistInfoFragment
import de.fendazo.fendazo360.modules.tcc.ui.extension.openCardiofinderIfAvailable

class CardioFinderNextStepsFragment : ComposeBaseFragment() {
    private val nextStepsText = CardioFinderNextStepsText()
    private val stepConfigs: List<CardioFinderStepConfig> = listOf(
        CardioFinderStepConfig.Appointment(nextStepsText),
        CardioFinderStepConfig.Telecardiologist(nextStepsText),
        CardioFinderStepConfig.Help(nextStepsText)
    )

    private fun handleStepClicked(config: CardioFinderStepConfig) {
        when (config) {
            is CardioFinderStepConfig.Appointment -> {
                toNavigationActivity().openCardiofinderIfAvailable()
            }
            is CardioFinderStepConfig.Telecardiologist -> {
                toNavigationActivity().navigateTo(
                    CardioFinderTelecardiologistInfoFragment()
                )
            }
            is CardioFinderStepConfig.Help -> {
                toNavigationActivity().navigateTo(
                    CardioFinderHelpFragment()
                )
            }
        }
    }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            showCardioFinderNextStepsScreen(
                screenText = nextStepsText,
                stepConfigs = stepConfigs,
                onStepClicked = ::handleStepClicked,
                onFinishClicked = {
                    toNavigationActivity().navigateTo(
                        DashboardFragment(),
                        DashboardFragment::class.java
                    )
                }
            )
        }
    }
}

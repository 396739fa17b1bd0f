/*
 * Shows the cardio finder next-steps screen: a heading block, a carousel of three step cards and a
 * dismiss button. The fragment builds one CardioFinderNextStepsText and a fixed list of step
 * configs from it. It passes both to a stateless screen composable and gets taps back as
 * callbacks. Each card reports its own config through onStepClick, and handleStepClicked chooses
 * the destination by the config's subtype, while dismiss goes to the dashboard. The pager state is
 * sized from the config list, so cards, pages and indicator dots stay in step.
 */
package de.fendazo.fendazo360.modules.tcc

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.tcc.ui.CardioFinderTelecardiologistInfoFragment
import de.fendazo.fendazo360.modules.tcc.ui.extension.openCardiofinderIfAvailable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.composables.divider.VerticalDivider
import de.fendazo.fendazo360.core.ui.compose.composables.pager.CarouselPager
import de.fendazo.fendazo360.core.ui.compose.composables.pager.ExpandingDotsPagerIndicator
import de.fendazo.fendazo360.core.ui.compose.composables.pager.rememberCarouselPagerState

class CardioFinderNextStepsFragment : ComposeBaseFragment() {
    /**
     * Created once per fragment instance, so the wording is read when the fragment is constructed,
     * not on each recomposition. The step configs below share this same instance.
     */
    private val nextStepsText = CardioFinderNextStepsText()
    /**
     * This order sets the carousel order: appointment, then telecardiologist, then help. Pager
     * page n renders stepConfigs[n].
     */
    private val stepConfigs: List<CardioFinderStepConfig> = listOf(
        CardioFinderStepConfig.Appointment(nextStepsText),
        CardioFinderStepConfig.Telecardiologist(nextStepsText),
        CardioFinderStepConfig.Help(nextStepsText)
    )

    /**
     * Maps a tapped card to its action by the config's runtime subtype. Each branch looks up the
     * navigation activity at click time rather than holding a reference to it.
     */
    private fun handleStepClicked(config: CardioFinderStepConfig) {
        when (config) {
            is CardioFinderStepConfig.Appointment -> {
                // Appointment pushes no fragment here. Whether anything opens is decided inside
                // openCardiofinderIfAvailable.
                toNavigationActivity().openCardiofinderIfAvailable()
            }
            is CardioFinderStepConfig.Telecardiologist -> {
                // Telecardiologist and help each push a new fragment instance on every tap.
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

    /**
     * The screen reads MaterialTheme typography and app colors, so it is wrapped in
     * HeartbeatsTheme here and in the preview.
     */
    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            // handleStepClicked is passed as a function reference, so the screen itself holds no
            // navigation logic. Dismiss navigates to a new DashboardFragment and also passes its
            // class, unlike the step branches, which pass only the fragment.
            CardioFinderNextStepsScreen(
                text = nextStepsText,
                stepConfigs = stepConfigs,
                onStepClick = ::handleStepClicked,
                onDismissClick = {
                    toNavigationActivity().navigateTo(
                        DashboardFragment(),
                        DashboardFragment::class.java
                    )
                }
            )
        }
    }
}

/**
 * Uses fixed German sample wording instead of SyncIds lookups, and no-op callbacks, so it renders
 * without localized text or navigation.
 */
@Preview
@Composable
private fun CardioFinderNextStepsPreview() {
    val text = CardioFinderNextStepsText(
        screenTitle = "Das ist jetzt zu tun",
        title = "Ärztliche Abklärung des Verdachts",
        text = "Für eine endgültige Diagnose ist jetzt eine Untersuchung mittels 14-Tage-EKG notwendig.",
        dismissButtonText = "Evtl. später fortführen",
        stepAppointmentText = CardioFinderNextStepsText.StepText(
            title = "EKG-Untersuchung durch einen Kardiologen vor Ort",
            text = "Wählen Sie per Eingabe Ihrer PLZ eine geeignete Praxis in Ihrer Nähe."
        ),
        stepTelecardiologistText = CardioFinderNextStepsText.StepText(
            title = "EKG nach Hause liefern lassen",
            text = "EKG-Untersuchung von zu Hause mit telefonischer Unterstützung"
        ),
        stepHelpText = CardioFinderNextStepsText.StepText(
            title = "Hilfe und Kontakt",
            text = "Finden Sie die Antwort auf offene Fragen oder Hilfe durch Experten "
        )
    )
    // Same three-step order as the fragment, built from the sample text.
    val steps = listOf<CardioFinderStepConfig>(
            CardioFinderStepConfig.Appointment(text),
            CardioFinderStepConfig.Telecardiologist(text),
            CardioFinderStepConfig.Help(text)
        )
    HeartbeatsTheme {
        CardioFinderNextStepsScreen(
            text = text,
            stepConfigs = steps,
            onStepClick = {
            },
            onDismissClick = {
            }
        )
    }
}

/**
 * All text and actions arrive as parameters, so this layout keeps no state of its own apart from
 * the remembered scroll and pager states.
 */
@Composable
private fun CardioFinderNextStepsScreen(
    text: CardioFinderNextStepsText,
    stepConfigs: List<CardioFinderStepConfig>,
    onStepClick: (CardioFinderStepConfig) -> Unit,
    onDismissClick: () -> Unit,
) {
    // The page count comes from stepConfigs.size, so pages, index lookups and dots agree. With
    // three configs, pages 0 to 2 map to stepConfigs[0] to stepConfigs[2].
    val state = rememberCarouselPagerState(stepConfigs.size)

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Headings, carousel and dots share 16dp spacing. The dismiss button sits outside this
        // inner column, so it gets none of that spacing or vertical padding.
        Column(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text.screenTitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )

            // Title and body get 44dp side padding, so their lines wrap narrower than the
            // full-width carousel.
            Text(
                text = text.title,
                modifier = Modifier.padding(horizontal = 44.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2
            )

            Text(
                text = text.text,
                modifier = Modifier.padding(horizontal = 44.dp),
                color = colorResource(R.color.dark_blue),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )

            // Each page is given 0.6 of the width and a scale factor of 0.85. The content lambda
            // receives a page index and renders the config at that index.
            CarouselPager(
                state = state,
                widthFraction = 0.6f,
                scaleFactor = 0.85f
            ) { index ->
                CardioFinderSingleStepCard(
                    config = stepConfigs[index],
                    onStepClick = onStepClick
                )
            }

            // Shares the pager state with the carousel, so the dots follow the current page. The
            // selected dot is turquoise.
            ExpandingDotsPagerIndicator(
                state = state,
                colorSelected = colorResource(R.color.main_turqoise)
            )
        }

        // The dismiss label is styled inline (turquoise, 14sp, bold) rather than from theme
        // typography.
        TextButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            onClick = onDismissClick
        ) {
            Text(
                text = text.dismissButtonText,
                style = TextStyle(
                    color = colorResource(R.color.main_turqoise),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * One step card: a header image, then a colored body with title, divider, text and a faded click
 * indicator. The image and body color come from the config's drawableRes and colorRes.
 */
@Composable
private fun CardioFinderSingleStepCard(
    config: CardioFinderStepConfig,
    onStepClick: (CardioFinderStepConfig) -> Unit,
) {
    // The whole card is clickable and hands back the same config it was drawn from, so the caller
    // decides the action by type.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onStepClick(config)
            },
        shape = RoundedCornerShape(16.dp),
        elevation = 16.dp,
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            Image(
                painter = painterResource(config.drawableRes),
                contentDescription = "header_image"
            )
            // Background comes before both paddings in the modifier chain, so the color also fills
            // the padded area.
            Column(
                modifier = Modifier
                    .background(colorResource(config.colorRes))
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = config.text.title,
                    style = MaterialTheme.typography.h3
                )

                VerticalDivider(color = Color.Black.copy(alpha = 0.1f))

                Text(
                    text = config.text.text,
                    color = colorResource(R.color.dark_blue),
                    style = MaterialTheme.typography.subtitle2
                )

                // Right-aligned and drawn at 0.3 alpha. It is only a visual hint, since taps are
                // handled by the card's clickable modifier.
                Image(
                    painter = painterResource(R.drawable.ic_click_indicator),
                    contentDescription = "click indicator",
                    modifier = Modifier.align(Alignment.End),
                    alpha = 0.3f
                )
            }
        }
    }
}

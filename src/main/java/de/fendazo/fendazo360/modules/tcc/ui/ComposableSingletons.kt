/*
 * Defines two composable lambdas that render the cardio finder disturber screens with fixed German
 * texts and empty callbacks, so they can be shown without real data or navigation.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import androidx.compose.runtime.Composable

internal val cardioFinderDisturberPreviewContent: @Composable () -> Unit = {
    CardioFinderDisturber(
        onClick = { },
        texts = CardioFinderDisturberTexts(
            title = "Verdachtsdiagnose Vorhofflimmern",
            text = "Ein Kardiologe des Telecare-Centers hat bei Ihnen einen unregelmäßigen Herzrhythmus mit Verdacht auf Vorhofflimmern festgestellt.",
            buttonText = "Das ist jetzt zu tun",
        )
    )
}

/**
 * The body text's blank line splits it into two paragraphs, and both the help and the discard
 * actions do nothing.
 */
internal val cardioFinderHelpDisturberPreviewContent: @Composable () -> Unit = {
    CardioFinderHelpDisturberScreen(
        text = CardioFinderHelpDisturberText(
            title = "Wir sorgen uns um Ihre Gesundheit",
            text = "Bei Ihnen wurde bereits ein Verdacht auf Vorhofflimmern festgestellt. Wir empfehlen Ihnen den Verdacht mittels 14-Tage-EKG überprüfen zu lassen. \n\nKönnen wir Sie unterstützen?",
            showHelpButtonText = "Hilfe und Kontakt",
            discardButtonText = "Nein, ich benötige keine Hilfe"
        ),
        onShowHelp = {},
        onDiscard = {}
    )
}

package de.fendazo.fendazo360.modules.tcc.ui

import androidx.compose.runtime.Composable

object ComposableSingletons {

    object CardioFinderDisturberFragmentKt {

        @Suppress("FunctionName")
        val `lambda-1`: @Composable () -> Unit = {
            CardioFinderDisturber(
                callback = { },
                texts = CardioFinderDisturberTexts(
                    diagnosisTitle = "Verdachtsdiagnose Vorhofflimmern",
                    diagnosisMessage = "Ein Kardiologe des Telecare-Centers hat bei Ihnen einen unregelmäßigen Herzrhythmus mit Verdacht auf Vorhofflimmern festgestellt.",
                    calltoaction = "Das ist jetzt zu tun",
                )
            )
        }
    }

    object CardioFinderHelpDisturberFragmentKt {

        @Suppress("FunctionName")
        val `lambda-1`: @Composable () -> Unit = {
            showScreen(
                data = CardioFinderHelpDisturberText(
                    title = "Wir sorgen uns um Ihre Gesundheit",
                    feature = "Bei Ihnen wurde bereits ein Verdacht auf Vorhofflimmern festgestellt. Wir empfehlen Ihnen den Verdacht mittels 14-Tage-EKG überprüfen zu lassen. \n\nKönnen wir Sie unterstützen?",
                    acceptText = "Hilfe und Kontakt",
                    rejectText = "Nein, ich benötige keine Hilfe"
                ),
                onAccept = {},
                onReject = {}
            )
        }
    }
}

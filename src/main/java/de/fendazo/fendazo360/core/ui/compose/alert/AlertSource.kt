package de.fendazo.fendazo360.core.ui.compose.alert

import kotlinx.coroutines.flow.StateFlow

interface AlertSource {
    val alerts: StateFlow<List<AlertConfig>>
}

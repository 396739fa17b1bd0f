/*
 * Treats a StateFlow list as a queue of alerts in which only the head is shown. addAlert appends
 * to the queue, and any button click or allowed dismissal drops the head so the next alert
 * appears. Both changes need alerts to be a MutableStateFlow, such as the one createAlertFlow
 * returns.
 */
package de.fendazo.fendazo360.core.ui.compose.alert

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface AlertSource {
    val alerts: StateFlow<List<AlertConfig>>
}

@Composable
fun Alert(modifier: Modifier = Modifier, source: AlertSource) {
    // Each list change triggers recomposition. An empty queue renders nothing.
    val alertConfig = source.alerts.collectAsState().value.firstOrNull()

    alertConfig?.let {
        Alert(modifier, it, { source.removeFirstAlert() })
    }
}

fun AlertSource.createAlertFlow() = MutableStateFlow(emptyList<AlertConfig>())

private fun AlertSource.removeFirstAlert() {
    this.getMutableAlertFlow().value = this.alerts.value.drop(1)
}

/**
 * A read-only StateFlow here makes addAlert and every removal throw IllegalArgumentException.
 */
private fun AlertSource.getMutableAlertFlow(): MutableStateFlow<List<AlertConfig>> =
    alerts as? MutableStateFlow<List<AlertConfig>>?
        ?: throw IllegalArgumentException("alertFlow must be a MutableStateFlow to use this function.")

fun AlertSource.addAlert(config: AlertConfig) {
    // For example, the queue [A] becomes [A, B], and A stays on screen until it is removed.
    this.getMutableAlertFlow().value = this.alerts.value + config
}

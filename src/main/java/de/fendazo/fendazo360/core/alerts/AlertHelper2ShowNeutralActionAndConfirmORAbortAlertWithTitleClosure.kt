package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

/**
 * Configures the given alert with a title, message, and three buttons for positive, negative, and
 * neutral actions.
 */
internal class AlertHelper2ShowNeutralActionAndConfirmORAbortAlertWithTitleClosure : (AlertBuilder<out DialogInterface>) -> Unit {

    /** The title string to show at the top of the alert dialog. */
    lateinit var title: String

    /** The message to display in the alert dialog. */
    lateinit var message: String

    /** The label for the positive action button. */
    lateinit var positiveText: String

    /** The optional lambda to invoke when the user presses the positive action button. */
    var onPositiveCallback: (() -> Unit)? = null

    /** The label for the negative action button. */
    lateinit var negativeText: String

    /** The optional lambda to invoke when the user presses the negative action button. */
    var onNegativeCallback: (() -> Unit)? = null

    /** The label for the neutral action button. */
    lateinit var neutralText: String

    /** The optional lambda to invoke when the user presses the neutral action button. */
    var onNeutralCallback: (() -> Unit)? = null

    internal fun configureAlert(alert: AlertBuilder<out DialogInterface>) {
        alert.title = title
        alert.message = message
        alert.isCancelable = false
        alert.positiveButton(positiveText) { onPositiveCallback?.invoke() }
        alert.negativeButton(negativeText) { onNegativeCallback?.invoke() }
        alert.neutralPressed(neutralText) { onNeutralCallback?.invoke() }
    }

    override fun invoke(alert: AlertBuilder<out DialogInterface>) = configureAlert(alert)

}

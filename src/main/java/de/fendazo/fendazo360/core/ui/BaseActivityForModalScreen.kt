package de.fendazo.fendazo360.core.ui


/** A full-screen modal activity: its up button closes it. */
open class BaseActivityForModalScreen : BaseActivity() {

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        setUpIcon(EUpIcon.CLOSE)
    }
}

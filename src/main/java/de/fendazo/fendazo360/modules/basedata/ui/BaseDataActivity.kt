package de.fendazo.fendazo360.modules.basedata.ui

import de.fendazo.fendazo360.core.ui.BaseActivity
import de.fendazo.sharedbase.eventbus.BusProvider

/** Activity receiving the app's EventBus events (base data, sync, push) while started. */
open class BaseDataActivity : BaseActivity() {

    override fun onStart() {
        super.onStart()
        BusProvider.register(this)
    }

    override fun onStop() {
        BusProvider.unregister(this)
        super.onStop()
    }
}

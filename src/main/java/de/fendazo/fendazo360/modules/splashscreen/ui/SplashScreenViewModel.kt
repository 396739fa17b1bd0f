/*
 * Runs the app's start-up sequence for SplashScreenActivity and reports when it is done.
 * prepareAppStart starts one coroutine on the main dispatcher. The coroutine upgrades, loads
 * wording for the current locale, processes boot-up, registers notification channels and prepares
 * the disclaimer, in that order, and then posts Event(true) on events.
 */
package de.fendazo.fendazo360.modules.splashscreen.ui

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import de.fendazo.fendazo360.core.apprunningmode.AppRunningModeProcessor
import de.fendazo.fendazo360.core.service.BootupProcessor
import de.fendazo.fendazo360.core.service.NotificationService
import de.fendazo.fendazo360.core.utils.Event
import de.fendazo.fendazo360.core.wording.models.getSharedTable
import de.fendazo.fendazo360.modules.disclaimer.controller.instance
import de.fendazo.sharedlogic.FendazoApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class SplashScreenViewModel(application: Application) : AndroidViewModel(application) {

    private val mutableEvents = MutableLiveData<Event<Boolean>?>()
    val events: LiveData<Event<Boolean>?>
        get() = mutableEvents

    fun routeIntent(context: Context, intent: Intent) {
        // The completion callback is empty, so the outcome of setting up the running mode is not
        // passed back to the activity.
        AppRunningModeProcessor.initAppRunningModeIfNeeded(context, intent) {
        }
    }

    fun prepareAppStart() {
        // The coroutine is tied to viewModelScope, so if the ViewModel is cleared first it is
        // cancelled and no event is posted.
        viewModelScope.launch(Dispatchers.Main) {
            BootupProcessor.upgrade()
            getSharedTable().loadWordingForCurrentLocale()
            BootupProcessor.processBootup()

            // Register notification channels
            NotificationService.registerChannels(FendazoApplication.getAppContext())

            instance.prepareDisclaimer()
            mutableEvents.value =
                Event(true)
        }
    }
}

/*
 * Turns each measurement error from a flow into an alert on the fragment's view lifecycle. Each
 * alert's exit path navigates up; a network failure also offers a retry, and premium expiry first
 * starts a user data sync.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.alerts.showGenericErrorAlert
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.modules.newMeasurement.ui.alert.showPremiumExpiredAlert
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Display errors which relate to a measurement process, like [MeasurementError.NetworkFailure].
 */
fun Fragment.startHandleMeasurementErrors(errorFlow: Flow<MeasurementError>) {
   // Collection runs only while the view is at least STARTED and ends when the view is destroyed,
   // so call this after the view exists.
   viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      errorFlow.collect { error ->
         when (error) {
            is MeasurementError.NetworkFailure -> {
               // Retry launches a new coroutine because the error's retry action is suspending and
               // the click callback is not.
               AlertHelper2.showNoInternetAvailableRetryAndCancelError(
                  context = requireContext(),
                  retryAction = { viewLifecycleOwner.lifecycleScope.launch { error.retryAction() } },
                  cancelAction = { toNavigationActivity().navigateUp() }
               )
            }

            MeasurementError.PremiumExpired -> {
               AlertHelper2.showPremiumExpiredAlert(requireContext()) {
                  // requireContext() throws if the fragment is detached.
                  SyncUserDataService.startBackgroundSync(requireContext())
                  toNavigationActivity().navigateUp()
               }
            }

            MeasurementError.UnknownError -> {
               AlertHelper2.showGenericErrorAlert(context = requireContext(), callback = {
                  toNavigationActivity().navigateUp()
               })
            }
         }
      }
   }
}

/*
 * Hosts a nested navigation graph for one measurement flow and hands it the measurement type taken
 * from the fragment arguments. newInstance stores the type, and onViewCreated reads it into a view
 * model that lives on the graph's back stack entry, so every screen in the graph shares it. Back
 * presses are swallowed on the PDF screen, or confirmed by a dialog on a measurement screen with a
 * repeat id. Otherwise the nested back stack is popped, and a user-data sync starts when nothing
 * could be popped.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.extensions.getOrCreateArguments
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.databinding.FragmentMeasurementContainerBinding
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementType
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService

/**
 *  Needs the measurement type argument built by newInstance().
 *
 *  Wrapper view for different measurement steps (fragment to hold navigation component)
 */
class MeasurementRootFragment : BaseFragment() {
    companion object {
        /**
         * The key "argMeasurementType" must match the one read in onViewCreated.
         */
        fun newInstance(measurementType: MeasurementType): MeasurementRootFragment {
            val fragment = MeasurementRootFragment()
            fragment.getOrCreateArguments().putSerializable("argMeasurementType", measurementType)
            return fragment
        }
    }

    private lateinit var binding: FragmentMeasurementContainerBinding

    // The view model is scoped to the measurement navigation graph
    private val measurementViewModel: MeasurementViewModel by viewModels(ownerProducer = { getNavHostStoreOwner() })

    /**
     * This needs measurement_graph on the nav host's back stack, so it only works once the nav
     * host has set its graph.
     */
    private fun getNavHostStoreOwner(): ViewModelStoreOwner = getNavHostFragment().navController
        .getBackStackEntry(R.id.measurement_graph)

    /**
     * This reads binding, so it may only run after onCreateView, and the cast fails if the
     * container holds no NavHostFragment.
     */
    private fun getNavHostFragment() = childFragmentManager.findFragmentById(binding.contentContainer.id) as NavHostFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMeasurementContainerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(measurementViewModel) {
            // A missing or wrongly typed argument throws, so the view model never runs without a
            // type.
            val measurementType = (requireArguments().getSerializable("argMeasurementType")
                    as? MeasurementType)
                ?: throw IllegalArgumentException("Argument argMeasurementType required")
            this.measurementType = measurementType
        }
    }

    override fun onBackPressed(): Boolean {
        // Currently displayed fragment of the nav host
        val fragment = getNavHostFragment()
            .childFragmentManager
            .fragments.lastOrNull()

        // Back press is consumed on the PDF screen
        if (fragment is CreatePdfFragment) {
            return true
        }

        // Is navHost currently on a measurement page?
        if (fragment is MeasurementFragment) {
            // Ask user if repeat gets cancelled
            if (measurementViewModel.hasRepeatMeasurementId()) {
                // The repeat action is empty, so picking it only closes the dialog while the back
                // press stays consumed.
                AlertHelper2.showRepeatMeasurementConfirmCloseAndCancelError(
                    requireContext(),
                    cancelMeasurementAction = { toNavigationActivity().navigateUp() },
                    repeatMeasurementAction = {}
                )
                return true
            }
        }

        // popBackStack returns false when there is nothing left to pop in the nested graph, and
        // only then is the sync started.
        fun tryStartBackgroundSync(success: Boolean) {
            if (!success) {
                SyncUserDataService.startBackgroundSync(requireContext())
            }
        }

        // The pop result is returned as is: true means the press was handled here, while false
        // also starts the sync first.
        getNavHostFragment().navController.popBackStack()
            .also(::tryStartBackgroundSync)
            .let { return it }
    }
}

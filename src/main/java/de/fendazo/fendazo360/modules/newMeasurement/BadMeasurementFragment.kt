/*
 * Shows the screen for a failed measurement. It fills a headline, two messages and a button from
 * localized wording, and the button leads to the tutorial.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentBadMeasurementBinding

class BadMeasurementFragment : Fragment() {
    /**
     * Set in onCreateView. Reading it before then throws, which is why view setup waits for
     * onViewCreated.
     */
    private lateinit var binding: FragmentBadMeasurementBinding

    private fun setUpViews() {
        binding.headline.text = SyncIds.BAD_MEASUREMENT_HEADLINE_LABEL.localizedText
        binding.upperMessage.text = SyncIds.BAD_MEASUREMENT_MESSAGE_1_LABEL.localizedText
        binding.lowerMessage.text = SyncIds.BAD_MEASUREMENT_MESSAGE_2_LABEL.localizedText
        binding.button.setText(SyncIds.BAD_MEASUREMENT_BUTTON_LABEL.localizedText)
        binding.button.setOnClickListener {
            // Navigating needs the current navigation graph to contain the action id that
            // BadMeasurementFragmentDirections supplies.
            findNavController().navigate(BadMeasurementFragmentDirections.toTutorialFragment())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBadMeasurementBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }
}

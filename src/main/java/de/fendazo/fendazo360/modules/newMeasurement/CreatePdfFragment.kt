/*
 * Collects a PDF report's optional title, doctor message and symptom together with the user's
 * gender and birth year, then hands them to a callback that the measurement view model emits.
 * onViewCreated first installs a throwing placeholder click listener and fills the views, then
 * swaps in a real listener each time the view model's pdfInfoRequests flow delivers a callback.
 * When no PDF reports are stored and ScreeningService reports no contract, nothing is prefilled
 * and the create button stays dimmed and disabled until both gender and year are chosen. Otherwise
 * gender and year are prefilled from stored user info. Navigation is switched off while the
 * fragment is resumed.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.reports.models.ESymptomKey
import com.fendazo.sdk.modules.reports.models.PDFInfo
import com.fendazo.sdk.modules.user.models.Person
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.sdk.toSymptomKey
import de.fendazo.fendazo360.core.ui.navigation.handleNavActions
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentCreatePdfBinding
import de.fendazo.fendazo360.modules.disturber.DisturberManager
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.report.models.ESymptom
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.sharedbase.utils.hideKeyboard
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * A top-level value, so it is computed once when the file's top-level values are initialised and
 * is not refreshed while the process keeps running.
 */
val latestBirthYear = Calendar.getInstance().get(Calendar.YEAR) - 16

/**
 * A screen used to collect or confirm user information like the user's
 * [Person] object and an extra [PDFInfo] object, which will be used as a callback via a
 * CreatePdfAction provided by the viewModel.
 */
class CreatePdfFragment : Fragment() {
    private lateinit var binding: FragmentCreatePdfBinding

    private val doctorMessage
        get() = binding.pdfCreationDescription.input

    private val pdfTitle: String
        get() = binding.pdfCreationTitle.input

    private val selectedGender
        get() = binding.genderSelection.selectedGender

    /**
     * Uses the spinner position directly as an index into ESymptom.values(), so the list given to
     * the symptom adapter must keep that same order and length.
     */
    private val selectedSymptom
        get() = ESymptom.values()[binding.pdfCreationSymptoms.selectedItemPosition]

    private val isCheckboxChecked
        get() = binding.pdfCreationRemember.isChecked

    /**
     * True only when no PDF report is stored and there is no contract; it picks between the empty
     * form and the prefilled form, and it forces the remember flag in createPdf.
     */
    private fun shouldSkipUserInfo(): Boolean {
        return DatabaseProvider.getPdfReportsByDate().isEmpty() &&
            !ScreeningService.hasContract()
    }

    /**
     * Years 1900 up to latestBirthYear inclusive, so index i stands for year 1900 + i.
     */
    private val yearOptions = (1900..latestBirthYear).toList()

    /**
     * Null while the spinner has no selection, for example before its adapter is set; position 90
     * gives yearOptions[90] = 1990.
     */
    private val selectedYear
        get() = binding.pdfCreationBirthyear.selectedItemPosition.let {
            if (it != AdapterView.INVALID_POSITION) {
                yearOptions[it]
            } else {
                null
            }
        }

    /**
     * Scoped to the measurement_graph back-stack entry, so every fragment in that graph shares one
     * instance; it is created on first access.
     */
    private val viewModelLazy = navGraphViewModels<MeasurementViewModel>(R.id.measurement_graph)
    private val measurementViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreatePdfBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Turns navigation back on when the screen stops being in the foreground, undoing the
     * switch-off in onResume.
     */
    override fun onPause() {
        super.onPause()
        toNavigationActivity().setNavigationEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        toNavigationActivity().setNavigationEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Installed before collecting starts, so a click that comes before any callback arrives
        // reaches the placeholder.
        setupSaveButton()
        setupViews()

        handleNavActions(measurementViewModel)

        // Store an observer to display errors to the user.
        startHandleMeasurementErrors(measurementViewModel.errors)

        // Each emitted action replaces the previous click listener, so a click uses the latest
        // one; collecting stops when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            measurementViewModel.pdfInfoRequests.collect { createPdfAction: (PDFInfo, Boolean, Person) -> Unit ->
                binding.createButton.setOnClickListener {
                    createPdf(createPdfAction)
                }
            }
        }
    }

    private fun setupViews() {
        binding.pdfCreationHeadlineLabel.text = SyncIds.PDF_CREATION_TITLE.getLocalizedText()

        binding.pdfCreationTitle.hint =
            SyncIds.PDF_CREATION_TEXTFIELD_OPTIONAL_TITLE_HINT.getLocalizedText()

        binding.pdfCreationTitle.setMaxLength(MAX_TITLE_LENGTH)
        binding.pdfCreationTitle.lowerHint =
            SyncIds.PDF_CREATION_TEXTFIELD_TITLE_SUBTITLE.getLocalizedText()
        binding.pdfCreationTitle.setImeOptions(EditorInfo.IME_ACTION_NEXT)

        binding.pdfCreationDescription.hint =
            SyncIds.PDF_CREATION_TEXTFIELD_OPTIONAL_DOCTOR_MESSAGE_HINT.getLocalizedText()
        binding.pdfCreationDescription.setMaxLength(MAX_DESCRIPTION_LENGTH)
        binding.pdfCreationDescription.lowerHint =
            SyncIds.PDF_CREATION_TEXTFIELD_DESCRIPTION_SUBTITLE.getLocalizedText()
        binding.pdfCreationDescription.setImeOptions(EditorInfo.IME_ACTION_DONE)

        binding.pdfCreationBirthyearLabel.text =
            SyncIds.PDF_CREATION_TEXTFIELD_BIRTHDAY_SUBTITLE.getLocalizedText()
        binding.pdfCreationRememberLabel.text =
            SyncIds.PDF_CREATION_REMIND_NAMES_LABEL.getLocalizedText()
        binding.pdfCreationSymptomsLabel.text =
            SyncIds.PDF_CREATION_TEXTFIELD_SYMPTOM_SUBTITLE.getLocalizedText()
        binding.createButton.setText(
            SyncIds.PDF_CREATION_SAVE_BUTTON_LABEL.getLocalizedText())

        binding.pdfCreationSymptoms.adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.item_spinner_view,
                ESymptom.getDecodedList()
            ).apply {
                setDropDownViewResource(R.layout.item_spinner_dropdown)
            }

        // Prefilled path: a stored user info record is required here, and a null record throws.
        if (!shouldSkipUserInfo()) {
            val userInfo = DatabaseProvider.getUserInfo()
                ?: throw IllegalStateException(
                    "Database returned null for UserInfo while presenting Create Pdf Screen."
                )

            // Set the previously used gender.
            binding.genderSelection.selectedGender = userInfo.gender

            // Set the previously used birth year.
            val userBirthYearIndex = yearOptions.indexOf(userInfo.yearOfBirth)
            // The adapter has to be in place before setSelection, otherwise there are no items to
            // select.
            populateYearSpinner()
            binding.pdfCreationBirthyear.setSelection(userBirthYearIndex)
        } else {
            // The remember choice is hidden here because createPdf always passes true in this
            // case; the button starts dimmed until gender and year are chosen.
            binding.pdfCreationRememberLabel.visibility = View.INVISIBLE
            binding.pdfCreationRemember.visibility = View.INVISIBLE
            binding.createButton.apply {
                alpha = 0.3f
                isEnabled = false
            }

            binding.genderSelection.setOnGenderSelected { updateSaveButtonState() }
            // The year list is only attached on the first touch, so no year appears selected until
            // the user opens the spinner; returning true consumes the touch after performClick.
            binding.pdfCreationBirthyear.setOnTouchListener { _, _ ->
                if (binding.pdfCreationBirthyear.adapter == null) populateYearSpinner()
                binding.pdfCreationBirthyear.performClick()
                true
            }
            binding.pdfCreationBirthyear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    updateSaveButtonState()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    private fun populateYearSpinner() {
        binding.pdfCreationBirthyear.adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.item_spinner_view,
                yearOptions
            ).apply {
                setDropDownViewResource(R.layout.item_spinner_dropdown)
            }
    }

    /**
     * Only ever enables the button; nothing on this path disables it again once both values are
     * present.
     */
    private fun updateSaveButtonState() {
        if (selectedGender != null && selectedYear != null) {
            binding.createButton.apply {
                alpha = 1f
                isEnabled = true
            }
        }
    }

    /**
     * Returns without effect when gender or year is missing, and leaves the button state unchanged
     * in that case.
     */
    private fun createPdf(createPdfFunction: (PDFInfo, Boolean, Person) -> Unit) {
        // Gender and birth year must be selected before continuing.
        val gender = selectedGender ?: return
        val year = selectedYear ?: return
        // disable the button to prevent multiple pdfs being created
        binding.createButton.isEnabled = false

        requireActivity().hideKeyboard()
        // Runs before the callback, so this call happens even if the callback later fails.
        DisturberManager.getInstance()
            .handleCall(DisturberCallType.ANALYZE_AFTER_MEASUREMENT)
        // In the empty-form case the remember flag is forced to true; otherwise it follows the
        // checkbox.
        createPdfFunction(
            PDFInfo(
                comment = doctorMessage,
                symptomKey = ESymptomKey.toSymptomKey(selectedSymptom),
                title = pdfTitle
            ),
            // Want to save the user Info now as the user created a PDF Report from it.
            if (shouldSkipUserInfo()) true else isCheckboxChecked,
            Person(
                gender = gender,
                yearOfBirth = year
            )
        )
    }

    private fun setupSaveButton() {
        // Set a default OnClickListener for the save button.
        // This will be replaced once a CreatePdfAction from the ViewModel is available.
        binding.createButton.setOnClickListener {
            throw IllegalStateException(
                "This fragment should only be visible, if a CreatePdfAction was provided by the" +
                    " view model."
            )
        }
    }

    companion object {
        private const val MAX_TITLE_LENGTH = 50
        /**
         * Both limits go to setMaxLength, so the title and the doctor message are each capped at
         * 50 characters.
         */
        private const val MAX_DESCRIPTION_LENGTH = 50
    }
}

/*
 * Shows an informational screen whose image, icon, texts, info rows and bottom button depend on
 * the DisturberType inside a DisturberCallType supplied through the fragment arguments.
 * newInstance stores the call type in the arguments, and onViewCreated reads it back into
 * mCallType and then calls setupContent to fill the freshly inflated binding. On every resume,
 * onResume reports the same call type to DisturberManager. A tap on the bottom button goes to
 * navigateAfterSubmit, which either finishes a hosting DisturberActivity with a result code or
 * navigates according to the type. The view binding exists only from onCreateView until
 * onDestroyView.
 */
package de.fendazo.fendazo360.modules.disturber.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentDisturberBinding
import de.fendazo.fendazo360.databinding.ItemAnalyzeInfoListBinding
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.disturber.DisturberManager
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.disturber.models.DisturberType
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportListFragment

class DisturberFragment : BaseFragment() {

	companion object {

		private const val ARG_CALL_TYPE = "argCallType"

		@JvmStatic
		fun newInstance(callType: DisturberCallType) =
			DisturberFragment().apply {
				// The call type is stored under ARG_CALL_TYPE, so it must be storable in a Bundle;
				// onViewCreated reads it back with getSerializable.
				arguments = bundleOf(ARG_CALL_TYPE to callType)
			}
	}

	/**
	 * Cleared in onDestroyView; access it through getBinding, which fails fast with
	 * IllegalStateException while it is null.
	 */
	private var binding: FragmentDisturberBinding? = null
	/**
	 * Assigned in onViewCreated before setupContent runs; onResume also reads it, which works
	 * because onViewCreated always precedes onResume.
	 */
	private lateinit var mCallType: DisturberCallType

	private fun addInfoItem(text: String) {
		// Each call inflates a fresh row without a parent and appends it, so four calls yield four
		// rows in the order they were added.
		val infoListBinding = ItemAnalyzeInfoListBinding.inflate(layoutInflater)
		infoListBinding.textView.text = text
		infoListBinding.iconView.setCurrentIcon(IconView.EIcon.PLUS_INVERTED)
		getBinding().analyzeInfoItemsContainer.addView(infoListBinding.root)
	}

	private fun getBinding() = checkNotNull(binding) {
		"Binding only available between onViewCreated and onDestroyView."
	}

	private fun navigateAfterSubmit() {
		// When hosted by DisturberActivity, the screen closes itself with result code 25425 and
		// skips the type-based navigation below.
		if (requireActivity() is DisturberActivity) {
			requireActivity().setResult(25425)
			requireActivity().finish()
			return
		}

		when (mCallType.disturberType) {
			DisturberType.ANALYZE_DISTURBER ->
				toNavigationActivity().navigateTo(ReportListFragment.newInstanceForReportAnalyze(), DashboardFragment::class.java)

			DisturberType.DOSSIER_DISTURBER, DisturberType.DOSSIER_INFO_DISTURBER ->
				toNavigationActivity().navigateTo(ReportListFragment.newInstanceForDossier(), DashboardFragment::class.java)

			else ->
				toNavigationActivity().navigateUp()
		}
	}

	private fun setupContent() {
		// A null disturberType throws here, before any view is touched.
		when (mCallType.disturberType ?: throw IllegalStateException("Disturber should be shown but DisturberCallType is null.")) {
			DisturberType.ANALYZE_DISTURBER -> {
				getBinding().bottomButton.text = SyncIds.ANALYZE_DISTURBER_SUBMIT_BUTTON_LABEL.getLocalizedText()
				getBinding().bottomButton.isVisible = true

				getBinding().imageView.setImageResource(R.drawable.sinn4)
				getBinding().iconView.setCurrentIcon(IconView.EIcon.MEASUREMENT)

				getBinding().upperTextView.text = SyncIds.ANALYZE_DISTURBER_UPPER_TEXT.getLocalizedText()
				getBinding().lowerTextView.text = SyncIds.ANALYZE_DISTURBER_LOWER_TEXT.getLocalizedText()

				addInfoItem(SyncIds.ANALYZE_DISTURBER_MEDICAL_CENTER_INFO_1.getLocalizedText())
				addInfoItem(SyncIds.ANALYZE_DISTURBER_MEDICAL_CENTER_INFO_2.getLocalizedText())
				addInfoItem(SyncIds.ANALYZE_DISTURBER_MEDICAL_CENTER_INFO_3.getLocalizedText())
				addInfoItem(SyncIds.ANALYZE_DISTURBER_MEDICAL_CENTER_INFO_4.getLocalizedText())
			}

			DisturberType.DOSSIER_INFO_DISTURBER,
			DisturberType.DOSSIER_DISTURBER -> {
				getBinding().bottomButton.text = SyncIds.DOSSIER_DISTURBER_SUBMIT_BUTTON_LABEL.getLocalizedText()
				getBinding().bottomButton.isVisible = true

				getBinding().imageView.setImageResource(R.drawable.dossier_disturber)
				getBinding().iconView.setCurrentIcon(IconView.EIcon.DOSSIER)

				getBinding().upperTextView.text = SyncIds.DOSSIER_DISTURBER_UPPER_TEXT.getLocalizedText()
				getBinding().lowerTextView.text = SyncIds.DOSSIER_DISTURBER_LOWER_TEXT.getLocalizedText()

				addInfoItem(SyncIds.DOSSIER_DISTURBER_MEDICAL_CENTER_INFO_1.getLocalizedText())
				addInfoItem(SyncIds.DOSSIER_DISTURBER_MEDICAL_CENTER_INFO_2.getLocalizedText())
				addInfoItem(SyncIds.DOSSIER_DISTURBER_MEDICAL_CENTER_INFO_3.getLocalizedText())
				addInfoItem(SyncIds.DOSSIER_DISTURBER_MEDICAL_CENTER_INFO_4.getLocalizedText())
			}

			// This branch sets neither the button text nor its visibility, so the button appears
			// as the layout defines it; the click listener below is still attached.
			DisturberType.INSTALLATION_NOTE_DISTURBER -> {
				getBinding().imageView.setImageResource(R.drawable.install_disturber)
				getBinding().upperTextView.text = SyncIds.ANDROID_INSTALLATION_NOTE_DISTURBER_UPPER_TEXT.getLocalizedText()
				getBinding().lowerTextView.text = SyncIds.ANDROID_INSTALLATION_NOTE_DISTURBER_LOWER_TEXT.getLocalizedText()
				addInfoItem(SyncIds.ANDROID_INSTALLATION_NOTE_DISTURBER_INFO_1.getLocalizedText())
			}

			else -> {
				// no additional information required at this disturber
			}
		}

		// Attached after the when, so every type, including the else case, gets the same submit
		// handler.
		getBinding().bottomButton.setOnClickListener(::onSubmitButtonClick)
	}

	private fun onSubmitButtonClick(v: View) {
		navigateAfterSubmit()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentDisturberBinding.inflate(inflater)
		return getBinding().root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onResume() {
		super.onResume()
		DisturberManager.getInstance().onDisturberShown(mCallType)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The safe cast turns a value of another type into null, so a missing or mistyped argument
		// fails with IllegalArgumentException; requireArguments throws when no arguments were set
		// at all.
		requireNotNull(requireArguments().getSerializable(ARG_CALL_TYPE) as? DisturberCallType) {
			"Argument $ARG_CALL_TYPE required"
		}.also {
			mCallType = it
		}

		setupContent()
	}
}

package de.fendazo.fendazo360.modules.basedata.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.user.models.Person
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentUserInfoBinding
import de.fendazo.fendazo360.modules.basedata.events.UserInfoSetEvent
import de.fendazo.fendazo360.modules.basedata.models.UserInfo
import de.fendazo.fendazo360.modules.newMeasurement.latestBirthYear
import de.fendazo.fendazo360.modules.userdata.UserDataService
import de.fendazo.sharedbase.eventbus.BusProvider

/** The user's base data (year of birth, gender); each change is sent to the backend and stored. */
class UserInfoFragment : BaseFragment() {

    private var _binding: FragmentUserInfoBinding? = null
    private val binding: FragmentUserInfoBinding
        get() = _binding ?: error("Binding only available from onCreateView to onDestroyView")

    private val yearOptions = (1900..latestBirthYear).toList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headline.text = SyncIds.PERSON_DATA_TITLE.localizedText
        binding.personYearLabel.text = SyncIds.PERSON_DATA_LABEL_YEAR_OF_BIRTH.localizedText
        binding.genderLabel.text = SyncIds.PERSON_DATA_LABEL_GENDER.localizedText
        binding.necessaryInformationText.text = if (requireArguments().getBoolean(ARG_FROM_MENU)) {
            SyncIds.PERSON_DATA_TEXT_NECESSARY_INFORMATION.localizedText
        } else {
            SyncIds.PERSON_DATA_TEXT_NECESSARY_INFORMATION_REGISTRATION.localizedText
        }

        binding.yearOfBirthSpinner.adapter =
            ArrayAdapter(requireContext(), R.layout.item_spinner_view, yearOptions).apply {
                setDropDownViewResource(R.layout.item_spinner_dropdown)
            }
        DatabaseProvider.getUserInfo()?.let { userInfo ->
            binding.genderSelectionView.selectedGender = userInfo.gender
            binding.yearOfBirthSpinner.setSelection(yearOptions.indexOf(userInfo.yearOfBirth).coerceAtLeast(0), false)
        }

        binding.genderSelectionView.setOnGenderSelected { saveUserInfo() }
        binding.yearOfBirthSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = saveUserInfo()
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun saveUserInfo() {
        val gender = binding.genderSelectionView.selectedGender ?: return
        val year = yearOptions.getOrNull(binding.yearOfBirthSpinner.selectedItemPosition) ?: return
        UserDataService.verifyUser(requireContext(), parentFragmentManager, Person(gender = gender, yearOfBirth = year), false) {
            if (it is UserDataService.PatchResult.SUCCESS) {
                BusProvider.post(UserInfoSetEvent(UserInfo(year, gender)))
            }
        }
    }

    companion object {
        private const val ARG_FROM_MENU = "argFromMenu"

        fun newInstance(fromMenu: Boolean) = UserInfoFragment().apply {
            arguments = bundleOf(ARG_FROM_MENU to fromMenu)
        }
    }
}

package de.fendazo.fendazo360.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fendazo.sdk.modules.user.models.EHumanGender
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.ViewGenderSelectionBinding

/** Lets the user pick male or female; the picked icon is shown selected. */
class GenderSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ViewGenderSelectionBinding.inflate(LayoutInflater.from(context), this, true)
    private var onGenderSelected: (() -> Unit)? = null

    var selectedGender: EHumanGender? = null
        set(value) {
            field = value
            binding.genderMale.isSelected = value == EHumanGender.MALE
            binding.genderFemale.isSelected = value == EHumanGender.FEMALE
        }

    init {
        binding.maleGenderLabel.text = SyncIds.PERSON_DATA_LABEL_MALE.localizedText
        binding.femaleGenderLabel.text = SyncIds.PERSON_DATA_LABEL_FEMALE.localizedText
        binding.genderMale.currentIcon = IconView.EIcon.AVATAR
        binding.genderFemale.currentIcon = IconView.EIcon.AVATAR
        binding.genderMale.setOnClickListener { select(EHumanGender.MALE) }
        binding.genderFemale.setOnClickListener { select(EHumanGender.FEMALE) }
    }

    private fun select(gender: EHumanGender) {
        selectedGender = gender
        onGenderSelected?.invoke()
    }

    fun setOnGenderSelected(listener: () -> Unit) {
        onGenderSelected = listener
    }
}

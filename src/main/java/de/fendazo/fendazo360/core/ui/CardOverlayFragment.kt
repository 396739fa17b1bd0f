package de.fendazo.fendazo360.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.fendazo.fendazo360.databinding.FragmentCardOverlayBinding

/**
 * A card shown above the current screen (in the overlay container of the NavigationActivity),
 * holding the fragment given by [createContentFragment].
 */
abstract class CardOverlayFragment : BaseFragment() {

    abstract fun createContentFragment(): Fragment

    open val isDismissible: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCardOverlayBinding.inflate(inflater, container, false)
        binding.closeImageButton.visibility = if (isDismissible) View.VISIBLE else View.GONE
        binding.closeImageButton.setOnClickListener { dismiss() }
        binding.backdrop.setOnClickListener { if (isDismissible) dismiss() }
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.contentContainer.id, createContentFragment())
                .commit()
        }
        return binding.root
    }

    /** Removes the overlay, then runs [then]. */
    fun dismiss(then: (() -> Unit)? = null) {
        parentFragmentManager.beginTransaction().remove(this).commit()
        then?.invoke()
    }

    override fun onBackPressed(): Boolean {
        if (isDismissible) dismiss()
        return true
    }
}

/** The card overlay holding this content fragment. */
fun Fragment.cardOverlayOf(): CardOverlayFragment = requireParentFragment() as CardOverlayFragment

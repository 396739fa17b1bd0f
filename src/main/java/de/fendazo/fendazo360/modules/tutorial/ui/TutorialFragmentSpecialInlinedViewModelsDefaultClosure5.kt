/*
 * When invoked, resolves the lazily held ViewModelStoreOwner and returns a
 * ViewModelProvider.Factory, taken from that owner if it provides a default one and otherwise from
 * the fragment.
 */
package de.fendazo.fendazo360.modules.tutorial.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class TutorialFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy, so the owner is obtained when a factory is first
        // requested rather than at construction.
        val activity = viewModelLazy.value
        // Prefer the owner's default factory, fall back to the fragment's one
        return (activity as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

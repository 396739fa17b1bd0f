/*
 * Returns the viewModelStore of the lazily held owner; the owner is not resolved before the first
 * invoke.
 */
package de.fendazo.fendazo360.modules.login.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AccountDeletionSurveyFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}

/*
 * Lets a fragment draw its UI with Compose. onCreateView returns a ComposeView whose content is
 * the subclass's FragmentContent, so subclasses only implement that composable.
 */
package de.fendazo.fendazo360.core.ui.compose.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import de.fendazo.fendazo360.core.ui.BaseFragment

abstract class ComposeBaseFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each onCreateView call makes a new ComposeView. requireContext throws if the fragment is
        // not attached.
        return ComposeView(requireContext()).apply {
            setContent {
                FragmentContent()
            }
        }
    }

    @Composable
    abstract fun FragmentContent()
}

/*
 * Runs a step-by-step flow of child fragments in one container and advances only when the continue
 * button is tapped. Each tap launches a coroutine that asks the visible page whether it is
 * accepted, then either reports completion or replaces the page with the next one. The child back
 * stack count serves both as the number of pages shown so far and as the index of the next page.
 * The view binding is only valid from onCreateView until onDestroyView.
 */
package de.fendazo.fendazo360.modules.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentPagerBinding
import kotlinx.coroutines.launch

/**
 * A fragment whose child pages (implementing [Page]) are traversed like a pager by clicking the
 * continue button. A page is only left once it has been accepted. Whenever the back stack size of the
 * child fragment manager is equal to or larger than [getPageCount], [onAllPagesCompleted] is invoked
 * instead of showing the next page created by [createPage].
 */
abstract class PagerFragment : BaseFragment() {

    interface Page {
        suspend fun isPageAccepted() : Boolean
    }

    abstract fun getPageCount() : Int

    abstract fun onAllPagesCompleted()

    abstract fun createPage(position: Int) : Fragment


    private var binding: FragmentPagerBinding? = null

    private fun getBinding() : FragmentPagerBinding {
        return binding ?: throw IllegalStateException("Binding only available from onViewCreated until onDestroyView")
    }

    /**
     * Example with getPageCount() = 3: the first page leaves one back stack entry, so accepting it
     * shows page 1 (count 2) and then page 2 (count 3). Accepting page 2 calls onAllPagesCompleted
     * because 3 >= 3. A rejected page returns early and stays visible.
     */
    private suspend fun handleContinueButtonClicked() {
        val currentPage = getCurrentPage()

        if (!currentPage.isPageAccepted()) return

        if (childFragmentManager.backStackEntryCount >= getPageCount()) {
            onAllPagesCompleted()
        } else {
            showNextFragment()
        }
    }

    private fun getCurrentPage(): Page {
        // Whatever fragment occupies the container counts as the current page; one that does not
        // implement Page makes this throw rather than being skipped.
        val currentPage = childFragmentManager.findFragmentById(getBinding().fragmentContainer.id) as? Page
        return currentPage ?: throw IllegalArgumentException("IntroFragment should only contain Fragments implementing ChildFragment interface.")
    }

    private fun showNextFragment() {
        // Every page shown through this path is added to the back stack, so the entry count equals
        // the index of the next page.
        val page = createPage(childFragmentManager.backStackEntryCount)
        showChildFragment(page, addToBackStack = true)
    }

    private fun showChildFragment(page: Fragment, addToBackStack: Boolean) {
        childFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )

            replace(getBinding().fragmentContainer.id, page)

            if (addToBackStack) {
                addToBackStack(null)
            }
        }
    }

    private fun setupViews() {
        //Handle default button behaviour

        getBinding().continueButton.run {
            text = SyncIds.TUTORIAL_SCREEN_ACCEPT_AND_CONTINUE.localizedText
            setLoading(false)
            setOnClickListener {
                // Scoped to the view lifecycle, so a pending acceptance check is cancelled when
                // the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    handleContinueButtonClicked()
                }
            }
        }

        val currentPage = childFragmentManager.findFragmentById(getBinding().fragmentContainer.id)
        // When the child fragment manager already holds a page, for example after the view is
        // recreated, that page is shown again without a new back stack entry, so the count still
        // equals the number of pages shown.
        if (currentPage != null) {
            showChildFragment(page = currentPage, addToBackStack = false)
        } else {
            val page = createPage(0)
            showChildFragment(page, addToBackStack = true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPagerBinding.inflate(inflater)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}

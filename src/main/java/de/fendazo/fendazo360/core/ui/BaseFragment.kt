package de.fendazo.fendazo360.core.ui

import androidx.fragment.app.Fragment
import de.fendazo.fendazo360.core.ui.compose.setUpOrientationMode

/**
 * Base of the app's fragments: tells the hosting activity how to show the toolbar, the orientation and
 * gets the first chance to handle a back press.
 */
abstract class BaseFragment : Fragment() {

    sealed class DisplayStyle {
        data class Default(val toolbarBackgroundColor: Int? = null, val toolbarTitleColor: Int? = null) : DisplayStyle()
        data class NoToolbar(val backgroundColor: Int? = null) : DisplayStyle()
        object FullscreenTransparentToolbar : DisplayStyle()
    }

    enum class OrientationMode { LockPortrait, LockLandscape, AutoRotate }

    open val displayStyle: DisplayStyle = DisplayStyle.Default()

    open val isActionBarHidden: Boolean = false

    open val isFullscreen: Boolean = false

    var orientationMode: OrientationMode = OrientationMode.LockPortrait
        private set

    fun setOrientationMode(mode: OrientationMode) {
        orientationMode = mode
        activity?.setUpOrientationMode(mode)
    }

    open fun isLandscape(): Boolean = false

    /** Leaves a fullscreen state; true when that consumed the back press. */
    open fun consumeFullscreenExit(): Boolean = false

    /** Override to consume a back press. */
    open fun onBackPressed(): Boolean = false

    fun handleBackPressed(): Boolean = consumeFullscreenExit() || onBackPressed()
}

/*
 * Maps a fragment's orientation mode onto the activity's requested orientation. It locks portrait
 * or landscape, or leaves orientation unspecified so the system decides.
 */
package de.fendazo.fendazo360.core.ui.compose

import android.app.Activity
import android.content.pm.ActivityInfo
import de.fendazo.fendazo360.core.ui.BaseFragment

fun Activity.setUpOrientationMode(orientationMode: BaseFragment.OrientationMode) {
    // As an expression, this when must cover every mode, so a new mode needs a mapping here.
    this.requestedOrientation = when (orientationMode) {
      BaseFragment.OrientationMode.LockPortrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      BaseFragment.OrientationMode.LockLandscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
      BaseFragment.OrientationMode.AutoRotate -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}

/*
 * Extension helpers that drive fragment navigation through the activity's support FragmentManager,
 * with each screen placed in the R.id.content_main container. navigateTo names every back stack
 * entry after the fragment's simple class name, and popUpTo looks for entries by that same name,
 * so the two must match.
 */
@file:JvmName("AppCompatActivity_NavigationKt")

package de.fendazo.fendazo360.core.ui.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.BaseFragment

// Pops every entry off the back stack.
fun AppCompatActivity.clearBackStack() {
    supportFragmentManager.popBackStack(
        null,
        FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
}

val AppCompatActivity.currentFragment: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.content_main)

@JvmOverloads
fun AppCompatActivity.navigateTo(
    fragment: Fragment,
    popUpTo: Class<out Fragment>? = null,
    popUpInclusive: Boolean = false,
    animate: Boolean = false
) {
    // Pops down to the entry added under this class's simple name; with popUpInclusive that entry
    // is removed as well.
    popUpTo?.let {
        supportFragmentManager.popBackStack(
            it.simpleName,
            if (popUpInclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
        )
    }
    val transaction = supportFragmentManager.beginTransaction()
        .setReorderingAllowed(true)
    if (animate) {
        transaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
    }
    transaction.replace(R.id.content_main, fragment)
        .addToBackStack(fragment::class.java.simpleName)
        .commit()
}

fun AppCompatActivity.navigateUp() {
    // With one entry or none, the activity closes instead of popping the container empty; with 3
    // entries, one is popped, leaving 2.
    if (supportFragmentManager.backStackEntryCount <= 1) {
        finish()
    } else {
        supportFragmentManager.popBackStack(null, 0)
    }
}

/**
 * True only for a BaseFragment whose handler returns true; null or any other fragment gives false.
 */
fun Fragment?.consumeBackPress() = (this as? BaseFragment)?.handleBackPressed() == true

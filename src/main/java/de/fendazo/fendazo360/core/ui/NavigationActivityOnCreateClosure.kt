/*
 * Invoking this function casts the stored receiver to NavigationActivity, which throws for any
 * other type, then runs its session-expiry handling.
 */
package de.fendazo.fendazo360.core.ui

/** Bound reference to [NavigationActivity]'s handleSessionExpired. */
internal class NavigationActivityOnCreateClosure(private val boundReceiver: Any?) :
  () -> Unit {

  override fun invoke() {
    onSessionExpired()
  }

  fun onSessionExpired() {
    (boundReceiver as NavigationActivity).handleSessionExpired()
  }

}

package de.fendazo.fendazo360.core.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [NavigationActivity]'s handleSessionExpired. */
internal class NavigationActivityOnCreateClosure(receiver: Any?) :
  FunctionReferenceImpl(0, receiver,
    NavigationActivity::class.java, "handleSessionExpired", "handleSessionExpired()V", 0),
  () -> Unit {

  override fun invoke() {
    onSessionExpired()
  }

  fun onSessionExpired() {
    (boundReceiver as NavigationActivity).handleSessionExpired()
  }

}

/*
 * Creates TutorialViewModel instances that carry the startMeasurement flag; any other requested
 * class is rejected.
 */
package de.fendazo.fendazo360.modules.tutorial.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class TutorialViewModelFactory(private val startMeasurement: Boolean) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Exact class equality, so subclasses also fall through to the exception.
    if (modelClass == TutorialViewModel::class.java) {
      return TutorialViewModel(startMeasurement) as T
    } else {
      throw IllegalArgumentException("Invalid class specified: $modelClass")
    }
  }
}

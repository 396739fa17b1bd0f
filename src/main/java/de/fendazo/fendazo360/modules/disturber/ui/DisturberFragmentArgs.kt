/*
 * Rebuilds a DisturberFragmentArgs from a Bundle by reading the same "argCallType" key that
 * DisturberFragment writes. A missing key, a type that cannot be stored, or a null value is
 * rejected with an exception.
 */
package de.fendazo.fendazo360.modules.disturber.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import java.io.Serializable

data class DisturberFragmentArgs(
	val argCallType: DisturberCallType
) : NavArgs {

	@Suppress("UNCHECKED_CAST")
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): DisturberFragmentArgs {
			// Lets the bundle deserialize the app's own DisturberCallType class.
			bundle.classLoader = DisturberFragmentArgs::class.java.classLoader

			val __argCallType: DisturberCallType
			if (!bundle.containsKey("argCallType")) {
				throw IllegalArgumentException("Required argument \"argCallType\" is missing and does not have an android:defaultValue")
			} else if (!Parcelable::class.java.isAssignableFrom(DisturberCallType::class.java) &&
				!Serializable::class.java.isAssignableFrom(DisturberCallType::class.java)
			) {
				throw UnsupportedOperationException(DisturberCallType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
			} else {
				// A stored value of any other type makes this cast throw ClassCastException; only
				// null reaches the elvis branch.
				__argCallType = bundle.get("argCallType") as DisturberCallType?
					?: throw IllegalArgumentException("Argument \"argCallType\" is marked as non-null but was passed a null value.")
			}

			return DisturberFragmentArgs(argCallType = __argCallType)
		}
	}
}

/*
 * Resolves the Udi drawable id from a name built from the current language and a variant suffix;
 * with language de and the empty suffix the name is de__android, and a missing drawable gives 0.
 */
package de.fendazo.fendazo360.modules.disclaimer.controller

import android.content.Context
import android.util.Log

import de.fendazo.fendazo360.core.wording.utils.AfibLocaleUtils

object UdiController {
    fun getUdiImageResource(context: Context): Int {
        val resourceName = "${this.getUsedLocale()}_${this.getVariantSuffix()}_android"
        Log.i("", "Using udi image resource with name: $resourceName")

        return context.resources.getIdentifier(resourceName, "drawable", context.packageName)
    }

    private fun getUsedLocale(): String = AfibLocaleUtils.currentLocaleData().language

    private fun getVariantSuffix(): String {
        return ""
    }
}

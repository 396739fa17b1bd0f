/*
 * Loads five bundled font resources into static properties and hands them out by enum identifier
 * or by direct property access. initialize must run with a Context before getTypeface or any
 * property read, because reading an unassigned lateinit property throws.
 */
package de.fendazo.sharedbase.utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import de.fendazo.sharedbase.R

/**
 * A helper object to provide typefaces
 */
object Typefaces {
    /**
     * Each constant is mapped to exactly one lateinit property in getTypeface.
     */
    enum class Identifier {
        Lato, LatoLight, LatoSemiBold, LatoBold, Icons
    }

    @JvmStatic
    fun initialize(context: Context) {
        // getFont yields null when a font can't be loaded, and the elvis turns that into an
        // exception. Fonts loaded before the failure stay assigned, and the later ones stay unset.
        lato = ResourcesCompat.getFont(context, R.font.lato_regular)
            ?: throw TypefaceInitializeException("lato_regular")

        latoLight = ResourcesCompat.getFont(context, R.font.lato_light)
            ?: throw TypefaceInitializeException("lato_light")

        latoSemiBold = ResourcesCompat.getFont(context, R.font.lato_semibold)
            ?: throw TypefaceInitializeException("lato_semibold")

        latoBold = ResourcesCompat.getFont(context, R.font.lato_bold)
            ?: throw TypefaceInitializeException("lato_bold")

        icons = ResourcesCompat.getFont(context, R.font.icons)
            ?: throw TypefaceInitializeException("icons")
    }

    /**
     * The when is exhaustive over the enum, so a new Identifier constant won't compile until it is
     * mapped here.
     */
    fun getTypeface(identifier: Identifier): Typeface {
        return when (identifier) {
            Identifier.Lato -> lato
            Identifier.LatoLight -> latoLight
            Identifier.LatoSemiBold -> latoSemiBold
            Identifier.LatoBold -> latoBold
            Identifier.Icons -> icons
        }
    }

    /**
     * Private, so callers outside this object can only catch it as a plain Exception.
     */
    private class TypefaceInitializeException(fontDescription: String) :
        Exception("Could not init font from resources. (" + fontDescription + ")")

    /**
     * JvmStatic gives Java callers static getters; the private setter leaves initialize as the
     * only writer.
     */
    @JvmStatic
    lateinit var lato: Typeface
        private set

    @JvmStatic
    lateinit var latoLight: Typeface
        private set

    @JvmStatic
    lateinit var latoSemiBold: Typeface
        private set

    @JvmStatic
    lateinit var latoBold: Typeface
        private set

    @JvmStatic
    lateinit var icons: Typeface
        private set
}

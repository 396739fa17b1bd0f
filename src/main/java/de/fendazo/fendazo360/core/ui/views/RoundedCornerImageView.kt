/*
 * Image view that clips its drawing to a rounded rectangle, supplied by a custom outline provider
 * that is installed at construction.
 */
package de.fendazo.fendazo360.core.ui.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import de.fendazo.fendazo360.core.extensions.app.dpToPx

class RoundedCornerImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    init {
        setupClipping()
    }

    private fun setupClipping() {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view == null) return
                val curveRadius = 100.dpToPx()
                // Starting the rectangle one radius above and to the left of the view pushes three
                // corner curves outside its bounds, so only the bottom-right corner appears
                // rounded.
                outline?.setRoundRect(-curveRadius, -curveRadius, view.width, view.height, curveRadius.toFloat())
            }
        }
    }
}

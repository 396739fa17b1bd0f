/*
 * Custom ConstraintLayout item that shows only a description. Setting mDescription looks up the
 * descriptionTextView child by id on every change and sets its text, so it must be set after the
 * layout's children exist.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fendazo.heartbeats.R
import kotlin.properties.Delegates

/**
 * An [NoServicesAvailableItemView] Custom View
 */

class NoServicesAvailableItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
 ) : ConstraintLayout(context, attrs) {

    var mDescription: String by Delegates.observable("") { _, _, s ->
        this.findViewById<TextView>(R.id.descriptionTextView).setText(s)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    companion object {
        private val TAG = NoServicesAvailableItemView::class.java.simpleName
    }
}

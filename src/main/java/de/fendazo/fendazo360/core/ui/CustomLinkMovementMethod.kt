package de.fendazo.fendazo360.core.ui

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/** Hands link clicks in a TextView to [listener] instead of opening them. */
class CustomLinkMovementMethod(private val listener: CustomLinkMovementMethodListener?) : LinkMovementMethod() {

    interface CustomLinkMovementMethodListener {
        fun onLinkClicked(url: String)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                Selection.removeSelection(buffer)
                listener?.onLinkClicked(link.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}

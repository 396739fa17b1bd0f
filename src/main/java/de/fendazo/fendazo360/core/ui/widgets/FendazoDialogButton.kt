package de.fendazo.fendazo360.core.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** One row of a [de.fendazo.fendazo360.core.ui.FendazoDialog]: a label and an optional image, each clickable. */
class FendazoDialogButton(context: Context, label: String, image: Drawable?, listener: IDialogButtonListener) :
    LinearLayout(context) {

    interface IDialogButtonListener {
        fun onLabelClicked()
        fun onImageClicked()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        addView(TextView(context).apply {
            text = label
            setPadding(padding, padding, padding, padding)
            setOnClickListener { listener.onLabelClicked() }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (image != null) {
            addView(ImageView(context).apply {
                setImageDrawable(image)
                setOnClickListener { listener.onImageClicked() }
            })
        }
    }
}

/*
 * A compat text view that, right after the superclass constructor, hands itself, its context and
 * the layout attributes to WidgetUtils.applyTypeface, the same step FendazoEditText takes.
 */
package de.fendazo.sharedui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import de.fendazo.sharedui.utils.WidgetUtils;

public class FendazoText extends AppCompatTextView
{
    public FendazoText(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        applyWidgetAttributes(context, attrs);
    }

    private void applyWidgetAttributes(Context context, @Nullable AttributeSet attrs)
    {
        WidgetUtils.applyTypeface(this, context, attrs);
    }
}

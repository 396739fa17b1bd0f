/*
 * An EditText whose constructor, once the superclass has applied the XML attributes, passes
 * itself, the context and those attributes to WidgetUtils.applyTypeface.
 */
package de.fendazo.sharedui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

import de.fendazo.sharedui.utils.WidgetUtils;

public class FendazoEditText extends EditText
{
    public FendazoEditText(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        applyWidgetAttributes(context, attrs);
    }

    private void applyWidgetAttributes(Context context, @Nullable AttributeSet attrs)
    {
        WidgetUtils.applyTypeface(this, context, attrs);
    }
}

/*
 * Reads an integer typeface selector from a text view's styled attributes and applies the matching
 * typeface from Typefaces to that view.
 */
package de.fendazo.sharedui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import de.fendazo.sharedbase.utils.Typefaces;
import de.fendazo.sharedui.R;

public class WidgetUtils {

    /**
     * Applies the typeface selected in the view's style attributes.
     */
    public static void applyTypeface(TextView textView, Context context, AttributeSet attrs) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FendazoText, 0, 0);

        int type = 0;
        // The read sits inside try so the TypedArray is recycled even if getInt throws; the array
        // must not be touched after recycle.
        try {
            // We assume "normal" type by default.
            type = typedArray.getInt(R.styleable.FendazoText_fendazoTypeface, 0);
        } finally {
            typedArray.recycle();
        }

        Typeface tf;
        // Selector 1 maps to bold, 2 to light and 3 to semi-bold; 0 and every other value fall
        // through to the regular typeface.
        switch (type) {
            case 1:
                tf = Typefaces.getLatoBold();
                break;
            case 2:
                tf = Typefaces.getLatoLight();
                break;
            case 3:
                tf = Typefaces.getLatoSemiBold();
                break;
            default:
                tf = Typefaces.getLato();
                break;
        }

        textView.setTypeface(tf);
    }
}

package de.fendazo.fendazo360.core.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import de.fendazo.sharedbase.utils.Typefaces;

/**
 * Shows one glyph of the app's icon font.
 */
public class IconView extends AppCompatTextView {

    /** The icons of the icon font; the ordinal is the value of the XML attribute currentIcon. */
    public enum EIcon {
        INFO, MEASUREMENT, DOSSIER, MUTED, UNMUTED, HOUR_GLASS, CURVE, CIRCLE_LOCKED, PLUS_INVERTED,
        EXCLAMATION_MARK, DOSSIER_MENU, STETHOSCOPE, SETTINGS, PAYMENT, MENU_MEASUREMENT_TUTORIAL, MENU_BLOG,
        DASHBOARD, CHECK, CE, CALENDAR_1, AVATAR, ATTENTION, APP_MEANING, ALARM;

        /** The glyph in the private use area of the icon font. */
        public String getGlyph() {
            return String.valueOf((char) (0xE900 + ordinal()));
        }
    }

    private EIcon currentIcon;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            setTypeface(Typefaces.INSTANCE.getTypeface(Typefaces.Identifier.Icons));
        }
        int iconId = -1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, de.fendazo.fendazo360.R.styleable.IconView, defStyleAttr, 0);
            try {
                iconId = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }
        setCurrentIconId(iconId);
    }

    public EIcon getCurrentIcon() {
        return currentIcon;
    }

    public void setCurrentIcon(EIcon icon) {
        currentIcon = icon;
        setText(icon == null ? "" : icon.getGlyph());
    }

    /** Sets the icon by its ordinal; -1 for none. */
    public void setCurrentIconId(int iconId) {
        setCurrentIcon(iconId < 0 || iconId >= EIcon.values().length ? null : EIcon.values()[iconId]);
    }
}

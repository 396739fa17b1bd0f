package de.fendazo.sharedui.utils;

import android.text.TextUtils;
import android.widget.EditText;

public class UiHelper {

    /**
     * Removes newline characters.
     */
    public static String stripNewlines(String input) {
        if (TextUtils.isEmpty(input)) return input;
        return input.replace("\n", "").replace(System.lineSeparator(), "");
    }

    /**
     * Replaces text and sets the selection at the end.
     *
     * @return 'true' in case the text had to be replaced, 'false' otherwise.
     */
    public static boolean setTextWithoutNewlines(EditText et, CharSequence text) {

        String original = "" + text;
        String replaced = stripNewlines(original);

        if (!original.equals(replaced)) {
            et.setText(replaced);
            et.setSelection(replaced.length(), replaced.length());
            return true;
        }

        return false;
    }
}

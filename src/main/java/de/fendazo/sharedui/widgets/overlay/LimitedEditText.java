package de.fendazo.sharedui.widgets.overlay;

import android.text.Editable;
import android.text.TextWatcher;

import de.fendazo.sharedui.widgets.FendazoEditText;

/**
 * An edit text, which allows to define a maximum count of chars and
 * lines, which can be typed.
 */
public class LimitedEditText extends FendazoEditText {
    /** The maximum number of characters that can be typed */
    private int maxCharacters;

    /** The maximum number of lines that can be typed */
    private int maxLines;

    /**
     * Creates the edit text without context or attributes.
     */
    @SuppressWarnings("unused")
    protected LimitedEditText() {
        super(null, null);
    }

    public int getMaxCharacters() { return maxCharacters; }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        /** Adapt text change listener */
        addTextChangedListener(new TextWatcher() {
            private String previousText;
            private int previousStart = 0;
            private int previousCount = 0;

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                // Cache previous text and position for reverting when a limit is exceeded
                previousText = sequence.toString();
                this.previousStart = start;
                this.previousCount = count;
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Remove listener to avoid recursion
                removeTextChangedListener(this);
                // Check lines
                if (getLineCount() > maxLines) {
                    // Revert to previous text and position
                    setText(previousText);
                    setSelection(previousStart);
                }
                // Check max character count
                if (editable.toString().length() > maxCharacters) {
                    setText(previousText);
                }
                // Add listener again
                addTextChangedListener(this);
            }
        });
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}

/*
 * Wraps an input field and a lower hint line, both inflated from fendazo_hint_input into this
 * LinearLayout. Values read from XML attributes in init reach the child views only in
 * onFinishInflate; later, the setters update both the stored field and the child view.
 */
package de.fendazo.sharedui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.fendazo.sharedui.R;

public class FendazoHintInput extends LinearLayout
{
    private static final String CLASS_NAME = FendazoHintInput.class.getSimpleName();

    private Context context;

    private String hint;
    private String lowerHint;
    private boolean inputEnabled;

    private OnClickListener baseClickListener;
    private TextWatcher textWatcher = null;

    /**
     * These stay null until onFinishInflate runs, so every method that touches input or
     * lowerHintView needs the view to have been inflated from layout XML first.
     */
    private EditText input;
    private TextView lowerHintView;

    public FendazoHintInput(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        this.context = context;

        // Without attributes, both hint texts are empty strings. With attributes, a missing hint
        // or lowerHint reads as null. In both cases inputEnabled defaults to true.
        if (attrs != null)
        {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FendazoHintInput, defStyle, 0);

            try
            {
                hint = a.getString(R.styleable.FendazoHintInput_hint);
                lowerHint = a.getString(R.styleable.FendazoHintInput_lowerHint);
                inputEnabled = a.getBoolean(R.styleable.FendazoHintInput_inputEnabled, true);
            }
            finally
            {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                a.recycle();
            }
        }
        else
        {
            hint = "";
            lowerHint = "";
            inputEnabled = true;
        }

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaches the layout's children directly to this view, which is where the hint_input and
        // lower_hint ids looked up in onFinishInflate come from.
        inflater.inflate(R.layout.fendazo_hint_input, this, true);
    }

    private void applyHintAndStyle()
    {
        input.setHint(hint);
        lowerHintView.setTextColor(ContextCompat.getColor(getContext(), R.color.lower_hint_text));
        lowerHintView.setText(lowerHint);
        // With inputEnabled false the field shows no cursor and cannot take focus, so a tap acts
        // only as a click.
        input.setCursorVisible(inputEnabled);
        input.setFocusable(inputEnabled);
        input.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));

        // Reads baseClickListener at click time, so a listener set later through
        // setBaseClickListener still fires for taps on the field.
        input.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (baseClickListener != null)
                    baseClickListener.onClick(v);
            }
        });
    }

    public String getHint()
    {
        return hint;
    }

    public String getInput()
    {
        return input.getText().toString();
    }

    public String getLowerHint()
    {
        return lowerHint;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        input = findViewById(R.id.hint_input);
        lowerHintView = findViewById(R.id.lower_hint);

        applyHintAndStyle();
    }

    public void setBaseClickListener(OnClickListener listener)
    {
        this.baseClickListener = listener;
        // Also registered on the layout itself, so taps on the field and on the area around it
        // both reach the same listener.
        setOnClickListener(listener);
    }

    public void setError(String error)
    {
        input.setError(error);
    }

    public void setHint(String hint)
    {
        this.hint = hint;
        input.setHint(hint);
    }

    public void setImeOptions(int imeOptions)
    {
        input.setImeOptions(imeOptions);
    }

    public void setInput(String input)
    {
        this.input.setText(input);
    }

    public void setInputType(int type)
    {
        input.setInputType(type);
    }

    public void setLowerHint(String lowerHint)
    {
        this.lowerHint = lowerHint;
        lowerHintView.setText(lowerHint);
    }

    public void setMaxLength(int maxLength)
    {
        // Replaces every filter on the field with this one, so earlier filters are dropped; with
        // maxLength 5, a sixth typed character is rejected.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);

        this.input.setFilters(filterArray);
    }

    public void setSingleLine(boolean singleLine)
    {
        this.input.setSingleLine(singleLine);
    }

    public void setTextChangedListener(TextWatcher textWatcher)
    {
        // Keeps at most one watcher attached: the previous one is removed first, and passing null
        // only removes it.
        if (this.textWatcher != null)
            this.input.removeTextChangedListener(this.textWatcher);

        if (textWatcher != null)
            this.input.addTextChangedListener(textWatcher);

        this.textWatcher = textWatcher;
    }
}

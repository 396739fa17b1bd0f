/*
 * Builds a compound LinearLayout by inflating info_popup into itself and reading the infoText
 * attribute in the constructor. The text view, icon and container are looked up only in
 * onFinishInflate. That method also wires the icon click to the listener and shows the stored
 * text. The setters that touch child views need onFinishInflate to have run first, or they throw
 * NullPointerException.
 */
package de.fendazo.sharedui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.fendazo.sharedui.R;

public class InfoPopup extends LinearLayout {

    private FendazoText textView;
    private ImageView infoIcon;
    private Context context;
    private View container;
    private IPopupListener listener;
    private String text;

    public InfoPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InfoPopup, 0, 0);
        // TypedArray.getString returns null when the attribute is absent, so this empty default is
        // overwritten with null in that case.
        this.text = "";

        try {
            this.text = typedArray.getString(R.styleable.InfoPopup_infoText);
        } finally {
            // Recycling in finally returns the TypedArray to the pool even if the read throws.
            typedArray.recycle();
        }

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the layout's views as children of this view.
        inflater.inflate(R.layout.info_popup, this, true);
    }

    private void setupClickListener () {
        infoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener can be called before or after
                // inflation.
                if (listener != null) {
                    listener.onInfoClicked();
                }
            }
        });
    }

    public void setIconVisible(boolean visible) {
        // GONE removes the icon from the layout, not just from view.
        infoIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = findViewById(R.id.info_popup_container);
        textView = (FendazoText) findViewById(R.id.info_popup_text);
        infoIcon = (ImageView) findViewById(R.id.info_popup_icon);
        setupClickListener();

        // Shows the text read from the attributes; the text view must be looked up before this
        // call.
        setText(this.text);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour is applied to the inner container as well as to this view.
        container.setBackgroundColor(color);
        super.setBackgroundColor(color);
    }

    public void setListener(IPopupListener l) {
        this.listener = l;
    }

    /**
     * Needs onFinishInflate to have found the text view first.
     */
    public void setText(String text) {
        this.text = text;
        textView.setText(this.text);
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public interface IPopupListener {
        void onInfoClicked();
    }
}

/*
 * A pager page that shows one image above and below two text views. Its child views are looked up
 * by id once inflation finishes, and each setter writes straight into one of them.
 */
package de.fendazo.fendazo360.modules.aboutheartbeats.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.FendazoText;

public class UsageOfAppContentView extends RelativeLayout {

    private static final String TAG = UsageOfAppContentView.class.getSimpleName();

    public interface IUsageOfAppContentViewListener {
    }


    private Context context;

    private IUsageOfAppContentViewListener viewListener;

    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.upperTextView)
    FendazoText mUpperTextView;
    @BindView(R.id.lowerTextView)
    FendazoText mLowerTextView;


    /**
     * The two-argument constructor is the one used when the view is inflated from a layout.
     */
    public UsageOfAppContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }




    /**
     * Binding happens only after the children exist. A setter called before onFinishInflate would
     * hit a null field.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        init();
    }

    public void setImageResource(int imageResource) {
        mImageView.setImageResource(imageResource);
    }

    public void setLowerText(String lowerText) {
        mLowerTextView.setText(lowerText);
    }

    public void setUpperText(String upperText) {
        mUpperTextView.setText(upperText);
    }

    private void init() {

    }



    public void setViewListener(final IUsageOfAppContentViewListener viewListener) {
        this.viewListener = viewListener;
    }

}

/*
 * Custom RelativeLayout for the disturber screen whose only wired part is the toolbar. Once
 * inflation finishes, ButterKnife binds mToolbar from the layout, and the activity then reads it
 * through getToolbar. Before onFinishInflate has run, getToolbar returns null.
 */
package de.fendazo.fendazo360.modules.disturber.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

public class DisturberActivityView extends RelativeLayout
{
    // FIELDS
    private static final String TAG = DisturberActivityView.class.getSimpleName();


    // FIELDS
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    private Context context;
    private IDisturberActivityViewListener viewListener;

    // METHODS
    public DisturberActivityView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
    }

    public Toolbar getToolbar()
    {
        return mToolbar;
    }

    /**
     * onFinishInflate() means that all subviews of the layout
     * have been set (inflated)
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Binding has to wait until here, because the child carrying the toolbar id exists only
        // after inflation. Binding earlier would fail to find that required view.
        ButterKnife.bind(this);
        setUp();
    }

    public void setViewListener(IDisturberActivityViewListener viewListener)
    {
        this.viewListener = viewListener;
    }

    private void setUp()
    {

    }

    public void init()
    {

    }

    public interface IDisturberActivityViewListener
    {
    }
}

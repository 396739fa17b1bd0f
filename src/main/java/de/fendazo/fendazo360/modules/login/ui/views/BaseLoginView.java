/*
 * Login screen layout that holds a swappable content container and a registration web view, and
 * passes the web view's events on to a single listener. After inflation, the views are bound and
 * the internal callback object is registered on the web view. Each callback passes the event to
 * whatever listener is current at that moment, so events that arrive before setViewListener is
 * called, or after the listener is set to null, are dropped. Showing and hiding the web view uses
 * a half-second fade.
 */
package de.fendazo.fendazo360.modules.login.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.modules.registration.models.EAction;
import de.fendazo.fendazo360.widgets.webview.RegistrationWebView;
import de.fendazo.sharedui.animation.AnimatorUtil;
import de.fendazo.sharedui.animation.IAnimationEndedListener;

public class BaseLoginView extends RelativeLayout {

    private static final String TAG = BaseLoginView.class.getSimpleName();

    private Context context;

    @BindView(R.id.loginContainer)
    public FrameLayout mContainer;

    @BindView(R.id.registrationWebView)
    public RegistrationWebView mRegistrationWebView;

    private IBaseLoginViewListener viewListener;

    /**
     * The web view keeps this one callback object for the view's whole lifetime. Because it reads
     * viewListener at each event, the listener can be swapped after binding without registering
     * again.
     */
    private RegistrationWebView.RegistrationCallbacks callbacks = new RegistrationWebView.RegistrationCallbacks() {
        @Override
        public void onAction(EAction action, Object payload) {
            if (viewListener != null) {
                viewListener.onAction(action, payload);
            }
        }

        @Override
        public void onCompleted() {
            if (viewListener != null) {
                viewListener.onCompleted();
            }
        }

        @Override
        public void onWebTypeChanged(RegistrationWebView.EWebType webType) {
            if (viewListener != null) {
                viewListener.onWebTypeChanged(webType);
            }
        }
    };

    public BaseLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public void reset() {

    }

    private void bindCallbacks() {
        mRegistrationWebView.setCallbacks(callbacks);
    }

    public boolean isWebViewVisible() {
        return mRegistrationWebView.getVisibility() == View.VISIBLE;
    }

    public void reloadWebView() {
        mRegistrationWebView.reloadCurrentPage();
    }

    public void retryWebAction() {
        mRegistrationWebView.retryCurrentAction();
    }

    /**
     * Showing sets VISIBLE before fading alpha to 1 so that the fade can be seen. Hiding fades
     * alpha to 0 first and sets GONE only when the animation ends, so the view keeps its place in
     * the layout during the fade.
     */
    public void setWebViewVisible(boolean visible) {
        if (visible) {
            mRegistrationWebView.setVisibility(View.VISIBLE);

            mRegistrationWebView.animate().alpha(1F).setDuration(500L);
        } else {
            AnimatorUtil.addEndListener(
                    mRegistrationWebView.animate().alpha(0F).setDuration(500L),
                    new IAnimationEndedListener() {
                        @Override
                        public void onAnimationEnded() {
                            mRegistrationWebView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        // This must run after ButterKnife.bind, because mRegistrationWebView is still null until
        // the binding assigns it.
        bindCallbacks();
    }

    /**
     * After this call the given view is the container's only child; any earlier content is removed
     * first.
     */
    public void setContainerView(View view) {
        mContainer.removeAllViews();
        mContainer.addView(view);

        invalidate();
    }

    public void setViewListener(IBaseLoginViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public interface IBaseLoginViewListener {
        void onWebTypeChanged(RegistrationWebView.EWebType webType);

        void onAction(EAction action, Object payload);

        void onCompleted();
    }
}

package de.fendazo.fendazo360.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import de.fendazo.fendazo360.modules.registration.models.EAction;

/**
 * Web view of the legacy registration / password-lost pages
 */
public class RegistrationWebView extends WebView {

    public enum EWebType {
        REGISTRATION,
        PASSWORD_LOST,
        SETTINGS
    }

    public interface RegistrationCallbacks {
        void onAction(EAction action, Object payload);

        void onCompleted();

        void onWebTypeChanged(EWebType webType);
    }

    private RegistrationCallbacks callbacks;

    public RegistrationWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(RegistrationCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void reloadCurrentPage() {
        reload();
    }

    public void retryCurrentAction() {
        reload();
    }
}

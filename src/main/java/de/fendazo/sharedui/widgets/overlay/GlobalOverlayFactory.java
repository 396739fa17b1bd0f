package de.fendazo.sharedui.widgets.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedui.R;
import de.fendazo.sharedui.widgets.overlay.viewOverlays.BaseOverlayView;
import de.fendazo.sharedui.widgets.overlay.viewOverlays.LoadingOverlay;

public class GlobalOverlayFactory {
    // Log
    private static final String logTag = "GlobalOverlayFactory";
    // Singleton
    private static GlobalOverlayFactory instance = null;

    // Activity references
    private AppCompatActivity activity = null;
    private LayoutInflater inflater = null;
    private FrameLayout rootLayout = null;

    // Shown overlay
    private View overlayRootView = null;
    private EOverlay overlayType = EOverlay.NOTHING;
    /**
     * Empty default callbacks mean setCallbacks never receives null before a caller installs its
     * own.
     */
    private BaseOverlayView.IOverlayCallbacks callbacks = new BaseOverlayView.IOverlayCallbacks() {};
    private BaseOverlayView currentOverlay = null;

    /** Private constructor, use singleton access */
    private GlobalOverlayFactory() { }

    /** Returns the singleton instance of the factory */
    public static GlobalOverlayFactory getInstance()
    {
        if(instance == null)
            instance = new GlobalOverlayFactory();
        return instance;
    }

    /**
     * Sets or removes a loading overlay
     * @param loading The loading status
     */
    public static void setLoading(boolean loading) {
        if (loading) {
            getInstance().showOverlay(EOverlay.LOADING, null);
        } else {
            getInstance().removeOverlay();
        }
    }

    /**
     * Attaches or detaches the given view from the app layout
     * @param view The view to attach or detach
     * @param attach Attach or detach
     */
    private void setOverlayAttached(View view, boolean attach) {
        // Abort if no root layout was found
        if(rootLayout == null) return;
        // Detach or attach view
        if (attach) {
            // Added as the last child so it sits above the existing views.
            rootLayout.addView(view);
        } else {
            rootLayout.removeView(view);
        }
    }

    /**
     * Displays a global overlay of the given type using the given parameters
     * @param overlay Overlay type to display (no nulls allowed!)
     * @param params Parameters to configure the overlay
     */
    public void showOverlay(EOverlay overlay, Bundle params) {
        // Do nothing, if requested overlay is already attached
        if (overlay.equals(this.overlayType)) {
            return;
        }

        // Remove a overlay, which might be displayed
        if(this.overlayType != EOverlay.NOTHING) {
            removeOverlay();
        }

        // Abort if no root view was found
        if(rootLayout == null || inflater == null) {
            Log.warning(logTag, "No root view detected. Aborting adding of new overlay!");
            return;
        }

        // Instantiate the class for the given overlay type
        this.overlayType = overlay;
        switch (overlay) {

            case LOADING:
                currentOverlay = new LoadingOverlay(params);
                break;

            default:
                break;
        }
        currentOverlay.setCallbacks(callbacks);

        // Fill root layout and display overlay
        overlayRootView = currentOverlay.createView(inflater);
        setOverlayAttached(overlayRootView, true);
    }

    /** Returns true if an overlay is currently displayed and blocking the content */
    public boolean isOverlayActive() {
        if(overlayType != EOverlay.NOTHING) {
            return currentOverlay.isBlocking();
        } else {
            return false;
        }
    }

    /** Removes an currently set overlay */
    public void removeOverlay() {
        if(overlayType != EOverlay.NOTHING) {
            // Remove the attached overlay view
            if(overlayRootView != null && rootLayout != null) {
                rootLayout.removeView(overlayRootView);
                overlayRootView = null;
                // Reset current overlay
                overlayType = EOverlay.NOTHING;
                currentOverlay = null;
            }
        }
    }

    /**
     * Attaches the factory to a new activity
     * @param activity Target activity
     */
    public void attachToActivity(AppCompatActivity activity) {
        // Store current overlay for later displays
        EOverlay overlayType;
        // The type is saved before removeOverlay() resets it to NOTHING; null means there is
        // nothing to restore on the new activity.
        if (this.overlayType != EOverlay.NOTHING) {
            // Remove current overlay from old context
            overlayType = this.overlayType;
            removeOverlay();
        } else {
            overlayType = null;
        }
        // Store new activity
        this.activity = activity;
        // Find the root layout in current activity
        rootLayout = (FrameLayout) activity.getWindow()
                .getDecorView().findViewById(android.R.id.content);
        // Init inflaters and root views
        if (inflater == null && overlayRootView == null) {
            inflater = LayoutInflater.from(this.activity);
            overlayRootView = inflater.inflate(R.layout.overlay_loading, null);
        }
        // Recreated on every attach so later overlays inflate with the new activity's context, not
        // the previous one.
        inflater = LayoutInflater.from(this.activity);
        // Show current overlay with new activity context
        if (overlayType != null) {
            // The overlay is rebuilt with an empty Bundle, so any params from the original
            // showOverlay call are not carried over.
            showOverlay(overlayType, new Bundle());
        }
    }

    /** List of possible overlays */
    public enum EOverlay {
        LOADING,
        NOTHING
    }
}

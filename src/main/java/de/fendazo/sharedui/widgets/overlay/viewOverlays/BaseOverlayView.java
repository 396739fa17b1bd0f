package de.fendazo.sharedui.widgets.overlay.viewOverlays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Template of an overlay view that may be displayed by a global overlay factory
 */
public abstract class BaseOverlayView {
    /**
     * Possible callbacks of an overlay
     */
    public interface IOverlayCallbacks {
    }

    /**
     * Callback that is used by the implementation of this class
     */
    protected IOverlayCallbacks callbacks;

    /**
     * Creates an overlay view using the given parameters
     *
     * @param params Parameters for initiating the overlay
     */
    public BaseOverlayView(Bundle params) {}

    /**
     * Creates a new overlay view instance
     * @param inflater Inflater to use for inflating the view
     * @return The loaded view
     */
    public abstract View createView(LayoutInflater inflater);

    /** Returns whether this overlay should block application interaction */
    public abstract boolean isBlocking();

    /**
     * Sets the callbacks used by this overlay
     *
     * @param callbacks callback
     */
    public void setCallbacks(IOverlayCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}

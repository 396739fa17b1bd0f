package de.fendazo.sharedui.widgets.overlay.viewOverlays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import de.fendazo.sharedui.R;

/**
 * Shows a simple loading view over the activity
 */
public class LoadingOverlay extends BaseOverlayView {
    /** Stores the view that was loaded initially */
    private View loadedView = null;

    // Public methods //////////////////////////////////////////////////////////////////////////////

    /**
     * Creates an overlay view using the given parameters
     *
     * @param params Parameters for initiating the overlay
     */
    public LoadingOverlay(Bundle params) {
        super(params);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Make sure to get the view only once
        if (loadedView == null) {
            loadedView = inflater.inflate(R.layout.overlay_loading, null);
        }
        return loadedView;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }
}

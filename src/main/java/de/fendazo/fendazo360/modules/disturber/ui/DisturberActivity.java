/*
 * Shows a modal screen for one disturber call type. createIntent packs the type into an extra, and
 * onCreate reads it back, reports it to DisturberManager, inflates and initialises
 * DisturberActivityView, and sets up that view's toolbar. Only on first creation does it place a
 * DisturberFragment for the type into the container.
 */
package de.fendazo.fendazo360.modules.disturber.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.BaseActivityForModalScreen;
import de.fendazo.fendazo360.modules.disturber.DisturberManager;
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType;
import de.fendazo.fendazo360.modules.disturber.ui.views.DisturberActivityView;

@Deprecated
public class DisturberActivity extends BaseActivityForModalScreen
{
    // FIELDS
    public static final String EXTRA_STARTED_FROM = DisturberActivity.class.getSimpleName() + ".arg.STARTET_FROM";

    private DisturberActivityView activityView;
    private DisturberCallType callType;


    // METHODS
    public static Intent createIntent(Context context, DisturberCallType disturberCallType)
    {
        Intent intent = new Intent(context, DisturberActivity.class);
        // onCreate reads this back with getSerializableExtra under the same key, so both sides
        // must keep using EXTRA_STARTED_FROM.
        intent.putExtra(EXTRA_STARTED_FROM, disturberCallType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Get the call type this disturber was started for
        if (getIntent() != null)
        {
            callType = (DisturberCallType) getIntent().getSerializableExtra(EXTRA_STARTED_FROM);
            // This runs before the savedInstanceState check, so the manager is notified on every
            // creation, including recreation after a configuration change.
            DisturberManager.getInstance().onDisturberShown(callType);
        }

        activityView = (DisturberActivityView)View.inflate(this, R.layout.activity_disturber, null);
        activityView.init();
        setContentView(activityView);

        // Display toolbar
        setupToolbar(activityView.getToolbar());

        if (savedInstanceState == null)
        {
            // This is skipped on restore because the fragment manager re-attaches the earlier
            // fragment itself. callType is still null here when there was no intent or no extra.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, DisturberFragment.newInstance(this.callType)).commit();
        }
    }
}

package de.fendazo.fendazo360.modules.aboutheartbeats.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.BaseFragment;
import de.fendazo.fendazo360.modules.aboutheartbeats.ui.views.UsageOfAppView;

/**
 * The fragment containing the usage of app view, use
 * {@link UsageOfAppFragment#newInstance} to create a new instance.
 *
 */
public class UsageOfAppFragment extends BaseFragment {

    private UsageOfAppView usageOfAppView;


    /** Creates a new instance with an empty argument bundle.
     *
     * @return fragment instance with the usage of app view
     */
    public static UsageOfAppFragment newInstance() {
        UsageOfAppFragment fragment = new UsageOfAppFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    /** Default constructor. */
    public UsageOfAppFragment() {
        // Requires empty public constructor.
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        usageOfAppView = (UsageOfAppView) inflater.inflate(R.layout.fragment_usage_of_app, container, false);
        return usageOfAppView;
    }

}

package de.fendazo.fendazo360.modules.aboutheartbeats.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.utils.HelpfulFunctionsKt;
import de.fendazo.fendazo360.modules.aboutheartbeats.adapter.UsageOfAppAdapter;

/**
 * The view containing all usage of app slides and a {@link TabLayout} as page indicator.
 */
public class UsageOfAppView extends RelativeLayout {

    @BindView(R.id.viewpager)
    protected ViewPager viewPager;

    @BindView(R.id.viewpagerIndicator)
    protected TabLayout pageIndicatorLayout;


    public UsageOfAppView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    private void setupViewPager() {
        PagerAdapter adapter = new UsageOfAppAdapter(getContext());

        viewPager.setAdapter(adapter);
        pageIndicatorLayout.setupWithViewPager(viewPager, true);

        // In right-to-left layouts the pages are reversed, so start on the last one.
        if (HelpfulFunctionsKt.isRtlLocale()) {
            viewPager.setCurrentItem(adapter.getCount() - 1);
        }
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        setupViewPager();
    }

}

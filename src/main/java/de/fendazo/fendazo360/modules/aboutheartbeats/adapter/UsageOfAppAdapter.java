/*
 * Supplies a ViewPager with four fixed pages, each showing one drawable plus an upper and a lower
 * text taken from SyncIds entries. The page list is built once in the constructor. It is reversed
 * when HelpfulFunctionsKt.isRtlLocale() returns true. instantiateItem inflates a
 * UsageOfAppContentView, fills it through bindPage from the item at that position and adds it to
 * the container; destroyItem removes it again. setPrimaryItem sends one swipe tracking event the
 * first time a page other than position 0 becomes primary.
 */
package de.fendazo.fendazo360.modules.aboutheartbeats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker;
import de.fendazo.fendazo360.core.utils.HelpfulFunctionsKt;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.aboutheartbeats.ui.views.UsageOfAppContentView;

import java.util.ArrayList;
import java.util.Collections;

public class UsageOfAppAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Item> items;

    /**
     * Guards the swipe event so it is sent at most once per adapter instance; a newly built
     * adapter starts untracked again.
     */
    private boolean usageTracked;

    public UsageOfAppAdapter(final Context context) {
        this.context = context;
        items = createItems();
        usageTracked = false;
    }

    /**
     * Example: with a right-to-left locale the reversed list puts the sinn4 page at position 0 and
     * the sinn1 page at position 3.
     */
    private ArrayList<Item> createItems() {
        ArrayList<Item> items = new ArrayList<>(4);

        Item item = new Item();
        item.imageResId = R.drawable.sinn1;
        item.upperText = SyncIds.USAGE_OF_APP_PAGE_1_UPPER_TEXT;
        item.lowerText = SyncIds.USAGE_OF_APP_PAGE_1_BOTTOM_TEXT;
        items.add(item);

        item = new Item();
        item.imageResId = R.drawable.sinn2;
        item.upperText = SyncIds.USAGE_OF_APP_PAGE_2_UPPER_TEXT;
        item.lowerText = SyncIds.USAGE_OF_APP_PAGE_2_BOTTOM_TEXT;
        items.add(item);

        item = new Item();
        item.imageResId = R.drawable.sinn3;
        item.upperText = SyncIds.USAGE_OF_APP_PAGE_3_UPPER_TEXT;
        item.lowerText = SyncIds.USAGE_OF_APP_PAGE_3_BOTTOM_TEXT;
        items.add(item);

        item = new Item();
        item.imageResId = R.drawable.sinn4;
        item.upperText = SyncIds.USAGE_OF_APP_PAGE_4_UPPER_TEXT;
        item.lowerText = SyncIds.USAGE_OF_APP_PAGE_4_BOTTOM_TEXT;
        items.add(item);

        // The check runs only at construction, so an existing adapter keeps its page order if the
        // locale changes later.
        if(HelpfulFunctionsKt.isRtlLocale()) {
            Collections.reverse(items);
        }

        return items;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false, so the view is added explicitly below; the cast needs the
        // layout's root to be a UsageOfAppContentView, or a ClassCastException is thrown.
        UsageOfAppContentView view = (UsageOfAppContentView)LayoutInflater.from(context)
                .inflate(R.layout.view_usage_of_app_content_view , container, false);

        bindPage(view, position);

        // The returned view doubles as the page key: isViewFromObject compares it by identity and
        // destroyItem casts it back to View.
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Position 0 is the page shown first, so it never counts as a swipe. Example: showing 0
        // and then swiping to 1 sends the event; later moves to 2 or back to 0 send nothing.
        if (position != 0 && !usageTracked) {
            usageTracked = true;
            EventTracker.trackUsageOfAppUserSwiped(context);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }



    private void bindPage(UsageOfAppContentView view, int position) {
        // The position must lie in 0 to 3, the range that getCount gives the pager.
        Item item = items.get(position);
        view.setImageResource(item.imageResId);
        view.setUpperText(item.getUpperText());
        view.setLowerText(item.getLowerText());
    }


    private class Item {

        public int imageResId = 0;
        public SyncIds upperText;
        public SyncIds lowerText;

        /**
         * The text is resolved through getLocalizedText each time a page is bound, not when the
         * item is created.
         */
        public String getUpperText() {
            return upperText.getLocalizedText();
        }

        public String getLowerText() {
            return lowerText.getLocalizedText();
        }

    }


}

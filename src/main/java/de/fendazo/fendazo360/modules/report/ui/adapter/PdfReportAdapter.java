/*
 * Feeds a list widget from report list items, leaving item id, view type, clickability and row
 * view to each item itself. Each item gets a back-reference to this adapter at construction and
 * again on every notifyDataSetChanged, so items added to the list later can read the adapter's
 * selection flag, selection mode and view state. The adapter only stores those three settings;
 * callers set them and items read them.
 */
package de.fendazo.fendazo360.modules.report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.fendazo.fendazo360.modules.report.models.EReportViewState;
import de.fendazo.fendazo360.modules.report.ui.views.NotAnalyzedReportsView;

import java.util.ArrayList;

public class PdfReportAdapter extends BaseAdapter
{
    private static final String TAG = PdfReportAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;

    private ArrayList<IReportListItem> items;
    private boolean selectionEnabled;

    private NotAnalyzedReportsView.ESelectionMode selectionMode;
    private EReportViewState viewState;


    public PdfReportAdapter(Context context, ArrayList<IReportListItem> items)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

        attachItems();

        selectionEnabled = false;
    }

    /**
     * Run again before each refresh because items added to the shared list after construction have
     * no adapter yet.
     */
    private void attachItems() {
        if (this.items != null) {
            for(IReportListItem item : this.items) {
                item.setAdapter(this);
            }
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public IReportListItem getItem(int position)
    {
        // Returns null rather than throwing when the list is null or empty, or position is at or
        // past its size.
        if (items == null || items.isEmpty() || items.size() <= position) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return getItem(position).getItemId();
    }

    @Override
    public int getItemViewType(int position)
    {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent)
    {
        return getItem(position).getView(inflater, currentView, parent);
    }

    @Override
    public int getViewTypeCount()
    {
        // One view type per EItemType constant; PdfVideoInfoItem, for example, reports its
        // constant's ordinal, which keeps types within 0 to count minus 1 as BaseAdapter requires.
        return IReportListItem.EItemType.values().length;
    }

    public void setSelectionEnabled(boolean enabled)
    {
        this.selectionEnabled = enabled;
    }

    public EReportViewState getViewState()
    {
        return viewState;
    }

    public NotAnalyzedReportsView.ESelectionMode getSelectionMode()
    {
        return selectionMode;
    }

    public boolean isSelectionEnabled()
    {
        return selectionEnabled;
    }

    /**
     * Each item decides whether its row is clickable; PdfVideoInfoItem is clickable only while
     * selection is off.
     */
    @Override
    public boolean isEnabled(int position)
    {
        return getItem(position).isSelectable();
    }

    public void setViewState(EReportViewState state)
    {
        this.viewState = state;
    }

    public void setSelectionMode(NotAnalyzedReportsView.ESelectionMode selectionMode)
    {
        this.selectionMode = selectionMode;
    }

    /**
     * Items are attached before the base call so any row drawn during the refresh can already
     * reach this adapter.
     */
    @Override
    public void notifyDataSetChanged() {
        attachItems();
        super.notifyDataSetChanged();
    }
}

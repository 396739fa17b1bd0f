/*
 * A RecyclerView adapter that shows NavigationMenuItem entries as icon and title rows.
 * getItemViewType picks the primary row layout for badged items and the secondary one for the
 * rest, and onCreateViewHolder inflates it. onBindViewHolder fills the holder and greys out the
 * text and icon of disabled items. The adapter keeps the list reference it was given rather than a
 * copy.
 */
package de.fendazo.fendazo360.modules.navigationmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem;

import java.util.ArrayList;

public class NavigationMenuAdapter extends RecyclerView.Adapter<NavigationMenuAdapter.SettingsHolder>
{
	private Context context;
	private ArrayList<NavigationMenuItem> menuItems;
	private LayoutInflater inflater;

	private int inactiveColor;
	private int activeColor;

	public NavigationMenuAdapter (Context context, ArrayList<NavigationMenuItem> list)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.menuItems = list;

		// Resolved once here: enabled titles use activeColor, and disabled rows use inactiveColor
		// for both text and icon.
		this.inactiveColor = ContextCompat.getColor(this.context,R.color.lights_gray);
		this.activeColor = ContextCompat.getColor(this.context,R.color.dark_blue);
	}

	@Override
	public void onBindViewHolder (SettingsHolder holder, int position)
	{
		NavigationMenuItem menuItem = menuItems.get(position);
		holder.iconView.setCurrentIcon(menuItem.getIcon());
		// The icon first gets the item's getTitleRes value as its color. For disabled items it is
		// overwritten below.
		holder.iconView.setTextColor(menuItem.getTitleRes());
		holder.textView.setText(menuItem.getTitle());
		holder.textView.setTextColor(menuItem.isEnabled()?activeColor:inactiveColor);
		// Every bind sets both colors, so a recycled holder never keeps the grey of a disabled
		// item bound to it earlier.
		if (!menuItem.isEnabled()) {
			holder.iconView.setTextColor(inactiveColor);
		}
	}

	@Override
	public SettingsHolder onCreateViewHolder (ViewGroup parent, int viewType)
	{
		View view = null;
		// viewType 0 means badged, per getItemViewType.
		if (viewType == 0) {
			view = inflater.inflate(R.layout.item_primary_user_settings, parent, false);
		} else {
			view = inflater.inflate(R.layout.item_secondary_user_settings, parent, false);
		}

		return new SettingsHolder(view);
	}

	@Override
	public int getItemCount ()
	{
		return this.menuItems.size();
	}

	@Override
	public int getItemViewType (int position)
	{
		// 0 marks badged items and 1 all others; onCreateViewHolder relies on this mapping.
		boolean value = menuItems.get(position).isBadged();

		return value ? 0 : 1;
	}

	public class SettingsHolder extends RecyclerView.ViewHolder
	{
		public IconView iconView;
		public TextView textView;

		public SettingsHolder (View itemView)
		{
			super(itemView);

			// Both row layouts must contain these ids, since one holder class serves both view
			// types.
			iconView = (IconView) itemView.findViewById(R.id.navigationMenuImage);
			textView = (TextView) itemView.findViewById(R.id.navigationMenuText);
		}
	}
}

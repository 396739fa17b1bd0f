/*
 * Keeps one instance per RecyclerView, stored in the view's tag and looked up through get. A
 * child-attach listener installs shared click and long-click handlers on each child as it
 * attaches, but only for listeners already set at that moment. Each handler finds the child's view
 * holder and forwards its adapter position to the listener.
 */
package de.fendazo.sharedui.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.fendazo.sharedui.R;

/**
 * Adds item click and long click callbacks to a RecyclerView by attaching listeners to its
 * child views.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    /**
     * Handlers are installed only on children attached after a listener is set. Children already
     * on screen when setOnItemClickListener is called are not updated.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener
            = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // NOP
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {

            if (clickListener != null) {
                view.setOnClickListener(clickHandler);
            }

            if (longClickListener != null) {
                view.setOnLongClickListener(longClickHandler);
            }
        }
    };

    /**
     * One handler is shared by every child. The listener is checked again because it can be
     * cleared after the handler was installed.
     */
    private View.OnClickListener clickHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION while a layout is pending,
                // and it is passed on unchanged.
                clickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private View.OnLongClickListener longClickHandler = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // Returning true from the listener consumes the long click.
                return longClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };

    /**
     * Registering in the tag lets get reuse this instance, so repeated calls do not stack extra
     * attach listeners.
     */
    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    /**
     * Two calls on the same RecyclerView return the same object, because the first call stores it
     * in the tag.
     */
    public static ItemClickSupport get(RecyclerView view) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(view);
        }
        return itemClickSupport;
    }

    /**
     * Returns this for chaining. Passing null stops forwarding, because the handler checks the
     * listener on every click.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View view);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, int position, View view);
    }
}

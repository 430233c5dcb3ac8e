package com.zalnovio.sdk.ui.view.recycler;

/**
 * Item click of a RecyclerAdapter: position, item, an action code (0 for a plain click) and the
 * row's view holder.
 */
public abstract class RecyclerItemCallback<T, F> {

    public abstract void onItemClick(int position, T item, int action, F holder);
}

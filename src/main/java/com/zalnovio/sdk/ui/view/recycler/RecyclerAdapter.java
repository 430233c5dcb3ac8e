package com.zalnovio.sdk.ui.view.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items with one item-click callback. Subclasses create and bind the rows
 * and call recItemClick themselves.
 */
public abstract class RecyclerAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {

    protected Context context;
    protected List<T> data = new ArrayList<>();
    protected RecyclerItemCallback<T, F> recItemClick;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the items; null clears them.
     */
    public void setData(List<T> data) {
        this.data.clear();
        if (data != null) this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null) return;
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setRecItemClick(RecyclerItemCallback<T, F> recItemClick) {
        this.recItemClick = recItemClick;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

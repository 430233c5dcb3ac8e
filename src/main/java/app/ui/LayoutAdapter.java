/*
 * A RecyclerView adapter base that inflates every row from a layout the subclass names.
 * onCreateViewHolder resolves the name through ResourceUtil, inflates it against the parent
 * without attaching, and hands the view to createHolder. viewType is ignored, so all rows share
 * one layout.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.ui.view.recycler.RecyclerAdapter;
import com.zalnovio.sdk.util.ResourceUtil;

public abstract class LayoutAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerAdapter<T, F> {

    public LayoutAdapter(Context context) {
        super(context);
    }

    public abstract String getLayoutName();

    @Override
    public final F onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId(viewGroup.getContext(), getLayoutName()), viewGroup, false));
    }

    public abstract F createHolder(View view);
}

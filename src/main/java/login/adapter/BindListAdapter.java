/*
 * Fills the rows of a list of login methods for the signed-in account, inflating the layout named
 * by getLayoutName. Each row gets a label and an icon chosen by the item's type string, and shows
 * either the bind or the unbind label depending on its is_bind flag. Tapping the row passes its
 * position, item and holder to the shared recItemClick listener with action 0, which does the
 * actual bind or unbind work. When no user info is saved, binding a row instead shows a message
 * and triggers logout and relogin.
 */
package login.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aw.bumptech.glide.Glide;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.login.AccountManager;
import app.ui.LayoutAdapter;

import java.util.List;

public final class BindListAdapter extends LayoutAdapter {

    /**
     * Looks up the row's child views once by resource name through ResourceUtil, so binding a row
     * repeats no lookups.
     */
    public static final class BindViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public final ImageView iconView;

        public final TextView bindView;

        public final TextView unbindView;

        public final RelativeLayout loginLayout;

        public BindViewHolder(final View view) {
            super(view);
            this.nameView = view.findViewById(ResourceUtil.getId(view.getContext(), "aw_login_name"));
            this.iconView = view.findViewById(ResourceUtil.getId(view.getContext(), "aw_login_icon"));
            this.bindView = view.findViewById(ResourceUtil.getId(view.getContext(), "aw_tv_bind"));
            this.unbindView = view.findViewById(ResourceUtil.getId(view.getContext(), "aw_tv_unbind"));
            this.loginLayout = view.findViewById(ResourceUtil.getId(view.getContext(), "rl_login"));
        }
    }

    public BindListAdapter(Activity context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createHolder(View itemView) {
        return new BindViewHolder(itemView);
    }

    @Override
    public final void addData(List mData) {
        super.addData(mData);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts to the holder built by createHolder; any other holder type fails with
        // ClassCastException.
        onBindViewHolder((BindViewHolder) holder, position);
    }

    public final void onBindViewHolder(BindViewHolder holder, int position) {
        // The check runs on every bind, before the item is read, so a missing user stops the
        // binding early and leaves the row's views as they were.
        if (SPUtils.getUserInfo() == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            AccountManager.logOutAndRelogin();
            return;
        }
        // Items must be BindListBean.DataBean; is_bind 1 shows unbind, and any other value shows
        // bind.
        BindListBean.DataBean item = (BindListBean.DataBean) data.get(position);
        if (item.is_bind == 1) {
            holder.unbindView.setVisibility(View.VISIBLE);
            holder.bindView.setVisibility(View.GONE);
        } else {
            holder.unbindView.setVisibility(View.GONE);
            holder.bindView.setVisibility(View.VISIBLE);
        }
        String type = item.type;
        // A type outside these five cases leaves the name and icon untouched, so a recycled row
        // can keep the previous item's values. A null type throws NullPointerException in the
        // switch.
        switch(type) {
            case "LOGIN_VK":
                holder.nameView.setText(ResourceUtil.getString("aw_vk"));
                // Icons load through Glide, tied to the SDK's stored activity, with the drawable
                // looked up by name in this adapter's context.
                Glide.with(AwInSDK.mActivity).load(com.zalnovio.sdk.util.ResourceUtil.getDrawableId(context, "aw_icon_login_vk")).into(holder.iconView);
                break;
            case "LOGIN_FACEBOOK":
                holder.nameView.setText(ResourceUtil.getString("aw_facebook"));
                Glide.with(AwInSDK.mActivity).load(com.zalnovio.sdk.util.ResourceUtil.getDrawableId(context, "aw_icon_facebook")).into(holder.iconView);
                break;
            case "LOGIN_GOOGLE":
                holder.nameView.setText(ResourceUtil.getString("aw_google"));
                Glide.with(AwInSDK.mActivity).load(com.zalnovio.sdk.util.ResourceUtil.getDrawableId(context, "aw_icon_google")).into(holder.iconView);
                break;
            case "LOGIN_GOOGLE_PLAY":
                holder.nameView.setText(ResourceUtil.getString("aw_game_center"));
                Glide.with(AwInSDK.mActivity).load(com.zalnovio.sdk.util.ResourceUtil.getDrawableId(context, "aw_icon_game_center")).into(holder.iconView);
                break;
            case "LOGIN_EMAIL":
                holder.nameView.setText(ResourceUtil.getString("aw_email"));
                Glide.with(AwInSDK.mActivity).load(com.zalnovio.sdk.util.ResourceUtil.getDrawableId(context, "aw_icon_email")).into(holder.iconView);
                break;
        }
        // The listener keeps the position from bind time, and recItemClick is checked on each tap,
        // so a listener set later still receives clicks.
        holder.loginLayout.setOnClickListener(view -> {
            if (recItemClick != null) {
                recItemClick.onItemClick(position, item, 0, holder);
            }
        });
    }

    @Override
    public final String getLayoutName() {
        return "aw_bind_item_new";
    }
}

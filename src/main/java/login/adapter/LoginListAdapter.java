/*
 * Fills the rows of the login-method picker from a list of type strings, giving each row a label
 * and an icon chosen by its string. Tapping a row passes its position, the type string and the
 * holder to recItemClick with action 0. Unlike the bind list, rows are bound without checking for
 * a signed-in user.
 */
package login.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aw.bumptech.glide.Glide;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ResourceUtil;

import app.ui.LayoutAdapter;

import java.util.List;

public final class LoginListAdapter extends LayoutAdapter {

	public static final class LoginViewHolder extends RecyclerView.ViewHolder {

		public final TextView nameView;

		public final ImageView iconView;

		public final RelativeLayout  loginLayout;

		/**
		 * Looks up the row's child views once by resource name, so binding a row repeats no
		 * lookups.
		 */
		public LoginViewHolder(final View view) {
			super(view);
			this.nameView = view.findViewById(ResourceUtil.getId(view.getContext(), "aw_login_name"));
			this.iconView = view.findViewById(ResourceUtil.getId(view.getContext(), "aw_login_icon"));
			this.loginLayout = view.findViewById(ResourceUtil.getId(view.getContext(), "rl_login"));
		}
	}
	
	public LoginListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public final RecyclerView.ViewHolder createHolder(View itemView) {
		return new LoginViewHolder(itemView);
	}
	
	@Override
	public final void addData(List mData) {
		super.addData(mData);
		
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Casts to the holder built by createHolder; any other holder type fails with
		// ClassCastException.
		onBindViewHolder((LoginViewHolder) holder, position);
	}
	
	public final void onBindViewHolder(LoginViewHolder holder, int position) {
		// Items are plain String type codes; a non-String item fails the cast, and a null one
		// throws in the switch.
		String item = (String) data.get(position);
        // Six types are recognized; any other type keeps whatever name and icon the recycled row
        // last showed.
        switch (item) {
            case "LOGIN_FACEBOOK":
                holder.nameView.setText(ResourceUtil.getString("aw_facebook"));
                // The icon loads through Glide, tied to the SDK's stored activity, with the
                // drawable looked up by name in this adapter's context.
                Glide.with(AwInSDK.mActivity).load(
                        ResourceUtil.getDrawableId(context, "aw_icon_facebook")
                ).into(holder.iconView);
                break;
            case "LOGIN_GOOGLE":
                holder.nameView.setText(ResourceUtil.getString("aw_google"));
                Glide.with(AwInSDK.mActivity).load(
                        ResourceUtil.getDrawableId(context, "aw_icon_google")
                ).into(holder.iconView);
                break;
            case "LOGIN_EMAIL":
                holder.nameView.setText(ResourceUtil.getString("aw_email"));
                Glide.with(AwInSDK.mActivity).load(
                        ResourceUtil.getDrawableId(context, "aw_icon_email")
                ).into(holder.iconView);
                break;
            case "LOGIN_GOOGLE_PLAY":
                holder.nameView.setText(ResourceUtil.getString("aw_game_center"));
                Glide.with(AwInSDK.mActivity).load(
                        ResourceUtil.getDrawableId(context, "aw_icon_game_center")
                ).into(holder.iconView);
                break;
            case "LOGIN_VISITOR":
                holder.nameView.setText(ResourceUtil.getString("aw_fast_game"));
                Glide.with(AwInSDK.mActivity).load(
                        ResourceUtil.getDrawableId(context, "aw_icon_quick")

                ).into(holder.iconView);
                break;
            case "LOGIN_VK":
                holder.nameView.setText(ResourceUtil.getString("aw_vk"));
                Glide.with(AwInSDK.mActivity).load(
                        ResourceUtil.getDrawableId(context, "aw_icon_login_vk")
                ).into(holder.iconView);
                break;
        }
        // The click hands over the type string itself, captured with the position at bind time;
        // recItemClick is read on each tap.
        holder.loginLayout.setOnClickListener(view -> {
            if (recItemClick != null) {
                recItemClick.onItemClick(position, item, 0, holder);
            }
        });
	}

	@Override
	public final String getLayoutName() {
		return "aw_login_item_new";
	}
}

/*
 * Shows a small dismissible badge from the aw_view_docking layout near the top-right corner of the
 * SDK's shared parent layout. The constructor measures the screen width once and inflates the
 * badge. show adds the badge and positions it; hint, or the close button, removes it. Only the
 * inflated child is ever added, never this FrameLayout.
 */
package com.zalnovio.sdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.ResourceUtil;

public class DockingView extends FrameLayout {

    private View dockingView;
    public int mScreenWidth;
    private final int widthPx;
    private final int heightPx;

    public DockingView(@NonNull Activity activity) {
        super(activity);
        widthPx = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The height is fixed at 30dp, while the width wraps the layout's content.
        heightPx = DensityUtil.dip2px(30.0F);
        computeScreenSize(activity);
        initView(activity);
    }

    public void computeScreenSize(Activity activity) {
        Context context = AwInSDK.mApplication == null ? activity.getApplication() : AwInSDK.mApplication;
        if (ContextUtil.isDestroy(context)) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // getSize can leave out the navigation bar, so its height is added back on the axis it
        // sits on. In landscape, 1920 plus a 126px bar gives 2046. If the context is destroyed,
        // mScreenWidth stays 0.
        int bottomHeight = DeviceUtil.getNavigationBarHeight(activity);
        if (Constants.IS_LANDSCAPE) {
            point.x += bottomHeight;
        } else {
            point.y += bottomHeight;
        }
        mScreenWidth = point.x;
    }

    public void hint() {
        if (AwInSDK.parentLayout != null && dockingView != null) {
            dockingView.setVisibility(GONE);
            AwInSDK.parentLayout.removeView(dockingView);
        }
    }

    public void initView(@NonNull Activity activity) {
        dockingView = inflate(activity, ResourceUtil.getLayoutId(activity, "aw_view_docking"), null);
        ImageView ivClose = dockingView.findViewById(ResourceUtil.getId(activity, "iv_close"));
        ivClose.setOnClickListener(view -> hint());
    }

    public void show() {
        if (AwInSDK.parentLayout != null && dockingView != null) {
            // Calling show again before hint would add a view that already has a parent, which
            // ViewGroup rejects.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthPx, heightPx);
            AwInSDK.parentLayout.addView(dockingView, params);
            dockingView.setVisibility(View.INVISIBLE);
            // The badge starts invisible and is placed after layout, because only then is its
            // measured width known. With a width of 1080, a badge 300px wide and a 60px margin, x
            // is 720.
            dockingView.post(() -> {
                int margin = DensityUtil.dp2px(20);
                dockingView.setX(mScreenWidth - dockingView.getMeasuredWidth() - margin);
                dockingView.setY(margin);
                dockingView.setVisibility(VISIBLE);
            });
        }
    }

}

package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SystemBarUtil;

import app.dialogs.AuthDialogManager;

public final class CustomDialog extends Dialog {
    public final boolean cancelable;
    public final View contentView;

    public final int width;

    public final int height;
    // When set, the window is made non-focusable around show/dismiss so the system bars stay hidden
    public final boolean fg;

    public final int gravity;
    public final int mAnimStyle;
    // When set, dismissal is not passed on to AuthDialogManager
    public volatile boolean repo;
    public boolean shown;
    public final String tag;

    public static final class Builder {
        public Context context;
        public final String tag;
        public View view;
        /**
         * Defaults: no custom animation, not cancelable on outside touch, centered (17), and
         * wrap_content size (-2).
         */
        public int mAnimStyle = 0;
        public boolean cancelable = false;
        public int gravity = 17;
        public int width = -2;
        public int height = -2;

        public Builder(Context context, View view, String tag) {
            this.tag = tag;
            this.context = context;
            // If both the given context and the SDK activity are destroyed, view stays null;
            // setClickListener tolerates that.
            if (ContextUtil.isDestroy(context)) {
                LogTool.e("context is null/destroy!");
                if (ContextUtil.isDestroy(AwInSDK.mActivity)) {
                    return;
                } else {
                    this.context = AwInSDK.mActivity;
                }
            }
            this.view = view;
        }

        public Builder(Context context, String str, String str2) {
            this.tag = str2;
            this.context = context;
            if (ContextUtil.isDestroy(context)) {
                LogTool.e("context is null/destroy!");
                if (ContextUtil.isDestroy(AwInSDK.mActivity)) {
                    return;
                } else {
                    this.context = AwInSDK.mActivity;
                }
            }
            // The view is inflated without a parent, so the dialog's window supplies its layout
            // params later.
            this.view = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, str), (ViewGroup) null);
        }

        public final Builder setClickListener(int i, View.OnClickListener onClickListener) {
            View view = this.view;
            if (view != null) {
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    findViewById.setOnClickListener(onClickListener);
                }
            }
            return this;
        }

        public final Builder setWidth(int i) {
            // Takes dp and stores pixels, so pass dp and never a pixel width.
            this.width = DensityUtil.dp2px(i);
            return this;
        }

        public final CustomDialog create() {
            return new CustomDialog(this, ResourceUtil.getStyleId(this.context, "aw_DialogAppTheme"));
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getAnimationStyle(Builder builder) {
            return builder.mAnimStyle;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }
    }

    public CustomDialog(Builder builder, int i) {
        super(Builder.getContext(builder), i);
        this.contentView = Builder.getView(builder);
        this.cancelable = Builder.isCancelable(builder);
        this.height = Builder.getHeight(builder);
        this.width = Builder.getWidth(builder);
        this.mAnimStyle = Builder.getAnimationStyle(builder);
        this.fg = true;
        this.gravity = Builder.getGravity(builder);
        this.tag = Builder.getTag(builder);
    }

    @Override
    public final void show() {
        // Nothing is shown or reported to AuthDialogManager while the SDK activity is destroyed.
        if (ContextUtil.isDestroy(AwInSDK.mActivity)) {
            return;
        }
        Window window = getWindow();
        if (this.fg && window != null) {
            // Not focusable while showing, so showing the window does not bring back the system
            // bars; focus is restored once they are hidden.
            window.setFlags(8, 8);
        }
        super.show();
        if (this.fg && window != null) {
            SystemBarUtil.hideBottomUIMenu(this);
            window.clearFlags(8);
        }
        AuthDialogManager.onDialogShown(this, this.tag);
    }

    @Override
    public final void dismiss() {
        Window window = getWindow();
        // The focus toggle is skipped when the SDK activity is gone, but super.dismiss still runs.
        if (!ContextUtil.isDestroy(AwInSDK.mActivity) && this.fg && window != null) {
            window.setFlags(8, 8);
        }
        super.dismiss();
        // Reads repo as volatile, so a value set on another thread is seen before the manager is
        // notified.
        if (!this.repo) {
            AuthDialogManager.onDialogDismissed(this.tag);
        }
        if (!ContextUtil.isDestroy(AwInSDK.mActivity) && this.fg && window != null) {
            SystemBarUtil.hideBottomUIMenu(this);
            window.clearFlags(8);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.contentView);
        setCanceledOnTouchOutside(this.cancelable);
        Window window = getWindow();
        if (window != null) {
            int i = this.mAnimStyle;
            // 0 keeps the theme's window animation.
            if (i != 0) {
                window.setWindowAnimations(i);
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Together with FLAG_DIM_BEHIND below, this dims the screen behind the dialog by 30%.
            attributes.dimAmount = 0.3f;
            attributes.gravity = this.gravity;
            // Size is applied here in onCreate, so the builder values must be set before create().
            attributes.height = this.height;
            attributes.width = this.width;
            window.setAttributes(attributes);
            window.setFlags(2, 2);
        }
    }
}

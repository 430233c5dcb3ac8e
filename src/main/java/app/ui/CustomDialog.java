/*
 * Builds and shows a themed Android dialog from either a view or a named layout resource. A
 * Builder collects context, content view, size, gravity, animation and cancelability, and create()
 * copies them into final fields of a dialog styled with aw_DialogAppTheme. onCreate applies those
 * settings to the window with a 0.3 dim behind it. show and dismiss wrap the platform calls with
 * focus-flag handling to keep the bottom UI hidden. Each show, and each dismissal while released
 * is false, is reported by tag to AuthDialogManager.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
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
    /**
     * Feeds only setCanceledOnTouchOutside in onCreate, so it governs outside touches and not
     * back-button cancellation.
     */
    public final boolean cancelable;
    public final View contentView;

    /**
     * Width and height are pixels or LayoutParams constants; setWidth converts from dp, and height
     * keeps WRAP_CONTENT unless the builder field is set directly.
     */
    public final int width;

    public final int height;
    // When set, the window is made non-focusable around show/dismiss so the system bars stay hidden
    public final boolean keepBarsHidden;

    public final int gravity;
    /**
     * Window animation style resource id; 0 keeps the theme's animations.
     */
    public final int mAnimStyle;
    // When set, dismissal is not passed on to AuthDialogManager
    public volatile boolean released;
    public boolean shown;
    /**
     * Key reported to AuthDialogManager on show and on dismissal.
     */
    public final String tag;

    /**
     * Its public fields may be set directly before create(); the static getters let the dialog
     * constructor copy them.
     */
    public static final class Builder {
        public Context context;
        public final String tag;
        public View view;
        /**
         * Defaults: no custom animation, not cancelable on outside touch, centered, and
         * wrap_content size.
         */
        public int mAnimStyle = 0;
        public boolean cancelable = false;
        public int gravity = Gravity.CENTER;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        /**
         * A destroyed context is replaced by AwInSDK.mActivity. If that activity is also
         * destroyed, the builder keeps the original context and a null view, so setClickListener
         * does nothing.
         */
        public Builder(Context context, View view, String tag) {
            this.tag = tag;
            this.context = context;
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

        /**
         * Uses the same context fallback as the view constructor. The layout is inflated from the
         * resolved context with no parent, so the root's XML layout params are not applied. On
         * early return, view stays null.
         */
        public Builder(Context context, String layoutName, String tag) {
            this.tag = tag;
            this.context = context;
            if (ContextUtil.isDestroy(context)) {
                LogTool.e("context is null/destroy!");
                if (ContextUtil.isDestroy(AwInSDK.mActivity)) {
                    return;
                } else {
                    this.context = AwInSDK.mActivity;
                }
            }
            this.view = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, layoutName), null);
        }

        /**
         * A missing view or id is skipped silently, and the builder is still returned for
         * chaining.
         */
        public final Builder setClickListener(int viewId, View.OnClickListener onClickListener) {
            if (this.view != null) {
                View target = this.view.findViewById(viewId);
                if (target != null) {
                    target.setOnClickListener(onClickListener);
                }
            }
            return this;
        }

        /**
         * Stores DensityUtil.dp2px(dp), so the argument is in dp while the field holds pixels.
         * Without this call, width stays WRAP_CONTENT.
         */
        public final Builder setWidth(int dp) {
            this.width = DensityUtil.dp2px(dp);
            return this;
        }

        /**
         * The theme id is looked up by name on each call. Every create() makes a new dialog around
         * the same view object.
         */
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

    /**
     * Values are copied once, so builder changes made afterwards do not affect this dialog.
     * keepBarsHidden is set to true unconditionally.
     */
    public CustomDialog(Builder builder, int themeResId) {
        super(Builder.getContext(builder), themeResId);
        this.contentView = Builder.getView(builder);
        this.cancelable = Builder.isCancelable(builder);
        this.height = Builder.getHeight(builder);
        this.width = Builder.getWidth(builder);
        this.mAnimStyle = Builder.getAnimationStyle(builder);
        this.keepBarsHidden = true;
        this.gravity = Builder.getGravity(builder);
        this.tag = Builder.getTag(builder);
    }

    @Override
    public final void show() {
        // With the SDK activity destroyed, nothing is shown and AuthDialogManager is not notified.
        if (ContextUtil.isDestroy(AwInSDK.mActivity)) {
            return;
        }
        Window window = getWindow();
        if (this.keepBarsHidden && window != null) {
            // The flag must be on before super.show() attaches the window and is cleared only
            // after hideBottomUIMenu runs, which returns input focus to the dialog.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (this.keepBarsHidden && window != null) {
            SystemBarUtil.hideBottomUIMenu(this);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Runs even when getWindow() returned null and the flag steps were skipped.
        AuthDialogManager.onDialogShown(this, this.tag);
    }

    @Override
    public final void dismiss() {
        Window window = getWindow();
        // A destroyed activity skips only the flag handling; super.dismiss and the manager
        // notification still run.
        if (!ContextUtil.isDestroy(AwInSDK.mActivity) && this.keepBarsHidden && window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.dismiss();
        // Reads released as volatile, so a value set on another thread is seen before the manager
        // is notified.
        if (!this.released) {
            AuthDialogManager.onDialogDismissed(this.tag);
        }
        if (!ContextUtil.isDestroy(AwInSDK.mActivity) && this.keepBarsHidden && window != null) {
            // Re-applies bar hiding after removal, then clears the flag so the window is focusable
            // if shown again.
            SystemBarUtil.hideBottomUIMenu(this);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view and window attributes are applied here, when the dialog is first
        // created, not in the constructor.
        setContentView(this.contentView);
        setCanceledOnTouchOutside(this.cancelable);
        Window window = getWindow();
        if (window != null) {
            if (this.mAnimStyle != 0) {
                window.setWindowAnimations(this.mAnimStyle);
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The 0.3 dim takes effect because FLAG_DIM_BEHIND is set below; gravity and size come
            // straight from the builder values.
            attributes.dimAmount = 0.3f;
            attributes.gravity = this.gravity;
            attributes.height = this.height;
            attributes.width = this.width;
            window.setAttributes(attributes);
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}

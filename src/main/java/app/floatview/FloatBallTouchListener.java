/*
 * Shows a draggable floating icon in an activity's container and snaps it to a side edge. The
 * constructor preloads images, reads the touch slop, measures the screen including the navigation
 * bar, then adds and lays out the icon. onTouch drags the icon within bounds, treats a
 * short-travel press as a click, and otherwise slides it to the left or right edge. While the icon
 * is neither docked nor touched, an EdgeHideTask posted for 5 seconds docks it, and snapToEdge
 * then pins it at 0.65 alpha; a new touch undocks it at full opacity.
 */
package app.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.aw.bumptech.glide.Glide;
import com.aw.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aw.bumptech.glide.request.RequestOptions;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.ResourceUtil;

public final class FloatBallTouchListener implements View.OnTouchListener {
	public final FloatBallConfig config;
	public final Activity act;

	public final EdgeHideTask hideTask = new EdgeHideTask();

	public int screenWidth;
	public int screenHeight;

	public ViewGroup.MarginLayoutParams layoutParams;

	public ImageView icon;

	/**
	 * docked means the icon is pinned to a side at reduced alpha; every ACTION_DOWN clears it.
	 */
	public boolean docked;
	public boolean touching;
	/**
	 * tapCandidate stays true until the finger moves beyond touchSlop on either axis, and it
	 * decides between click and slide on ACTION_UP.
	 */
	public boolean tapCandidate;

	public int downX;
	public int downY;

	/**
	 * These hold the finger position minus the icon's margins at ACTION_DOWN, so dragging keeps
	 * the grab point under the finger.
	 */
	public int offsetX;
	public int offsetY;

	public int touchSlop;

	/**
	 * These are margin bounds: maxLeftMargin is the screen width minus the icon width, and
	 * initView sets maxTopMargin to the screen height.
	 */
	public int maxTopMargin;
	public int maxLeftMargin;

	public FloatBallTouchListener(FloatBallConfig config) {
		this.config = config;
		this.act = FloatBallConfig.getActivity(config);
		prepareImages();
		// measureScreen must set screenWidth and screenHeight before initView derives
		// maxLeftMargin and the start position from them.
		measureScreen();
		initView();
	}

	public final void initView() {
		icon = new ImageView(act);

		config.container.addView(icon);

		// This runs before layoutParams exists; because docked is still false it only takes the
		// undocked branch, which does not touch the layout params.
		snapToEdge();

		icon.setOnTouchListener(this);
		ViewCompat.setElevation(icon, 1024 / 16F);

		if (config.container instanceof FrameLayout) {
			layoutParams = new FrameLayout.LayoutParams(config.width, config.height);
		} else if (config.container instanceof RelativeLayout) {
			layoutParams = new RelativeLayout.LayoutParams(config.width, config.height);
		} else {
			layoutParams = new ViewGroup.MarginLayoutParams(config.width, config.height);
		}

		maxLeftMargin = screenWidth - config.width;
		layoutParams.width = config.width;
		layoutParams.height = config.height;
		layoutParams.leftMargin = 0;
		// The icon starts at the left edge, vertically centred and then moved 75dp down; for
		// example, a 1920px screen with a 150px icon gives 960 - 75 plus 75dp in pixels.
		layoutParams.topMargin = (maxTopMargin = screenHeight) / 2 - layoutParams.height / 2 + DensityUtil.dip2px(75);
		layoutParams.bottomMargin = layoutParams.rightMargin = 0;

		icon.setLayoutParams(layoutParams);

		if (!docked && !touching) {
			if (icon != null) {
				icon.removeCallbacks(hideTask);
				icon.postDelayed(hideTask, 5000);
			}
		}
	}

	public final void measureScreen() {
		//获取屏幕宽高
		WindowManager manager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		Point pointSize = new Point();
		manager.getDefaultDisplay().getSize(pointSize);

		// If the activity is already destroyed, the method returns early and both sizes stay 0.
		if (ContextUtil.isDestroy(this.act))
			return;

		int navHeight = DeviceUtil.getNavigationBarHeight(act);

		// The navigation bar height is added along the axis it occupies: the width in landscape,
		// the height in portrait.
		if (Constants.IS_LANDSCAPE) {
			pointSize.x = pointSize.x + navHeight;
		} else {
			pointSize.y = pointSize.y + navHeight;
		}
		screenWidth = pointSize.x;
		screenHeight = pointSize.y;
	}

	public final void prepareImages() {
		Glide.with(act).load("").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).preload();
		Glide.with(act).load("").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).preload();
		Glide.with(act).load("").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).preload();
		// Touch slop is the scaled pixel distance a touch may travel and still count as a tap.
		touchSlop = ViewConfiguration.get(this.act).getScaledTouchSlop();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		switch (MotionEvent.ACTION_MASK & event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = rawX;
				downY = rawY;
				offsetX = rawX - layoutParams.leftMargin;
				offsetY = rawY - layoutParams.topMargin;
				touching = true;
				tapCandidate = true;

				// 触摸时,直接显示为图
				docked = false;
				snapToEdge();
				break;

			case MotionEvent.ACTION_MOVE:
				int dx = rawX - downX;
				int dy = rawY - downY;
				if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					tapCandidate = false;
				}

				int leftMargin = rawX - offsetX;

				int halfWidth = layoutParams.width / 2;
				// Pushing more than half of the icon past either side marks it docked, so it snaps
				// to that edge once the touch ends.
				if (leftMargin < -halfWidth || leftMargin > screenWidth - halfWidth) {
					docked = true;
				}

				// The left margin is clamped to between -width/2 and maxLeftMargin + width/2; for
				// example, a 1080px screen with a 150px icon gives a range of -75 to 1005.
				leftMargin = leftMargin > -layoutParams.width / 2
						? Math.min(leftMargin, halfWidth + maxLeftMargin)
						: (-layoutParams.width / 2);

				layoutParams.leftMargin = leftMargin;

				int topMargin = rawY - offsetY;
				// The top margin is clamped to between 0 and maxTopMargin minus the width; the
				// width equals the height because both are 50dp in FloatBallConfig.
				topMargin = topMargin <= 0 ? 0 : Math.min(topMargin, maxTopMargin - layoutParams.width);
				layoutParams.topMargin = (topMargin);

				layoutParams.rightMargin = 0;
				layoutParams.bottomMargin = 0;
				icon.setLayoutParams(layoutParams);
				break;

			case MotionEvent.ACTION_UP:
				// A tap ends the touch at once and forwards the click; no snapToEdge call follows,
				// so this path posts no new hide task.
				if (tapCandidate) {
					touching = false;
					View.OnClickListener listener = config.clickListener;
					if (listener != null) {
						listener.onClick(icon);
					}
				} else {
					Animation animation = new Animation() {
						@Override
						public void applyTransformation(float interpolatedTime, Transformation t) {
							int left = layoutParams.leftMargin;
							// The side is chosen by the release point against the screen centre,
							// and each frame moves leftMargin from its current value toward 0 or
							// maxLeftMargin over 150 ms.
							if (rawX < screenWidth / 2) {
								//显示在左边时，左边距逐渐变为0
								layoutParams.leftMargin = (int) (left - interpolatedTime * left);
							} else {
								//显示在右边时，左边距逐渐变为maxLeftMargin
								layoutParams.leftMargin = (int) ((maxLeftMargin - left) * interpolatedTime + left);
							}

							icon.setLayoutParams(layoutParams);
						}
					};
					animation.setDuration(150);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// touching is cleared only when the slide ends, so the hide task
							// cannot dock the icon mid-animation; snapToEdge then rearms the timer
							// or pins the icon.
							touching = false;
							snapToEdge();
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					icon.startAnimation(animation);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				// A gesture the system cancels ends the touch, so the idle timer may dock the icon.
				touching = false;
				snapToEdge();
				break;
		}
		icon.getRootView().invalidate();
		// Returning true consumes every event, so the icon receives the whole gesture.
		return true;
	}

	public final void snapToEdge() {
		if (docked) {
			// A docked icon goes to whichever half holds its current left margin and aligns its
			// image to that edge with FIT_START or FIT_END.
			if (layoutParams.leftMargin <= screenWidth / 2) {
				layoutParams.leftMargin = 0;
				displayIcon(ImageView.ScaleType.FIT_START);
			} else {
				layoutParams.leftMargin = maxLeftMargin;

				displayIcon(ImageView.ScaleType.FIT_END);
			}
			icon.setLayoutParams(layoutParams);
		} else {
			if (icon != null && !ContextUtil.isDestroy(act)) {
				icon.setAlpha(1.0F);
				Glide.with(act).load(ResourceUtil.getDrawableId(act, "aw_icon_float_ball")).into(icon);
			}

			if (!docked && !touching) {
				if (icon != null) {
					icon.removeCallbacks(hideTask);
					icon.postDelayed(hideTask, 5000);
				}
			}
		}
	}

	private void displayIcon(ImageView.ScaleType scaleType) {
		// Docked icons are drawn at 0.65 alpha.
		displayIcon(0.65F, scaleType);
	}

	private void displayIcon(float alpha, ImageView.ScaleType scaleType) {
		if (icon != null && !ContextUtil.isDestroy(act)) {
			icon.setAlpha(alpha);
			Glide.with(act).load(ResourceUtil.getDrawableId(act, "aw_icon_float_ball")).into(icon);
			icon.setScaleType(scaleType);
		}
	}

	// Docks the ball to the screen edge after it has been left untouched
	public final class EdgeHideTask implements Runnable {
		@Override
		public final void run() {
			// The state is checked again at run time, because a touch may have started after the
			// task was posted.
			if (!docked && !touching) {
				docked = true;
				snapToEdge();
			}
		}
	}

	public static final class FloatBallConfig {
		public final Activity activity;
		public ViewGroup container;

		public View.OnClickListener clickListener;

		/**
		 * The icon is 50dp in both dimensions, and the vertical drag clamp relies on the width
		 * equalling the height.
		 */
		public final int width = DensityUtil.dip2px(50F);
		public final int height = DensityUtil.dip2px(50F);

		public FloatBallConfig(Activity act) {
			this.activity = act;
		}

		public static Activity getActivity(FloatBallConfig config) {
			return config.activity;
		}
	}
}

/*
 * Counts a splash skip label down from 5 in one-second Handler ticks, then dismisses the static
 * mDialog and clears both static references, which are set from outside. send removes pending
 * ticks first, so a restart runs a single chain.
 */
package com.zalnovio.sdk.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.ui.CustomDialog;

public class SplashTimingUtil {
	private static final int DEFAULT_DURATION = 5;
	private static int recLen;

	private static final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				recLen--;
				if (tvSkip != null) {
					String skip = ResourceUtil.getString("aw_jump_ad");
					tvSkip.setText(skip + recLen);
				}

				// The first tick runs at once and shows 4, so the dialog closes about four seconds
				// after send.
				if (recLen == 0) {
					if (mDialog != null) {
						mDialog.dismiss();
						mDialog = null;
					}
					if (tvSkip != null) {
						tvSkip = null;
					}
				} else {
					Message message = Message.obtain();
					message.what = 1;
					handler.sendMessageDelayed(message, 1000);
				}
			}
			return true;
		}
	});

	public volatile static CustomDialog mDialog;
	public volatile static TextView tvSkip;

	public static void send() {
		Message message = Message.obtain();
		message.what = 1;
		recLen = DEFAULT_DURATION;
		handler.removeMessages(1);
		handler.sendMessage(message);
	}
}

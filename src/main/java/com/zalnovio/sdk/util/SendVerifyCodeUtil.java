/*
 * Runs a resend countdown on a TextView: send starts it, and a message with what 1 ticks once per
 * second, disabling the view and showing the hint plus the remaining seconds. At zero it
 * re-enables the view, shows the send text and resets the count to 60. Empty hints fall back to
 * the aw_resend and aw_send string resources.
 */
package com.zalnovio.sdk.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class SendVerifyCodeUtil {
	private static final int DEFAULT_DURATION = 60;
	private int recLen;
	private String preHint;
	private String afterHint;

	private final TextView tvSendVerify;

	private final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The first message goes out at once and decrements before showing, so a duration of
			// 60 shows 59s immediately and reaches 0 about 59 seconds later.
			if (msg.what == 1) {
				recLen--;
				tvSendVerify.setEnabled(false);

				String resend = ResourceUtil.getString("aw_resend");

				String resendHint = Kits.Empty.check(preHint) ? resend : preHint;

				tvSendVerify.setText(resendHint + recLen + "s)");
				if (recLen > 0) {
					Message message = Message.obtain();
					message.what = 1;
					handler.sendMessageDelayed(message, 1000);
				} else {
					recLen = DEFAULT_DURATION;
					tvSendVerify.setEnabled(true);

					String send = ResourceUtil.getString("aw_send");
					String sendHint = Kits.Empty.check(afterHint) ? send : afterHint;
					tvSendVerify.setText(sendHint);
				}
			}
			return false;
		}
	});

	public SendVerifyCodeUtil(TextView tvSendVerify) {
		this.tvSendVerify = tvSendVerify;
	}

	public void send() {
		Message message = Message.obtain();
		message.what = 1;
		recLen = DEFAULT_DURATION;
		handler.sendMessage(message);
	}

	public void send(String preHint, String afterHint, int originDuration) {
		Message message = Message.obtain();
		message.what = 1;
		recLen = originDuration;
		this.preHint = preHint;
		this.afterHint = afterHint;
		handler.sendMessage(message);
	}
}

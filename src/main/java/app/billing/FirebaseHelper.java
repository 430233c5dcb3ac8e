/*
 * Wraps Firebase Analytics and Messaging behind static state. initFirebase creates the analytics
 * instance, but only when enabled has already been set to true. logEvent and fetchFirebaseToken
 * both do nothing until that instance exists. logEvent turns a plain map into a Bundle before
 * sending it. fetchFirebaseToken stores the messaging token in Constants.FIREBASE_TOKEN and pushes
 * it through SocketSender once the async request completes.
 */
package app.billing;

import android.os.Bundle;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.awin.net.SocketSender;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Firebase Helper
 */
public final class FirebaseHelper {

	/**
	 * Stays null until initFirebase succeeds. PayManager also reads it directly, so while it is
	 * null no analytics event is sent from either place.
	 */
	public static FirebaseAnalytics analytics = null;
	/**
	 * Must be true before initFirebase is called; otherwise both initialization and token fetching
	 * return early.
	 */
	public static boolean enabled = false;

	/**
	 * log event
	 * @param key	event key
	 * @param map	event parameters
	 */
	public static void logEvent(String key, Map<String, Object> map) {
		// Events logged before initialization are dropped, not queued.
		if (analytics == null) {
			return;
		}
		Bundle bundle = new Bundle();
		// A null or empty map still sends the event, with an empty Bundle.
		if(!Kits.Empty.check(map)) {
			// Each value goes to the Bundle setter for its own type, and the first matching branch
			// wins.
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				if (entry.getValue() instanceof Integer) {
					bundle.putInt(entry.getKey(), (Integer) entry.getValue());
				} else if (entry.getValue() instanceof String) {
					bundle.putString(entry.getKey(), (String) entry.getValue());
				} else if (entry.getValue() instanceof Double) {
					bundle.putDouble(entry.getKey(), (Double) entry.getValue());
				} else if (entry.getValue() instanceof Float) {
					bundle.putFloat(entry.getKey(), (Float) entry.getValue());
				} else if (entry.getValue() instanceof Long) {
					bundle.putLong(entry.getKey(), (Long) entry.getValue());
				} else if (entry.getValue() instanceof Boolean) {
					bundle.putBoolean(entry.getKey(), (Boolean) entry.getValue());
				} else if (entry.getValue() instanceof BigDecimal) {
					// Bundle has no BigDecimal setter, so the value goes through its string form
					// to a double. For example, 4.99 becomes 4.99d, and any precision beyond a
					// double is lost.
					Double paramValue = Double.valueOf(entry.getValue().toString());
					bundle.putDouble(entry.getKey(), paramValue);
				} else {
					// Any other type is stored as its toString text.
					bundle.putString(entry.getKey(), entry.getValue().toString());
				}
			}
		}
		analytics.logEvent(key, bundle);
	}

	/**
	 * initialize firebase
	 */
	public static synchronized void initFirebase() {
		// When disabled, analytics keeps its current value, which is null on first use.
		if (!enabled) {
			return;
		}
		// A failure is only logged and leaves analytics unchanged, so later calls keep returning
		// early.
		try {
			analytics = FirebaseAnalytics.getInstance(AwInSDK.mApplication);
		} catch (Exception e) {
			LogTool.e(e);
		}
	}

	/**
	 * Fetch the messaging token and report it
	 */
	public static void fetchFirebaseToken() {
		// Needs both a successful initFirebase and enabled still being true.
		if (analytics == null) {
			return;
		}
		if (!enabled) {
			return;
		}
		// The token arrives asynchronously, so this method returns before the listener runs.
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(Task<String> task) {
						// On failure nothing is stored or pushed; the error is only logged.
						if (!task.isSuccessful()) {
							LogTool.w("Firebase获取token失败 :" + task.getException());
							return;
						}
						String token = task.getResult();
						// The token is saved globally first so other code can read it, then sent
						// with two empty extra arguments.
						Constants.FIREBASE_TOKEN = token;
						SocketSender.pushNotification(token, "", "");
						LogTool.d("Firebase获取到token ：" + token);
					}
				});
	}


}

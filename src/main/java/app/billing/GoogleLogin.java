/*
 * Runs a Google sign-in that yields an ID token and routes it by loginType, the same way as
 * GameCenterLogin. startLogin builds the sign-in client once, only if GoogleServerClientId is set.
 * It then signs out and either uses a cached account straight away or starts the sign-in activity
 * for a result. handleSignInAccount reads the static loginType that startLogin stored.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ToastUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.account.SwitchFireAccountDialog;
import app.login.AccountBinder;
import app.login.LoginUtils;

/**
 * Google Auth Login
 */
public final class GoogleLogin {

	/**
	 * Values: 1 bind, 2 unbind, 3 save progress, 4 switch-account dialog, anything else login.
	 */
	public static int loginType = 0;
	public static boolean FLAG_INIT = false;
	public static GoogleSignInClient mGoogleSignInClient;
	/**
	 * Must be non-empty before the first startLogin; it gates initialization and is the id the ID
	 * token is requested for.
	 */
	public static String GoogleServerClientId = "";

	public static void startLogin(Activity activity, int type){
		synchronized (GoogleLogin.class) {
			if (!FLAG_INIT) {
				if (Kits.Empty.check(GoogleServerClientId)) {
					ToastUtil.toast("GoogleServerClientId is empty~!");
				}else{
					FLAG_INIT = true;
					GoogleSignInOptions googleSignInOptions =
							new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
									.requestEmail()
									.requestIdToken(GoogleServerClientId)
									.build();
					mGoogleSignInClient = GoogleSignIn.getClient(AwInSDK.mActivity, googleSignInOptions);
				}
			}
		}
		if (!FLAG_INIT) {
			return;
		}
		loginType = type;
		// signOut returns at once, and its completion is only logged.
		signOut();
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(AwInSDK.mActivity);
		// A cached account goes straight to handleSignInAccount, without opening the sign-in
		// screen.
		if(account != null){
			handleSignInAccount(account);
		}else {
			Intent signInIntent = mGoogleSignInClient.getSignInIntent();
			// request code of the Google sign-in result
			activity.startActivityForResult(signInIntent, 869);
		}
	}

	public static void handleSignInAccount(GoogleSignInAccount googleSignInAccount){
		LogTool.d("Google登录成功");
		final String idToken = googleSignInAccount.getIdToken();
		// Without an ID token the account is signed out and nothing is reported.
		if(Kits.Empty.check(idToken)){
			signOut();
			return;
		}
		if (loginType == 1) {
			AccountBinder.bindWithSession(idToken, "", "LOGIN_GOOGLE");
		}else if(loginType == 2){
			AccountBinder.unbindAccount(2,idToken,"");
		}else if(loginType == 3){
			AccountBinder.saveAccountProgress(idToken,"","LOGIN_GOOGLE");
		}else if (loginType == 4) {
			// Opens the dialog on the UI thread after 500 ms, passing type 2 as the unbind branch
			// does.
			MainLooper.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SwitchFireAccountDialog.open(2,idToken,"");
				}
			}, 500L);
		} else {
			LoginUtils.loginByChannel("LOGIN_GOOGLE", idToken);
		}

	}

	/**
	 * Does nothing until startLogin has built the client.
	 */
	public static void signOut(){
		if(mGoogleSignInClient!=null) {
			mGoogleSignInClient.signOut()
					.addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(Task<Void> task) {
							LogTool.e("Google注销");
						}
					});
		}
	}

}

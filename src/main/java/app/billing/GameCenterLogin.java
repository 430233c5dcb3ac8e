/*
 * Starts a Play Games sign-in and asks for a server-side auth code, which GameCenterLoginCallback
 * then routes by loginType. The Play Games SDK is initialized once, under a class lock, and only
 * when both the manifest game APP_ID meta-data and googlePlayClientId are non-empty. Otherwise a
 * toast is shown and the call returns early.
 */
package app.billing;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ToastUtil;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * GameCenterLogin
 */
public final class GameCenterLogin {

	/**
	 * Set once and never reset here, so later config changes do not re-run initialization.
	 */
	public static boolean FLAG_INIT = false;
	/**
	 * Must be set before the first startLogin; it is the client id passed to the auth-code
	 * request.
	 */
	public static String googlePlayClientId = "";
	/**
	 * Read by GameCenterLoginCallback to choose bind, unbind, save or login. It is overwritten on
	 * each startLogin.
	 */
	public static int loginType = 0;


	/**
	 * startLogin
	 * @param type	login type
	 */
	public static void startLogin(final int type) {
		LogTool.d("FLAG_INIT: " + FLAG_INIT);
		// The lock stops two first calls from both initializing the SDK.
		synchronized (GameCenterLogin.class) {
			if (!FLAG_INIT) {
				String appLoginId = Kits.Package.getAppMetaData("com.google.android.gms.games.APP_ID");
				if (Kits.Empty.check(appLoginId)) {
					ToastUtil.toast("gameCenterAppId is empty~!");
				} else if (Kits.Empty.check(googlePlayClientId)) {
					ToastUtil.toast("googlePlayClientId is empty~!");
				} else {
					FLAG_INIT = true;
					PlayGamesSdk.initialize(AwInSDK.mActivity);
				}
			}
		}
		// Read outside the lock, after the block above has either set it or shown a toast.
		if (!FLAG_INIT) {
			return;
		}
		loginType = type;
		// GameCenterLoginCallback closes this dialog.
		ProgressDialogUtil.getInstance().show();
		GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(AwInSDK.mActivity);

		gamesSignInClient.isAuthenticated().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
			@Override
			public void onComplete(@androidx.annotation.NonNull Task<AuthenticationResult> isAuthenticatedTask) {
				// A failed check counts as not authenticated and takes the sign-in branch.
				boolean isAuthenticated =
						(isAuthenticatedTask.isSuccessful() &&
								isAuthenticatedTask.getResult().isAuthenticated());

				if (isAuthenticated) {
					LogTool.d("Continue with Play Games Services");
					gamesSignInClient.requestServerSideAccess(
							googlePlayClientId, false).addOnCompleteListener(new GameCenterLoginCallback());
				} else {
					LogTool.d("login button to ask  players to sign-in");
					// Both branches end in the same auth-code request, handled by a new
					// GameCenterLoginCallback.
					gamesSignInClient.signIn();
					gamesSignInClient.requestServerSideAccess(
							googlePlayClientId, false).addOnCompleteListener(new GameCenterLoginCallback());

				}
			}
		});
	}

}

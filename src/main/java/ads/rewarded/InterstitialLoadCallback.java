/*
 * Receives the result of one InterstitialAd.load started by AdmobManager, carrying that call's
 * unit id, ad data and preload flag. On success it fills InterstitialState, binds revenue
 * tracking, cancels the timeout and reports success, then shows at once unless preloading; on
 * failure it resets state and reports the error text.
 */
package ads.rewarded;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final String adUnitId;
    public final String adData;
    public final boolean preload;

    public InterstitialLoadCallback(String adUnitId, String adData, boolean preload) {
        this.adUnitId = adUnitId;
        this.adData = adData;
        this.preload = preload;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        String tips = loadAdError.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(loadAdError));
        // Reset first, so isReadyAd is already false when the listener hears of the failure.
        InterstitialState.reset();
        InterstitialState.notifyLoadFailed(tips);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        InterstitialState.ad = interstitialAd;

        LogTool.d("onAdReady");
        LogTool.d("adapter class name: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());

        InterstitialState.adUnitId = adUnitId;
        // adUnitId drives reuse matching and is cleared by reset; adId holds the same value for
        // reports and outlives reset.
        InterstitialState.adId = adUnitId;
        InterstitialState.ready = true;
        InterstitialState.adData = adData;

        String adapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        if (adapterClassName != null) {
            try {
                // Keeps the text after the last dot: a.b.FooAdapter gives FooAdapter; with no dot
                // lastIndexOf is -1 and the whole name is kept.
                InterstitialState.platform = adapterClassName.substring(adapterClassName.lastIndexOf(".")+1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }else
            InterstitialState.platform = "AdMob";

        InterstitialState.ad.setOnPaidEventListener(new InterstitialPaidListener(InterstitialState.ad));

        LogTool.d("callLoadInterstitialSuccess");
        if (InterstitialState.timer != null) InterstitialState.timer.cancel();
        // Success is reported for every load, preload or not, before any show.
        if (AwInSDK.interstitialAdListener != null)
            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();

        if (!preload) {
            if (InterstitialState.ad != null) {
                InterstitialState.ad.setFullScreenContentCallback(new InterstitialContentCallback());
                InterstitialState.ad.show(AwInSDK.mActivity);
            }
            InterstitialState.reset();
        }
    }
}

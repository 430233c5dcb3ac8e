/*
 * Runs the Google User Messaging Platform consent flow and starts the ad SDKs once ads may be
 * requested. requestConsent stores the ConsentInformation in a static field and asks for a consent
 * update. The update's success callback loads and shows the form if required, and
 * onConsentFormDismissed checks canRequestAds again after the form closes. Both paths start AdMob,
 * AppLovin MAX and the config-driven Mobile Ads path only when client ad reporting is on, and each
 * start has its own initialized guard. SdkInitializer.applyConfig must have run first, because it
 * sets the flags and ad ids read here.
 */
package app.login;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import ads.rewarded.AdmobInitListener;
import ads.rewarded.AdmobManager;
import app.ads.AdLoader;
import app.ads.SdkInitListener;

/**
 * Handles user consent for ads.
 */
public final class ConsentHelper {
    /**
     * Set by requestConsent and read by onConsentFormDismissed, so requestConsent has to run
     * before the form can close.
     */
    public static ConsentInformation consentInformation;

    /**
     * Requests user consent for ads personalization.
     */
    public static void requestConsent() {
        // Marks the consent request as not being for a user under the age of consent.
        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(AwInSDK.mActivity);
        consentInformation.requestConsentInfoUpdate(AwInSDK.mActivity, consentRequestParameters,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(AwInSDK.mActivity, ConsentHelper::onConsentFormDismissed),
                requestConsentError -> LogTool.d(String.format("%s: %s", Integer.valueOf(requestConsentError.getErrorCode()), requestConsentError.getMessage())));
        // Checked as soon as the update call returns rather than inside its callback, so it
        // reflects whatever consent state is already held at that moment.
        if (consentInformation.canRequestAds()) {
            LogTool.d("initUMPSDK--可加载广告2");
            if (SdkInitializer.clientAdReportEnabled) {
                if (SdkInitializer.admobEnabled && !AdmobManager.sdkInitialized) {
                    MobileAds.initialize(AwInSDK.mActivity, new AdmobInitListener());
                }
                if (SdkInitializer.maxEnabled && !AdLoader.initialized) {
                    AppLovinSdk.getInstance(AwInSDK.mActivity).setMediationProvider("max");
                    AppLovinSdk.getInstance(AwInSDK.mActivity).getSettings().setVerboseLogging(true);
                    AppLovinSdk.initializeSdk(AwInSDK.mActivity, new SdkInitListener());
                }
                // The flag is set before Mobile Ads starts, so a second pass through this block or
                // through onConsentFormDismissed skips it. AppLovin user consent is set to true on
                // the same path.
                if (!Kits.Empty.check(Constants.CONFIG_AD_IDS) && !RewardedAdManager.sdkInitialized) {
                    RewardedAdManager.sdkInitialized = true;
                    AppLovinPrivacySettings.setHasUserConsent(true, AwInSDK.mActivity);
                    MobileAds.initialize(AwInSDK.mActivity, new AdMobInitListener());
                }
                LogTool.d("广告初始化成功");
            }
        }
        // Records that the consent flow has run, whatever its outcome.
        SPUtils.save("aw_sdk_sp_ump_authorzation", Boolean.TRUE);
    }

    /**
     * Called by the UMP SDK when the form closes or is not needed; formError is null when nothing
     * failed. It repeats the ad start-up of requestConsent under the same guards.
     */
    public static void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            LogTool.d(String.format("%s: %s", Integer.valueOf(formError.getErrorCode()), formError.getMessage()));
        }
        if (consentInformation.canRequestAds()) {
            LogTool.d("initUMPSDK--可加载广告1");
            if (SdkInitializer.clientAdReportEnabled) {
                if (SdkInitializer.admobEnabled && !AdmobManager.sdkInitialized) {
                    MobileAds.initialize(AwInSDK.mActivity, new AdmobInitListener());
                }
                if (SdkInitializer.maxEnabled && !AdLoader.initialized) {
                    AppLovinSdk.getInstance(AwInSDK.mActivity).setMediationProvider("max");
                    AppLovinSdk.getInstance(AwInSDK.mActivity).getSettings().setVerboseLogging(true);
                    AppLovinSdk.initializeSdk(AwInSDK.mActivity, new SdkInitListener());
                }
                if (!Kits.Empty.check(Constants.CONFIG_AD_IDS) && !RewardedAdManager.sdkInitialized) {
                    RewardedAdManager.sdkInitialized = true;
                    AppLovinPrivacySettings.setHasUserConsent(true, AwInSDK.mActivity);
                    MobileAds.initialize(AwInSDK.mActivity, new AdMobInitListener());
                }
                LogTool.d("广告初始化成功");
            }
        }
    }

    private ConsentHelper() {
    }
}

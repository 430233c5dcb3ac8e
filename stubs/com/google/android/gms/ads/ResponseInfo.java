// Stand-in for the response info of a loaded ad. The stand-in serves ads itself, so there is no
// mediation adapter class and the ad source is AdMob.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo = new AdapterResponseInfo("AdMob");

    public String getMediationAdapterClassName() {
        return null;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}

package com.adsdemo;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service, which is not to be had here: it has no ad to show. Banners stay
 * empty and every interstitial request reports onAllEmpty, so callers go on as they do when no ad
 * is available.
 */
public class AdmobAds {

    public AdmobAds(Context context) {
    }

    public void Load250NativeBanner(Context context, RelativeLayout banner) {
    }

    public void showadmobadswithoutintent(Context context, OnIntertistialAdsListner listener) {
        listener.onAllEmpty();
    }

    public interface OnIntertistialAdsListner {
        void onAdsLoaded();

        void onAdsFailedToLoad(int errorCode);

        void onAdsDismissed();

        void onAdClicked();

        void onLoggingImpression();

        void onAllEmpty();
    }
}

/*
 * Keeps one process-wide tap count shared by every screen, and asks Unity Ads to load the
 * interstitial. A caller increments once per tap and checks shouldDisplayAd. It then calls reset
 * after a completed ad or reload after a failed one.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import com.unity3d.ads.UnityAds;

/**
 * Counts wallpaper taps across the screens and says when the interstitial is due: once every
 * AD_INTERVAL taps.
 */
public class MyAdsManager {

    private static final int AD_INTERVAL = 3;
    /**
     * This is the placement loaded by reset and reload, and the same string the tests pass to
     * UnityAds.show.
     */
    private static final String adUnitId = "Interstitial_Android";
    private static int clickCounter = 0;

    public static void incrementClickCounter() {
        clickCounter++;
    }

    public static boolean shouldDisplayAd() {
        // With AD_INTERVAL 3, the first and second taps return false and the third returns true.
        // The count keeps rising until reset, so every later tap also stays due.
        return clickCounter >= AD_INTERVAL;
    }

    /** After an ad completed: the count starts again and the next interstitial is loaded. */
    public static void reset() {
        clickCounter = 0;
        UnityAds.load(adUnitId);
    }

    /** After an ad failed to show: the interstitial is loaded again. */
    public static void reload() {
        UnityAds.load(adUnitId);
    }
}

/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt here). No ad is fetched or played:
 * load makes a placement ready, and show reports, on the main thread, start then complete for a
 * ready placement (using it up), or a NOT_READY failure for any other.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    /**
     * The SDK has more show errors than NOT_READY and a SKIPPED completion state; only these two
     * values occur here.
     */
    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private static final Set<String> readyPlacements = new HashSet<>();

    private UnityAds() {
    }

    public static synchronized void load(String placementId) {
        readyPlacements.add(placementId);
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions,
            IUnityAdsShowListener showListener) {
        boolean ready;
        synchronized (UnityAds.class) {
            ready = readyPlacements.remove(placementId);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ready) {
                showListener.onUnityAdsShowStart(placementId);
                showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            } else {
                showListener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                        "Placement " + placementId + " is not ready");
            }
        });
    }
}

/*
 * Tests the My Favorite screen. The test writes favourites as a JSON array under favoriteList in
 * the MyAppPreferences shared preferences. It then checks what the grid lists on opening, after a
 * pull to refresh, and after PhotoActivity returns RESULT_OK.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** My Favorite: the saved URLs, the empty state, reloading, and opening a favourite. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * These are two distinct URLs for the same served image, so the order checks below mean
     * something.
     */
    private static final String FIRST = BrowseTest.IMAGE + "?favorite=1";
    private static final String SECOND = BrowseTest.IMAGE + "?favorite=2";

    private static void save(Context context, String json) {
        // commit writes synchronously, so the next read by the screen already sees the new value.
        context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).edit().putString("favoriteList", json).commit();
    }

    private static MainActivity openFavorites() throws InterruptedException {
        MainActivity activity = BrowseTest.startAndLoad();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.favorite);
        // Selecting an item only schedules the fragment replace. Running the pending transactions
        // puts FavoriteFragment's views in place before any findViewById.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    private static List<String> shown(MainActivity activity) {
        // This reuses BrowseTest's reading of the adapter list on the favourites grid.
        return BrowseTest.shown(activity.findViewById(R.id.favorite_recycler_view));
    }

    @Test
    public void showsTheEmptyStateWithoutFavorites() throws Exception {
        MainActivity activity = openFavorites();
        // With nothing saved the grid is empty and the text view is shown.
        assertEquals(List.of(), shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text).getVisibility());
    }

    @Test
    public void listsFavoritesAndReloadsOnPullAndOnPhotoResult() throws Exception {
        save(RuntimeEnvironment.getApplication(), "[\"" + FIRST + "\", \"" + SECOND + "\"]");
        MainActivity activity = openFavorites();
        assertEquals(List.of(FIRST, SECOND), shown(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.text).getVisibility());

        // The saved list shrinks to SECOND before the pull. The grid keeps both URLs until
        // something reloads it.
        save(activity, "[\"" + SECOND + "\"]");
        Ui.pullToRefresh(activity.findViewById(R.id.swipe_refresh_layout));
        Ui.waitFor(() -> shown(activity).equals(List.of(SECOND)));

        // reset puts the count at 0, so this tap raises it to 1 and the photo starts without
        // waiting for an ad.
        MyAdsManager.reset();
        RecyclerView grid = activity.findViewById(R.id.favorite_recycler_view);
        Ui.waitFor(() -> grid.getChildCount() == 1);
        BrowseTest.tap(grid, 0);
        // The photo is started for a result, which is what lets the screen react when it returns.
        Intent photo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SECOND, photo.getStringExtra("image_url"));

        // Both URLs are saved again before RESULT_OK is delivered, so seeing them both shows that
        // the result triggers a reload.
        save(activity, "[\"" + FIRST + "\", \"" + SECOND + "\"]");
        shadowOf(activity).receiveResult(photo, Activity.RESULT_OK, null);
        Ui.waitFor(() -> shown(activity).equals(List.of(FIRST, SECOND)));
    }
}

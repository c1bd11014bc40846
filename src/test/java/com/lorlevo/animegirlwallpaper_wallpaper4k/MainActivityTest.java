/*
 * Checks that MainActivity starts with HomeFragment in fragment_container, and that selecting
 * favorite and then home swaps the fragment each way.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorlevo.animegirlwallpaper_wallpaper4k.ui.FavoriteFragment;
import com.lorlevo.animegirlwallpaper_wallpaper4k.ui.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: Home first, and the bottom navigation between Home and My Favorite. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnHomeAndNavigatesToFavorites() throws Exception {
        MainActivity activity = BrowseTest.startAndLoad();
        assertTrue(shownFragment(activity) instanceof HomeFragment);

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.favorite);
        // Selecting an item only schedules the replace. Running the pending transactions lets
        // findFragmentById see the new fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shownFragment(activity) instanceof FavoriteFragment);

        navigation.setSelectedItemId(R.id.home);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shownFragment(activity) instanceof HomeFragment);
        // Returning to Home builds fresh pages whose reads start again. Waiting for them keeps
        // those reads from running past the end of the test.
        BrowseTest.awaitPages(activity);
    }

    private static Object shownFragment(MainActivity activity) {
        // This returns the fragment that currently occupies fragment_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}

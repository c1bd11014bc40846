/*
 * Drives MainActivity end to end on Robolectric against a local FileServer, which serves one JSON
 * array per category and a single image. The helpers build the data files and find each page's
 * grid inside the ViewPager2's inner RecyclerView. They also wait until every page's progress bar
 * is gone. The tests then cover the tabs, the contents of each category, pull to refresh, the
 * error toast with no server running, and the ad cadence around opening PhotoActivity.
 * MyAdsManager's count is static and outlives each test, so the tests that count taps call reset
 * first.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

/** Home: category tabs, the grids read from the database, refresh, errors, and opening a photo. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Every sample URL points at this one image and differs only in its query, for example
     * "?animeOne=1". FileServer maps only the path to a file, so it returns the same file for
     * each.
     */
    static final String IMAGE = "http://127.0.0.1:8765/images/pink.png";
    /**
     * The order matches the pager's pages, so page i is expected to read CHILDREN[i].
     */
    private static final String[] CHILDREN = {"animeOne", "animeThree", "couple", "pro"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A database whose children each hold two URLs naming that child, served with one image. */
    static Path sampleData(TemporaryFolder folder) throws IOException {
        // The image is copied from a path relative to the working directory, so the tests must run
        // from the module directory.
        Path root = folder.getRoot().toPath();
        Files.createDirectories(root.resolve("images"));
        Files.copy(Paths.get("stubs/data/images/pink.png"), root.resolve("images/pink.png"));
        for (String child : CHILDREN) {
            // Each child file holds two URLs, numbered 1 and 2.
            writeChild(root, child, urls(child, 1, 2));
        }
        return root;
    }

    static void writeChild(Path root, String child, List<String> urls) throws IOException {
        // Builds the JSON by joining strings with no escaping, so URLs must not contain quotes or
        // backslashes. For example, ["a", "b"] comes out as expected. An empty list gives [""], an
        // array with one empty string, not an empty array.
        Files.writeString(root.resolve(child + ".json"), "[\"" + String.join("\", \"", urls) + "\"]");
    }

    static List<String> urls(String child, int... numbers) {
        // urls("couple", 1, 2) yields IMAGE plus "?couple=1", then IMAGE plus "?couple=2", in
        // argument order.
        return Arrays.stream(numbers).mapToObj(n -> IMAGE + "?" + child + "=" + n).toList();
    }

    /** The grid of one category page, once the pager has laid that page out. */
    static RecyclerView grid(MainActivity activity, int page) {
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // Child 0 of a ViewPager2 is its inner RecyclerView. The holder for a page exists only
        // once that page is laid out, so grid returns null until then.
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page);
        return holder == null ? null : holder.itemView.findViewById(R.id.recyclerView);
    }

    static List<String> shown(RecyclerView grid) {
        // The cast assumes the grid's adapter is a WallpaperAdapter. The list returned is whatever
        // that adapter currently holds.
        return ((WallpaperAdapter) grid.getAdapter()).getCurrentList();
    }

    /** Starts the app and waits until all four pages have had their answer from the database. */
    static MainActivity startAndLoad() throws InterruptedException {
        // setup takes the activity through create, start, resume and visible. The pages' reads
        // finish after it returns, hence the wait.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitPages(activity);
        return activity;
    }

    static void awaitPages(MainActivity activity) throws InterruptedException {
        Ui.waitFor(() -> {
            for (int page = 0; page < CHILDREN.length; page++) {
                RecyclerView grid = grid(activity, page);
                // A page counts as loaded only when its grid exists and the progressBar two
                // parents up is GONE. The lookup assumes the grid sits two levels below the view
                // that holds that progress bar.
                if (grid == null || ((View) grid.getParent().getParent()).findViewById(R.id.progressBar).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
    }

    static void tap(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // tapping one of those throws NullPointerException.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String openedPhoto(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes exactly one
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("image_url");
    }

    @Test
    public void tabsAndPagerMoveTogether() throws Exception {
        try (FileServer server = FileServer.serve(sampleData(folder))) {
            MainActivity activity = startAndLoad();
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            ViewPager2 pager = activity.findViewById(R.id.viewPager);

            assertEquals(4, tabs.getTabCount());
            assertEquals("Anime One", tabs.getTabAt(0).getText().toString());
            assertEquals("Pro", tabs.getTabAt(3).getText().toString());
            ColorStateList colors = tabs.getTabTextColors();
            assertEquals(Color.WHITE, colors.getDefaultColor());
            // The unselected tab text must be white, and the selected tab text #CCCCCC.
            assertEquals(Color.parseColor("#CCCCCC"), colors.getColorForState(new int[]{android.R.attr.state_selected}, 0));

            // Selecting a tab moves the pager, and moving the pager selects the tab, so the link
            // runs both ways.
            tabs.getTabAt(2).select();
            assertEquals(2, pager.getCurrentItem());
            pager.setCurrentItem(1);
            assertEquals(1, tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void eachCategoryShowsItsOwnChild() throws Exception {
        try (FileServer server = FileServer.serve(sampleData(folder))) {
            MainActivity activity = startAndLoad();
            for (int page = 0; page < CHILDREN.length; page++) {
                // Page i must show exactly child i's two URLs, in file order.
                assertEquals(urls(CHILDREN[page], 1, 2), shown(grid(activity, page)));
            }
            RecyclerView grid = grid(activity, 0);
            // Both cells must be laid out and have hidden their loadImg, which shows that the
            // image itself loaded.
            Ui.waitFor(() -> grid.getChildCount() == 2
                    && grid.getChildAt(0).findViewById(R.id.loadImg).getVisibility() == View.GONE
                    && grid.getChildAt(1).findViewById(R.id.loadImg).getVisibility() == View.GONE);
        }
    }

    @Test
    public void swipeRefreshShowsTheChangedChild() throws Exception {
        Path data = sampleData(folder);
        try (FileServer server = FileServer.serve(data)) {
            MainActivity activity = startAndLoad();
            // The file is rewritten after the first load, so seeing 3, 4 and 5 proves the pull
            // started a fresh read.
            writeChild(data, "animeOne", urls("animeOne", 3, 4, 5));

            Ui.pullToRefresh(activity.findViewById(R.id.swipe_refresh_layout));
            Ui.waitFor(() -> shown(grid(activity, 0)).equals(urls("animeOne", 3, 4, 5)));
        }
    }

    @Test
    public void databaseErrorShowsToast() throws Exception {
        // No FileServer runs in this test, so every read fails and the latest toast begins with
        // "Error: ".
        startAndLoad();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error: "));
    }

    @Test
    public void adComesFirstFromTheThirdTapAndThePhotoOpensWhetherItFailsOrCompletes() throws Exception {
        try (FileServer server = FileServer.serve(sampleData(folder))) {
            MainActivity activity = startAndLoad();
            RecyclerView grid = grid(activity, 0);
            // reset zeroes the count left by earlier tests and loads the interstitial that the
            // next statement uses up.
            MyAdsManager.reset();
            // Use up the loaded interstitial, so that the next show fails.
            UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(),
                    (IUnityAdsShowListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[]{IUnityAdsShowListener.class}, (proxy, method, args) -> null));

            tap(grid, 0);
            // The first two taps bring the count to 1 and 2, below 3, so the photo opens straight
            // away with the tapped URL.
            assertEquals(urls("animeOne", 1).get(0), openedPhoto(activity));
            tap(grid, 1);
            assertEquals(urls("animeOne", 2).get(0), openedPhoto(activity));

            // Third tap: the ad fails (not ready), is loaded again, and the photo opens.
            tap(grid, 0);
            // Straight after the tap nothing has started yet, so the photo is held back until the
            // ad's outcome is known.
            assertNull(shadowOf(activity).peekNextStartedActivity());
            Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(urls("animeOne", 1).get(0), openedPhoto(activity));
            // A failed show reloads rather than resets, so the count stays at 3 and the next tap
            // is still due.
            assertTrue(MyAdsManager.shouldDisplayAd());

            // Fourth tap: the reloaded ad completes, the count starts again, and the photo opens.
            tap(grid, 1);
            Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(urls("animeOne", 2).get(0), openedPhoto(activity));
            // A completed ad resets the count to 0, so no ad is due afterwards.
            assertFalse(MyAdsManager.shouldDisplayAd());
        }
    }

    @Test
    public void leavingWhileAnAdIsDueDoesNotCrash() throws Exception {
        try (FileServer server = FileServer.serve(sampleData(folder))) {
            // One favourite is saved up front, so the favourites grid has a cell to tap later.
            RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).edit()
                    .putString("favoriteList", "[\"" + IMAGE + "\"]").commit();
            MainActivity activity = startAndLoad();
            BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
            // Each page must lay out both cells, because tap needs their view holders.
            Ui.waitFor(() -> IntStream.range(0, CHILDREN.length).allMatch(page -> grid(activity, page).getChildCount() == 2));
            MyAdsManager.reset();
            MyAdsManager.incrementClickCounter();
            // Starting from 2, the first tap makes the count 3. Every one of the five taps that
            // follow finds the count at 3 or more, so each waits for an ad.
            MyAdsManager.incrementClickCounter();

            // A tap on each page waits 400 ms for its ad, and the user leaves the page before then.
            for (int page = 0; page < CHILDREN.length; page++) {
                tap(grid(activity, page), 0);
            }
            // Leaving Home while the four page taps are still waiting removes those pages.
            navigation.setSelectedItemId(R.id.favorite);
            activity.getSupportFragmentManager().executePendingTransactions();
            RecyclerView favorites = activity.findViewById(R.id.favorite_recycler_view);
            Ui.waitFor(() -> favorites.getChildCount() == 1);
            tap(favorites, 0);
            // The favourites screen is left the same way while its own tap is still waiting.
            navigation.setSelectedItemId(R.id.home);
            // Advancing the main looper by one second runs past every pending wait. The test
            // passes only if nothing throws and no photo starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(shadowOf(activity).peekNextStartedActivity());
        }
    }
}

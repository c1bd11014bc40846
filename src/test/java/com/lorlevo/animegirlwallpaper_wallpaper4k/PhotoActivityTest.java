/*
 * Opens PhotoActivity on an intent whose image_url extra names the served image, or has no extra
 * at all, and checks each action. A loaded image shows and storage permissions are requested,
 * while a failed load hides the progress bar and shows a toast. Download queues a DownloadManager
 * request into Pictures, and set offers an ACTION_ATTACH_DATA chooser for a MediaStore content
 * Uri. The favourite button toggles both the saved list and the tint. Tests that never need the
 * image run without a FileServer.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The photo screen: the image, download, set as wallpaper and favourite. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /**
     * This image is only reachable while a FileServer over BrowseTest's sample data is running.
     */
    private static final String URL = BrowseTest.IMAGE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static PhotoActivity open(String imageUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class);
        // A null URL leaves the extra out entirely, to reach the paths where no URL was given.
        if (imageUrl != null) {
            intent.putExtra("image_url", imageUrl);
        }
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    /** Opens the photo screen on the served image and waits until it shows. */
    private static PhotoActivity openLoaded() throws InterruptedException {
        PhotoActivity activity = open(URL);
        // The progress bar going GONE marks the end of the load, whether it succeeded or failed.
        Ui.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheImageAndAsksForStorage() throws Exception {
        try (FileServer server = FileServer.serve(BrowseTest.sampleData(folder))) {
            PhotoActivity activity = openLoaded();
            assertNotNull(((ImageView) activity.findViewById(R.id.fullImg)).getDrawable());
            // The permissions are compared in order: write first, then read.
            assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        }
    }

    @Test
    public void anImageThatFailsToLoadStopsTheProgressAndSaysSo() throws Exception {
        try (FileServer server = FileServer.serve(folder.getRoot().toPath())) {
            // The replace turns the path into images/missing.png. The served folder is empty, so
            // the server answers 404.
            PhotoActivity activity = open(URL.replace("pink", "missing"));
            Ui.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals("Error getting image", latestToast());
        }
    }

    @Test
    public void downloadQueuesTheImageIntoPictures() {
        // reset starts this test from a zero count, because MyAdsManager's count is shared across
        // tests.
        MyAdsManager.reset();
        PhotoActivity activity = open(URL);
        // No server runs here, and the test only checks the queued request, which the shadow
        // DownloadManager never fetches.
        activity.findViewById(R.id.down).performClick();

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(0);
        assertEquals(Uri.parse(URL), shadowOf(request).getUri());
        String destination = shadowOf(request).getDestination().getPath();
        // The expected name is AnimeGirl_, then one or more digits, then .jpg, directly inside the
        // Pictures directory.
        assertTrue(destination, destination.matches(".*/" + Environment.DIRECTORY_PICTURES + "/AnimeGirl_\\d+\\.jpg"));
        assertEquals(activity.getString(R.string.Image_download), latestToast());
    }

    @Test
    public void downloadWithoutUrlShowsTheErrorToast() {
        MyAdsManager.reset();
        // With no URL, download reports error_download instead of queuing anything.
        PhotoActivity activity = open(null);
        activity.findViewById(R.id.down).performClick();
        assertEquals(activity.getString(R.string.error_download), latestToast());
    }

    @Test
    public void setOpensTheAttachDataChooser() throws Exception {
        try (FileServer server = FileServer.serve(BrowseTest.sampleData(folder))) {
            PhotoActivity activity = openLoaded();
            activity.findViewById(R.id.set).performClick();

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(activity.getString(R.string.set_as), chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("image/jpeg", attach.getType());
            assertTrue(attach.getData().toString(), attach.getData().toString().startsWith("content://media/"));
        }
    }

    @Test
    public void setBeforeTheImageShowsTheErrorToast() {
        PhotoActivity activity = open(null);
        activity.findViewById(R.id.set).performClick();
        // With no URL no image ever loads, so set gives the same toast as a failed load.
        assertEquals("Error getting image", latestToast());
    }

    @Test
    public void favoriteTogglesTheSavedUrlAndTheTint() {
        // No server is needed, because the favourite button works on the URL string alone.
        PhotoActivity activity = open(URL);
        ImageView button = activity.findViewById(R.id.favoriteButton);

        // The first click adds the URL, tints the button red and sets RESULT_OK. That result is
        // what FavoritesTest relies on to reload its list.
        button.performClick();
        assertEquals(tint(activity, R.color.red), button.getColorFilter());
        assertEquals("[\"" + URL + "\"]", savedFavorites(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The second click removes the URL. The key is then left holding an empty array rather
        // than being removed.
        button.performClick();
        assertEquals(tint(activity, R.color.white), button.getColorFilter());
        assertEquals("[]", savedFavorites(activity));
    }

    private static PorterDuffColorFilter tint(Context context, int color) {
        // The check relies on PorterDuffColorFilter equality comparing the colour and the mode.
        return new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
    }

    private static String savedFavorites(Context context) {
        // This returns null when favoriteList has never been written.
        return context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).getString("favoriteList", null);
    }
}

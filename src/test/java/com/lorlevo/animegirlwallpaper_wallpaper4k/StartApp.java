/*
 * Drives the app's first two screens end to end and records each as text and a PNG. Every wait
 * goes through Ui.waitFor, which runs the main looper until a view condition holds, so the
 * asynchronous category and image loads land before anything is read. A click on the first grid
 * row yields an intent that the test itself turns into a PhotoActivity.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The app's start under Robolectric, its host here (README: mvn test -Dtest=StartApp): serves the
 * sample database in stubs/data on loopback, opens MainActivity, waits for the first category grid
 * and its images, prints what the screen shows and writes target/screenshot.png; then taps the
 * first wallpaper and writes the photo screen to target/screenshot-photo.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server spans both screens, and try-with-resources closes it even when a wait times
        // out.
        try (FileServer server = FileServer.serve(Paths.get("stubs/data").toAbsolutePath())) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            RecyclerView grid = root.findViewById(R.id.recyclerView);
            // Equal child and item counts mean every row is bound at once, which holds only while
            // the whole list fits in the window; otherwise the wait ends in an AssertionError
            // after ten seconds.
            Ui.waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() == grid.getAdapter().getItemCount()
                    && allImagesReady(grid));

            TabLayout tabs = root.findViewById(R.id.tab_layout);
            StringBuilder screen = new StringBuilder("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The selected tab is bracketed: with tabs A, B and C and B selected, this builds
                // "Tabs: A [B] C".
                screen.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                        .append(i == tabs.getSelectedTabPosition() ? "]" : "");
            }
            screen.append("\nGrid:");
            WallpaperAdapter adapter = (WallpaperAdapter) grid.getAdapter();
            for (String url : adapter.getCurrentList()) {
                screen.append("\n  ").append(url);
            }
            System.out.println(screen);

            screenshot(root, "target/screenshot.png");

            // A tap on the first wallpaper opens the photo screen.
            grid.getChildAt(0).performClick();
            // Robolectric records the started activity instead of launching it, so the test builds
            // PhotoActivity from the recorded intent.
            Intent photo = shadowOf(activity).getNextStartedActivity();
            View photoRoot = Robolectric.buildActivity(PhotoActivity.class, photo).setup().get().getWindow().getDecorView();
            Ui.waitFor(() -> photoRoot.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            System.out.println("Photo screen: " + photo.getStringExtra("image_url"));
            screenshot(photoRoot, "target/screenshot-photo.png");
        }
    }

    private static void screenshot(View root, String file) throws Exception {
        // The size comes from the decor view laid out by setup(); a zero width or height would
        // make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static boolean allImagesReady(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            ProgressBar rowSpinner = grid.getChildAt(i).findViewById(R.id.loadImg);
            // Only GONE counts as loaded; an INVISIBLE spinner still holds the wait.
            if (rowSpinner.getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }
}

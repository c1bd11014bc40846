/*
 * Inflates three view bindings under the app theme on Robolectric. It checks that their fields
 * point at views with the expected ids and that attachToParent really adds the root. It also
 * checks that bind reports the first absent view by its full resource name.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorlevo.animegirlwallpaper_wallpaper4k.databinding.FragmentTowBinding;
import com.lorlevo.animegirlwallpaper_wallpaper4k.databinding.ItemLayoutBinding;
import com.lorlevo.animegirlwallpaper_wallpaper4k.databinding.NavHeaderBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's view bindings over their layouts. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * The app theme is wrapped around the application so that theme attributes used by the layouts
     * resolve during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AnimeGirlWallpaper);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void bindingsInflateTheirLayoutsAndHandBackTheirViews() {
        FragmentTowBinding tow = FragmentTowBinding.inflate(inflater);
        assertEquals(R.id.progressBar, tow.progressBar.getId());
        assertEquals(R.id.recyclerView, tow.recyclerView.getId());
        // This shows swipeRefreshLayout sits directly under the binding's root.
        assertSame(tow.getRoot(), tow.swipeRefreshLayout.getParent());

        FrameLayout parent = new FrameLayout(context);
        ItemLayoutBinding item = ItemLayoutBinding.inflate(inflater, parent, true);
        // With attachToParent true, the inflated root becomes the parent's first child. The
        // binding still refers to that root, not to the parent.
        assertSame(item.getRoot(), parent.getChildAt(0));
        assertEquals(R.id.item_image, item.itemImage.getId());
        assertEquals(R.id.loadImg, item.loadImg.getId());

        // The nav header's root is inflated with no child views.
        assertEquals(0, NavHeaderBinding.inflate(inflater).getRoot().getChildCount());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // An empty FrameLayout holds none of the required ids, so bind fails on its first lookup.
        // The message shows that lookup is progressBar.
        NullPointerException missing = assertThrows(NullPointerException.class, () -> FragmentTowBinding.bind(new FrameLayout(context)));
        assertEquals("Missing required view with ID: " + context.getResources().getResourceName(R.id.progressBar), missing.getMessage());
    }
}

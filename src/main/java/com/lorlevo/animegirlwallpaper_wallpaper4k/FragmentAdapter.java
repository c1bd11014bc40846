/*
 * Supplies the four category pages of a ViewPager2 and the tab text for each. TITLES sets both the
 * page count and the titles. createFragment maps positions 0 to 2 to fixed fragments and every
 * other position to ProFragment. The array order and the switch order must therefore change
 * together.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorlevo.animegirlwallpaper_wallpaper4k.ui.FourFragment;
import com.lorlevo.animegirlwallpaper_wallpaper4k.ui.OneFragment;
import com.lorlevo.animegirlwallpaper_wallpaper4k.ui.ProFragment;
import com.lorlevo.animegirlwallpaper_wallpaper4k.ui.ThreeFragment;

/**
 * The category pages of HomeFragment, one per database child, and their tab titles.
 */
public class FragmentAdapter extends FragmentStateAdapter {

    /**
     * The length of this array is the page count that getItemCount reports, and index i is the
     * title of page i.
     */
    private static final String[] TITLES = {"Anime One", "Anime Three", "Couple", "Pro"};

    public FragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, Context context) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position outside 0 to 2, including 3, falls to default and yields ProFragment. A new
        // instance is returned on every call.
        switch (position) {
            case 0:
                return new OneFragment();
            case 1:
                return new ThreeFragment();
            case 2:
                return new FourFragment();
            default:
                return new ProFragment();
        }
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    /**
     * Positions outside 0 to 3 throw ArrayIndexOutOfBoundsException, so callers must pass a pager
     * position below getItemCount.
     */
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

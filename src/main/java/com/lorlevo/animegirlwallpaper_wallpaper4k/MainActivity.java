/*
 * Hosts one fragment at a time in fragment_container. It starts on HomeFragment and swaps between
 * HomeFragment and FavoriteFragment as bottom navigation items are picked. Each switch builds a
 * fresh fragment, so a page's state does not carry over from one visit to the next.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorlevo.animegirlwallpaper_wallpaper4k.ui.FavoriteFragment;
import com.lorlevo.animegirlwallpaper_wallpaper4k.ui.HomeFragment;

/**
 * Opens on HomeFragment; the bottom navigation switches between Home and My Favorite.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        // Any item other than home shows FavoriteFragment. Returning true marks the tapped item as
        // selected.
        bottomNavigation.setOnItemSelectedListener(item -> {
            showFragment(item.getItemId() == R.id.home ? new HomeFragment() : new FavoriteFragment());
            return true;
        });
        // This is skipped after a restore, so the fragment the manager restored is not replaced by
        // a new Home.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever sits in the container first. commit runs later on the main
        // thread, which is why the tests call executePendingTransactions.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}

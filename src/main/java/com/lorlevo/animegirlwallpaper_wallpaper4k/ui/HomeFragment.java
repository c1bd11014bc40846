/*
 * Hosts the main tab screen: a ViewPager2 filled by FragmentAdapter and a TabLayout whose tabs are
 * built from the adapter's page titles. The two are linked by hand. A tab selection moves the
 * pager and a page change selects the matching tab, which relies on tab index i matching page i.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorlevo.animegirlwallpaper_wallpaper4k.FragmentAdapter;
import com.lorlevo.animegirlwallpaper_wallpaper4k.databinding.FragmentHomeBinding;

public class HomeFragment extends Fragment {

    private FragmentAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        FragmentHomeBinding binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        ViewPager2 viewPager2 = binding.viewPager;
        TabLayout tabLayout = binding.tabLayout;

        this.viewPager2 = viewPager2;
        this.tabLayout = tabLayout;

        FragmentAdapter fragmentAdapter = new FragmentAdapter(this.getChildFragmentManager(), this.getLifecycle(), this.requireContext());
        this.adapter = fragmentAdapter;
        viewPager2.setAdapter(fragmentAdapter);
        // Keeps all other pages alive at once; for example, four pages give a limit of three.
        // ViewPager2 accepts only positive limits or its default, so this line needs at least two
        // pages.
        viewPager2.setOffscreenPageLimit(adapter.getItemCount() - 1);

        setUpTabLayoutAndViewPager();



        return root;
    }

    private void setUpTabLayoutAndViewPager() {

        // Adds a tab for each adapter page
        for(int tabIndex=0; tabIndex < adapter.getItemCount(); tabIndex++) {
            CharSequence pageTitle = adapter.getPageTitle(tabIndex);
            tabLayout.addTab(tabLayout.newTab().setText(pageTitle));
        }

        // The first color is for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#CCCCCC"));


        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // When the pager then reports this page, onPageSelected selects the tab that is
                // already selected. That goes to the empty onTabReselected and ends the exchange.
                viewPager2.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }



        };
        // addOnTabSelectedListener guards against adding the same listener instance twice.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Also covers swipes: a swipe changes the page without any tab tap, and this callback
        // moves the tab selection to match.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // An out-of-range page passes null to selectTab instead of throwing.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }

        });

    }

}

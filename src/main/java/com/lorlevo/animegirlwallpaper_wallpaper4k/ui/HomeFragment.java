package com.lorlevo.animegirlwallpaper_wallpaper4k.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorlevo.animegirlwallpaper_wallpaper4k.FragmentAdapter;
import com.lorlevo.animegirlwallpaper_wallpaper4k.databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.List;

import n1.j_2;

import x4.c_2;
import x4.e_2;
import x4.g_2;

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
        // Keeps every page except the visible one alive offscreen. For example, 4 pages give a
        // limit of 3. This needs at least two pages, because ViewPager2 rejects a limit of 0.
        viewPager2.setOffscreenPageLimit(adapter.getItemCount() - 1);

        setUpTabLayoutAndViewPager();



        return root;
    }

    private void setUpTabLayoutAndViewPager() {

        // Adds a tab for each adapter page
        for(int tabIndex=0; tabIndex < adapter.getItemCount(); tabIndex++) {
            TabLayout tabLayout1 = tabLayout;
            e_2 tab = tabLayout1.f();
            CharSequence pageTitle = adapter.getPageTitle(tabIndex);
            // The title becomes the content description only when tab.c is empty and the title is
            // not.
            if (TextUtils.isEmpty(tab.c) && !TextUtils.isEmpty(pageTitle)) {
                tab.g.setContentDescription(pageTitle);
            }

            tab.b = pageTitle;
            g_2 view = tab.g;
            if (view != null) {
                view.d();
            }

            ArrayList<e_2> arrayList = tabLayout1.g;
            boolean wasEmpty = arrayList.isEmpty();
            int size = arrayList.size();
            // A tab from another TabLayout is rejected before the list is changed.
            if (tab.f != tabLayout1) {
                throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
            }

            // Tabs are always appended, so position equals the previous count (the third tab gets
            // 2). The renumbering loop below then has nothing to visit.
            int position = size;
            tab.d = position;
            arrayList.add(position, tab);
            int size2 = arrayList.size();
            int selectedIndex = -1;

            // Renumber the tabs after the inserted one
            for (int index = position + 1; index < size2; index++) {
                if (arrayList.get(index).d == tabLayout1.f) {
                    selectedIndex = index;
                }

                arrayList.get(index).d = index;
            }

            tabLayout1.f = selectedIndex;
            g_2 tabView = tab.g;
            tabView.setSelected(false);
            tabView.setActivated(false);
            int tabPosition = tab.d;
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);

            // When H is 1 and E is 0, tabs split the width equally through weight 1 and width 0.
            // Otherwise each tab wraps its content.
            if (tabLayout1.H == 1 && tabLayout1.E == 0) {
                layoutParams.width = 0;
                layoutParams.weight = 1.0f;
            } else {
                layoutParams.width = -2;
                layoutParams.weight = 0.0f;
            }

            tabLayout1.i.addView(tabView, tabPosition, layoutParams);
            // Only the tab added to an empty list is passed to h.
            if (wasEmpty) {
                TabLayout tabLayout2 = tab.f;
                if (tabLayout2 == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }

                tabLayout2.h(tab);
            }
        }

        tabLayout.setTabTextColors(TabLayout.d(Color.parseColor("#FFFFFF"), Color.parseColor("#CCCCCC")));


        c_2 tabSelectedListener = new c_2() {

            @Override
            public void onTabReselected(e_2 tab) {
            }

            @Override
            public void onTabSelected(e_2 tab) {
                int position = tab.d;
                // A tab tap moves the pager, and a page change moves the tab through the callback
                // below, so the two stay in step.
                viewPager2.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(e_2 tab) {
            }



        };
        ArrayList selectedListeners = tabLayout.Q;
        // Guards against adding the same listener instance twice.
        if (!selectedListeners.contains(tabSelectedListener)) {
            selectedListeners.add(tabSelectedListener);
        }
        ((List) viewPager2.h.b).add( new j_2() {

            @Override
            public void onPageSelected(int i) {
                TabLayout tabLayout1 = tabLayout;
                TabLayout tabLayout2 = tabLayout;

                // An out-of-range page passes null to h instead of throwing.
                e_2 tabAt = (i >= 0 && i < tabLayout2.getTabCount()) ? (e_2) tabLayout2.g.get(i) : null;

                tabLayout1.h(tabAt);
            }

        });

    }

}

/*
 * Shows a two-column grid of image URLs read from the "animeThree" node of the Firebase Realtime
 * Database, and opens a tapped image in PhotoActivity, sometimes after a Unity Ads interstitial.
 * onCreateView inflates the binding, creates the adapter and shared list, wires the refresh and
 * click listeners, and calls getData, whose value listener refills the list and submits it. Each
 * tap stores the URL in imageUrl and raises MyAdsManager's click counter. It then opens
 * PhotoActivity straight away or, when an ad is due, shows the spinner and posts showInterstitial
 * 400 ms later. onDestroyView cancels those posts and releases the binding.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorlevo.animegirlwallpaper_wallpaper4k.MyAdsManager;
import com.lorlevo.animegirlwallpaper_wallpaper4k.PhotoActivity;
import com.lorlevo.animegirlwallpaper_wallpaper4k.WallpaperAdapter;
import com.lorlevo.animegirlwallpaper_wallpaper4k.databinding.FragmentTowBinding;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.ArrayList;
import java.util.Objects;

public class ThreeFragment extends Fragment {
    /**
     * URLs in database child order; onDataChange clears and refills this same instance, submitList
     * receives it, and openItem reads it by position.
     */
    private ArrayList<String> list;
    private FragmentTowBinding binding;
    private ProgressBar progressBar;
    /**
     * Placement id used for each UnityAds.show call in this fragment.
     */
    private final String adUnitId = "Interstitial_Android";
    /**
     * On the main Looper so the delayed showInterstitial runs on the UI thread; onDestroyView
     * empties its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WallpaperAdapter adapter;
    private DatabaseReference reference;
    /**
     * Last tapped URL, kept so the ad listener can still open it after the ad.
     */
    String imageUrl;
    public ThreeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // استفاده از بایندینگ برای inflate کردن ویو
        binding = FragmentTowBinding.inflate(inflater, container, false);

        // وضعیت ویوهای مورد استفاده
        RecyclerView recyclerView = binding.recyclerView;
        progressBar = binding.progressBar;
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;

        //Firebase
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference();
        // getData's listener is attached here, with one grid cell per direct child.
        reference = databaseReference.child("animeThree");

        // requireActivity throws IllegalStateException if the fragment is not attached.
        Context context = requireActivity();
        // مقداردهی اولیه‌ی آداپتر و لیست
        adapter = new WallpaperAdapter(context);
        list = new ArrayList<>();


        //refresh fun
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Passes the layout so refreshList can turn its spinner off.
            refreshList(swipeRefreshLayout);
        });

        // تنظیمات RecyclerView
        recyclerView.setHasFixedSize(true);
        // بررسی متصل بودن فرگمنت
        requireContext();
        // Two columns per row; for example four URLs make two full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(adapter);

        adapter.setOnWallpaperClickListener((position) -> {
            // اجرای فعالیت دلخواه خودتان
            openItem(position);
        });

        // بازیابی داده‌ها از Firebase
        getData();

        return binding.getRoot();
    }

    private void getData() {
        // A listener added with addValueEventListener stays registered, so onDataChange runs for
        // the initial data and for each later change.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing makes each callback replace the list. When the snapshot does not exist,
                // the grid becomes empty.
                list.clear();

                if (snapshot.exists()) {
                    for (DataSnapshot snap : snapshot.getChildren()) {
                        // requireNonNull throws NullPointerException for a child without a value;
                        // otherwise the value's toString is used as the URL.
                        String imageUrl = Objects.requireNonNull(snap.getValue()).toString();
                        list.add(imageUrl);
                    }
                }
                adapter.submitList(list);
                // Here the spinner is hidden only after the new list has been handed to the
                // adapter.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(requireContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refreshList(SwipeRefreshLayout swipeRefreshLayout) {
        // Reattaches a listener through getData and stops the refresh spinner at once, not when
        // the data arrives.
        getData();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Both final ad outcomes call openYourActivity, so the image opens whether the ad fails or
     * completes; reload follows a failure and reset follows a completion.
     */
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            MyAdsManager.reload();
            openYourActivity();
        }
        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }
        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
            MyAdsManager.reset();
            openYourActivity();
        }
    };

    private void showInterstitial() {
        // This runs 400 ms after the tap. onDestroyView cancels it, so the fragment is attached.
        UnityAds.show(requireActivity(), adUnitId, new UnityAdsShowOptions(), showListener);
        // Hides the spinner from openItem as soon as the ad has been requested.
        progressBar.setVisibility(View.GONE);
    }

    private void openItem(int position) {
        // دریافت URL تصویر بر اساس موقعیت کلیک‌شده
        imageUrl = list.get(position);

        // Counted before shouldDisplayAd is consulted, so this tap counts toward whether an ad
        // shows.
        MyAdsManager.incrementClickCounter();
        if (MyAdsManager.shouldDisplayAd()) {
            progressBar.setVisibility(View.VISIBLE);
            // The delay gives the progress bar time to show. The handler uses the main Looper.
            handler.postDelayed(this::showInterstitial, 400);
        } else {
            openYourActivity();
        }
    }

    private void openYourActivity() {
        Intent intent = new Intent(requireContext(), PhotoActivity.class);
        // The stored URL travels to PhotoActivity under the key "image_url".
        intent.putExtra("image_url", imageUrl);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback on this handler, so a queued
        // showInterstitial does not run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }
}

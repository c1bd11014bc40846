/*
 * Shows a two-column grid of image URLs read from the "animeOne" node of the Firebase Realtime
 * Database, and opens a tapped image in PhotoActivity, sometimes after a Unity Ads interstitial.
 * onCreateView builds the adapter and the shared list, wires the refresh and click listeners, then
 * calls getData, whose value listener refills the list and submits it to the adapter. A tap
 * records the URL in imageUrl and bumps MyAdsManager's click counter. It then either opens
 * PhotoActivity at once or shows the spinner and posts showInterstitial 400 ms later, whose ad
 * listener opens PhotoActivity when the ad ends or fails.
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

public class OneFragment extends Fragment {
    /**
     * URLs in the order the database returns the children; onDataChange rebuilds this same
     * instance in place, it is what submitList receives, and openItem indexes it by adapter
     * position.
     */
    private ArrayList<String> list;
    private FragmentTowBinding binding;
    private ProgressBar progressBar;
    /**
     * Placement id handed to UnityAds.show for every interstitial in this fragment.
     */
    private final String adUnitId = "Interstitial_Android";
    /**
     * Bound to the main Looper so the delayed showInterstitial runs on the UI thread;
     * onDestroyView clears everything still queued here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WallpaperAdapter adapter;
    private DatabaseReference reference;
    /**
     * URL of the last tapped item, stored before any ad so the ad callbacks can still pass it to
     * openYourActivity afterwards.
     */
    String imageUrl;

    public OneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // getData attaches its listener to this node, and each direct child's value becomes one
        // grid cell.
        reference = databaseReference.child("animeOne");

        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        Context context = requireActivity();
        // مقداردهی اولیه‌ی آداپتر و لیست
        adapter = new WallpaperAdapter(context);
        list = new ArrayList<>();

        //refresh fun
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The same SwipeRefreshLayout is passed in so refreshList can stop its spinner.
            refreshList(swipeRefreshLayout);
        });

        // تنظیمات RecyclerView
        recyclerView.setHasFixedSize(true);
        // بررسی متصل بودن فرگمنت
        requireContext();
        // Two cells per row, so for example five URLs fill three rows with the last one half
        // empty.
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
        // addValueEventListener stays registered, so onDataChange runs with the current data and
        // again after every later change to the node, not just once.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // مخفی کردن ProgressBar پس از بارگذاری داده‌ها
                progressBar.setVisibility(View.GONE);

                // The list is cleared first so a repeated callback replaces the grid instead of
                // appending to it. When the snapshot does not exist, the adapter receives an empty
                // list.
                list.clear();

                if (snapshot.exists()) {
                    for (DataSnapshot snap : snapshot.getChildren()) {
                        // requireNonNull throws NullPointerException for a child with no value;
                        // any other value is turned into text with toString and used as the URL.
                        String imageUrl = Objects.requireNonNull(snap.getValue()).toString();
                        list.add(imageUrl);
                    }
                }
                adapter.submitList(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // مخفی کردن ProgressBar در صورت خطا در بارگذاری داده‌ها
                progressBar.setVisibility(View.GONE);

                Toast.makeText(requireContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Calls getData again and hides the pull-to-refresh spinner right away, without waiting for a
     * callback.
     */
    private void refreshList(SwipeRefreshLayout swipeRefreshLayout) {
        getData();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Both ways an ad can end lead to openYourActivity, so the tapped image opens whether the ad
     * fails or completes; failure calls MyAdsManager.reload and completion calls
     * MyAdsManager.reset first.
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
        // Hides the spinner that openItem showed, as soon as show has been requested.
        progressBar.setVisibility(View.GONE);
    }

    private void openItem(int position) {
        // دریافت URL تصویر بر اساس موقعیت کلیک‌شده
        imageUrl = list.get(position);

        // The counter is raised before shouldDisplayAd is asked, so this tap already counts toward
        // the decision.
        MyAdsManager.incrementClickCounter();
        if (MyAdsManager.shouldDisplayAd()) {
            progressBar.setVisibility(View.VISIBLE);
            // The delay lets the progress bar appear before the ad. The handler posts to the main
            // Looper.
            handler.postDelayed(this::showInterstitial, 400);
        } else {
            openYourActivity();
        }
    }

    private void openYourActivity() {
        // The intent carries the stored URL under the key "image_url".
        Intent intent = new Intent(requireContext(), PhotoActivity.class);
        intent.putExtra("image_url", imageUrl);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message on this handler, including a
        // queued showInterstitial.
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }
}

/*
 * Shows a two-column grid of image URLs read from the "pro" node of the Firebase Realtime
 * Database, and opens a tapped image in PhotoActivity, sometimes after a Unity Ads interstitial.
 * onCreateView only inflates the binding, and onViewCreated does the wiring: the node, the adapter
 * and list, the click listener, a first getData call, the refresh listener and the RecyclerView.
 * getData's value listener refills the shared list and submits it to the adapter. openItem records
 * the URL in imageUrl, asks MyAdsManager whether to show an ad, and either opens PhotoActivity
 * directly or goes through the delayed showInterstitial and its ad listener.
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

public class ProFragment extends Fragment {
    /**
     * URLs in the database's child order; rebuilt in place by onDataChange, passed as this same
     * instance to submitList, and read by openItem using the adapter position.
     */
    private ArrayList<String> list;
    private FragmentTowBinding binding;
    private ProgressBar progressBar;
    /**
     * Placement id used by UnityAds.show for each interstitial.
     */
    private final String adUnitId = "Interstitial_Android";
    /**
     * Posts to the main Looper, so the delayed ad call runs on the UI thread; onDestroyView
     * removes anything still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WallpaperAdapter adapter;
    private DatabaseReference reference;
    /**
     * URL of the last tapped item, kept in a field so the ad listener can open it once the ad
     * ends.
     */
    String imageUrl;

    public ProFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // استفاده از بایندینگ برای inflate کردن ویو
        binding = FragmentTowBinding.inflate(inflater, container, false);
        // Returning only the root here leaves every view lookup to onViewCreated, which runs after
        // this view exists.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // From here binding is non-null, and it stays so until onDestroyView.
        super.onViewCreated(view, savedInstanceState);

        // وضعیت ویوهای مورد استفاده
        RecyclerView recyclerView = binding.recyclerView;
        progressBar = binding.progressBar;
        // Stored in a field, not a local, so refreshList can reach it without a parameter.
        swipeRefreshLayout = binding.swipeRefreshLayout; // اطمینان از ایجاد swipeRefreshLayout

        //Firebase
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference();
        // getData listens on this node, and each direct child supplies one URL.
        reference = databaseReference.child("pro");

        // requireActivity throws IllegalStateException when the fragment has no activity.
        Context context = requireActivity();
        // مقداردهی اولیه‌ی آداپتر و لیست
        adapter = new WallpaperAdapter(context);
        // Created before getData runs, because onDataChange clears and fills it.
        list = new ArrayList<>();

        //نوع کلیک کردن روی عکس ها
        adapter.setOnWallpaperClickListener(position -> {
            openItem(position);
        });

        // بازیابی داده‌ها از Firebase
        getData();

        //swipe refresh ==> شروع حالت تازه سازی
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe gesture only reattaches the database listener; the spinner is stopped
            // inside refreshList.
            refreshList();
        });

        // تنظیمات RecyclerView
        recyclerView.setHasFixedSize(true);
        // بررسی متصل بودن فرگمنت
        requireContext();
        // A grid of two columns, so for example seven URLs take four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }

    /**
     * Set in onViewCreated, so refreshList relies on that method having run first.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private void getData() {
        // The listener stays attached after the first delivery, so onDataChange fires again
        // whenever the node changes.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // مخفی کردن ProgressBar پس از بارگذاری داده‌ها
                progressBar.setVisibility(View.GONE);

                // Clearing first makes a repeated callback replace the grid. If the snapshot does
                // not exist, an empty list is submitted.
                list.clear();

                if (snapshot.exists()) {
                    for (DataSnapshot snap : snapshot.getChildren()) {
                        // A child whose value is null makes requireNonNull throw
                        // NullPointerException; otherwise toString of the value becomes the URL.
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

    private void refreshList() {
        // Each call registers a further value listener on the same node.
        getData();

        // پایان عملیات رفرش
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Failure and completion both end in openYourActivity, so the image opens either way;
     * MyAdsManager.reload runs on failure and MyAdsManager.reset on completion.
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
        // The spinner that openItem made visible is hidden once show has been called.
        progressBar.setVisibility(View.GONE);
    }

    private void openItem(int position) {
        // دریافت URL تصویر بر اساس موقعیت کلیک‌شده
        imageUrl = list.get(position);

        // Incremented before shouldDisplayAd is checked, so the current tap is part of that count.
        MyAdsManager.incrementClickCounter();
        if (MyAdsManager.shouldDisplayAd()) {
            progressBar.setVisibility(View.VISIBLE);
            // The 400 ms delay lets the progress bar draw first. The handler posts to the main
            // Looper.
            handler.postDelayed(this::showInterstitial, 400);
        } else {
            openYourActivity();
        }
    }

    private void openYourActivity() {
        Intent intent = new Intent(requireContext(), PhotoActivity.class);
        // PhotoActivity receives the stored URL under the key "image_url".
        intent.putExtra("image_url", imageUrl);
        startActivity(intent);
    }
}

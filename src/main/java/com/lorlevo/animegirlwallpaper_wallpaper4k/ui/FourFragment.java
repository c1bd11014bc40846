/*
 * Loads every child value under the couple node of the Firebase Realtime Database and shows them
 * as image URLs in a two-column grid. getData registers a value listener that refills list and
 * submits it to the adapter, and a tap reads the URL from that same list by position. The ad flow
 * matches the favorites screen: a counted tap either opens PhotoActivity at once or, after a 400
 * ms post, shows a Unity interstitial whose listener opens it. onDestroyView cancels pending posts
 * and drops the binding.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k.ui;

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
import androidx.lifecycle.viewmodel.CreationExtras;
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

public class FourFragment extends Fragment {
    private DatabaseReference reference;
    /**
     * Filled by onDataChange and read by onWallpaperItemClick. Positions line up only because this
     * same object is what gets submitted to the adapter.
     */
    private ArrayList<String> list;
    String imageUrl;
    private WallpaperAdapter adapter;
    private ProgressBar progressBar;
    private FragmentTowBinding binding;
    private final String adUnitId = "Interstitial_Android";
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Completion calls MyAdsManager.reset and failure calls reload. Both then open the photo, so
     * the tap ends in PhotoActivity either way.
     */
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(@NonNull String placementId, @NonNull UnityAds.UnityAdsShowError error, @NonNull String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            MyAdsManager.reload();
            openYourActivity();
        }

        @Override
        public void onUnityAdsShowStart(@NonNull String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(@NonNull String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(@NonNull String placementId, @NonNull final UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
            MyAdsManager.reset();
            openYourActivity();
        }
    };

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
        binding = FragmentTowBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        RecyclerView recyclerView = binding.recyclerView;
        ProgressBar progressBar = binding.progressBar;
        this.progressBar = progressBar;

        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;

        // Uses the default Firebase app instance.
        reference = FirebaseDatabase.getInstance().getReference().child("couple");
        adapter = new WallpaperAdapter(requireActivity());
        list = new ArrayList<>();

        swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh(swipeRefreshLayout));

        adapter.setOnWallpaperClickListener(this::onWallpaperItemClick);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout on updates.
        recyclerView.setHasFixedSize(true);
        requireContext();
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Both listener callbacks hide the progress bar when the first result or error arrives.
        getData();

        return root;
    }
    private void getData() {
        // Every load, including each swipe refresh, passes a new listener object to
        // addValueEventListener.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(requireContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                progressBar.setVisibility(View.GONE);
                // Clearing first means each snapshot replaces the list rather than appending to
                // it.
                list.clear();
                // When the snapshot does not exist, the list stays empty and an empty list is
                // submitted.
                if (snapshot.exists()) {
                    for (DataSnapshot s : snapshot.getChildren()) {
                        // A null child value makes requireNonNull throw. Any other value is stored
                        // as its toString text, so a numeric child 42 becomes "42".
                        Object valueObject = s.getValue();
                        Objects.requireNonNull(valueObject);
                        String value = valueObject.toString();
                        list.add(value);
                    }
                }
                adapter.submitList(list);
            }
        });
    }

    private void onSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        getData();
        // The refresh indicator stops right away because getData only registers a listener and
        // returns before any data arrives.
        swipeRefreshLayout.setRefreshing(false);
    }
    private void onWallpaperItemClick(int position) {
        // position must be a valid index into list, as get throws otherwise.
        imageUrl = list.get(position);
        MyAdsManager.incrementClickCounter();
        if (MyAdsManager.shouldDisplayAd()) {
            progressBar.setVisibility(View.VISIBLE);
            handler.postDelayed(this::onInterstitialAdReady, 400); // 400ms delay
        }else {
            openYourActivity();
        }
    }
    private void onInterstitialAdReady() {
        UnityAds.show(requireActivity(), adUnitId, new UnityAdsShowOptions(), showListener);
        progressBar.setVisibility(View.GONE);
    }
    private void openYourActivity() {
        Intent intent = new Intent(requireContext(), PhotoActivity.class);
        intent.putExtra("image_url", imageUrl);
        // Started with plain startActivity, so no result comes back to this screen.
        startActivity(intent);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        // binding is cleared so the fragment does not keep the destroyed view tree.
        binding = null;
    }


}

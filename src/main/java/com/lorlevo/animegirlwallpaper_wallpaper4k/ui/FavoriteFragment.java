/*
 * Shows the saved favorite image URLs in a two-column grid and opens the tapped one in
 * PhotoActivity. The list is read from shared preferences as JSON and reloaded on resume, on swipe
 * refresh and when PhotoActivity returns RESULT_OK. A tap stores its URL in imageUrl. When
 * MyAdsManager says an ad is due, a progress bar shows and a 400 ms delayed post shows a Unity
 * interstitial, and the show listener then opens the photo on completion or failure. onDestroyView
 * drops any pending delayed post.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlevo.animegirlwallpaper_wallpaper4k.MyAdsManager;
import com.lorlevo.animegirlwallpaper_wallpaper4k.PhotoActivity;
import com.lorlevo.animegirlwallpaper_wallpaper4k.WallpaperAdapter;
import com.lorlevo.animegirlwallpaper_wallpaper4k.databinding.FragmentFavoriteBinding;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment implements WallpaperAdapter.OnWallpaperClickListener {
    private FragmentFavoriteBinding binding;
    private WallpaperAdapter adapter;
    private ImageView emptyView;
    private ProgressBar progressBar;
    String imageUrl;

    private final String adUnitId = "Interstitial_Android";
    private final Handler handler = new Handler(Looper.getMainLooper());
    ActivityResultLauncher<Intent> activityResultLauncher;


    /**
     * Both the completion and the failure callbacks open the photo, so a tap reaches PhotoActivity
     * whether or not the ad plays. They differ only in calling MyAdsManager.reset or reload. The
     * start and click callbacks only log.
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
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate because the Activity Result API throws if a launcher is
        // registered once the fragment has reached STARTED. The result comes back to
        // onActivityResultOk.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResultOk);
    }
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // ViewModel factories that ask this fragment for creation extras receive none, not even
        // its arguments or application.
        return CreationExtras.Empty.INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentFavoriteBinding binding = FragmentFavoriteBinding.inflate(inflater, container, false);
        this.binding = binding;
        // setupRecyclerView creates the adapter here, before onResume calls updateFavoriteList,
        // which needs it.
        setupRecyclerView(binding.favoriteRecyclerView);
        setupSwipeRefresh(binding.swipeRefreshLayout);

        progressBar = binding.progressCircular;
        this.emptyView = binding.text;

        // Both start hidden, and getFavoriteList decides whether the empty view shows.
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFavoriteList();
    }
    private void setupRecyclerView(RecyclerView favoriteRecyclerView) {
        GridLayoutManager gridLayoutManager;

        requireContext();

       gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        favoriteRecyclerView.setLayoutManager(gridLayoutManager);

        Context context = requireContext();
        adapter = new WallpaperAdapter(context);
        adapter.setOnWallpaperClickListener(this);

        favoriteRecyclerView.setAdapter(adapter);
    }

    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this::refreshFavoriteList);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshFavoriteList() {
        updateFavoriteList();
        // The spinner stops right after the reload, because reading the preferences happens inline
        // and nothing is awaited.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private List<String> getFavoriteList() {
        Context context = requireContext();
        // The favorites are stored as a JSON string array, and a
        // missing key yields "[]", which gives an empty list.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("favoriteList", "[]");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = new Gson().fromJson(string, type);

        // The empty view is reset first and shown only when the result is null or empty and the
        // fragment is attached. For example, a stored "[]" gives an empty list and shows it, while
        // a stored one-element array gives a one-item list and leaves it hidden.
        emptyView.setVisibility(View.GONE);
        if(list == null || list.isEmpty()) {
            list = new ArrayList<>();
            if(getActivity() != null && isAdded()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        return list;
    }

    private void updateFavoriteList() {
        List<String> list = getFavoriteList();
        // A fresh ArrayList is submitted each time, so the adapter never receives the same list
        // object twice.
        List<String> newFavoriteList = new ArrayList<>(list);
        adapter.submitList(newFavoriteList);
    }

    @Override
    public void onWallpaperClick(int position) {
        // Positions outside the adapter's current list are ignored. With three items, position 3
        // or -1 does nothing.
        ArrayList<String> currentList = new ArrayList<>(adapter.getCurrentList());
        if (position >= 0 && position < currentList.size()) {
            imageUrl = currentList.get(position);
            // The counter call comes before shouldDisplayAd, so this tap already counts toward the
            // decision.
            MyAdsManager.incrementClickCounter();
            if (MyAdsManager.shouldDisplayAd()) {
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar covers the 400 ms wait. The handler posts to the main thread's
                // looper. The photo then opens from the ad callbacks, not
                // from this method.
                handler.postDelayed(this::onInterstitialAdReady, 400); // 400ms delay
            }else {
                openYourActivity();
            }
        }
    }
    /**
     * onDestroyView cancels this during the delay, so requireActivity finds the activity.
     */
    private void onInterstitialAdReady() {

        // The progress bar is hidden as soon as show returns, not when the ad closes.
        UnityAds.show(requireActivity(), adUnitId, new UnityAdsShowOptions(), showListener);

        progressBar.setVisibility(View.GONE);
    }
    private void openYourActivity() {
        Intent intent = new Intent(requireContext(), PhotoActivity.class);
        intent.putExtra("image_url", imageUrl);
        // Launched through the registered launcher rather than startActivity, so the result
        // returns to onActivityResultOk.
        activityResultLauncher.launch(intent);
    }
    private void onActivityResultOk(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Reload the favorite list from the shared preferences
            updateFavoriteList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback on this handler, including a delayed ad
        // show.
        handler.removeCallbacksAndMessages(null);
    }
}

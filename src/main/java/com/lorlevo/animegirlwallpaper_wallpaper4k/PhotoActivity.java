/*
 * Shows one image full-screen from the URL passed in the "image_url" extra, loaded by Glide into a
 * zoomable PhotoView, and offers three actions on it: download, set as wallpaper and toggle
 * favorite. A download click bumps MyAdsManager's counter and either enqueues a DownloadManager
 * request at once or, when an ad is due, shows a progress bar, waits 400 ms and shows a Unity
 * interstitial whose listener starts the download once the ad completes or fails. Favorites are a
 * JSON array of URLs stored under "favoriteList" in the "MyAppPreferences" SharedPreferences; each
 * toggle reads, edits and rewrites the whole list, then recolours the heart button, which onResume
 * also refreshes.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends AppCompatActivity {

    /**
     * Request code for the storage-permission prompt raised from checkPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView favoriteButton;
    private PhotoView photoView;
    /**
     * Set once in fetchDataFromIntent and used as the Glide source, the download URI and the key
     * in the favorites list; null when the extra is absent.
     */
    private String imageUrl;
    private  ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is inflated into an already
        // full-screen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo);
        photoView = findViewById(R.id.fullImg);
        favoriteButton = findViewById(R.id.favoriteButton);
        ImageView downloadButton = findViewById(R.id.down);
        ImageView wallpaper = findViewById(R.id.set);
        progressBar = findViewById(R.id.progressBar);

        // Must run before onResume, whose updateFavoriteButton call reads imageUrl to colour the
        // heart.
        fetchDataFromIntent();
        // Only asks for the permissions; the buttons are wired at once and no action waits for the
        // user's answer.
        checkPermission();

        downloadButton.setOnClickListener(view -> handleDownloadClick(view));
        wallpaper.setOnClickListener(view -> handleWallpaperClick(view));
        favoriteButton.setOnClickListener(view -> handleFavoriteClick(view));
    }


    @SuppressLint("NonConstantResourceId")
    private void handleDownloadClick(View view) {
        // The counter is bumped on every click before the check, so the manager decides from the
        // updated count.
        MyAdsManager.incrementClickCounter();
        if (MyAdsManager.shouldDisplayAd()) {
            progressBar.setVisibility(View.VISIBLE);
            // The bar is shown first and the ad is posted 400 ms later on this thread's looper;
            // the download itself then waits for showListener.
            new Handler().postDelayed(this::showInterstitialAd, 400);
        } else{

            downloadImage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recolours the heart each time the screen returns to the foreground, so a favorite change
        // made elsewhere is reflected.
        updateFavoriteButton();
    }

    private void fetchDataFromIntent() {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("image_url");
        // JPEG encoding at quality 10 for cached bitmaps
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .set(BitmapEncoder.COMPRESSION_FORMAT, Bitmap.CompressFormat.JPEG).set(BitmapEncoder.COMPRESSION_QUALITY, 10);
        RequestManager requestManager = Glide.with(this);
        // Unlike the grid adapter, this load also center-crops, so the bitmap held by photoView is
        // cropped to the view's size.
        requestManager.load(imageUrl)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Returning false lets Glide go on and put the drawable into photoView;
                        // the bar is hidden on both success and failure.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(PhotoActivity.this, "Error getting image", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                })
                .into(photoView);
    }
    /**
     * UnityAds.show returns before the ad ends, so the bar is hidden straight away and the
     * download is left to showListener.
     */
    private void showInterstitialAd() {

        UnityAds.show(this, adUnitId, new UnityAdsShowOptions(), showListener);
        progressBar.setVisibility(View.GONE);


    }

    /**
     * Both the failure and the completion callbacks end in downloadImage, so a download click
     * always yields a download once the ad attempt ends; failure calls MyAdsManager.reload and
     * completion calls reset.
     */
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            MyAdsManager.reload();
            downloadImage();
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

            downloadImage();

        }
    };
    /**
     * Unity placement id passed to UnityAds.show.
     */
    private static final String adUnitId = "Interstitial_Android";
    @SuppressLint("NonConstantResourceId")
    public Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "Wallpaper_" + System.currentTimeMillis(), null);
        return path == null ? null : Uri.parse(path);
    }

    private void handleWallpaperClick(View view) {
        setWallpaper();
    }

    @SuppressLint("NonConstantResourceId")
    private void handleFavoriteClick(View view) {
        favorite();
    }

    /**
     * Enqueues a download of imageUrl into the public Pictures folder as AnimeGirl_<millis>.jpg,
     * over Wi-Fi or mobile data but not while roaming, with a notification when done. Any
     * exception, such as DownloadManager.Request rejecting a non-HTTP(S) URI, shows the error
     * toast instead.
     */
    private void downloadImage() {
        try {
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(imageUrl);

            // The millisecond timestamp gives each click its own title and file name.
            String fileName = "AnimeGirl_" + System.currentTimeMillis();

            DownloadManager.Request request = new DownloadManager.Request(downloadUri)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(fileName)
                    .setMimeType("image/jpeg")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName + ".jpg");

            manager.enqueue(request);

            // This toast confirms only that the request was queued; completion is reported by the
            // system notification.
            Toast.makeText(this, R.string.Image_download, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_download, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects only the permissions still denied and prompts for them in one request; nothing is
     * requested when both are already granted.
     */
    private void checkPermission() {
        String[] reqPermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        ArrayList<String> permissionsNotGranted = new ArrayList<>();
        for (String permission : reqPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                permissionsNotGranted.add(permission);
            }
        }

        if (!permissionsNotGranted.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNotGranted.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Uses the bitmap currently shown rather than fetching the URL again, so it only works after
     * the Glide load has finished.
     */
    private void setWallpaper() {
        // Covers the image still loading, a failed load, or a drawable that is not bitmap-backed.
        if (photoView.getDrawable() == null || !(photoView.getDrawable() instanceof BitmapDrawable)) {
            Toast.makeText(this, "Error getting image", Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        if (bitmap == null) {
            Toast.makeText(this, "Error getting bitmap", Toast.LENGTH_SHORT).show();
            return;
        }

        // The chooser's receivers need a URI rather than a Bitmap, so the image is first saved
        // into MediaStore.
        Uri uri = getImageUri(getApplicationContext(), bitmap);
        if (uri == null) {
            Toast.makeText(this, "Error creating image URI", Toast.LENGTH_SHORT).show();
            return;
        }


        // ACTION_ATTACH_DATA with an image/jpeg URI offers apps that handle "set as" for images;
        // createChooser lets the user pick one.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");

        try {
            startActivity(Intent.createChooser(intent, getString(R.string.set_as)));
        } catch (Exception e) {

            // Fallback when the chooser cannot be started: sets the same bitmap as the system
            // wallpaper directly.
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            try {
                wallpaperManager.setBitmap(bitmap);
                Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Toggles imageUrl in the stored favorites, recolours the button from the saved list, and sets
     * RESULT_OK so the caller can tell a toggle happened.
     */
    private void favorite() {
        List<String> favoriteList = getFavoriteList();
        // Membership is exact String equality on the URL.
        if (favoriteList.contains(imageUrl)) {
            removeFromFavorites(favoriteList);
        } else {
            addToFavorites(favoriteList);
        }
        updateFavoriteButton();

        setResult(RESULT_OK);
    }

    /**
     * Returns a new list on each call, so callers may change it freely before saving. A missing
     * key yields "", for which Gson returns null, and malformed JSON is caught; both give an empty
     * list, which the next save writes over the stored value.
     */
    private List<String> getFavoriteList() {

        SharedPreferences preferences = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        String favoriteListString = preferences.getString("favoriteList", "");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> favoriteList;
        try {
            favoriteList = gson.fromJson(favoriteListString, listType);
            if (favoriteList == null) {
                favoriteList = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            favoriteList = new ArrayList<>();
        }
        return favoriteList;
    }

    /**
     * Removes the first match only; the add path runs only when the URL is absent, so toggling
     * alone never stores duplicates.
     */
    private void removeFromFavorites(List<String> favoriteList) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            favoriteList.remove(imageUrl);
            saveFavoriteList(favoriteList);
        }
    }

    private void addToFavorites(List<String> favoriteList) {
        // Null or empty URLs are never stored, so toggling with no URL changes nothing.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            favoriteList.add(imageUrl);
            saveFavoriteList(favoriteList);
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the getFavoriteList call in updateFavoriteButton already sees the new list.
     */
    private void saveFavoriteList(List<String> favoriteList) {
        Gson gson = new Gson();

        String favoriteListString = gson.toJson(favoriteList);

        SharedPreferences preferences = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("favoriteList", favoriteListString);
        editor.apply();
    }

    /**
     * Red marks a URL in the saved favorites and white one that is not; with no URL the current
     * tint is left unchanged.
     */
    private void updateFavoriteButton() {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            List<String> favoriteList = getFavoriteList();
            if (favoriteList.contains(imageUrl)) {
                favoriteButton.setColorFilter(ContextCompat.getColor(this, R.color.red));
            } else {
                favoriteButton.setColorFilter(ContextCompat.getColor(this, R.color.white));
            }
        }
    }
}

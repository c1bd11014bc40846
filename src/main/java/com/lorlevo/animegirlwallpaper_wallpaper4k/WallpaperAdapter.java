/*
 * Binds a list of image URL strings to grid items, with ListAdapter diffing each submitted list
 * against the current one through WallpaperDiffCallback. Each bind loads its URL with Glide using
 * options built once in the constructor, hides the item's spinner when the image is ready, and
 * forwards clicks as adapter positions to the listener, if any. Callers attach a listener with
 * setOnWallpaperClickListener and feed data through submitList, which takes a copy.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdapter extends ListAdapter<String, WallpaperAdapter.WallpaperViewHolder> {

    /**
     * Used to inflate item views and as the Glide context for every bind.
     */
    private final Context context;
    /**
     * Built once and shared by all binds, so each load uses the same disk-cache and encoding
     * settings.
     */
    private final RequestOptions requestOptions;

    // Interface `OnWallpaperClickListener`
    public interface OnWallpaperClickListener {
        /**
         * Receives the item's current adapter position, not the URL; the receiver looks the item
         * up itself.
         */
        void onWallpaperClick(int position);
    }

    // Variable to hold the click listener
    private OnWallpaperClickListener onWallpaperClickListener;

    // Method to set the click listener
    public void setOnWallpaperClickListener(OnWallpaperClickListener listener) {
        // May be set or replaced at any time; the click handler reads the field when the click
        // happens, so a later listener also serves rows already bound.
        this.onWallpaperClickListener = listener;
    }

    // Constructor
    public WallpaperAdapter(Context context) {
        super(new WallpaperDiffCallback());
        this.context = context;
        // JPEG encoding at quality 10 for cached bitmaps
        this.requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .set(BitmapEncoder.COMPRESSION_FORMAT, Bitmap.CompressFormat.JPEG).set(BitmapEncoder.COMPRESSION_QUALITY, 10);
    }

    @Override
    public void submitList(List<String> photos) {
        // ListAdapter skips work when handed the same list instance it already holds, so copying
        // makes a list the caller changed in place still get diffed, and later caller changes
        // cannot affect the adapter's list.
        super.submitList(new ArrayList<>(photos));
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
        return new WallpaperViewHolder(itemView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
        String photo = getItem(position);

        RequestManager requestManager = Glide.with(context);
        requestManager.load(photo).apply(requestOptions)

                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only a successful load hides the spinner; on failure it stays as it is,
                        // and returning false in both callbacks lets Glide still update the
                        // target.
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.imageView);

        // Set the click listener for the item view
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time, since items may have moved since binding;
            // NO_POSITION appears while the item is being removed or during a pending layout.
            int clickedPosition = holder.getAdapterPosition();
            if (clickedPosition != RecyclerView.NO_POSITION && onWallpaperClickListener != null) {
                onWallpaperClickListener.onWallpaperClick(clickedPosition);
            }
        });
    }

    // WallpaperDiffCallback
    public static class WallpaperDiffCallback extends DiffUtil.ItemCallback<String> {
        /**
         * Private, but still reachable from the adapter's constructor because both are in the same
         * top-level class.
         */
        private WallpaperDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            // URLs are both identity and content, so a changed URL is diffed as one removal plus
            // one insertion, never as an in-place change.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    }

    // ViewHolder
    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is created and reused on every rebind.
         */
        ImageView imageView;
        ProgressBar progressBar;

        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            progressBar = itemView.findViewById(R.id.loadImg);
        }
    }
}

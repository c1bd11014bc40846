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
import androidx.recyclerview.widget.n0_2;
import androidx.recyclerview.widget.s_2;
import androidx.recyclerview.widget.w1_2;

import b2.b_2;

import com.bumptech.glide.n_2;

import g2.e_2;
import g2.f_2;

import java.util.ArrayList;
import java.util.List;

import u1.b0_2;
import u1.p_2;

/**
 * Adapter over a list of wallpaper URLs. Each row loads its image with one shared set of request
 * options and reports taps by position.
 */
public class WallpaperAdapter extends n0_2 {

    private final Context context;
    private final f_2 requestOptions;

    // Interface `OnWallpaperClickListener`
    public interface OnWallpaperClickListener {
        void onWallpaperClick(int position);
    }

    // Variable to hold the click listener
    private OnWallpaperClickListener onWallpaperClickListener;

    // Method to set the click listener
    public void setOnWallpaperClickListener(OnWallpaperClickListener listener) {
        this.onWallpaperClickListener = listener;
    }

    // Constructor
    public WallpaperAdapter(Context context) {
        super(new WallpaperDiffCallback());
        this.context = context;
        // JPEG encoding at quality 10 for cached bitmaps
        this.requestOptions = (f_2) ((f_2) ((f_2) new f_2().d(p_2.a))
                .k(b_2.h, Bitmap.CompressFormat.JPEG)).k(b_2.g, 10);
    }

    @Override
    public void submitList(List<String> photos) {
        // The list passed on is a separate copy, so later edits to the caller's list are not seen
        // through it. A null list throws here.
        super.submitList(new ArrayList<>(photos));
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
        return new WallpaperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull w1_2 holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WallpaperViewHolder.
        onBindViewHolder((WallpaperViewHolder) holder, position);
    }

    @SuppressLint("CheckResult")
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
        String photo = (String) getItem(position);

        // context is final, so this only throws when the constructor was given null.
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        com.bumptech.glide.p_2 requestManager = com.bumptech.glide.b_2.a(context).j.b(context);
        new n_2(requestManager.f, requestManager, Drawable.class, requestManager.g).x(photo).r(requestOptions)

                .w(new e_2() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, h2.e_2 target, s1.a_2 dataSource, boolean isFirstResource) {
                        // Hides this row's own spinner once its image is ready.
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(b0_2 e, Object model, h2.e_2 target, boolean isFirstResource) {
                        return false;
                    }
                })
                .u(holder.imageView);

        // Set the click listener for the item view
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time, since rows may have moved after binding. -1 means
            // the row no longer has a position.
            int clickedPosition = holder.getAdapterPosition();
            // Taps are ignored while no listener is set. A listener set after binding is still
            // used, because it is read at tap time.
            if (clickedPosition != -1 && onWallpaperClickListener != null) {
                onWallpaperClickListener.onWallpaperClick(clickedPosition);
            }
        });
    }

    // WallpaperDiffCallback
    public static class WallpaperDiffCallback extends s_2 {
        private WallpaperDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return areItemsTheSame((String) oldItem, (String) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return areContentsTheSame((String) oldItem, (String) newItem);
        }

        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }

        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    }

    // ViewHolder
    public static class WallpaperViewHolder extends w1_2 {
        ImageView imageView;
        ProgressBar progressBar;

        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            progressBar = itemView.findViewById(R.id.loadImg);
        }
    }
}

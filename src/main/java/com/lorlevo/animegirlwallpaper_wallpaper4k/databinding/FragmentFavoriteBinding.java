/*
 * Gives typed access to the views of the fragment_favorite layout. inflate loads the layout and
 * hands its root to bind. bind looks up each required child by id and throws on the first one that
 * is absent. A fragment keeps the returned instance and reads the public fields instead of calling
 * findViewById.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlevo.animegirlwallpaper_wallpaper4k.R;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView favoriteRecyclerView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Despite its name this is an ImageView. FavoritesTest expects it to be visible when no
   * favourites are saved and gone when some are.
   */
  @NonNull
  public final ImageView text;

  private FragmentFavoriteBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView favoriteRecyclerView, @NonNull ProgressBar progressCircular,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView text) {
    this.rootView = rootView;
    this.favoriteRecyclerView = favoriteRecyclerView;
    this.progressCircular = progressCircular;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are resolved without one, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand below, so bind receives the layout
    // root rather than the parent. When attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. At the break, id
    // always holds the id that was not found. For example, if only swipe_refresh_layout is absent,
    // the first two lookups pass and the break fires with id set to swipe_refresh_layout.
    missingId: {
      id = R.id.favorite_recycler_view;
      RecyclerView favoriteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text;
      ImageView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFavoriteBinding((FrameLayout) rootView, favoriteRecyclerView,
          progressCircular, swipeRefreshLayout, text);
    }
    // getResourceName turns the int id into its full package:id/name form, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the image view and the circular progress indicator inside the
 * item_layout view, whose root is a MaterialCardView. inflate builds the view tree and passes its
 * root to bind. bind finds the two children by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorlevo.animegirlwallpaper_wallpaper4k.R;

public final class ItemLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final CircularProgressIndicator loadImg;

  private ItemLayoutBinding(@NonNull MaterialCardView rootView, @NonNull ImageView itemImage,
      @NonNull CircularProgressIndicator loadImg) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.loadImg = loadImg;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params, then adds the root
    // itself when asked. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break as soon as a lookup returns null. That skips the
    // constructor and falls through to the error that reports id.
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.loadImg;
      CircularProgressIndicator loadImg = ViewBindings.findChildViewById(rootView, id);
      if (loadImg == null) {
        break missingId;
      }

      return new ItemLayoutBinding((MaterialCardView) rootView, itemImage, loadImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

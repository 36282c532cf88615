/*
 * Binds the item_featured_categories_home layout, whose RelativeLayout root contains a rounded
 * image and a name text. Either inflate overload leads to bind, which finds the two children by id
 * and uses the root itself as layout. The fields are final and set once in the private
 * constructor.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dranevik.bestfreeringtone.R;

public final class ItemFeaturedCategoriesHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView tvName;

  private ItemFeaturedCategoriesHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView image, @NonNull RelativeLayout layout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedCategoriesHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedCategoriesHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding manually, means bind receives the item root and not
    // the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_featured_categories_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedCategoriesHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this block tells the error path
    // which view was absent.
    missingId: {
      id = R.id.image;
      RoundedImageView image = (RoundedImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // layout is the root itself, not a child, so getRoot and layout return the same view.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFeaturedCategoriesHomeBinding((RelativeLayout) rootView, image, layout, tvName);
    }
    // This point is reached only after a break, and it reports the missing id's resource name in a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

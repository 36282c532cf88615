/*
 * Gives typed access to the views of the item_categories layout: a rounded image, a name text, and
 * the RelativeLayout root. Callers either call an inflate overload, which always finishes in bind,
 * or pass an already inflated root straight to bind. bind looks up each child once and stores the
 * reference in a final field. After that the object only holds those references and does no
 * further work.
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

public final class ItemCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView tvName;

  private ItemCategoriesBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView image,
      @NonNull RelativeLayout layout, @NonNull TextView tvName) {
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
  public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterward. That
    // way the parent still supplies layout params, but bind receives the item root rather than the
    // parent. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id before searching. Leaving this block early therefore
    // carries the id of the first absent view down to the error message.
    missingId: {
      id = R.id.image;
      RoundedImageView image = (RoundedImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root itself becomes layout, so layout and getRoot return the same RelativeLayout.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemCategoriesBinding((RelativeLayout) rootView, image, layout, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

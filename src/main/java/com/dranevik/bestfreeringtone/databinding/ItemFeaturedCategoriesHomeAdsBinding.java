/*
 * Binds the item_featured_categories_home_ads layout, a RelativeLayout root holding an ad frame, a
 * rounded image and a name text. Callers inflate it through either overload or bind an existing
 * root. bind resolves the three children by id and reuses the root itself as the layout field.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dranevik.bestfreeringtone.R;

public final class ItemFeaturedCategoriesHomeAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameAds;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView tvName;

  private ItemFeaturedCategoriesHomeAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameAds, @NonNull RoundedImageView image, @NonNull RelativeLayout layout,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.frameAds = frameAds;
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
  public static ItemFeaturedCategoriesHomeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedCategoriesHomeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps bind working on the item root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_featured_categories_home_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedCategoriesHomeAdsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is frame_ads, image, tv_name. The id variable is set before each lookup, so
    // the error names the first one that failed.
    missingId: {
      id = R.id.frame_ads;
      FrameLayout frameAds = (FrameLayout) rootView.findViewById(id);
      if (frameAds == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = (RoundedImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // No lookup is needed for layout; it is the root cast to RelativeLayout, so the two fields
      // share one object.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFeaturedCategoriesHomeAdsBinding((RelativeLayout) rootView, frameAds, image,
          layout, tvName);
    }
    // The id is turned into its resource name and thrown as a NullPointerException, so the missing
    // view shows up by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

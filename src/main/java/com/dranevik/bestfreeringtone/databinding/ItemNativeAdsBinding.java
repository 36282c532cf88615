/*
 * Binds the item_native_ads layout: a RelativeLayout root with a loading indicator, an ad frame
 * and a background layout. Both inflate overloads funnel into bind, which finds avi, frame_ads and
 * layout_background by id. bind also reuses the root as the layout field, and the references are
 * then fixed for the binding's life.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranevik.bestfreeringtone.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ItemNativeAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final FrameLayout frameAds;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout layoutBackground;

  private ItemNativeAdsBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
      @NonNull FrameLayout frameAds, @NonNull RelativeLayout layout,
      @NonNull RelativeLayout layoutBackground) {
    this.rootView = rootView;
    this.avi = avi;
    this.frameAds = frameAds;
    this.layout = layout;
    this.layoutBackground = layoutBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflating with false. This keeps root as the item
    // view handed to bind, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNativeAdsBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order avi, frame_ads, layout_background. A miss stops the search,
    // and the error names that view's id.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) rootView.findViewById(id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.frame_ads;
      FrameLayout frameAds = (FrameLayout) rootView.findViewById(id);
      if (frameAds == null) {
        break missingId;
      }

      // layout needs no lookup; it is the root cast to RelativeLayout, which also throws
      // ClassCastException if the root is another type.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.layout_background;
      RelativeLayout layoutBackground = (RelativeLayout) rootView.findViewById(id);
      if (layoutBackground == null) {
        break missingId;
      }

      return new ItemNativeAdsBinding((RelativeLayout) rootView, avi, frameAds, layout,
          layoutBackground);
    }
    // The id is converted to its resource name so the exception message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

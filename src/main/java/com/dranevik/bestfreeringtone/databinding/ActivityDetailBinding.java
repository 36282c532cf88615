/*
 * Binds the activity_detail layout to typed fields, so callers reach its back, download, like and
 * share controls, ad frame, header and pager without repeated lookups. A caller either inflates
 * the layout through one of the inflate overloads, both of which end in bind, or passes an already
 * inflated root straight to bind. bind resolves each required view by id in a fixed order, and the
 * private constructor only stores what bind found, so every field is non-null once an instance
 * exists. The root must be a LinearLayout, and it also serves as layoutBackground.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dranevik.bestfreeringtone.R;

public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final LottieAnimationView btnDown;

  @NonNull
  public final LottieAnimationView btnLike;

  @NonNull
  public final RelativeLayout btnShare;

  @NonNull
  public final FrameLayout frameAds;

  @NonNull
  public final LinearLayout header;

  /**
   * Not looked up by id: bind fills this with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final ViewPager2 viewpaper2;

  private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnBack,
      @NonNull LottieAnimationView btnDown, @NonNull LottieAnimationView btnLike,
      @NonNull RelativeLayout btnShare, @NonNull FrameLayout frameAds,
      @NonNull LinearLayout header, @NonNull LinearLayout layoutBackground,
      @NonNull ViewPager2 viewpaper2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDown = btnDown;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.frameAds = frameAds;
    this.header = header;
    this.layoutBackground = layoutBackground;
    this.viewpaper2 = viewpaper2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // false here and done by the addView below when asked, so when attachToParent is true the
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id holding the first view that was not found. For example, a layout lacking btn_like
    // breaks at the third check, and the exception names btn_like. A view found under the right id
    // but of another class fails the cast with ClassCastException instead.
    missingId: {
      id = R.id.btn_back;
      RelativeLayout btnBack = (RelativeLayout) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_down;
      LottieAnimationView btnDown = (LottieAnimationView) rootView.findViewById(id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LottieAnimationView btnLike = (LottieAnimationView) rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_share;
      RelativeLayout btnShare = (RelativeLayout) rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.frame_ads;
      FrameLayout frameAds = (FrameLayout) rootView.findViewById(id);
      if (frameAds == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The root is cast without a null check, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout layoutBackground = (LinearLayout) rootView;

      id = R.id.viewpaper2;
      ViewPager2 viewpaper2 = (ViewPager2) rootView.findViewById(id);
      if (viewpaper2 == null) {
        break missingId;
      }

      return new ActivityDetailBinding((LinearLayout) rootView, btnBack, btnDown, btnLike, btnShare,
          frameAds, header, layoutBackground, viewpaper2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

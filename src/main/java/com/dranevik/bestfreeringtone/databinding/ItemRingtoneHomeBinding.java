/*
 * Binds the item_ringtone_home layout, the largest tree here, with twelve required children under
 * a RelativeLayout root. These include a loading indicator, two Lottie views, an ad frame, a
 * progress bar, a platform SeekBar and four texts. Callers inflate it through either overload or
 * pass an existing root to bind. bind fetches all twelve children by id in a fixed order, and any
 * absence aborts construction. Unlike the other item layouts in this package, layout here is a
 * separate LinearLayout found by id, not the root.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.indeterminate.IndeterminateCenteredRoundCornerProgressBar;
import com.dranevik.bestfreeringtone.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Each public field is final and non-null, set once in the private constructor. Code holding a
 * binding can use any of them without null checks.
 */
public final class ItemRingtoneHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final LottieAnimationView btnLike;

  @NonNull
  public final LottieAnimationView btnPlayer;

  @NonNull
  public final FrameLayout frameAds;

  /**
   * This layout is a LinearLayout child looked up by id, distinct from the RelativeLayout root
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final IndeterminateCenteredRoundCornerProgressBar loading;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubName;

  @NonNull
  public final TextView tvViewCount;

  private ItemRingtoneHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull LottieAnimationView btnLike,
      @NonNull LottieAnimationView btnPlayer, @NonNull FrameLayout frameAds,
      @NonNull LinearLayout layout, @NonNull RelativeLayout layoutBackground,
      @NonNull IndeterminateCenteredRoundCornerProgressBar loading, @NonNull SeekBar seekBar,
      @NonNull TextView tvLikeCount, @NonNull TextView tvName, @NonNull TextView tvSubName,
      @NonNull TextView tvViewCount) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnLike = btnLike;
    this.btnPlayer = btnPlayer;
    this.frameAds = frameAds;
    this.layout = layout;
    this.layoutBackground = layoutBackground;
    this.loading = loading;
    this.seekBar = seekBar;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
    this.tvSubName = tvSubName;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRingtoneHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item. The caller is responsible for adding it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRingtoneHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding manually means the binding wraps the item root rather
    // than the parent. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.item_ringtone_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRingtoneHomeBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run from avi through tv_view_count. Each writes id first, so a break leaves
    // the failing view's id. For example, if btn_like is absent, avi is found and btn_like fails,
    // and the message names btn_like even if later views are also missing.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) rootView.findViewById(id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LottieAnimationView btnLike = (LottieAnimationView) rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_player;
      LottieAnimationView btnPlayer = (LottieAnimationView) rootView.findViewById(id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.frame_ads;
      FrameLayout frameAds = (FrameLayout) rootView.findViewById(id);
      if (frameAds == null) {
        break missingId;
      }

      // Because R.id.layout is looked up rather than taken from the root, a root that lacks a
      // descendant with this id fails here.
      id = R.id.layout;
      LinearLayout layout = (LinearLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_background;
      RelativeLayout layoutBackground = (RelativeLayout) rootView.findViewById(id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.loading;
      // The cast assumes the XML declares this class for loading. Any other widget type throws
      // ClassCastException, not the missing-view error.
      IndeterminateCenteredRoundCornerProgressBar loading = (IndeterminateCenteredRoundCornerProgressBar) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // This must be the platform SeekBar. A different progress widget under seek_bar breaks this
      // cast.
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = (TextView) rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_name;
      TextView tvSubName = (TextView) rootView.findViewById(id);
      if (tvSubName == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      TextView tvViewCount = (TextView) rootView.findViewById(id);
      if (tvViewCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all twelve lookups succeeded.
      return new ItemRingtoneHomeBinding((RelativeLayout) rootView, avi, btnLike, btnPlayer,
          frameAds, layout, layoutBackground, loading, seekBar, tvLikeCount, tvName, tvSubName,
          tvViewCount);
    }
    // The error path resolves the recorded id to its resource name and throws a
    // NullPointerException naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

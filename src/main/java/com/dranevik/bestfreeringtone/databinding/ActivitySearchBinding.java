/*
 * Binds the activity_search layout to typed fields for its back and clear buttons, search text
 * field, ad frame, header, loading indicator, two lists and two text labels. Both inflate
 * overloads funnel into bind, which callers may also call on a root they inflated themselves. bind
 * looks up the ten child views by id in a fixed order and aborts at the first one missing, so a
 * finished binding never holds null. The root must be a LinearLayout.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dranevik.bestfreeringtone.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final RelativeLayout btnClear;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout frameAds;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearProgressIndicator layoutLoading;

  @NonNull
  public final RecyclerView ryListFeatured;

  @NonNull
  public final RecyclerView ryListPopular;

  @NonNull
  public final TextView tvCategories;

  @NonNull
  public final TextView tvPopular;

  /**
   * Private, so instances come only from bind, which has already null-checked and cast every view
   * passed in.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnBack,
      @NonNull RelativeLayout btnClear, @NonNull EditText etSearch, @NonNull FrameLayout frameAds,
      @NonNull LinearLayout header, @NonNull LinearProgressIndicator layoutLoading,
      @NonNull RecyclerView ryListFeatured, @NonNull RecyclerView ryListPopular,
      @NonNull TextView tvCategories, @NonNull TextView tvPopular) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.etSearch = etSearch;
    this.frameAds = frameAds;
    this.header = header;
    this.layoutLoading = layoutLoading;
    this.ryListFeatured = ryListFeatured;
    this.ryListPopular = ryListPopular;
    this.tvCategories = tvCategories;
    this.tvPopular = tvPopular;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root starts with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater. The separate addView does the
    // attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view currently being searched, so a break leaves it on the missing one.
    // For example, if ry_list_popular is absent, seven lookups succeed, the eighth breaks,
    // tv_categories and tv_popular are skipped, and the message names ry_list_popular. A view of
    // the wrong class under a listed id throws ClassCastException instead.
    missingId: {
      id = R.id.btn_back;
      RelativeLayout btnBack = (RelativeLayout) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      RelativeLayout btnClear = (RelativeLayout) rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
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

      id = R.id.layout_loading;
      LinearProgressIndicator layoutLoading = (LinearProgressIndicator) rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.ry_list_featured;
      RecyclerView ryListFeatured = (RecyclerView) rootView.findViewById(id);
      if (ryListFeatured == null) {
        break missingId;
      }

      id = R.id.ry_list_popular;
      RecyclerView ryListPopular = (RecyclerView) rootView.findViewById(id);
      if (ryListPopular == null) {
        break missingId;
      }

      id = R.id.tv_categories;
      TextView tvCategories = (TextView) rootView.findViewById(id);
      if (tvCategories == null) {
        break missingId;
      }

      id = R.id.tv_popular;
      TextView tvPopular = (TextView) rootView.findViewById(id);
      if (tvPopular == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails with
      // ClassCastException after all ten lookups have succeeded.
      return new ActivitySearchBinding((LinearLayout) rootView, btnBack, btnClear, etSearch,
          frameAds, header, layoutLoading, ryListFeatured, ryListPopular, tvCategories, tvPopular);
    }
    // Reached only through a break. The resource name replaces the bare integer id so the failure
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

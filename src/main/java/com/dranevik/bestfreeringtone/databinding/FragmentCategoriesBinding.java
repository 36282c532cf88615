/*
 * Binds the fragment_categories layout: under a LinearLayout root it looks up a FrameLayout, a
 * linear progress indicator, two RecyclerViews and two TextViews. inflate creates the view tree,
 * optionally adds it to a parent and hands the root to bind. bind resolves all six ids in a fixed
 * order and either returns a fully populated binding or throws, naming the first id it could not
 * find. Fields are final and set only by the private constructor, so a binding stays tied to one
 * view tree.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dranevik.bestfreeringtone.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameAds;

  /**
   * The id name layout_loading also appears in custom_dialog_loadads with a circular indicator,
   * but here it must be a LinearProgressIndicator; a view of another class makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator layoutLoading;

  /**
   * Both RecyclerViews are required by bind, so the layout must contain both ids even if a caller
   * uses only one list.
   */
  @NonNull
  public final RecyclerView ryListCategories;

  @NonNull
  public final RecyclerView ryListPopular;

  @NonNull
  public final TextView tvTitleCategory;

  @NonNull
  public final TextView tvTitlePopular;

  private FragmentCategoriesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameAds,
      @NonNull LinearProgressIndicator layoutLoading, @NonNull RecyclerView ryListCategories,
      @NonNull RecyclerView ryListPopular, @NonNull TextView tvTitleCategory,
      @NonNull TextView tvTitlePopular) {
    this.rootView = rootView;
    this.frameAds = frameAds;
    this.layoutLoading = layoutLoading;
    this.ryListCategories = ryListCategories;
    this.ryListPopular = ryListPopular;
    this.tvTitleCategory = tvTitleCategory;
    this.tvTitlePopular = tvTitlePopular;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built against parent with false so it gets parent's layout params; attaching
    // happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // The order of the six checks decides which id is reported: if both ry_list_popular and
    // tv_title_popular are missing, the exception names ry_list_popular, because the break happens
    // there and id keeps that value.
    missingId: {
      id = R.id.frame_ads;
      FrameLayout frameAds = rootView.findViewById(id);
      if (frameAds == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearProgressIndicator layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.ry_list_categories;
      RecyclerView ryListCategories = rootView.findViewById(id);
      if (ryListCategories == null) {
        break missingId;
      }

      id = R.id.ry_list_popular;
      RecyclerView ryListPopular = rootView.findViewById(id);
      if (ryListPopular == null) {
        break missingId;
      }

      id = R.id.tv_title_category;
      TextView tvTitleCategory = rootView.findViewById(id);
      if (tvTitleCategory == null) {
        break missingId;
      }

      id = R.id.tv_title_popular;
      TextView tvTitlePopular = rootView.findViewById(id);
      if (tvTitlePopular == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; a different root throws ClassCastException
      // rather than the missing-view exception.
      return new FragmentCategoriesBinding((LinearLayout) rootView, frameAds, layoutLoading,
          ryListCategories, ryListPopular, tvTitleCategory, tvTitlePopular);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

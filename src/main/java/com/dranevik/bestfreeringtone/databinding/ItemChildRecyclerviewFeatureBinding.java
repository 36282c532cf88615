/*
 * Binds the item_child_recyclerview_feature layout, whose LinearLayout root holds a RecyclerView
 * and two title texts. Both inflate overloads end in bind, which resolves the three children in a
 * fixed order and keeps them in final fields. Callers reach the root only through getRoot.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dranevik.bestfreeringtone.R;

public final class ItemChildRecyclerviewFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryListFeatured;

  @NonNull
  public final TextView tvTitleFeature;

  @NonNull
  public final TextView tvTitlePopular;

  private ItemChildRecyclerviewFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryListFeatured, @NonNull TextView tvTitleFeature,
      @NonNull TextView tvTitlePopular) {
    this.rootView = rootView;
    this.ryListFeatured = ryListFeatured;
    this.tvTitleFeature = tvTitleFeature;
    this.tvTitlePopular = tvTitlePopular;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildRecyclerviewFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildRecyclerviewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means the returned binding always wraps the
    // item's own root. It never wraps the parent, which inflating with true would return.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_child_recyclerview_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildRecyclerviewFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ry_list_featured, tv_title_feature, tv_title_popular. If both
    // titles were absent, the thrown message would name only tv_title_feature, because the search
    // stops at the first miss.
    missingId: {
      id = R.id.ry_list_featured;
      RecyclerView ryListFeatured = (RecyclerView) rootView.findViewById(id);
      if (ryListFeatured == null) {
        break missingId;
      }

      id = R.id.tv_title_feature;
      TextView tvTitleFeature = (TextView) rootView.findViewById(id);
      if (tvTitleFeature == null) {
        break missingId;
      }

      id = R.id.tv_title_popular;
      TextView tvTitlePopular = (TextView) rootView.findViewById(id);
      if (tvTitlePopular == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // have already succeeded.
      return new ItemChildRecyclerviewFeatureBinding((LinearLayout) rootView, ryListFeatured,
          tvTitleFeature, tvTitlePopular);
    }
    // getResourceName turns the numeric id into its full resource name for the message. An id
    // unknown to these resources would raise a resources exception instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

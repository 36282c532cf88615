/*
 * Binds the activity_detail_category layout to typed fields for its back button, category name,
 * header, rounded image, linear loading indicator and list. Callers inflate through either inflate
 * overload, both of which end in bind, or hand an existing root to bind directly. bind resolves
 * the six child views by id in order and fails on the first one absent, so a constructed binding
 * never holds a null view. The root itself must be a LinearLayout.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dranevik.bestfreeringtone.R;

public final class ActivityDetailCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final TextView categoriesName;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final LinearProgressIndicator layoutLoading;

  @NonNull
  public final RecyclerView ryList;

  private ActivityDetailCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnBack, @NonNull TextView categoriesName,
      @NonNull LinearLayout header, @NonNull RoundedImageView image,
      @NonNull LinearProgressIndicator layoutLoading, @NonNull RecyclerView ryList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.categoriesName = categoriesName;
    this.header = header;
    this.image = image;
    this.layoutLoading = layoutLoading;
    this.ryList = ryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching is requested. The parent only supplies
    // the layout params, and the explicit addView does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_detail_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to its id. For example, if layout_loading is
    // absent, the first four lookups succeed, the fifth breaks, ry_list is never searched, and the
    // message names layout_loading.
    missingId: {
      id = R.id.btn_back;
      RelativeLayout btnBack = (RelativeLayout) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.categories_name;
      TextView categoriesName = (TextView) rootView.findViewById(id);
      if (categoriesName == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = (RoundedImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearProgressIndicator layoutLoading = (LinearProgressIndicator) rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.ry_list;
      RecyclerView ryList = (RecyclerView) rootView.findViewById(id);
      if (ryList == null) {
        break missingId;
      }

      // The root is cast here rather than checked, so a root of another class throws
      // ClassCastException even after every child was found.
      return new ActivityDetailCategoryBinding((LinearLayout) rootView, btnBack, categoriesName,
          header, image, layoutLoading, ryList);
    }
    // Reached only through a break. The numeric id is turned into its full resource name so the
    // failure shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

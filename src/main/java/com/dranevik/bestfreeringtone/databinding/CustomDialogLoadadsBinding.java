/*
 * Holds typed references to the views of the custom_dialog_loadads layout: a LinearLayout root and
 * one CircularProgressIndicator. Both inflate overloads end in bind, which looks the indicator up
 * by id and throws a NullPointerException naming that id if it is absent, so a returned binding
 * never has a null field.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dranevik.bestfreeringtone.R;

public final class CustomDialogLoadadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found anywhere under the root by R.id.layout_loading; the lookup's generic result is cast on
   * assignment, so a view of another class under that id throws ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator layoutLoading;

  private CustomDialogLoadadsBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator layoutLoading) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLoadadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogLoadadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view.
    View root = inflater.inflate(R.layout.custom_dialog_loadads, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLoadadsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the missing id, which the lines after
    // the block turn into a readable name.
    missingId: {
      id = R.id.layout_loading;
      CircularProgressIndicator layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new CustomDialogLoadadsBinding((LinearLayout) rootView, layoutLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

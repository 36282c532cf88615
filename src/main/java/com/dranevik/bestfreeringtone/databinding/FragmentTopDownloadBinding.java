/*
 * Connects the fragment_top_download layout's LinearLayout root to its progress indicator and
 * RecyclerView. Both inflate overloads end in bind, so every instance has passed the same two-id
 * check, and the fields are final and set once.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dranevik.bestfreeringtone.R;

/**
 * Binds the Top Download tab: a loading bar and a single ringtone list, both required.
 */
public final class FragmentTopDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator layoutLoading;

  @NonNull
  public final RecyclerView ryListRingtone;

  /**
   * Private, so bind is the only way to create an instance and every field has been checked first.
   */
  private FragmentTopDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator layoutLoading, @NonNull RecyclerView ryListRingtone) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.ryListRingtone = ryListRingtone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so parent only supplies layout params; the addView below attaches it and
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_top_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopDownloadBinding bind(@NonNull View rootView) {
    int id;
    // With layout_loading present but ry_list_ringtone absent, the first check passes, id becomes
    // R.id.ry_list_ringtone, the second lookup returns null, and the exception message names that
    // id.
    missingId: {
      id = R.id.layout_loading;
      LinearProgressIndicator layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.ry_list_ringtone;
      RecyclerView ryListRingtone = rootView.findViewById(id);
      if (ryListRingtone == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentTopDownloadBinding((LinearLayout) rootView, layoutLoading, ryListRingtone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

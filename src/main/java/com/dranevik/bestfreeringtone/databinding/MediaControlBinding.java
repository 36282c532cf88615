/*
 * Binds the media_control layout, a LinearLayout root containing a single SeekBar. Either inflate
 * overload ends in bind, which finds seek_bar or throws, and then keeps it alongside the root.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranevik.bestfreeringtone.R;

public final class MediaControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  private MediaControlBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterward lets bind receive the control's own root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.media_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaControlBinding bind(@NonNull View rootView) {
    // With only one view to find, the check throws directly instead of recording ids inside a
    // labeled block.
    int id = R.id.seek_bar;
    SeekBar seekBar = (SeekBar) rootView.findViewById(id);
    if (seekBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root cast runs after the lookup, so a non-LinearLayout root throws ClassCastException
    // even when seek_bar exists.
    return new MediaControlBinding((LinearLayout) rootView, seekBar);
  }
}

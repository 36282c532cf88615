/*
 * Binds the item_detail layout: seven child views under a LinearLayout root, including a button
 * row, a Lottie animation view, a rounded image, a round-corner progress bar and two texts. The
 * inflate overloads produce a root and pass it to bind. bind requires every one of the seven views
 * to be present and of its expected class, then stores each in a final field. None of the fields
 * is ever reassigned, so a binding stays tied to the single view tree it was built from.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dranevik.bestfreeringtone.R;

public final class ItemDetailBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, which returns it typed as LinearLayout
   * instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCategories;

  @NonNull
  public final LottieAnimationView btnPlayer2;

  @NonNull
  public final RoundedImageView imageCategory;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final TextView nameRingtone;

  @NonNull
  public final RoundCornerProgressBar seekBar;

  @NonNull
  public final TextView tvName;

  private ItemDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCategories,
      @NonNull LottieAnimationView btnPlayer2, @NonNull RoundedImageView imageCategory,
      @NonNull RelativeLayout layoutImage, @NonNull TextView nameRingtone,
      @NonNull RoundCornerProgressBar seekBar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnCategories = btnCategories;
    this.btnPlayer2 = btnPlayer2;
    this.imageCategory = imageCategory;
    this.layoutImage = layoutImage;
    this.nameRingtone = nameRingtone;
    this.seekBar = seekBar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form creates a detached root. The caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here even when nothing is attached, so that the root's layout
    // attributes are resolved against it. Attaching happens separately, which keeps root pointing
    // at the item view.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in a fixed order, each recording its id first. A miss at any step jumps
    // past the constructor call to the error path, naming that step's id.
    missingId: {
      id = R.id.btn_categories;
      LinearLayout btnCategories = (LinearLayout) rootView.findViewById(id);
      if (btnCategories == null) {
        break missingId;
      }

      id = R.id.btn_player2;
      LottieAnimationView btnPlayer2 = (LottieAnimationView) rootView.findViewById(id);
      if (btnPlayer2 == null) {
        break missingId;
      }

      id = R.id.image_category;
      RoundedImageView imageCategory = (RoundedImageView) rootView.findViewById(id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = (RelativeLayout) rootView.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.name_ringtone;
      TextView nameRingtone = (TextView) rootView.findViewById(id);
      if (nameRingtone == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The cast trusts the layout XML. If seek_bar is some other widget class, ClassCastException
      // is thrown rather than the missing-view error.
      RoundCornerProgressBar seekBar = (RoundCornerProgressBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after all seven children were found, so a wrong root type surfaces
      // last.
      return new ItemDetailBinding((LinearLayout) rootView, btnCategories, btnPlayer2, imageCategory,
          layoutImage, nameRingtone, seekBar, tvName);
    }
    // This path runs only when the block was left early, and id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

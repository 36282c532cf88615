/*
 * Binds the dialog_select_type_ringtone layout: a LinearLayout root holding five LinearLayout
 * children found by id. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves every child or throws, so the public fields are all non-null once a binding exists.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranevik.bestfreeringtone.R;

public final class DialogSelectTypeRingtoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five row fields are assigned once in the private constructor, and only bind calls that
   * constructor, after every lookup has succeeded.
   */
  @NonNull
  public final LinearLayout btnSaveToFolder;

  @NonNull
  public final LinearLayout btnSetAlarmSound;

  @NonNull
  public final LinearLayout btnSetContact;

  @NonNull
  public final LinearLayout btnSetNotify;

  @NonNull
  public final LinearLayout btnSetRingtone;

  private DialogSelectTypeRingtoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnSaveToFolder, @NonNull LinearLayout btnSetAlarmSound,
      @NonNull LinearLayout btnSetContact, @NonNull LinearLayout btnSetNotify,
      @NonNull LinearLayout btnSetRingtone) {
    this.rootView = rootView;
    this.btnSaveToFolder = btnSaveToFolder;
    this.btnSetAlarmSound = btnSetAlarmSound;
    this.btnSetContact = btnSetContact;
    this.btnSetNotify = btnSetNotify;
    this.btnSetRingtone = btnSetRingtone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static DialogSelectTypeRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTypeRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching; the explicit addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_type_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTypeRingtoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null one breaks out with id left set to it; if
    // btn_set_contact is absent, the two earlier lookups succeed and the exception names
    // btn_set_contact, even if later ids are missing too.
    missingId: {
      id = R.id.btn_save_to_folder;
      LinearLayout btnSaveToFolder = rootView.findViewById(id);
      if (btnSaveToFolder == null) {
        break missingId;
      }

      id = R.id.btn_set_alarm_sound;
      LinearLayout btnSetAlarmSound = rootView.findViewById(id);
      if (btnSetAlarmSound == null) {
        break missingId;
      }

      id = R.id.btn_set_contact;
      LinearLayout btnSetContact = rootView.findViewById(id);
      if (btnSetContact == null) {
        break missingId;
      }

      id = R.id.btn_set_notify;
      LinearLayout btnSetNotify = rootView.findViewById(id);
      if (btnSetNotify == null) {
        break missingId;
      }

      id = R.id.btn_set_ringtone;
      LinearLayout btnSetRingtone = rootView.findViewById(id);
      if (btnSetRingtone == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise this cast throws ClassCastException instead of
      // the missing-view exception.
      return new DialogSelectTypeRingtoneBinding((LinearLayout) rootView, btnSaveToFolder,
          btnSetAlarmSound, btnSetContact, btnSetNotify, btnSetRingtone);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

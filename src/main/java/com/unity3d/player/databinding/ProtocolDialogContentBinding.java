/*
 * Binds the protocol_dialog_content layout, with a LinearLayout root, to two text views and a
 * check box. The inflate methods build the tree and call bind. bind looks up agree_tip,
 * center_content and prompt_check_box in that order and passes them to the private constructor.
 * The first absent ID ends the lookup with a NullPointerException naming that ID.
 */
package com.unity3d.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.player.R;

public final class ProtocolDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeTip;

  @NonNull
  public final TextView centerContent;

  @NonNull
  public final CheckBox promptCheckBox;

  /**
   * This constructor is reached only through bind, so each view it stores has already been checked
   * for null.
   */
  private ProtocolDialogContentBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeTip,
      @NonNull TextView centerContent, @NonNull CheckBox promptCheckBox) {
    this.rootView = rootView;
    this.agreeTip = agreeTip;
    this.centerContent = centerContent;
    this.promptCheckBox = promptCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it carries no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only if attachToParent is true. In that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.protocol_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolDialogContentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // id tracks the view under search. For example, a missing center_content exits here with id
    // equal to R.id.center_content, and prompt_check_box is skipped.
    missingId: {
      id = R.id.agree_tip;
      TextView agreeTip = rootView.findViewById(id);
      if (agreeTip == null) {
        break missingId;
      }

      id = R.id.center_content;
      TextView centerContent = rootView.findViewById(id);
      if (centerContent == null) {
        break missingId;
      }

      id = R.id.prompt_check_box;
      // The declared type CheckBox is inferred for findViewById, so another widget class under
      // prompt_check_box throws ClassCastException.
      CheckBox promptCheckBox = rootView.findViewById(id);
      if (promptCheckBox == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a non-LinearLayout root fails with
      // ClassCastException only after every view is found.
      return new ProtocolDialogContentBinding((LinearLayout) rootView, agreeTip, centerContent,
          promptCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the protocol_base_dialog_bottom layout, whose root is a LinearLayout, to its two buttons,
 * base_cancelBtn and base_okBtn. inflate creates the tree and passes it to bind. bind checks the
 * cancel button first, then the OK button, and throws a NullPointerException naming the first one
 * missing.
 */
package com.unity3d.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.player.R;

public final class ProtocolBaseDialogBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button baseCancelBtn;

  @NonNull
  public final Button baseOkBtn;

  /**
   * The constructor is private; bind supplies the root and both buttons after its null checks.
   */
  private ProtocolBaseDialogBottomBinding(@NonNull LinearLayout rootView,
      @NonNull Button baseCancelBtn, @NonNull Button baseOkBtn) {
    this.rootView = rootView;
    this.baseCancelBtn = baseCancelBtn;
    this.baseOkBtn = baseOkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolBaseDialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolBaseDialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at inflation. addView below runs only when
    // attachToParent is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.protocol_base_dialog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolBaseDialogBottomBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // If base_cancelBtn is absent, the block exits with id still set to it, so base_okBtn is never
    // searched and the message names the cancel button.
    missingId: {
      id = R.id.base_cancelBtn;
      Button baseCancelBtn = rootView.findViewById(id);
      if (baseCancelBtn == null) {
        break missingId;
      }

      id = R.id.base_okBtn;
      Button baseOkBtn = rootView.findViewById(id);
      if (baseOkBtn == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      return new ProtocolBaseDialogBottomBinding((LinearLayout) rootView, baseCancelBtn, baseOkBtn);
    }
    // getResourceName turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

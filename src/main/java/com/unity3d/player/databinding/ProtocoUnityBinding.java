/*
 * Binds the protoco_unity layout, a RelativeLayout root holding qinman_agreement, tv_Back_To_Unity
 * and wv_agreement_unity, to typed final fields. inflate builds the tree and calls bind, which
 * looks up the three IDs in that order. bind throws a NullPointerException naming the first absent
 * ID, and otherwise creates the binding.
 */
package com.unity3d.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.player.R;

public final class ProtocoUnityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout qinmanAgreement;

  @NonNull
  public final Button tvBackToUnity;

  @NonNull
  public final WebView wvAgreementUnity;

  /**
   * Only bind calls this constructor, after confirming that each view is non-null.
   */
  private ProtocoUnityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout qinmanAgreement, @NonNull Button tvBackToUnity,
      @NonNull WebView wvAgreementUnity) {
    this.rootView = rootView;
    this.qinmanAgreement = qinmanAgreement;
    this.tvBackToUnity = tvBackToUnity;
    this.wvAgreementUnity = wvAgreementUnity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocoUnityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocoUnityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. It is added to parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.protoco_unity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocoUnityBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // The root is cast only in the return statement. So a non-RelativeLayout root throws
    // ClassCastException only after all three IDs are found.
    missingId: {
      id = R.id.qinman_agreement;
      // The target type comes from the variable, so a view of another class under this ID throws
      // ClassCastException.
      LinearLayout qinmanAgreement = rootView.findViewById(id);
      if (qinmanAgreement == null) {
        break missingId;
      }

      id = R.id.tv_Back_To_Unity;
      Button tvBackToUnity = rootView.findViewById(id);
      if (tvBackToUnity == null) {
        break missingId;
      }

      id = R.id.wv_agreement_unity;
      WebView wvAgreementUnity = rootView.findViewById(id);
      if (wvAgreementUnity == null) {
        break missingId;
      }

      return new ProtocoUnityBinding((RelativeLayout) rootView, qinmanAgreement, tvBackToUnity,
          wvAgreementUnity);
    }
    // Here id holds the first ID that was not found, for example R.id.tv_Back_To_Unity when only
    // that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

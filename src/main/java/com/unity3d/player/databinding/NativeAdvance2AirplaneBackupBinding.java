/*
 * Binds the views of the native_advance2_airplane_backup layout to typed final fields, so callers
 * reach them without repeated lookups. The inflate methods build the view tree from the layout and
 * pass its root to bind. bind can also be called on a tree inflated elsewhere. It looks up each
 * required ID in a fixed order and hands the results to the private constructor. Lookup stops at
 * the first absent ID and throws a NullPointerException naming it. The root must be a
 * RelativeLayout, because it is cast to that type and also exposed as rlNativeRoot.
 */
package com.unity3d.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.unity3d.player.R;

public final class NativeAdvance2AirplaneBackupBinding implements ViewBinding {
  /**
   * The top-level view of the layout. getRoot returns it, and rlNativeRoot refers to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppDownloadButton btnPlaneInstall;

  @NonNull
  public final Button ivAdClose;

  @NonNull
  public final ImageView ivIconGuanggao;

  @NonNull
  public final ImageView ivPlaneIcon;

  @NonNull
  public final LinearLayout llPlane;

  @NonNull
  public final LinearLayout llPlaneRow3;

  @NonNull
  public final PPSNativeView nativeAdContainerAirplane;

  @NonNull
  public final RelativeLayout rlNativeRoot;

  @NonNull
  public final RelativeLayout shaderBgPlane;

  @NonNull
  public final TextView tvAdSource;

  @NonNull
  public final TextView tvAdText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * looked-up view for null.
   */
  private NativeAdvance2AirplaneBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppDownloadButton btnPlaneInstall, @NonNull Button ivAdClose,
      @NonNull ImageView ivIconGuanggao, @NonNull ImageView ivPlaneIcon,
      @NonNull LinearLayout llPlane, @NonNull LinearLayout llPlaneRow3,
      @NonNull PPSNativeView nativeAdContainerAirplane, @NonNull RelativeLayout rlNativeRoot,
      @NonNull RelativeLayout shaderBgPlane, @NonNull TextView tvAdSource,
      @NonNull TextView tvAdText) {
    this.rootView = rootView;
    this.btnPlaneInstall = btnPlaneInstall;
    this.ivAdClose = ivAdClose;
    this.ivIconGuanggao = ivIconGuanggao;
    this.ivPlaneIcon = ivPlaneIcon;
    this.llPlane = llPlane;
    this.llPlaneRow3 = llPlaneRow3;
    this.nativeAdContainerAirplane = nativeAdContainerAirplane;
    this.rlNativeRoot = rlNativeRoot;
    this.shaderBgPlane = shaderBgPlane;
    this.tvAdSource = tvAdSource;
    this.tvAdText = tvAdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdvance2AirplaneBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters generated from a container, so the
    // caller must supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdvance2AirplaneBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent only supplies layout parameters. The root is
    // added below only when attachToParent is true, and in that case parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.native_advance2_airplane_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing ID throws while the root is already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static NativeAdvance2AirplaneBackupBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // id keeps the ID being checked when break runs. For example, if iv_ad_close is absent, the
    // block exits with id equal to R.id.iv_ad_close, and the message below names that resource.
    missingId: {
      id = R.id.btn_plane_install;
      // findViewById infers its return type from the variable. A view of another class under this
      // ID therefore fails with ClassCastException, not with the missing-view message.
      AppDownloadButton btnPlaneInstall = rootView.findViewById(id);
      if (btnPlaneInstall == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      Button ivAdClose = rootView.findViewById(id);
      if (ivAdClose == null) {
        break missingId;
      }

      id = R.id.iv_icon_Guanggao;
      ImageView ivIconGuanggao = rootView.findViewById(id);
      if (ivIconGuanggao == null) {
        break missingId;
      }

      id = R.id.iv_plane_icon;
      ImageView ivPlaneIcon = rootView.findViewById(id);
      if (ivPlaneIcon == null) {
        break missingId;
      }

      id = R.id.ll_plane;
      LinearLayout llPlane = rootView.findViewById(id);
      if (llPlane == null) {
        break missingId;
      }

      id = R.id.ll_plane_row3;
      LinearLayout llPlaneRow3 = rootView.findViewById(id);
      if (llPlaneRow3 == null) {
        break missingId;
      }

      id = R.id.native_ad_container_airplane;
      PPSNativeView nativeAdContainerAirplane = rootView.findViewById(id);
      if (nativeAdContainerAirplane == null) {
        break missingId;
      }

      // The root itself is used here with no lookup, so id still holds the previous ID. A root
      // that is not a RelativeLayout fails here with ClassCastException before shader_bg_plane and
      // the later IDs are checked.
      RelativeLayout rlNativeRoot = (RelativeLayout) rootView;

      id = R.id.shader_bg_plane;
      RelativeLayout shaderBgPlane = rootView.findViewById(id);
      if (shaderBgPlane == null) {
        break missingId;
      }

      id = R.id.tv_ad_source;
      TextView tvAdSource = rootView.findViewById(id);
      if (tvAdSource == null) {
        break missingId;
      }

      id = R.id.tv_ad_text;
      TextView tvAdText = rootView.findViewById(id);
      if (tvAdText == null) {
        break missingId;
      }

      return new NativeAdvance2AirplaneBackupBinding((RelativeLayout) rootView, btnPlaneInstall,
          ivAdClose, ivIconGuanggao, ivPlaneIcon, llPlane, llPlaneRow3, nativeAdContainerAirplane,
          rlNativeRoot, shaderBgPlane, tvAdSource, tvAdText);
    }
    // getResourceName turns the numeric ID back into its full resource name. This gives the
    // message a readable name for the layout entry that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

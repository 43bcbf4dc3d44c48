/*
 * Binds the views of the native_advance2_airplane layout to typed final fields, following the same
 * inflate-then-bind path as the backup variant. The declared types differ from that variant:
 * ll_plane_row3 is a RelativeLayout here, and the Guanggao entry is a TextView, tv_icon_Guanggao,
 * checked last. bind searches the given tree for each ID in order and stops at the first absent
 * one with a NullPointerException naming it. Otherwise it passes all views to the private
 * constructor. The root is cast to RelativeLayout and stored twice, as the root and as
 * rlNativeRoot.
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

public final class NativeAdvance2AirplaneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppDownloadButton btnPlaneInstall;

  @NonNull
  public final Button ivAdClose;

  @NonNull
  public final ImageView ivPlaneIcon;

  @NonNull
  public final LinearLayout llPlane;

  /**
   * This field is declared as RelativeLayout despite its ll prefix, so the layout must use that
   * class or a subclass under ll_plane_row3, or binding fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llPlaneRow3;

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

  @NonNull
  public final TextView tvIconGuanggao;

  /**
   * The constructor is private and only stores references; all null checks happen in bind before
   * it is called.
   */
  private NativeAdvance2AirplaneBinding(@NonNull RelativeLayout rootView,
      @NonNull AppDownloadButton btnPlaneInstall, @NonNull Button ivAdClose,
      @NonNull ImageView ivPlaneIcon, @NonNull LinearLayout llPlane,
      @NonNull RelativeLayout llPlaneRow3, @NonNull PPSNativeView nativeAdContainerAirplane,
      @NonNull RelativeLayout rlNativeRoot, @NonNull RelativeLayout shaderBgPlane,
      @NonNull TextView tvAdSource, @NonNull TextView tvAdText, @NonNull TextView tvIconGuanggao) {
    this.rootView = rootView;
    this.btnPlaneInstall = btnPlaneInstall;
    this.ivAdClose = ivAdClose;
    this.ivPlaneIcon = ivPlaneIcon;
    this.llPlane = llPlane;
    this.llPlaneRow3 = llPlaneRow3;
    this.nativeAdContainerAirplane = nativeAdContainerAirplane;
    this.rlNativeRoot = rlNativeRoot;
    this.shaderBgPlane = shaderBgPlane;
    this.tvAdSource = tvAdSource;
    this.tvAdText = tvAdText;
    this.tvIconGuanggao = tvIconGuanggao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdvance2AirplaneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdvance2AirplaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and the parent, if given, only provides layout parameters.
    // When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.native_advance2_airplane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdvance2AirplaneBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // Each failed check breaks out with id still set to the view it was looking for. For example,
    // if tv_ad_source is missing, the exception names tv_ad_source, and tv_ad_text and
    // tv_icon_Guanggao are never searched.
    missingId: {
      id = R.id.btn_plane_install;
      // The return type of findViewById is inferred from the variable. A view of another class
      // under this ID causes a ClassCastException rather than the missing-view message.
      AppDownloadButton btnPlaneInstall = rootView.findViewById(id);
      if (btnPlaneInstall == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      Button ivAdClose = rootView.findViewById(id);
      if (ivAdClose == null) {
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
      RelativeLayout llPlaneRow3 = rootView.findViewById(id);
      if (llPlaneRow3 == null) {
        break missingId;
      }

      id = R.id.native_ad_container_airplane;
      PPSNativeView nativeAdContainerAirplane = rootView.findViewById(id);
      if (nativeAdContainerAirplane == null) {
        break missingId;
      }

      // This takes no lookup and leaves id unchanged. A root that is not a RelativeLayout throws
      // ClassCastException here, before shader_bg_plane is looked up.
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

      id = R.id.tv_icon_Guanggao;
      TextView tvIconGuanggao = rootView.findViewById(id);
      if (tvIconGuanggao == null) {
        break missingId;
      }

      return new NativeAdvance2AirplaneBinding((RelativeLayout) rootView, btnPlaneInstall,
          ivAdClose, ivPlaneIcon, llPlane, llPlaneRow3, nativeAdContainerAirplane, rlNativeRoot,
          shaderBgPlane, tvAdSource, tvAdText, tvIconGuanggao);
    }
    // getResourceName converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the splashad layout, a RelativeLayout root with a SplashView, two frame containers, an
 * agreement panel, two buttons and a WebView, to typed final fields. inflate creates the tree and
 * passes it to bind. bind looks up seven IDs in order, from qinman_agreement to
 * wv_agreement_splash. It throws a NullPointerException naming the first ID it cannot find and
 * otherwise builds the binding through the private constructor.
 */
package com.unity3d.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hms.ads.splash.SplashView;
import com.unity3d.player.R;

public final class SplashadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout qinmanAgreement;

  @NonNull
  public final FrameLayout qinmanLayout;

  @NonNull
  public final FrameLayout splashAdContainer;

  /**
   * SplashView is an ads SDK type, so the layout must declare that class or a subclass under
   * splash_ad_view for the lookup's inferred cast to succeed.
   */
  @NonNull
  public final SplashView splashAdView;

  @NonNull
  public final Button tvHaveRead;

  @NonNull
  public final Button tvHaveUnRead;

  @NonNull
  public final WebView wvAgreementSplash;

  /**
   * The constructor is private; bind calls it once every lookup has returned a non-null view.
   */
  private SplashadBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout qinmanAgreement, @NonNull FrameLayout qinmanLayout,
      @NonNull FrameLayout splashAdContainer, @NonNull SplashView splashAdView,
      @NonNull Button tvHaveRead, @NonNull Button tvHaveUnRead,
      @NonNull WebView wvAgreementSplash) {
    this.rootView = rootView;
    this.qinmanAgreement = qinmanAgreement;
    this.qinmanLayout = qinmanLayout;
    this.splashAdContainer = splashAdContainer;
    this.splashAdView = splashAdView;
    this.tvHaveRead = tvHaveRead;
    this.tvHaveUnRead = tvHaveUnRead;
    this.wvAgreementSplash = wvAgreementSplash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout parameters are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never attaches the view. addView below attaches it only
    // when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.splashad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a missing view throws with the root already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static SplashadBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // Each break leaves id pointing at the missing view. For example, if tv_have_unRead is absent,
    // the exception names it, and wv_agreement_splash is never looked up.
    missingId: {
      id = R.id.qinman_agreement;
      LinearLayout qinmanAgreement = rootView.findViewById(id);
      if (qinmanAgreement == null) {
        break missingId;
      }

      id = R.id.qinman_layout;
      FrameLayout qinmanLayout = rootView.findViewById(id);
      if (qinmanLayout == null) {
        break missingId;
      }

      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = rootView.findViewById(id);
      if (splashAdContainer == null) {
        break missingId;
      }

      id = R.id.splash_ad_view;
      // The return type of findViewById is inferred as SplashView, so a view of another class
      // under this ID throws ClassCastException instead of the missing-view message.
      SplashView splashAdView = rootView.findViewById(id);
      if (splashAdView == null) {
        break missingId;
      }

      id = R.id.tv_have_Read;
      Button tvHaveRead = rootView.findViewById(id);
      if (tvHaveRead == null) {
        break missingId;
      }

      id = R.id.tv_have_unRead;
      Button tvHaveUnRead = rootView.findViewById(id);
      if (tvHaveUnRead == null) {
        break missingId;
      }

      id = R.id.wv_agreement_splash;
      WebView wvAgreementSplash = rootView.findViewById(id);
      if (wvAgreementSplash == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong class is reported by ClassCastException
      // after all seven lookups succeed.
      return new SplashadBinding((RelativeLayout) rootView, qinmanAgreement, qinmanLayout,
          splashAdContainer, splashAdView, tvHaveRead, tvHaveUnRead, wvAgreementSplash);
    }
    // getResourceName turns the failing numeric ID into its resource name, so the message
    // identifies which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

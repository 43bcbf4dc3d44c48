/*
 * Runs the launch screen: it shows an agreement page until the user accepts, stores that choice in
 * shared preferences, asks for runtime permissions, then loads a landscape splash ad and moves on
 * to MainActivity. Control flows from onCreate through checkAndRequestPermissions and
 * onRequestPermissionsResult into fetchSplashAd, and the ad SDK then calls back through the
 * ISplashAdListener methods. A failed ad opens MainActivity at once. A dismissed ad goes through
 * next(), which works with onResume and onPause through the shared mCanJump flag so the jump only
 * happens while the screen is in the foreground.
 */
package com.WelvaRio.EarthFriend;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

public class HorizonSplashAdActivity extends Activity implements ISplashAdListener {
    private static final String TAG = "HorizonSplashAdActivity";
    private final String APP_TITLE = "示例应用";
    private final String APP_DESC = "寓教于乐";
    /**
     * Passed to the ad builder as the fetch timeout for the splash request.
     */
    private static final int FETCH_TIME_OUT = 3000;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to this
     * screen's own permission request.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    private LandSplashAd mLandSplashAd;
    private ViewGroup mContainer;
    private FrameLayout qinman_layout;
    private LinearLayout llAgreement;
    /**
     * Collects the permissions still missing, so they can all be requested together in one system
     * dialog.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    /**
     * True once next() has been called while resumed; a second call to next() then opens
     * MainActivity.
     */
    private boolean mCanJump = false;

    private String content = "";

    private WebView mWebView;
    private Button Cancel, Read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashad);

        // 设置全屏，隐藏状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        mContainer = findViewById(R.id.splash_ad_container);
        mWebView = findViewById(R.id.wv_agreement);
        mWebView.loadUrl("file:///android_asset/www/agreement.html");
        llAgreement = findViewById(R.id.qinman_agreement);
        qinman_layout = findViewById(R.id.qinman_layout);
        Cancel = findViewById(R.id.tv_have_unRead);
        Read = findViewById(R.id.tv_have_Read);

        SharedPreferences sp = getSharedPreferences("Agreement",MODE_PRIVATE);
        // Defaults to true, so a first launch with no saved value shows the agreement; false means
        // the user has already accepted it.
        boolean is_Read = sp.getBoolean("isRead",true);

        if(is_Read){
            llAgreement.setVisibility(View.VISIBLE);
            qinman_layout.setVisibility(View.GONE);
            // The ad container stays hidden in both branches while the agreement or the qinman
            // layout is shown.
            mContainer.setVisibility(View.GONE);


            Cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining the agreement ends the whole process instead of only finishing
                    // this activity.
                    android.os.Process.killProcess(android.os.Process.myPid());    //结束当前进程
                    System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
                }
            });

            Read.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    llAgreement.setVisibility(View.GONE);
                    qinman_layout.setVisibility(View.VISIBLE);
                    mContainer.setVisibility(View.GONE);

                    SharedPreferences sp = getSharedPreferences("Agreement",MODE_PRIVATE);

                    // commit() writes synchronously, so the acceptance is on disk before
                    // permissions or the ad are requested, and later launches take the else
                    // branch.
                    sp.edit().putBoolean("isRead",false).commit();

                    // Runtime permissions exist only above Lollipop MR1 (API 23 and later); older
                    // devices go straight to the ad.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        checkAndRequestPermissions();
                    } else {
                        fetchSplashAd();
                    }

                }
            });

        } else {
            llAgreement.setVisibility(View.GONE);
            qinman_layout.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                checkAndRequestPermissions();
            } else {
                fetchSplashAd();
            }
        }
    }

    private void fetchSplashAd() {
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).setTitle(APP_TITLE).setDesc(APP_DESC).build();
            // Building the LandSplashAd starts the request; results arrive through this activity's
            // listener methods.
            mLandSplashAd = new LandSplashAd(this, Constants.LAND_SPLASH_POS_ID, this, splashAdParams);
        } catch (Exception e) {
            Log.w(TAG, "", e);
            Intent intent = new Intent(HorizonSplashAdActivity.this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }
    }


    /**
     * 可在此跳转至App的主页或者从SplashAd的回调接口中调用
     */
    private void next() {
        // Example: onResume calls next() and sets the flag to true, then onAdDismissed calls
        // next() and jumps. If the screen was paused in between, onPause resets the flag, the
        // dismissal only sets it again, and the jump waits for the next onResume.
        if (this.mCanJump) {
            Intent intent = new Intent(HorizonSplashAdActivity.this, MainActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            this.mCanJump = true;
        }
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdFailed(String msg) {
        // Failure skips the mCanJump handshake and leaves for MainActivity immediately.
        Log.w(TAG, msg);
        Intent intent = new Intent(HorizonSplashAdActivity.this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onAdFailed(int code, String errMsg) {
        Log.d(TAG, "onAdFailed code:" + code + ",errMsg=" + errMsg);
        Intent intent = new Intent(HorizonSplashAdActivity.this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        next();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        next();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Resetting here stops a dismissal that happens while paused from starting MainActivity in
        // the background.
        this.mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        // The field is null when fetchSplashAd never ran or threw before assigning it.
        if (this.mLandSplashAd != null) {
            this.mLandSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home presses so they cannot leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private void checkAndRequestPermissions() {
        // READ_PHONE_STATE is only requested below Android Q; hasNecessaryPMSGranted applies the
        // same version rule.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // With nothing missing there is no dialog and no callback, so the ad is fetched directly.
        if (mNeedRequestPMSList.size() == 0) {
            fetchSplashAd();
        } else {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            // The user's answer comes back asynchronously in onRequestPermissionsResult with
            // REQUEST_PERMISSIONS_CODE.
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * 当请求多个权限后，会回到这里
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only READ_PHONE_STATE decides the outcome; denying storage, calendar or location
            // still lets the ad load.
            if (hasNecessaryPMSGranted()) {
                fetchSplashAd();
            } else {
                Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                // Opens this app's details page in system settings so the user can grant the
                // permission, then closes the splash screen.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                finish();
            }
        }
    }

    private boolean hasNecessaryPMSGranted() {
        // On Android Q and later this always returns true, so the settings redirect only happens
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Required by the listener interface; unlike the no-argument overload, it does nothing.
     */
    @Override
    public void onAdShow(String s) {
    }

}

/*
 * Hosts a Unity game activity that also runs two ad formats from the ad SDK and opens a few system
 * screens. onCreate asks for phone-state and storage permissions, then builds the rewarded-video
 * ad with this activity as its listener, then builds the interstitial with an inline listener.
 * Interstitials are shown in two steps: ShowMyNativeAd only starts a load, and the listener's
 * onAdReady shows the ad. Rewarded-video outcomes go to the Unity scene through UnitySendMessage,
 * and onDestroy tears down both ads.
 */
package com.WelvaRio.EarthFriend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the rewarded-video listener, so the callbacks from onAdClick(long) onward
 * belong to mRewardVideoAd, while the interstitial gets its own anonymous listener in init.
 */
public class MainActivity_Interstitial extends com.unity3d.player.UnityPlayerActivity implements IRewardVideoAdListener
{

    private static final String TAG = "MainActivity_Inter";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private InterstitialAd mInterstitialAd;
    private RewardVideoAd mRewardVideoAd;
    DisplayMetrics displayMetrics;
    private String packageName;
    private AQuery mAQuery;
    private boolean mHasPhonePMS = false;
    private boolean mHasStoragePMS = false;
    /**
     * Collects the permissions found missing in checkAndRequestPermissions; it is only appended
     * to, once per onCreate.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    @Override

    protected void onCreate(Bundle savedInstanceState)
    { super.onCreate(savedInstanceState);
        // requestPermissions returns at once, so both ads are created before the user has answered
        // the dialog.
        checkAndRequestPermissions();
        initVideo();
        init();
    }

    private void checkAndRequestPermissions() {

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Asks only for what is missing, in one dialog; e.g. storage granted but phone state
        // denied gives temp = [READ_PHONE_STATE]. With both granted no request is made, so
        // onRequestPermissionsResult never fires for this code.
        if (mNeedRequestPMSList.size() != 0) {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // Checks the live permission state instead of reading grantResults; if either
                // permission is still denied, it opens this app's system settings page and closes
                // the activity.
                if (!hasNecessaryPMSGranted()) {
                    //若必须的权限没有被允许,跳转到应用详情页，让用户手动授予
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                    finish();
                }
                break;
        }
    }

    private boolean hasNecessaryPMSGranted() {
        int readPhoneState = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int readWriteState = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readPhoneState == PackageManager.PERMISSION_GRANTED && readWriteState == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * Creates the interstitial and its listener; onCreate runs this before any public ad method
     * can reach mInterstitialAd.
     */
    private void init() {
        mInterstitialAd = new InterstitialAd(this, Constants.INTERSTITIAL_POS_ID);
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            @Deprecated
            public void onAdFailed(String s) {

            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.d(TAG, "onAdFailed:" + "code=" + code + ", msg:" + msg);
            }


            // Showing from onAdReady makes every successful loadAd lead straight to a display; a
            // failed load only logs through onAdFailed(int, String).
            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady");

                //获取到广告就远程调用插屏广告
                mInterstitialAd.showAd();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
            }
        });
    }

    //for inter
    public void ShowMyNativeAd(){

        //请求插屏广告
        mInterstitialAd.loadAd();
    }
    /**
     * This and HideAllAds have empty bodies, so loading and showing the interstitial both happen
     * through ShowMyNativeAd.
     */
    public void LoadMyNativeAd(){
    }
    public void HideAllAds(){
    }


    /**
     * Releases the rewarded-video ad first, then the interstitial if init created it, before the
     * Unity activity's own teardown.
     */
    protected void onDestroy() {
        destroyVideo();

        if(mInterstitialAd!=null)
            //销毁广告
            mInterstitialAd.destroyAd();
        super.onDestroy();
    }

    /**
     * Passes this activity as both context and listener, so every rewarded-video callback below
     * lands in this class.
     */
    private void initVideo() {
        mRewardVideoAd = new RewardVideoAd(this, Constants.REWARD_VIDEO_POS_ID, this);
    }

    /**
     *视频广告
     */
    public void InitVideoAds() {
        // Each call starts a new fetch with a timeout of 3000 in the SDK's unit; the result
        // arrives through onAdSuccess or one of the onAdFailed overloads.
        RewardVideoAdParams params = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(params);
    }

    /**
     * Shows whatever the last InitVideoAds fetched; here, unlike the interstitial, load and show
     * are separate calls.
     */
    public void ShowVideoAD(){
        mRewardVideoAd.showAd();
    }

    private void destroyVideo() {
        mRewardVideoAd.destroyAd();
    }

    @Override
    public void onAdClick(long clickAreaType) {
        Log.w("Sushi", "onAdClick");
    }

    @Override
    public void onAdFailed(String msg) {
        Log.w("Sushi", "onAdFailed：" + msg);
    }

    @Override
    public void onAdFailed(int code, String s) {
    }

    @Override
    public void onAdSuccess() {
        Log.w("Sushi", "onAdSuccess");
    }

    @Override
    public void onLandingPageClose() {
        Log.w("Sushi", "onLandingPageClose");
    }

    @Override
    public void onLandingPageOpen() {
        Log.w("Sushi", "onLandingPageOpen");
    }

    /**
     * Closing the video only shows a toast; the Unity scene hears back only from onVideoPlayError
     * and onReward.
     */
    @Override
    public void onVideoPlayClose(long position) {
        Log.w("Sushi", "onVideoPlayClose");
        Toast.makeText(this, "视频取消，请继续小游戏", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVideoPlayComplete() {
        Log.w("Sushi", "onVideoPlayComplete");
    }

    @Override
    public void onVideoPlayError(String s) {
        Toast.makeText(this, "播放错误", Toast.LENGTH_LONG).show();
        // Calls the FailVideoBasketBall method on the Unity GameObject named WatchVideoContinue,
        // with an empty string as its argument.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "FailVideoBasketBall", "");
    }

    @Override
    public void onVideoPlayStart() {
        Log.w("Sushi", "onVideoPlayStart");
    }

    @Override
    public void onReward(Object... args) {
        Toast.makeText(this, "恭喜您获得一次机会，3秒后继续比赛", Toast.LENGTH_LONG).show();
        // The success counterpart: calls AfterVideoBasketBall on the same GameObject, and the
        // SDK's args are not passed on.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "AfterVideoBasketBall", "");
    }


    /**
     * ACTION_SENDTO with a mailto URI limits the choice to mail apps, and the addressee is _mail;
     * startActivity throws if no app can handle it.
     */
    public void SendEmail(String _mail)
    {
        //邮件发送方式：
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        String data = "mailto:"+_mail;
        intent.setData(Uri.parse(data));
        //设置邮件默认标题
        intent.putExtra(Intent.EXTRA_SUBJECT, "Title");
        //设置要默认发送的内容
        intent.putExtra(Intent.EXTRA_TEXT, "Content");
        //调用系统的邮件系统
        startActivity(intent);

    }

    public void RateUs(String _vcardcode, String _URL)
    {

        Uri uri = Uri.parse("market://details?id=" + _URL);

        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(marketIntent);

    }

    public void RateMe(String _URL)
    {
        // Builds the store link from this app's own package name as returned by AppUtils.
        Uri uri = Uri.parse("market://details?id=" + AppUtils.getPackageName(this));

        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(marketIntent);

    }

    public void ShowAlert(String _contents)
    {

        Toast.makeText(this, _contents, Toast.LENGTH_LONG).show();

    }

}

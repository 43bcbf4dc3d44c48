/*
 * Hosts a Unity game activity that runs interstitial and rewarded-video ads from the ad SDK and
 * plays short audio cues from the app's assets. onCreate asks for phone-state and storage
 * permissions, then creates the rewarded-video ad with this activity as listener, then the
 * interstitial with an inline listener that shows each ad as soon as it loads. When a rewarded
 * video loads, onAdSuccess records which reward scene it uses by choosing a tip text and an audio
 * file name, and BeforeReward later plays and toasts that pair. PlayMusic keeps a single
 * MediaPlayer in a field, and onDestroy releases it together with both ads.
 */
package com.WelvaRio.EarthFriend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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
 * belong to mRewardVideoAd; the interstitial's callbacks live in the anonymous listener inside
 * init.
 */
public class MainActivity_Interstitial2 extends com.unity3d.player.UnityPlayerActivity implements IRewardVideoAdListener
{

    private static final String TAG = "MainActivity_Inter";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * The three scene tips are picked in onAdSuccess by reward scene and shown by BeforeReward.
     */
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取一次免费复活机会";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取一次免费复活机会";
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取一次免费复活机会";
    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取一次免费复活机会";
    private InterstitialAd mInterstitialAd;
    private RewardVideoAd mRewardVideoAd;

    DisplayMetrics displayMetrics;
    private String packageName;
    private AQuery mAQuery;
    private boolean mHasPhonePMS = false;
    private boolean mHasStoragePMS = false;
    /**
     * Collects the missing permissions in checkAndRequestPermissions; it is only appended to, once
     * per onCreate.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    /**
     * Set together with mVoiceFileName by onAdSuccess and read by BeforeReward; both stay null
     * until a load succeeds with scene 1, 2 or 3, and any other scene keeps the previous pair.
     */
    private String mRewardTips;
    private String mVoiceFileName;
    /**
     * At most one player is live, because PlayMusic releases the old one before assigning a new
     * one and onDestroy releases the last.
     */
    MediaPlayer mediaPlayer;
    AssetManager assetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    { super.onCreate(savedInstanceState);
        // requestPermissions does not block, so both ads are created while the permission dialog
        // may still be open.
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

        // Requests only the missing permissions, in one dialog; e.g. phone state granted and
        // storage denied gives temp = [WRITE_EXTERNAL_STORAGE]. With nothing missing there is no
        // request, so no result callback follows.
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
                // Checks the live state of both permissions rather than grantResults; if either is
                // still denied, it sends the user to this app's settings page and finishes the
                // activity.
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
     * Builds the interstitial and its listener; onCreate runs this, so mInterstitialAd exists
     * before ShowMyNativeAd can be called.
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


            // Each successful loadAd therefore ends in an immediate showAd, while load failures
            // are only logged.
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
     * This and HideAllAds have empty bodies; the interstitial is loaded and shown through
     * ShowMyNativeAd alone.
     */
    public void LoadMyNativeAd(){
    }
    public void HideAllAds(){
    }


    /**
     * Tears down the rewarded video, then the interstitial and the audio player if they exist, and
     * only then calls the Unity activity's onDestroy.
     */
    protected void onDestroy() {
        destroyVideo();

        if(mInterstitialAd!=null)
            //销毁广告
            mInterstitialAd.destroyAd();
        if(mediaPlayer!=null)
            mediaPlayer.release();
        super.onDestroy();
    }



    /**
     * Registers this activity as the reward listener, which routes every rewarded-video callback
     * below to this class.
     */
    private void initVideo() {
        mRewardVideoAd = new RewardVideoAd(this, Constants.REWARD_VIDEO_POS_ID, this);
    }

    /**
     * 视频广告
     */
    public void InitVideoAds() {
        // Each call starts a fresh fetch with a timeout of 3000 in the SDK's unit; success is
        // reported through onAdSuccess.
        RewardVideoAdParams params = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(params);
    }

    public void ShowVideoAD(){
        // If no video is ready, the call does nothing and queues nothing, so a show needs another
        // call after onAdSuccess.
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
        }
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

        // 1: play complete, 2: install complete, 3: launch app
        switch (mRewardVideoAd.getRewardScene()) {
            case 1:
                mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                mVoiceFileName = "1_watch.mp3";
                break;
            case 2:
                mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                mVoiceFileName = "2_install.mp3";
                break;
            case 3:
                mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                mVoiceFileName = "3_installopen.mp3";
                break;
            default:
                break;
        }
    }

    @Override
    public void onLandingPageClose() {
        Log.w("Sushi", "onLandingPageClose");
    }

    @Override
    public void onLandingPageOpen() {
        Log.w("Sushi", "onLandingPageOpen");
    }

    @Override
    public void onVideoPlayClose(long position) {
        Log.w("Sushi", "onVideoPlayClose");
        // Closing the video only shows a toast; nothing is sent to Unity on this path.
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
        // with an empty string argument.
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
        // SDK's args are not forwarded.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "AfterVideoBasketBall", "");
    }

    /**
     * Uses the pair stored by the last onAdSuccess; before one has run both are null, and any
     * exception inside PlayMusic is caught and logged there rather than thrown.
     */
    public void BeforeReward()
    {
        PlayMusic(this, mVoiceFileName);
        Toast.makeText(this, mRewardTips, Toast.LENGTH_LONG).show();
    }


    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps, addressed to _mail;
     * startActivity throws if no app handles it.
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
        // The store link uses this app's own package name, taken from AppUtils.
        Uri uri = Uri.parse("market://details?id=" + AppUtils.getPackageName(this));

        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(marketIntent);

    }

    public void ShowAlert(String _contents)
    {

        Toast.makeText(this, _contents, Toast.LENGTH_LONG).show();

    }

    /*
    *
    * 播放音频文件
    *
    * */
    public void PlayMusic(MainActivity_Interstitial2 thisActivity, String soundFileName)
    {
        // Every failure, from a missing asset to prepare, lands in the catch below and is only
        // logged, so the caller gets no signal that nothing played.
        try {
            // Each call releases the previous player before a new one replaces the field, so
            // StopMusic reaches the only one left.
            if(mediaPlayer!=null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();

            // The file name is resolved against the APK assets of the activity passed in, e.g.
            // "1_watch.mp3" at the assets root.
            assetManager = thisActivity.getAssets();
            AssetFileDescriptor afd = assetManager.openFd(soundFileName);

            // The descriptor covers the whole APK, so the offset and length are what limit
            // playback to this one asset; afd can be closed once setDataSource has returned.
            mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();

            mediaPlayer.setVolume(1.0f,1.0f);
            mediaPlayer.setLooping(false);
            // prepare runs synchronously on the caller's thread, so start can follow directly with
            // no prepared listener; with looping off, the file plays once.
            mediaPlayer.prepare();
            mediaPlayer.start();

        }
        catch (Exception ex)
        {
            Log.e(TAG, "PlayMusic " + soundFileName, ex);
        }

    }

    /**
     * Only stops the player; it stays in the field until the next PlayMusic or onDestroy releases
     * it.
     */
    public void StopMusic(View v)
    {
        if(mediaPlayer!=null)
            mediaPlayer.stop();
    }

}

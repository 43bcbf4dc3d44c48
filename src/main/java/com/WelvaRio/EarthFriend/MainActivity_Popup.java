/*
 * Hosts the Unity game view inside a fixed layout and adds native-ad popups, reward videos, asset
 * sounds and store or mail helpers around it. onCreate asks for the phone-state and storage
 * permissions, embeds mUnityPlayer, builds the native ad loader and creates the reward-video
 * object, in that order; the public methods rely on the fields these steps set, and the video path
 * has no null checks. ShowMyNativeAd starts a native-ad load whose success callback builds a
 * centered popup, while InitVideoAds and ShowVideoAD drive the reward video, whose callbacks store
 * a reward tip and sound and report reward or error back to Unity through UnitySendMessage.
 * onDestroy releases the ads, the last popup and the media player.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also its own reward-video listener, so every event of the RewardVideoAd created
 * in initVideo arrives at the overrides in this class.
 */
public class MainActivity_Popup extends UnityPlayerActivity implements IRewardVideoAdListener
{
    private static final String TAG = "MainActivity_Native2Simple";
    String packageName;
    private FrameLayout flUnityContainer;
    private INativeAdvanceLoadListener mINativeAdvanceListener;
    private NativeAdvanceAd mNativeAdvanceAd;
    private INativeAdvanceData mINativeAdData;
    DisplayMetrics displayMetrics;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private boolean mHasPhonePMS = false;
    private boolean mHasStoragePMS = false;
    /**
     * Receives only the permissions not yet granted, then becomes the array passed to
     * requestPermissions.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private RelativeLayout rlRoot;
    private AQuery mPopAQuery;
    /**
     * Holds only the most recently built popup; showAd replaces it on each call, so onDestroy
     * dismisses just that one.
     */
    PopupWindow mPopupWindow;

    private RewardVideoAd mRewardVideoAd;

    AssetManager am;//音效

    /**
     * mRewardTips and mVoiceFileName are written by onAdSuccess from the reward scene and read by
     * BeforeReward; they stay null until scene 1, 2 or 3 has been reported.
     */
    private String mRewardTips;
    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获得一次免费复活机会";
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获得一次免费复活机会";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获得一次免费复活机会";
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获得一次免费复活机会";
    private String mVoiceFileName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // am must be set before PlayMusic, which opens its sound files through it.
        am = getAssets();

        // ImageLoader must be initialised before showImage hands the popup's pictures to it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The permission request is asynchronous, so the views and ads below are set up without
        // waiting for the answer; a refusal is handled later in onRequestPermissionsResult.
        checkAndRequestPermissions();
        initView();
        initData();

        initVideo();// 开机初始化视频广告
    }

    private void checkAndRequestPermissions()
    {
        int readPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readPhonePermission != PackageManager.PERMISSION_GRANTED)
        {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (storagePermission != PackageManager.PERMISSION_GRANTED)
        {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The dialog is requested only when something is missing; with both permissions granted,
        // requestPermissions is not called and no result callback follows.
        if (mNeedRequestPMSList.size() != 0)
        {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_PERMISSIONS_CODE:
                // Both permissions are checked again directly instead of reading grantResults. If
                // either one is still denied, the app's system settings page opens and this
                // activity finishes.
                boolean permissionGiven = hasNecessaryPMSGranted();
                if (!permissionGiven)
                {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + this.getPackageName());
                    intent.setData(uri);
                    this.startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private boolean hasNecessaryPMSGranted()
    {
        int readPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPhonePermission == PackageManager.PERMISSION_GRANTED &&
                storagePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void initView()
    {
        packageName = AppUtils.getPackageName(this);
        // Layout and view ids are looked up by name at runtime under the package name from
        // AppUtils; getIdentifier returns 0 when a name is not found.
        int layoutId = getResources().getIdentifier("activity_main3", "layout", packageName);
        setContentView(layoutId);// 这里嵌入我的布局文件，该文件定死了

        int rlRootId = getResources().getIdentifier("root", "id", packageName);
        rlRoot = findViewById(rlRootId);

        int layoutResId = this.getResources().getIdentifier("unityViewLayout", "id", packageName);
        flUnityContainer = this.findViewById(layoutResId);
        // mUnityPlayer comes from UnityPlayerActivity; placing it in this container makes the game
        // render inside activity_main3, and rlRoot later anchors the ad popup.
        flUnityContainer.addView(mUnityPlayer);
        flUnityContainer.setVisibility(View.VISIBLE);
        flUnityContainer.requestFocus();
    }

    private void initData()
    {
        // 1.初始化各种监听实例
        mINativeAdvanceListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                // Only the first ad in the list is used; a null or empty list leaves
                // mINativeAdData unchanged and shows nothing.
                if (list != null && list.size() > 0) {
                    mINativeAdData = list.get(0);
                    showAd();
                }
            }

            @Override
            public void onAdFailed(int code, String errMsg) {

            }
        };
        // 2.初始化广告实例
        mNativeAdvanceAd = new NativeAdvanceAd(this,Constants.ADVANCED_NATIVE_ID,mINativeAdvanceListener);
    }

    private void showAd()
    {
        // A missing or no longer valid ad is dropped without any popup.
        if (mINativeAdData != null && mINativeAdData.isAdValid())
        {
            // 弹框本身
            final PopupWindow popupWindow = new PopupWindow(this);
            mPopupWindow = popupWindow;
            // 弹框内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.native_advance_popup, null);
            mPopAQuery = new AQuery(this, contentView);
            popupWindow.setContentView(contentView);
            // 弹框尺寸
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            DecimalFormat df = new DecimalFormat("0");
            // Each side is 90% of the screen, rounded to a whole pixel by the pattern "0": a 1080
            // x 2400 screen gives 972.0 and 2160.0, which format to 972 and 2160.
            screenWidth = Integer.parseInt(df.format(screenWidth * 0.9));
            screenHeight = Integer.parseInt(df.format(screenHeight * 0.9));

            popupWindow.setWidth(screenWidth);
            popupWindow.setHeight(screenHeight);

            // Only the first image file is shown; the logo and the texts are optional too, and a
            // null text becomes an empty string.
            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0)
            {
                showImage(mINativeAdData.getImgFiles().get(0).getUrl(),
                        contentView.findViewById(R.id.pop_img_iv));
            }

            if (mINativeAdData.getLogoFile() != null)
            {
                showImage(mINativeAdData.getLogoFile().getUrl(),
                        contentView.findViewById(R.id.pop_logo_iv));
            }

            // 标题信息
            mPopAQuery.id(R.id.pop_title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            // 描述信息
            mPopAQuery.id(R.id.pop_desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
            //  关闭按钮
            mPopAQuery.id(R.id.pop_close_iv).clicked(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    popupWindow.dismiss();
                }
            });
            // 点击按钮
            mPopAQuery.id(R.id.pop_click_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");

            // Show, click and error events are received here but not acted on.
            mINativeAdData.setInteractListener(new INativeAdvanceInteractListener()
            {
                @Override
                public void onShow() {
                    // 曝光上报
                }

                @Override
                public void onClick() {

                }

                @Override
                public void onError(int code, String msg) {

                }
            });

            // bindToView ties the ad data to its container and registers only pop_click_bn as the
            // ad's click view.
            NativeAdvanceContainer nativeAdvanceContainer = contentView.findViewById(R.id.pop_native_ad_container);
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(contentView.findViewById(R.id.pop_click_bn));

            mINativeAdData.bindToView(this, nativeAdvanceContainer, clickViewList);// 点击其他部位播放不了

            // The popup is centered in the window that rlRoot belongs to, with no offset.
            popupWindow.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);

        }
    }

    /**
     * Loads from the URL into the view asynchronously through the ImageLoader set up in onCreate.
     */
    private void showImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }


    /**
     * Does nothing; loading and showing both happen in ShowMyNativeAd.
     */
    public void LoadMyNativeAd()
    {
        return;
    }

    // 显示信息流广告
    public void ShowMyNativeAd()
    {
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.loadAd();
        }
    }

    /**
     * Does nothing; popups close only through their close button or onDestroy.
     */
    public void HideAllAds()
    {
        return;
    }

    @Override
    protected void onDestroy()
    {
        // destroyVideo has no null check, so it relies on initVideo having run in onCreate.
        destroyVideo();
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
        }
        // The popup is dismissed before super.onDestroy, so no popup window stays attached once
        // the activity ends.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if(player != null){
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onAdFailed(int code, String msg) {

    }


    /**
     * ------------- 视频广告部分 -------------
     */
    // 初始化视频广告
    private void initVideo() {
        // The activity itself is passed as the listener, so all video events reach the overrides
        // in this class.
        mRewardVideoAd = new RewardVideoAd(this, Constants.REWARD_VIDEO_POS_ID, this);
    }

    public void InitVideoAds()
    {
        // Uses 3000 as the fetch timeout; loadAd returns at once and its outcome arrives through
        // this activity's listener methods.
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);
    }

    public void ShowVideoAD()
    {
        // If no video is ready, the call does nothing and nothing is sent back to Unity, so
        // InitVideoAds must already have loaded one.
        if (mRewardVideoAd.isReady())
        {
            mRewardVideoAd.showAd();
        }
    }

    private void destroyVideo() {
        mRewardVideoAd.destroyAd();
    }

    @Override
    public void onAdClick(long l) {
        Log.w("Sushi","onAdClick");
    }

    @Override
    public void onAdFailed(String msg) {
        Log.w("Sushi","onAdFailed："+msg);
    }

    @Override
    public void onAdSuccess() {

        Log.w("Sushi","onAdSuccess");

        // 1: 播放完成, 2: 安装完成, 3: 安装并打开
        switch (mRewardVideoAd.getRewardScene()) {
            // The scene picks both the toast text and the asset sound; for scene 2, BeforeReward
            // later plays 2_install.mp3 and shows the install tip. Any other value keeps the
            // previous tip and sound.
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
        }
    }

    public void BeforeReward()
    {
        // Uses the tip and sound that onAdSuccess last stored for the reward scene.
        PlayMusic(MainActivity_Popup.this, mVoiceFileName);
        Toast.makeText(this, mRewardTips, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLandingPageClose() {
        Log.w("Sushi","onLandingPageClose");
    }

    @Override
    public void onLandingPageOpen() {
        Log.w("Sushi","onLandingPageOpen");
    }

    @Override
    public void onVideoPlayClose(long l) {
        Log.w("Sushi","onVideoPlayClose");
        // Closing the video early only shows a toast; nothing is sent to Unity.
        Toast.makeText(this, "视频取消，请继续小游戏", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVideoPlayComplete() {
        Log.w("Sushi","onVideoPlayComplete");
    }

    @Override
    public void onVideoPlayError(String s) {
        // 广告失败
        Toast.makeText(this, "播放错误", Toast.LENGTH_LONG).show();
        // Calls FailVideoBasketBall on the Unity object WatchVideoContinue with an empty argument.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "FailVideoBasketBall", "");
    }

    @Override
    public void onVideoPlayStart() {
        Log.w("Sushi","onVideoPlayStart");
    }

    @Override
    public void onReward(Object... objects) {
        Toast.makeText(this, "恭喜您获得一次机会，3秒后继续比赛", Toast.LENGTH_LONG).show();
        // The reward is granted on the Unity side by calling AfterVideoBasketBall on
        // WatchVideoContinue; the objects passed to onReward are not read.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "AfterVideoBasketBall", "");
    }

    public void SendEmail(String emailAddress)
    {
        // ACTION_SENDTO with a mailto URI targets mail apps; the subject and body are the fixed
        // strings Title and Content.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + emailAddress));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Title");
        intent.putExtra(Intent.EXTRA_TEXT, "Content");
        startActivity(intent);
    }

    public void RateUs(String theSbuect, String appPackName)
    {
        // Opens the store listing for appPackName through a market URI in a new task.
        Uri uri = Uri.parse("market://details?id=" + appPackName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void RateMe(String nullString)
    {
        String appPackName = AppUtils.getPackageName(this);
        // Same store link as RateUs, except that the package comes from AppUtils for this app
        // itself.
        Uri uri = Uri.parse("market://details?id=" + appPackName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void ShowAlert(String alertString)
    {
        Toast.makeText(this, alertString, Toast.LENGTH_LONG).show();
    }

    /**
     * 播放音样,注意，音乐文件必须要放到assets文件夹中
     * @param context 传入当前activity
     * @param filename 音乐文件名
     */
    MediaPlayer player;
    /**
     * player keeps only the most recent instance, which is what StopMusic stops; the one before is
     * released. Any failure, such as a missing asset, is logged and no sound plays.
     */
    public void PlayMusic(MainActivity_Popup context,String filename){

        try {
            if(player != null){
                player.release();
            }
            player = new MediaPlayer();
            // openFd works only on assets stored uncompressed; a compressed or absent file throws
            // and ends in the catch below.
            AssetFileDescriptor fd = am.openFd(filename);
            player.setDataSource(fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength());
            fd.close();
            player.setVolume(1,1);
            player.setLooping(false);
            // prepare is synchronous, so start runs only once the file is ready to play.
            player.prepare();
            player.start();
        }catch (Exception e){
            Log.e(TAG, "PlayMusic " + filename, e);
        }
    }

    /**
     * 点击按钮结束播放音乐
     * @param view
     */
    public void StopMusic(View view){
        // stop leaves the player unreleased; PlayMusic releases it on its next call and onDestroy
        // releases it at the end.
        if(player != null){
            player.stop();
        }
    }

}

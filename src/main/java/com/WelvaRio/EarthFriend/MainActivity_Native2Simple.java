/*
 * Hosts the Unity player inside an Android activity and connects it to a native ad popup, a
 * rewarded video ad, asset sound playback and store or email intents. onCreate sets up the image
 * loader, asks for missing runtime permissions, places the Unity view in the layout and creates
 * both ad objects; it loads no ad itself. The public methods are entry points: ShowMyNativeAd
 * loads a native ad, and its callback builds the popup in showAd. InitVideoAds then ShowVideoAD
 * load and play the video, and its callbacks report to Unity through UnitySendMessage on the
 * WatchVideoContinue object. A successful video load also stores a reward tip and a sound file
 * name, which BeforeReward uses, so it needs such a load first.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own rewarded-video listener, so every video callback below runs on this
 * instance.
 */
public class MainActivity_Native2Simple extends com.unity3d.player.UnityPlayerActivity implements IRewardVideoAdListener {
    private static final String TAG = "MainActivity_Native2Simple";

    /**
     * Matched in onRequestPermissionsResult, so only the answer to this activity's own request is
     * handled.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;//权限申请requestcode
    private RewardVideoAd mRewardVideoAd;
    private boolean mHasPhonePMS = false;
    private boolean mHasStoragePMS = false;
    private String packageName;
    private RelativeLayout rlRoot;
    /**
     * Filled only by checkAndRequestPermissions with the permissions that are not yet granted.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    private NativeAdvanceAd mNativeAdvanceAd;
    private FrameLayout flNativecontainer;
    private FrameLayout flUnityContainer;

    /**
     * One of the first three tips is chosen by the reward scene in onAdSuccess and shown by
     * BeforeReward.
     */
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取一次免费复活机会"; //视频播放场景获得奖励后的提示文案
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取一次免费复活机会"; //应用安装场景获取奖励后的提示文案
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取一次免费复活机会"; //应用安装后点击打开场景获取奖励后的提示文案
    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取一次免费复活机会"; //激励视频奖励提示语句
    /**
     * mRewardTips and mVoiceFileName stay null until a video load reports scene 1, 2 or 3. Any
     * other scene keeps the values from the previous load.
     */
    private String mRewardTips;
    private String mVoiceFileName;

    /**
     * Picks which container FocusOn adds last, and so draws on top.
     */
    private enum WhoFocus {
        UnityFocus,
        ADFocus
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for PlayMusic, which opens sound files from the assets through it.
        am = this.getAssets();  //该类封装了对assets目录下的文件/文件夹的操作
        /**
         * 初始化ImageLoader
         */
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 检查并执行运行时权限申请
        checkAndRequestPermissions();
        // 初始化界面
        initView();
        // 初始化数据
        initData();

        // mRewardVideoAd is created only here. ShowVideoAD, InitVideoAds and destroyVideo use it
        // without a null check, so this must run before any of them.
        initVideo();
    }

    /**
     * Requests only the permissions that are missing. When both are already granted, no dialog
     * appears and onRequestPermissionsResult is not called.
     */
    private void checkAndRequestPermissions() {
        // 第一步: 检查是否有相应的权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (mNeedRequestPMSList.size() != 0) {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            // The request is asynchronous, so onCreate goes on to build the view before the user
            // answers.
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is not read. hasNecessaryPMSGranted checks again, so denying either
        // permission opens this app's settings page and closes the activity.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // 关键权限未全部获取时，引导用户跳转设置界面
            if (!hasNecessaryPMSGranted()) {
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);
                finish();
            }

        }
    }

    /**
     * Returns true only when both the phone-state and the storage permission are granted.
     */
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * A RelativeLayout draws later children above earlier ones, so both containers are removed and
     * added again in a new order. With ADFocus the Unity container goes in first and the native
     * container last, so the ad layer sits on top and takes focus. UnityFocus reverses this.
     */
    private void FocusOn(WhoFocus w) {
        if (w == WhoFocus.ADFocus) {
            rlRoot.removeAllViews();
            rlRoot.addView(flUnityContainer);
            rlRoot.addView(flNativecontainer);
            flNativecontainer.requestFocus();
        } else if (w == WhoFocus.UnityFocus) {
            rlRoot.removeAllViews();
            rlRoot.addView(flNativecontainer);
            rlRoot.addView(flUnityContainer);
            flUnityContainer.requestFocus();
        }
    }

    /**
     * Layout and view ids are looked up by name against the package name at runtime, so the layout
     * must define root, native_ad_container and unityViewLayout. The inherited mUnityPlayer view
     * is then placed inside the Unity container.
     */
    private void initView() {
        packageName = AppUtils.getPackageName(this);
        setContentView(getResources().getIdentifier("activity_main3", "layout", packageName));
        rlRoot = findViewById(getResources().getIdentifier("root", "id", packageName));
        flNativecontainer = findViewById(getResources().getIdentifier("native_ad_container", "id", packageName));

        flUnityContainer = findViewById(getResources().getIdentifier("unityViewLayout", "id", packageName));
        flUnityContainer.addView(mUnityPlayer);
        flUnityContainer.setVisibility(View.VISIBLE);
        flUnityContainer.requestFocus();
    }

    private INativeAdvanceLoadListener mINativeAdvanceListener;
    private INativeAdvanceData mINativeAdData;

    /**
     * The listener only stores the first item of a non-empty result and shows it. A failed load is
     * only logged, so Unity hears nothing about native ad failures.
     */
    private void initData() {
        mINativeAdvanceListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                //此处只请求一条数据
                if (list != null && list.size() > 0) {
                    mINativeAdData = list.get(0);
                    showAd();
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {

                Log.w("Sushi", "onAdFailed:" + code + " msg:" + msg);
            }

        };

        // Creating the ad object loads nothing; a load starts only in ShowMyNativeAd.
        mNativeAdvanceAd = new NativeAdvanceAd(this, Constants.ADVANCED_NATIVE_ID, mINativeAdvanceListener);
    }

    /**
     * Nothing happens when no data has arrived or the data is no longer valid. Otherwise the
     * native container is moved on top and a new popup is built over it.
     */
    private void showAd() {
        if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
            return;
        }
        FocusOn(WhoFocus.ADFocus);

        // A new popup is created on each call, and the field keeps only the latest one, so the
        // earlier one is dismissed first.
        if (popup != null) {
            popup.dismiss();
        }
        popup = new PopupWindow(this);
        View popupView = LayoutInflater.from(this).inflate(R.layout.native_advance_popup, null);
        mPopAQuery = new AQuery(this, popupView);

        popup.setContentView(popupView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The popup is 90% of the screen in each dimension, rounded to a whole number by the "0"
        // pattern. For example, a 1080 by 2340 screen gives 972.0 and 2106.0, so the popup is 972
        // by 2106 pixels.
        popup.setWidth(Integer.parseInt(new DecimalFormat("0").format(screenWidth * 0.9)));
        popup.setHeight(Integer.parseInt(new DecimalFormat("0").format(screenHeight * 0.9)));

        //3.1填充view
        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            //如果图片的地址不为null,且size大于0，显示第0个下标图片
            ImageView popimg = popupView.findViewById(R.id.pop_img_iv);
            showImage(mINativeAdData.getImgFiles().get(0).getUrl(), popimg);
        }
        if (mINativeAdData.getLogoFile() != null) {
            ImageView popLogoIv = popupView.findViewById(R.id.pop_logo_iv);
            showImage(mINativeAdData.getLogoFile().getUrl(), popLogoIv);
        }
        // A null title or description becomes an empty string, so the view never keeps text from
        // an earlier ad.
        mPopAQuery.id(R.id.pop_title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
        mPopAQuery.id(R.id.pop_desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
        // Closing the popup also puts the Unity container back on top. Without the FocusOn call,
        // the empty ad layer would stay above the game.
        mPopAQuery.id(R.id.pop_close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                FocusOn(WhoFocus.UnityFocus);
            }
        });

        mPopAQuery.id(R.id.pop_click_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");
        // The show, click and error callbacks do nothing, so ad interaction is not reported to
        // Unity.
        mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
        // 3.2 注册View
        NativeAdvanceContainer pop_native_ad_container = popupView.findViewById(R.id.pop_native_ad_container);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(popupView.findViewById(R.id.pop_click_bn));
        // Only the call-to-action button is registered as clickable. The popup layout must use a
        // NativeAdvanceContainer for pop_native_ad_container.
        mINativeAdData.bindToView(this, pop_native_ad_container, clickViews);
        // rlRoot is used as the anchor window, and the popup is centred with no offset.
        popup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
    }

    private AQuery mPopAQuery;

    /**
     * 图片加载
     */
    private void showImage(String imgurl, ImageView iv) {
        ImageLoader.getInstance().displayImage(imgurl, iv);
    }

    /**
     * Starts an asynchronous load only. The popup appears later from onAdSuccess in the load
     * listener.
     */
    public void ShowMyNativeAd() {
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.loadAd();
        }
    }

    AssetManager am;
    MediaPlayer player;
    PopupWindow popup;
    DisplayMetrics displayMetrics;

    /**
     * Releases the video ad, the popup, the native ad and the sound player before the Unity
     * activity shuts down in super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        destroyVideo();
        if (popup != null) {
            popup.dismiss();
            FocusOn(WhoFocus.UnityFocus);
        }

        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    // 初始化视频广告
    private void initVideo() {
        // Passes this activity as the listener, so the callbacks further down receive the results.
        mRewardVideoAd = new RewardVideoAd(MainActivity_Native2Simple.this, Constants.REWARD_VIDEO_POS_ID, this);
    }

    // 加载视频广告
    public void InitVideoAds() {
        // 在给定时间（毫秒）内拉取到广告才显示
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);
    }

    // 显示视频广告
    public void ShowVideoAD() {
        // When no ad is ready, the call does nothing and no message goes to Unity.
        if (mRewardVideoAd.isReady()) {
            // 在有视频广告资源时，显示视频广告
            mRewardVideoAd.showAd();
        }
    }

    // 销毁视频广告
    private void destroyVideo() {
        mRewardVideoAd.destroyAd();
    }

    public void LoadMyNativeAd() {

    }

    public void HideAllAds() {

    }

    // VideoAd 所有回调
    @Override
    public void onAdClick(long l) {
        Log.w("Sushi", "onAdClick");
    }

    @Override
    public void onAdFailed(String msg) {
        Log.w("Sushi", "onAdFailed：" + msg);
    }

    @Override
    public void onAdSuccess() {
        Log.w("Sushi", "onAdSuccess");

        // Unity is told about the successful load before the reward scene is checked, so it hears
        // of it even when the scene is not 1, 2 or 3.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "LoadSuccessBasketBall", "");
        // Scene 1 means playback, 2 an app install and 3 opening the installed app. Each scene
        // selects a matching tip and a sound asset for BeforeReward.
        switch (mRewardVideoAd.getRewardScene()) {
            case 1: // 视频播放场景
                mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                mVoiceFileName = "1_watch.mp3";
                break;
            case 2: // 应用安装完成
                mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                mVoiceFileName = "2_install.mp3";
                break;
            case 3: // 点击“立即打开”场景
                mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                mVoiceFileName = "3_installopen.mp3";
                break;
            default:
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
    public void onVideoPlayClose(long p0) {
        Log.w("Sushi", "onVideoPlayClose");
        // Closing the video early only shows a toast. No message is sent to Unity, so the game
        // gets no reward.
        Toast.makeText(MainActivity_Native2Simple.this, "视频取消，请继续小游戏", Toast.LENGTH_LONG).show();


    }

    @Override
    public void onVideoPlayComplete() {
        Log.w("Sushi", "onVideoPlayComplete");
    }

    @Override
    public void onVideoPlayError(String p0) {
        // A playback error is passed to Unity as FailVideoBasketBall.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "FailVideoBasketBall", "");
    }

    @Override
    public void onVideoPlayStart() {
        Log.w("Sushi", "onVideoPlayStart");
    }

    @Override
    public void onReward(Object... objects) {
        // Tells Unity to grant the reward through AfterVideoBasketBall, and shows a toast to the
        // user.
        Toast.makeText(MainActivity_Native2Simple.this, "恭喜您获得一次机会，3秒后继续比赛", Toast.LENGTH_LONG).show();
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "AfterVideoBasketBall", "");

    }

    /**
     * Load failures in this overload reach Unity as LoadFailBasketBall. The single-argument
     * onAdFailed above only logs.
     */
    @Override
    public void onAdFailed(int code, String msg) {
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "LoadFailBasketBall", "");

    }

    /**
     * Plays the sound and shows the tip chosen by the last successful video load.
     */
    public void BeforeReward() {
        PlayMusic(MainActivity_Native2Simple.this,mVoiceFileName);
        Toast.makeText(MainActivity_Native2Simple.this, mRewardTips, Toast.LENGTH_LONG).show();

    }

    public void SendEmail(String emailAddress) {
        // ACTION_SENDTO with a mailto address limits the choice to email apps. The subject and
        // body are fixed strings.
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:" + emailAddress));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Title");
        intent.putExtra(Intent.EXTRA_TEXT, "Content");
        startActivity(intent);
    }

    // 点击评级链接
    // emailAddress 位置已废弃
    // packageID：应用唯一的市场ID
    public void RateUs(String emailAddress, String packageID) {
        // Opens the store page for the given package ID through the market scheme. NEW_TASK starts
        // the store app in its own task.
        String str = "market://details?id=" + packageID;
        Uri uri = Uri.parse(str);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds the same store link, using this app's own package name.
     */
    public void RateMe(String url) {
        String packageID = AppUtils.getPackageName(this);
        String str = "market://details?id=" + packageID;
        Uri uri = Uri.parse(str);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void ShowAlert(String message) {
        Toast.makeText(MainActivity_Native2Simple.this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Any previous player is released first, so only one sound plays at a time. Assets are packed
     * inside the APK, so the descriptor's start offset and length mark the file within it. The
     * descriptor is closed once setDataSource returns. prepare blocks until the sound can start,
     * and any exception is only logged, so the caller sees no error.
     */
    public void PlayMusic(MainActivity_Native2Simple activity, String filename) {
        try {
            // A new player is made on each call, after the previous one is released, so StopMusic
            // stops the only sound left.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            AssetFileDescriptor fileDescriptor = am.openFd(filename);
            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            player.setVolume(1, 1);
            player.setLooping(false);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "PlayMusic " + filename, e);
        }
    }

    /**
     * Only stops playback. The player stays allocated until the next PlayMusic call or onDestroy
     * releases it.
     */
    public void StopMusic(View view) {
        if (player != null) {
            player.stop();
        }
    }

}

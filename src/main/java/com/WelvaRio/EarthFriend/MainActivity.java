/*
 * Hosts the Unity player inside a layout of two stacked containers, and adds an ad SDK's reward
 * video and native ads plus small helpers for mail, store pages, toasts and asset audio. onCreate
 * asks for any missing phone-state and storage permissions, builds the reward video object and
 * then runs InitNative, which sets the layout, moves mUnityPlayer into its container and prepares
 * the native loader; onResume and every later view switch need the layout fields it fills. Native
 * ads go from ShowMyNativeAd through the load listener into DisplayNativeAds, which builds popView
 * and calls SetWhichShow to put the ad container above Unity; closing the ad, resuming or pressing
 * back reverses this. Reward video events reach the Unity object "WatchVideoContinue" through
 * UnitySendMessage, and onAdSuccess picks the tip text and voice file that BeforeReward later
 * plays.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends com.unity3d.player.UnityPlayerActivity implements IRewardVideoAdListener  {

    private static final String TAG = "InterstitialActivity";
    /**
     * Chooses which of flUnityContainer and flNativeContainer SetWhichShow puts on top.
     */
    private enum WhichFocus { Unity, NativeAds , };

    // 激励视频广告
    private RewardVideoAd mRewardVideoAd;
    /**
     * Set together by the reward onAdSuccess from the reward scene and read by BeforeReward; both
     * stay null until a success reports scene 1, 2 or 3.
     */
    private String mRewardTips;
    private String mVoiceFileName;


    //动态权限
    private final static int REQUEST_PERMISSIONS_CODE = 100;
    private boolean mHasPhonePMS = false;
    private boolean mHasStoragePMS = false;
    /**
     * Filled only by checkAndRequestPermissions with the permissions that are not yet granted.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    //激励视频的提示语
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取一次免费复活机会";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取一次免费复活机会";
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取一次免费复活机会";
    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取一次免费复活机会";

    //原生广告的缩放比例
    private final float nativeAdSize = 0.75f;

    //原生广告
    private INativeAdvanceLoadListener mINativeAdvanceListener;
    private NativeAdvanceAd mNativeAdvanceAd;
    /**
     * The ad being shown; when it is non-null and flNativeContainer has a child, onResume and
     * onBackPressed treat the ad as on screen, and every return to Unity sets it back to null.
     */
    private INativeAdvanceData mINativeAdData;
    /**
     * Parent of both containers; SetWhichShow rebuilds its children so that the order of the
     * children sets which container is drawn on top.
     */
    private RelativeLayout rlRoot;
    private FrameLayout flNativeContainer;
    private FrameLayout flUnityContainer;
    /**
     * Inflated again by each DisplayNativeAds run; testMyNativeAd reads the latest one.
     */
    View popView;
    private String MyNativeAdId;
    private RelativeLayout alTop;
    private int idAlTop;
    private String packageName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission request does not block, so initVideo and InitNative run whether or not it
        // is granted; InitNative has to run here because onResume reads flNativeContainer.
        checkAndRequestPermissions();
        initVideo();
        InitNative();

    }

    /**
     * 检测运行时需要的权限
     */
    private void checkAndRequestPermissions() {

        //检测权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // A request goes out only when at least one permission is missing, so when both are
        // already granted onRequestPermissionsResult is never called.
        if (mNeedRequestPMSList.size() != 0) {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the real grant state again instead of reading grantResults; if either permission
        // is still denied it opens this app's details settings page and finishes the activity.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            //检测权限
            if (!hasNecessaryPMSGranted()) {
                //打开设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                finish();
            }
        }
    }

    private boolean hasNecessaryPMSGranted() {
        // True only when both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted.
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    protected void onResume() {
        super.onResume();
        // flNativeContainer is always set by this point, because onCreate calls InitNative before
        // the first onResume.
        Log.i(TAG, "flNativeContainer.getChildCount()" + flNativeContainer.getChildCount());
        // An ad left on screen, for example after its landing page returns the user here, is
        // dropped and Unity is brought back on top.
        if (mINativeAdData != null && flNativeContainer.getChildCount()>0) {
            SetWhichShow(WhichFocus.Unity);
            mINativeAdData = null;
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the same reset to Unity as in onResume.
        super.onBackPressed();

        if (mINativeAdData != null && flNativeContainer.getChildCount()>0) {
            SetWhichShow(WhichFocus.Unity);
            mINativeAdData = null;
        }

    }

    public void testMyNativeAd(){

        // Each pixel size goes through DisplayUtil.px2dip and is then multiplied by nativeAdSize
        // (0.75) and cut to an int; for example, a converted value of 427 gives (int)320.25 = 320.
        final int PICTURE_W_V = DisplayUtil.px2dip(this, 1516);
        final int PICTURE_H_V = DisplayUtil.px2dip(this, 729);
        final int ICON_W_W_V = DisplayUtil.px2dip(this, 640);
        final int ICON_W_H_V = DisplayUtil.px2dip(this, 320);
        final int START_W_V = DisplayUtil.px2dip(this, 78);
        final int START_H_V = DisplayUtil.px2dip(this, 42);
        final int BTN_W_V = DisplayUtil.px2dip(this, 149);
        final int BTN_H_V = DisplayUtil.px2dip(this, 62);
        final int CLOSE_W_V = DisplayUtil.px2dip(this, 145);
        final int CLOSE_H_V = DisplayUtil.px2dip(this, 143);
        // The new thread only posts to the UI thread, so all view changes run on the main thread;
        // it relies on mAQuery and popView having been set by an earlier DisplayNativeAds.
        new Thread() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mAQuery.id(R.id.iv_plane_icon).width((int)(ICON_W_W_V * nativeAdSize)).height((int)(ICON_W_H_V * nativeAdSize))
                                .image("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595570571686&di=e0f7dbef13e38114e590e1e97a9e2588&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853", false,true);
                        mAQuery.id(R.id.btn_plane_install).width((int)(BTN_W_V * nativeAdSize)).height((int)(BTN_H_V * nativeAdSize));
                        mAQuery.id(R.id.rl_plane).width((int)(PICTURE_W_V * nativeAdSize)).height((int)(PICTURE_H_V * nativeAdSize));
                        mAQuery.id(R.id.iv_ad_close).width((int)(CLOSE_W_V * nativeAdSize)).height((int)(CLOSE_H_V * nativeAdSize)).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        mAQuery.id(R.id.iv_icon_Guanggao).width((int)(START_W_V * nativeAdSize)).height((int)(START_H_V * nativeAdSize));
                        List<View> clickViews = new ArrayList<View>();
                        clickViews.add(popView.findViewById(R.id.btn_plane_install));
                        clickViews.add(popView.findViewById(R.id.iv_plane_icon));
                    }
                });

            }
        }.start();

    }

    public void InitNative(){
        // ImageLoader has to be initialised before showImage calls displayImage.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
        packageName = AppUtils.getPackageName(this);
        // Layout and view ids are looked up by name in packageName; getIdentifier returns 0 when a
        // name is not found.
        setContentView(getResources().getIdentifier("activity_main3", "layout", packageName));
        rlRoot = findViewById(getResources().getIdentifier("root", "id", packageName));
        flNativeContainer = findViewById(getResources().getIdentifier("native_ad_container","id", packageName));


        //flUnityContainer是Unity播放的地方
        flUnityContainer = findViewById(getResources().getIdentifier("unityViewLayout","id", packageName));
        // addView needs mUnityPlayer to have no parent at this point; requestFocus sends input to
        // Unity until an ad takes it.
        flUnityContainer.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();


        // On success only the first ad in the list is kept, and a null or empty list is ignored; a
        // failure is only logged.
        mINativeAdvanceListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                if(list!=null && list.size()>0) {
                    mINativeAdData = list.get(0);

                    DisplayNativeAds();
                }
            }
            @Override
            public void onAdFailed(int code, String msg) {
                Log.w(TAG, "onAdFailed:"+code+" msg:"+msg);
            }
        };
        // Creating the loader does not load anything; loading starts only when ShowMyNativeAd is
        // called.
        mNativeAdvanceAd = new NativeAdvanceAd(this, Constants.ADVANCED_NATIVE_ID, mINativeAdvanceListener);
    }
    public void ShowMyNativeAd(){

        Log.w(TAG, "ShowMyNativeAd");

        // Each call asks for a fresh load, and the result arrives through mINativeAdvanceListener;
        // the null check covers calls made before InitNative.
        if(mNativeAdvanceAd!=null)
            mNativeAdvanceAd.loadAd();
    }

    public void DisplayNativeAds(){
        Log.w(TAG, "DisplayNativeAds");
        // An ad that is missing or no longer valid is skipped without any change to the views.
        if(mINativeAdData!=null && mINativeAdData.isAdValid()){
            // Same thread-then-runOnUiThread pattern as testMyNativeAd, so the inflating and
            // binding run on the main thread.
            new Thread() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        // 要执行该线程需要执行的方法
                        public void run() {
                            Log.w(TAG, "DisplayNativeAds 384行");
                            // SetWhichShow(NativeAds) never clears flNativeContainer, so an earlier
                            // ad view is removed before popView is added.
                            popView = LayoutInflater.from(MainActivity.this).inflate(R.layout.native_advance2_airplane, null);
                            mAQuery = new AQuery(MainActivity.this, popView);
                            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles()
                                    .size() > 0) {
                                INativeAdFile file = mINativeAdData.getImgFiles().get(0);
                                showImage(file.getUrl(), popView.findViewById(R.id.img_iv));

                            }
                            if (mINativeAdData.getLogoFile() != null) {
                                showImage(mINativeAdData.getLogoFile().getUrl(), popView.findViewById(R.id.logo_iv));
                            }
                            Log.w(TAG, "mINativeAdData.getTitle()" + mINativeAdData.getTitle());
                            Log.w(TAG, "mINativeAdData.getDesc()"+ mINativeAdData.getDesc());
                            // A missing title or description is replaced with fixed placeholder
                            // text.
                            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null
                                    ? mINativeAdData.getTitle()
                                    : "测试测试测试");
                            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null
                                    ? mINativeAdData.getDesc()
                                    : "测试测试测试");

                            // Closing restores the Unity layering and clears the ad data, the same
                            // reset that onResume and onBackPressed do.
                            mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {

                                @Override public void onClick(View view) {
                                    SetWhichShow(WhichFocus.Unity);
                                    mINativeAdData = null;
                                }
                            });

                            mAQuery.id(R.id.click_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData
                                    .getClickBnText() : "点击查看");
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
                            // advanceContainer is looked up inside popView, not in
                            // flNativeContainer, so it is this inflated layout that bindToView
                            // registers.
                            NativeAdvanceContainer advanceContainer = popView.findViewById(R.id.native_ad_container);
                            List<View> clickViews = new ArrayList<View>();

                            clickViews.add(popView.findViewById(R.id.img_iv));
                            clickViews.add(popView.findViewById(R.id.click_bn));
                            // 参加本组件的注册，主要实现安全点击 和获取相关view事件
                            // 第二个参数为 NativeAdvanceContainer ， 第三个参数是可点击事件的view，这里是广告图片和广告按钮
                            mINativeAdData.bindToView(MainActivity.this, advanceContainer, clickViews);
                            // 显示信息流广告
                            SetWhichShow(WhichFocus.NativeAds);
                            // SetWhichShow(NativeAds) has already put flNativeContainer on top, so
                            // the new popView appears above Unity.
                            if(popView!=null && flNativeContainer!=null) {
                                flNativeContainer.removeAllViews();
                                flNativeContainer.addView(popView);
                            }

                        }
                    });

                }
            }.start();

        }
    }
    /**
     * RelativeLayout draws later children over earlier ones: for NativeAds the Unity container is
     * added first and the ad container last, so the ad covers Unity and keeps its children; for
     * Unity the order is reversed and the ad container is emptied first.
     */
    private void SetWhichShow(WhichFocus focus)
    {

        //flUnityContainer是Unity播放的地方
        if(focus == WhichFocus.NativeAds)
        {
            rlRoot.removeAllViews();
            rlRoot.addView(flUnityContainer);
            rlRoot.addView(flNativeContainer);
            flNativeContainer.requestFocus();
            flNativeContainer.setClickable(true);
            Log.i(TAG, "rlRoot多少个子物体：" + rlRoot.getChildCount());
        }
        else
        if(focus == WhichFocus.Unity)
        {
            flNativeContainer.removeAllViews();
            rlRoot.removeAllViews();
            rlRoot.addView(flNativeContainer);
            rlRoot.addView(flUnityContainer);
            flUnityContainer.requestFocus();
            flUnityContainer.setClickable(true);
        }
        else
        {
            // Reached only when focus is null, because WhichFocus has two constants; it does the
            // same as the Unity branch.
            flNativeContainer.removeAllViews();
            rlRoot.removeAllViews();
            rlRoot.addView(flNativeContainer);
            rlRoot.addView(flUnityContainer);
            flUnityContainer.requestFocus();
            flUnityContainer.setClickable(true);

        }
    }

    private void showImage(String iconUrl, ImageView pic) {
        // ImageLoader loads the image asynchronously and puts it into pic when it is ready.
        ImageLoader.getInstance().displayImage(iconUrl, pic);

    }



    public void LoadMyNativeAd(){

    }


    public void HideAllAds(){

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy(){

        // Releases the reward ad, the native loader and any MediaPlayer before super.onDestroy.
        destroyVideo();
        if(mNativeAdvanceAd!=null){
            mNativeAdvanceAd.destroyAd();
        }
        if(player!=null)
        {
            player.release();
        }
        super.onDestroy();
    }

    private void initVideo() {
        // This activity is the reward listener, so all of its IRewardVideoAdListener callbacks
        // belong to this object.
        mRewardVideoAd = new RewardVideoAd(this, Constants.REWARD_VIDEO_POS_ID, this);

    }

    public void InitVideoAds() {
        // Uses 3000 as the fetch timeout; the result comes back through onAdSuccess or onAdFailed.
        RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(params);
    }
    public void ShowVideoAD() {
        // When no ad is ready, nothing is shown and Unity receives no message.
        if( mRewardVideoAd.isReady()){
            mRewardVideoAd.showAd();
        }
    }
    private void destroyVideo() {
        mRewardVideoAd.destroyAd();

    }

    @Override
    public void onAdClick(long l) {
        Log.w(TAG, "onAdClick");
    }

    @Override
    public void onAdFailed(String error) {
        Log.w(TAG, "onAdFailed："+error);
    }

    @Override
    public void onAdSuccess() {
        Log.w(TAG, "onAdSuccess");
        // Unity is told about the load before the scene switch runs, so the message is sent
        // whatever the scene turns out to be.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "LoadSuccessBasketBall", "");
        // 按激励场景选择提示语和语音
        switch (mRewardVideoAd.getRewardScene()) {
            // Scenes 1, 2 and 3 each pick a tip and a voice asset; any other value leaves both
            // fields as they were.
            case 1:
                mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                mVoiceFileName = "1_watch.mp3";
                break;
            case 2:
                mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                mVoiceFileName = "2_install.mp3";                break;
            case 3:
                mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                mVoiceFileName = "3_installopen.mp3";                break;
        }
    }

    @Override
    public void onLandingPageClose() {
        Log.w(TAG, "onLandingPageClose");
    }

    @Override
    public void onLandingPageOpen() {
        Log.w(TAG, "onLandingPageOpen");
    }

    @Override
    public void onVideoPlayClose(long l) {
        Log.w(TAG, "onVideoPlayClose");
        // Only a toast is shown here; Unity gets no message when the video is closed.
        Toast.makeText(this, "视频取消，请继续小游戏", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVideoPlayComplete() {
        Log.w(TAG, "onVideoPlayComplete");
    }

    @Override
    public void onVideoPlayError(String error) {
        Log.w(TAG, "onVideoPlayError"+error);
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "FailVideoBasketBall", "");

    }

    @Override
    public void onVideoPlayStart() {
        Log.w(TAG, "onVideoPlayStart");
    }

    @Override
    public void onReward(Object... objects) {
        Toast.makeText(this, "恭喜您获得一次机会，3秒后继续比赛", Toast.LENGTH_LONG).show();
        // The reward tells Unity, through AfterVideoBasketBall, that the player may continue.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "AfterVideoBasketBall", "");

    }
    @Override
    public void onAdFailed(int errorcode , String error) {
        // This two-argument overload sends LoadFailBasketBall to Unity, while onAdFailed(String)
        // only logs.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "LoadFailBasketBall", "");

    }

    /**
     * Uses the tip and voice file chosen by the latest onAdSuccess; if none was chosen, the error
     * from PlayMusic is caught and logged there.
     */
    public void BeforeReward(){

        //播放语音提示
        PlayMusic(this,this.mVoiceFileName);
        Toast.makeText(this, this.mRewardTips, Toast.LENGTH_LONG).show();

    }


    //各种辅助函数
    public void SendEmail(String email){
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto; the
        // subject and body are the fixed strings "Title" and "Content".
        Intent data =new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:"+email));
        data.putExtra(Intent.EXTRA_SUBJECT, "Title");
        data.putExtra(Intent.EXTRA_TEXT, "Content");
        startActivity(data);
    }

    public void RateUs(String storeurl, String androidurl){

        // androidurl is used as the package id in the market details URI.
        Uri uri = Uri.parse("market://details?id=" + androidurl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK opens the store page in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    public void RateMe(String Myurl){

        // Opens the store page of this app's own package.
        String appPackageName = AppUtils.getPackageName(this);
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    public void ShowAlert(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Replaced by each PlayMusic call, stopped by StopMusic and released in onDestroy.
     */
    MediaPlayer player;
    AssetManager am;

    public void PlayMusic(MainActivity a, String music)
    {
        try
        {
            // The previous player is released before a new one replaces it in player, so
            // StopMusic reaches the only one left.
            if(player!=null)
            {
                player.release();
            }
            player = new MediaPlayer();
            am = getAssets();
            // openFd works only for assets stored uncompressed; otherwise it throws, and the catch
            // below logs the error.
            AssetFileDescriptor afd = am.openFd(music);
            player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            // Closing afd is allowed once setDataSource has returned.
            afd.close();
            player.setVolume(1,1);
            //不循环播放
            player.setLooping(false);
            // prepare is synchronous, so the calling thread waits until the file is ready to play.
            player.prepare();
            player.start();

        }
        catch(Exception e)
        {
            // On any failure the error is logged and player may be left unprepared until the next
            // PlayMusic or onDestroy.
            Log.e(TAG, "PlayMusic " + music, e);
        }
    }

    public void StopMusic(View v)
    {
        if(player!=null)
        {
            // stop does not release the player, so the instance stays until PlayMusic replaces it
            // or onDestroy releases it; v is not read.
            player.stop();
        }
    }

    //android.util.DisplayMetrics ，这个类代表显示器的很多信息，比如像素、分辨率等
    DisplayMetrics displayMetrics;
    //com.androidquery.AQuery ，是一个三方库，这个东西可以理解为辅助类。
    AQuery mAQuery;

}

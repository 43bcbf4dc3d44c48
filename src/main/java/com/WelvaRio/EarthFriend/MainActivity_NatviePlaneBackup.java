/*
 * Hosts the Unity game view inside its own layout and serves two kinds of ads around it: a native
 * ad shown in a full-screen popup and a rewarded video whose outcome is reported back to Unity.
 * onCreate asks for the phone-state and storage permissions, builds the reward video ad, then
 * builds the layout, popup, native ad loader and Unity view. Native flow: ShowMyNativeAd starts a
 * load, the listener keeps the first returned item, and ShowMyNativeAd2 sizes the popup's views,
 * binds the item and shows the popup. Video flow: InitVideoAds loads, onAdSuccess picks a tip and
 * a sound for the reward scene, BeforeReward plays them, and the reward and failure callbacks call
 * UnitySendMessage. The popup, its view, the AQuery helper, the ad item, the tip and sound fields
 * and the media player are shared state across these calls.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.unity3d.player.UnityPlayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity_NatviePlaneBackup extends com.unity3d.player.UnityPlayerActivity implements IRewardVideoAdListener {
	//video part
    private static final String TAG = "InterstitialActivity";
	
    /**
     * Tip texts chosen by onAdSuccess from the reward scene, then shown as a toast by
     * BeforeReward.
     */
    final private static String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取一次免费复活机会";
    final private static String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取一次免费复活机会";
    final private static String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取一次免费复活机会";
    final private static String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取一次免费复活机会";

    /**
     * Created once in initVideo and released in onDestroy through destroyVideo.
     */
    private RewardVideoAd mRewardVideoAd;
    /**
     * Both set only in onAdSuccess for scenes 1 to 3; until then they stay null.
     */
    private String mRewardTips;
    private String mVoiceFileName;
	
	//native part
    MediaPlayer player;
	
	private FrameLayout flUnityContainer;
	
    //屏幕大小
    DisplayMetrics displayMetrics;

    //资源
    AssetManager am;


    /**
     * popView is the inflated ad layout. popup shows it, sized in initNative to the screen's pixel
     * width and height.
     */
    View popView;//用来显示的view
    PopupWindow popup;//广告popu window

    /**
     * Bound to popView, so every id lookup through it finds views inside the popup layout.
     */
    AQuery mAQuery;
    
	private FrameLayout flNativecontainer;
    private RelativeLayout alTop;
    private RelativeLayout rlRoot;

    private RelativeLayout shader_bg_plane;
    private RelativeLayout rlPlane;
    private Button ivAdClose;

    private INativeAdvanceLoadListener mINativeAdvanceListener;
    private NativeAdvanceAd mNativeAdvanceAd;
    private INativeAdvanceData mINativeAdData;

    /**
     * Resource id of the al_top view, looked up by name because resources here are resolved
     * through getIdentifier.
     */
    private int idAlTop;
    private String packageName;

    //普通UI
    private final float nativeAdSize = 0.75f;

    //权限
    private boolean mHasPhonePMS = false;
    private boolean mHasStoragePMS = false;
    /**
     * Must match the code checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Filled only with the permissions that are missing when checkAndRequestPermissions runs.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate creates mUnityPlayer, so it must run before initNative adds that view to
        // the layout.
        super.onCreate(bundle);
        //申请需要权限
        checkAndRequestPermissions();

        // The permission request is asynchronous, so ad setup goes on without waiting for the
        // user's answer.
        initVideo();

        initNative();

    }
    /**
     * Requests only the missing permissions, in one dialog. If both are already granted, no dialog
     * appears and onRequestPermissionsResult is not reached.
     */
    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (mNeedRequestPMSList.size() != 0) {
            String[] strings = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(strings);
            //请求权限方法
            ActivityCompat.requestPermissions(this, strings, REQUEST_PERMISSIONS_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // If either permission is still denied, the app-details settings screen is opened and
            // this activity finishes, so the game does not run without them.
            if (!hasNecessaryPMSGranted()) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                finish();
            }
        }
    }

    private boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    //native part
    private void initNative() {
        packageName = AppUtils.getPackageName(this);

        // Replaces the content view, so the Unity player has to be re-added below into
        // unityViewLayout.
        setContentView(getResources().getIdentifier("activity_main3", "layout", packageName));

        rlRoot = findViewById(getResources().getIdentifier("root", "id", packageName));
        //初始化Container
        flNativecontainer = findViewById(getResources().getIdentifier("native_ad_container", "id", packageName));

        idAlTop = getResources().getIdentifier("al_top", "id", packageName);
        alTop = findViewById(idAlTop);

        popup = new PopupWindow(MainActivity_NatviePlaneBackup.this);
        // Inflated with a null parent because the popup, not the activity layout, owns this view.
        popView= LayoutInflater.from(MainActivity_NatviePlaneBackup.this).inflate(R.layout.native_advance2_airplane,null);

        mAQuery=new AQuery(MainActivity_NatviePlaneBackup.this,popView);
        popup.setContentView(popView);

        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int swidth = dm.widthPixels;
        int sheight = dm.heightPixels;

        // Formatting the int with pattern "0" and parsing it back returns the same number, e.g.
        // 1080 gives "1080" and then 1080, so the popup matches the display size in pixels.
        popup.setWidth(Integer.parseInt(new DecimalFormat("0").format(swidth*1)));
        popup.setHeight(Integer.parseInt(new DecimalFormat("0").format(sheight*1)));


        shader_bg_plane = popView.findViewById(R.id.shader_bg_plane);

        rlPlane = popView.findViewById(R.id.rl_plane);

        ivAdClose = popView.findViewById(R.id.iv_ad_close);


        //设置原生广告加载的listener
        mINativeAdvanceListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                // Only the first ad item is used. An empty or null list leaves the previous item
                // and shows nothing.
                if (list != null && list.size() > 0) {
                    MainActivity_NatviePlaneBackup.this.mINativeAdData = list.get(0);
                    MainActivity_NatviePlaneBackup.this.ShowMyNativeAd2();
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.w("Sushi", "onAdFailed:" + code + " msg:" + msg);
            }
        };

        // Loads nothing yet: ShowMyNativeAd calls loadAd, and results arrive in the listener
        // above.
        mNativeAdvanceAd = new NativeAdvanceAd(MainActivity_NatviePlaneBackup.this, Constants.ADVANCED_NATIVE_ID, mINativeAdvanceListener);
        
         // Setup Unity game engine
        // Add it to parent window
        this.flUnityContainer = this.findViewById(this.getResources().getIdentifier("unityViewLayout", "id", packageName));
		this.flUnityContainer.addView(mUnityPlayer);
        // Required call to give unity player focus
        this.mUnityPlayer.requestFocus();        
    }

    /**
     * Lays out and shows the popup with a fixed remote image instead of loaded ad data, using the
     * same sizes as ShowMyNativeAd2. No ad item is bound, so clicks are not reported to the ad
     * SDK.
     */
    public void testMyNativeAd() {
        // Design sizes for the ad panel, converted by DisplayUtil and later scaled by
        // nativeAdSize.
        int w = DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 1516);
        int h = DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 729);
        new Thread() {
            @Override
            public void run() {
                // Popup and view changes must happen on the UI thread, so the worker thread only
                // posts this Runnable.
                MainActivity_NatviePlaneBackup.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //加载图片
                        mAQuery.id(R.id.iv_plane_icon).width((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 640))).height((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 320))).image("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595570571686&di=e0f7dbef13e38114e590e1e97a9e2588&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853",false,true);
                        mAQuery.id(R.id.btn_plane_install).width((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 149))).height((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 62)));
                        mAQuery.id(R.id.rl_plane).width((int)(nativeAdSize*w)).height((int)(nativeAdSize*h));
                        mAQuery.id(R.id.iv_ad_close).width((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 145))).height((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 143))).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        });
                        mAQuery.id(R.id.iv_icon_Guanggao).width((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 78))).height((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 42)));
                        List<View> clickViews = new ArrayList<>();

                        clickViews.add(popView.findViewById(R.id.btn_plane_install));
                        clickViews.add(popView.findViewById(R.id.iv_plane_icon));
                        popup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0 );
                    }
                });
            }
        }.start();

    }

    /**
     * Dismisses the popup on the UI thread, so it can be called from a non-UI caller.
     */
    public void HideAllAds()
    {
        new Thread() {
            @Override
            public void run() {
                MainActivity_NatviePlaneBackup.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popup.dismiss();
                    }
                });
            }
        }.start();
    }

    /**
     * Shows nothing by itself: a successful load calls ShowMyNativeAd2 through the listener.
     */
    public void ShowMyNativeAd() {
        if (mNativeAdvanceAd!=null)
        {
            mNativeAdvanceAd.loadAd();
        }
    }

    public void LoadMyNativeAd() {
    }

    /**
     * Called from the load listener. It does nothing unless an item is stored and still valid, so
     * an expired ad is never shown.
     */
    public void ShowMyNativeAd2() {
        //获取广告数据
        int w = DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 1516);
        int h = DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 729);
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {
            new Thread() {
                @Override
                public void run() {
                    MainActivity_NatviePlaneBackup.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The image is set only when the item has at least one image file, and
                            // only the first file is used.
                            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                                INativeAdFile imgFile = mINativeAdData.getImgFiles().get(0);
                                {
                                    mAQuery.id(R.id.iv_plane_icon).width((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 640))).height((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 320))).image(imgFile.getUrl(),false,true);
                                }
                            }
                            mAQuery.id(R.id.btn_plane_install).width((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 149))).height((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 62))).clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            mAQuery.id(R.id.rl_plane).width((int)(nativeAdSize*w)).height((int)(nativeAdSize*h)).clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            // The close button only dismisses the popup; the ad item is kept and
                            // can be shown again.
                            mAQuery.id(R.id.iv_ad_close).width((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 145))).height((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 143))).clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popup.dismiss();
                                }
                            });
                            mAQuery.id(R.id.iv_icon_Guanggao).width((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 78))).height((int)(nativeAdSize*DisplayUtil.px2dip(MainActivity_NatviePlaneBackup.this, 42)));

                            NativeAdvanceContainer container = popView.findViewById(R.id.native_ad_container_airplane);
                            List<View> clickViews = new ArrayList<>();

                            clickViews.add(popView.findViewById(R.id.btn_plane_install));
                            clickViews.add(popView.findViewById(R.id.iv_plane_icon));

                            // Registers the container and the install button and image with the ad
                            // SDK, so clicks on them count as ad clicks. This must happen before
                            // the popup is shown.
                            mINativeAdData.bindToView(MainActivity_NatviePlaneBackup.this, container, clickViews);
                            // Centered on the root layout with no offset.
                            popup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0 );
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    protected void onStop()
    {
        // Dismissing on stop keeps the popup from staying attached to a window that is no longer
        // visible.
        if (popup!= null)
        {
            popup.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases both ad objects and any media player before the activity is torn down.
        destroyVideo();
        if(mNativeAdvanceAd!=null)
            mNativeAdvanceAd.destroyAd();
        if (player != null) {
            player.release();
        }

        super.onDestroy();
    }

    //video part
    private void initVideo() {
        // The activity is the listener, so every video callback below comes from this object.
        mRewardVideoAd = new RewardVideoAd(this, Constants.REWARD_VIDEO_POS_ID, this);

    }

    //加载视频
    public void InitVideoAds() {
        // The load is given up after 3000 ms, and the result arrives in onAdSuccess or one of the
        // onAdFailed methods.
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);//成功和失败，会分别进入到onAdSuccess()和onAdFailed()回调方法中。
    }

    //播放视频
    public void ShowVideoAD() {
        // If the video has not finished loading, the call does nothing and Unity gets no message.
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
        }
    }

    private void destroyVideo() {
        mRewardVideoAd.destroyAd();//释放资源
    }

    @Override
    public void onAdClick(long adId) {
        Log.w("Sushi", "onAdClick");
    }

    @Override
    public void onAdFailed(String msg) {
        Log.w("Sushi", "onAdFailed：" + msg);
    }

    @Override
    public void onAdSuccess() {
        Log.w("Sushi", "onAdSuccess");
        // Tells the Unity object WatchVideoContinue that the video loaded, before the reward scene
        // is read.
        UnityPlayer.UnitySendMessage("WatchVideoContinue","LoadSuccessBasketBall","");
        int rewardType = mRewardVideoAd.getRewardScene();

        // Scenes 1, 2 and 3 choose a tip and an asset sound. Any other value keeps the earlier
        // choice, or null if none was made.
        switch (rewardType) {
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

    @Override
    public void onLandingPageClose() {
        Log.w("Sushi", "onLandingPageClose");
    }

    @Override
    public void onLandingPageOpen() {
        Log.w("Sushi", "onLandingPageOpen");
    }

    @Override
    public void onVideoPlayClose(long playTime) {
        Log.w("Sushi", "onVideoPlayClose");
        // Closing the video early gives only this toast. No reward message is sent to Unity here.
        Toast.makeText(this,"视频取消，请继续小游戏",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVideoPlayComplete() {
        Log.w("Sushi", "onVideoPlayComplete");
    }

    @Override
    public void onVideoPlayError(String code) {
        // Playback errors and load failures send different method names, so Unity can tell them
        // apart.
        UnityPlayer.UnitySendMessage("WatchVideoContinue","FailVideoBasketBall","");
    }

    @Override
    public void onVideoPlayStart() {
        Log.w("Sushi", "onVideoPlayStart");
    }

    @Override
    public void onReward(Object... objects) {
        // The reward toast and the AfterVideoBasketBall message to Unity are the only result of a
        // finished reward.
        Toast.makeText(this, "恭喜您获得一次机会，3秒后继续比赛", Toast.LENGTH_LONG).show();
        UnityPlayer.UnitySendMessage("WatchVideoContinue","AfterVideoBasketBall","");
    }

    @Override
    public void onAdFailed(int i, String s) {
        UnityPlayer.UnitySendMessage("WatchVideoContinue","LoadFailBasketBall","");
    }

    /**
     * Plays the sound and shows the tip chosen in onAdSuccess. Called before onAdSuccess, both
     * values are null; any playback error is caught in PlayMusic.
     */
    public void BeforeReward() {
        PlayMusic(this, mVoiceFileName);
        Toast.makeText(this, mRewardTips, Toast.LENGTH_LONG).show();
    }

    //other

    public void SendEmail( String strMail)
    {
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps, addressed to strMail
        // with a fixed subject and body.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:"+strMail));
        data.putExtra(Intent.EXTRA_SUBJECT, "Title");
        data.putExtra(Intent.EXTRA_TEXT, "Content");
        startActivity(data);
    }

    public void RateUs( String appstring,String packagestring)
    {
        // Opens the store page for the package named by the caller.
        Uri uri = Uri.parse("market://details?id=" + packagestring);
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goMarket);
    }

    public void RateMe( String packagestring )
    {
        // Uses this app's own package name for the store page.
        Uri uri = Uri.parse("market://details?id=" + AppUtils.getPackageName(this));
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goMarket);
    }

    public void ShowAlert(String strAlert)
    {
        Toast.makeText(this, strAlert, Toast.LENGTH_LONG).show();

    }

    /**
     * Any failure, such as a missing asset, is logged, and no sound plays.
     */
    public void PlayMusic(MainActivity_NatviePlaneBackup activity, String filename) {
        try {
            //负责设置语音
            if (player != null) {
                // Any earlier player is released first, so only one player holds audio resources
                // at a time.
                player.release();
            }
            player = new MediaPlayer();
            am = getAssets();
            AssetFileDescriptor descriptor;
            // Opens the file from the app's assets. The offset and length given to setDataSource
            // select just that asset's bytes from the descriptor.
            descriptor = am.openFd(filename);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor
                    .getStartOffset(), descriptor.getLength());
            descriptor.close();
            player.setVolume(1, 1);
            player.setLooping(false);
            // prepare runs synchronously, so start can follow right away.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "PlayMusic " + filename, e);
        }
    }

    public void StopMusic(View view) {
        // Stops playback without releasing the player. The next PlayMusic call or onDestroy
        // releases it.
        if (player != null) {
            player.stop();
        }
    }
    
}

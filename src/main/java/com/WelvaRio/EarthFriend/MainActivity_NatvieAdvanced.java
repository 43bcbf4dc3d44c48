/*
 * Hosts the Unity player inside an Android activity and shows native and rewarded-video ads
 * alongside it. onCreate sets up the image loader, asks for phone-state and storage permissions,
 * builds the layout with the Unity view in its own container, and creates both ad objects. The
 * public capitalized methods are not called inside the class; they start ad loads, show videos, or
 * open email and store pages. Ad callbacks then fill the native ad views, or pass video results
 * back to Unity through UnitySendMessage.
 */
package com.WelvaRio.EarthFriend;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the rewarded-video listener, so the video callbacks below run on this
 * activity; mUnityPlayer, used in initView, is inherited from UnityPlayerActivity.
 */
public class MainActivity_NatvieAdvanced extends com.unity3d.player.UnityPlayerActivity implements IRewardVideoAdListener {

    private static final String TAG = "MainActivity_Native2Simple";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private boolean mHasPhonePMS = false;
    private boolean mHasStoragePMS = false;
    /**
     * Filled by checkAndRequestPermissions with each permission still missing when onCreate runs.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    private RelativeLayout rlRoot;

    private INativeAdvanceLoadListener mINativeAdvanceListener;
    private NativeAdvanceAd mNativeAdvanceAd;
    /**激励视频广告*/
    private RewardVideoAd mRewardVideoAd;

    /**
     * Holds the first ad from the latest successful native load; showAd reads it.
     */
    private INativeAdvanceData mINativeAdData;


    private AQuery mAQuery;

    private FrameLayout flNativecontainer;
    private FrameLayout flUnityContainer;

    private String packageName;
    DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Configured before any showAd call, because showImage relies on the ImageLoader singleton
        // having been initialised.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The request is asynchronous, so setup continues at once and the outcome arrives later in
        // onRequestPermissionsResult.
        checkAndRequestPermissions();

        initView();
        initData();
        initVideo();

    }

    private void checkAndRequestPermissions() {

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(android.Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Asks only when at least one permission is missing; if both are already granted, no
        // dialog appears.
        if (mNeedRequestPMSList.size() != 0) {
            String[] arr = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(arr);
            ActivityCompat.requestPermissions(this, arr, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Re-checks both permissions instead of reading grantResults, so the decision reflects
            // the current state of both, even if only one was requested.
            boolean hasGotPermission = hasNecessaryPMSGranted();
            if (!hasGotPermission) {
                // If either permission is still denied, opens this app's system settings page and
                // finishes the activity.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                finish();
            }
        }
    }

    private boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

 private void initView() {

        packageName = AppUtils.getPackageName(this);

        // The layout and these ids are resolved by name at runtime through getIdentifier with the
        // AppUtils package name, while showAd uses compile-time R ids.
        setContentView(this.getResources().getIdentifier("activity_main", "layout", packageName));
        //根布局
        rlRoot = findViewById(this.getResources().getIdentifier("root", "id", packageName));

        //给SDK用的广告容器
         flNativecontainer = findViewById(this.getResources().getIdentifier("native_ad_container", "id", packageName));

        mAQuery = new AQuery(this);

        //将UnityPlayer加入unity的layout
         flUnityContainer = findViewById(this.getResources().getIdentifier("unityViewLayout", "id", packageName));
        // Places the inherited Unity view inside this container rather than using it as the whole
        // content view.
        flUnityContainer.addView(mUnityPlayer);

        flUnityContainer.setVisibility(View.VISIBLE);
        flUnityContainer.requestFocus();


    }

    private void initData() {
        mINativeAdvanceListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                // A null or empty list is ignored; otherwise only the first ad is kept and shown
                // directly from this callback.
                if (list != null && list.size() > 0) {
                    mINativeAdData = list.get(0);
                    showAd();
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
            }
        };
        //创建NativeAdvanceAd，第一个参数是Context,第二个是广告的唯一Id,第三个为广告监听
        mNativeAdvanceAd = new NativeAdvanceAd(this, Constants.ADVANCED_NATIVE_ID, mINativeAdvanceListener);

    }

    /**
     * Reorders the two containers and fills the native ad views; if the stored ad is null or no
     * longer valid, nothing changes.
     */
    private void showAd() {
        if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
            return;
        }

        rlRoot.removeAllViews();//先将所有的view除掉
        // A ViewGroup draws later children on top, so adding the Unity container first and the ad
        // container second puts the ad above the game.
        rlRoot.addView(flUnityContainer);
        rlRoot.addView(flNativecontainer);


        //激活Unity
        flUnityContainer.requestFocus();

        //图片和logo
        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            // Only the first image URL is used, and the image loader fetches it into img_iv
            // asynchronously.
            showImage(mINativeAdData.getImgFiles().get(0).getUrl(), findViewById(R.id.img_iv));
        }
        if (mINativeAdData.getLogoFile() != null) {
            showImage(mINativeAdData.getLogoFile().getUrl(), findViewById(R.id.logo_iv));
        }
        // A null title or description is replaced by an empty string before being set.
        mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
        mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");



        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing reverses the order used in showAd: the ad container goes underneath the
                // Unity container, so the ad is hidden behind the game rather than destroyed.
                rlRoot.removeAllViews();//先将所有的view除掉
                rlRoot.addView(flNativecontainer);
                rlRoot.addView(flUnityContainer);
                //激活广告容器
                flNativecontainer.requestFocus();
            }
        });

        mAQuery.id(R.id.click_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");


        // 设置广告监听对象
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

        // Only click_bn is placed in the click-view list that bindToView receives.
        NativeAdvanceContainer mContainer = findViewById(R.id.native_ad_container);
        List<View> mClickViews = new ArrayList<View>();
        mClickViews.add(findViewById(R.id.click_bn));
        //绑定到view控件
        mINativeAdData.bindToView(this, mContainer, mClickViews);
    }


    private void showImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }



    /**
     * The overload with an error code and message has an empty body, so it has no effect.
     */
    @Override
    public void onAdFailed(int code, String msg) {

    }

    /**
     * Starts a new native load; a successful result reaches mINativeAdvanceListener.onAdSuccess,
     * which stores and shows it. Does nothing before initData has created the ad object.
     */
    public void ShowMyNativeAd()
    {
        if(mNativeAdvanceAd != null)
        {
            mNativeAdvanceAd.loadAd();
        }
    }

    public void HideAllAds()
    {

    }



    public void LoadMyNativeAd()
    {

    }

    @Override
    protected void onDestroy() {

        //激活销毁
        destroyVideo();

        // Both ad objects are released before super.onDestroy tears down the activity and its
        // Unity player.
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
        }
        super.onDestroy();
    }


 /**
  * Runs from onCreate; InitVideoAds, ShowVideoAD and destroyVideo all use the object created here.
  */
 private void initVideo(){
        //创建RewardVideoAd对象，第一个参数是Activity,第二个是广告Id，第三个是监听回调
        mRewardVideoAd = new RewardVideoAd(this, Constants.REWARD_VIDEO_POS_ID, this);
    }

    /**
     * Requests a rewarded video with a fetch timeout of 3000; the result comes back through
     * onAdSuccess or onAdFailed(String) on this activity.
     */
    public void InitVideoAds()
    {
        RewardVideoAdParams videoAdParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(videoAdParams);

    }


    /**
     * Plays the video loaded by InitVideoAds; playback then reports through the onVideoPlay
     * callbacks and onReward.
     */
    public void ShowVideoAD()
    {
        mRewardVideoAd.showAd();
    }



    private void destroyVideo() {
        mRewardVideoAd.destroyAd();
    }


    @Override
    public void onAdClick(long adId) {
        Log.w("Sushi", "onAdClick");

    }

    @Override
    public void onAdFailed(String msg) {
        Log.w("Sushi", "onAdFailed："+ msg);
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

    @Override
    public void onVideoPlayClose(long playTime) {
        Log.w("Sushi", "onVideoPlayClose");

        // An early close only shows a toast and sends nothing to Unity, unlike the error and
        // reward paths.
        Toast.makeText(this, "视频取消，请继续小游戏", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVideoPlayComplete() {
        Log.w("Sushi", "onVideoPlayComplete");
    }

    @Override
    public void onVideoPlayError(String msg) {
        Toast.makeText(this, "播放错误", Toast.LENGTH_LONG).show();
        // Calls FailVideoBasketBall on the Unity object WatchVideoContinue with an empty argument,
        // so the game can take its failure path.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "FailVideoBasketBall", "");

    }

    @Override
    public void onVideoPlayStart() {
        Log.w("Sushi", "onVideoPlayStart");
    }

    @Override
    public void onReward(Object... args) {

        Toast.makeText(this, "恭喜您获得一次机会，3秒后继续比赛", Toast.LENGTH_LONG).show();
        // Calls AfterVideoBasketBall on the same Unity object; this and FailVideoBasketBall are
        // the two places where video results reach the game.
        UnityPlayer.UnitySendMessage("WatchVideoContinue", "AfterVideoBasketBall", "");

    }

    public void SendEmail(String Email)
    {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the subject and body
        // are fixed strings.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + Email));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Title");
        intent.putExtra(Intent.EXTRA_TEXT, "Content");
        startActivity(intent);
    }

    public void RateUs(String AppID, String packageId)
    {
        // The store link is built only from packageId.
        Uri result = Uri.parse("market://details?id=" + packageId);

        Intent rate = new Intent(Intent.ACTION_VIEW, result);

        // FLAG_ACTIVITY_NEW_TASK opens the store listing in its own task.
        rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(rate);
    }


    public void RateMe(String appId)
    {
        // Points at this app's own store listing, using the package name from AppUtils.
        Uri result = Uri.parse("market://details?id=" + AppUtils.getPackageName(this));
        Intent rate = new Intent(Intent.ACTION_VIEW, result);
        rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(rate);
    }

    public void ShowAlert(String description)
    {
        Toast.makeText(this, description, Toast.LENGTH_LONG).show();
    }

}

/*
 * Robolectric tests for MainActivity, the main game screen. Each test builds a fresh activity
 * through startGame, which keeps the controller and the root, native-ad container and Unity layout
 * views for the asserts. Ads come from AdInventory slots stocked before the screen starts, and the
 * inventory is emptied before each test by the base class. Unity-facing methods are called
 * directly, and what reached Unity is read back from the log. Waits on helper-thread posts go
 * through idleUntil; everything else needs only one idle of the main looper.
 */
package com.WelvaRio.EarthFriend;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.AdInventory;
import com.heytap.msp.mobad.api.AdInventory.RewardOutcome;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class MainActivityTest extends GameTestSupport {
    /**
     * Set by startGame, which each test calls before touching any of these; a second call replaces
     * all of them with a new activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity game;
    private ViewGroup root;
    private ViewGroup ads;
    private ViewGroup unityLayout;

    /**
     * setup() runs the whole start of the activity, so the views exist and the permission request
     * of onCreate has already been made when the fields are read.
     */
    private void startGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        root = game.findViewById(R.id.root);
        ads = game.findViewById(R.id.native_ad_container);
        unityLayout = game.findViewById(R.id.unityViewLayout);
    }

    /**
     * The first idle runs what ShowMyNativeAd posted to the main looper; the ad view arrives later
     * from another thread, so the wait polls until the container holds exactly one child.
     */
    private void showNativeAd() throws InterruptedException {
        game.ShowMyNativeAd();
        idle();
        idleUntil(() -> ads.getChildCount() == 1);
    }

    /**
     * The root's last child is the one drawn last, so on top; the ad container must also be
     * emptied, not merely covered.
     */
    private void assertGameOnTop() {
        assertSame(unityLayout, topChild(root));
        assertEquals(0, ads.getChildCount());
    }

    /**
     * onCreate places the UnityPlayer, focused, as the layout's first child and asks for both
     * permissions. With only one of them held, the answer sends the player to this app's details
     * settings and finishes the screen. A second screen started once both are held stays open.
     */
    @Test
    public void hostsUnityAndSendsRefusedPermissionsToSettings() {
        startGame();
        assertTrue(unityLayout.getChildAt(0) instanceof UnityPlayer);
        assertTrue(unityLayout.getChildAt(0).isFocused());
        String[] asked = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(asked, shadowOf(game).getLastRequestedPermission().requestedPermissions);

        // The answer is judged by the permissions held now, not by the grant results.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        int granted = PackageManager.PERMISSION_GRANTED;
        game.onRequestPermissionsResult(100, asked, new int[] {granted, granted});
        Intent settings = nextStarted(game);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package in the settings uri is the one Constants lives in.
        assertEquals(Uri.parse("package:" + Constants.class.getPackage().getName()), settings.getData());
        assertTrue(game.isFinishing());

        // Permissions granted to the application persist into the next startGame, so this second
        // screen starts with both held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        startGame();
        game.onRequestPermissionsResult(100, asked, new int[] {granted, granted});
        assertFalse(game.isFinishing());
    }

    /**
     * The stocked ad's texts land in the title, description and button views, and both images are
     * handed to ImageLoader. The uris are matched by prefix because the key ImageLoader keeps for
     * a view adds an underscore and a suffix to the uri.
     */
    @Test
    public void nativeAdCoversGameUntilClosed() throws Exception {
        AdInventory.stock(Constants.ADVANCED_NATIVE_ID, NATIVE_AD);
        startGame();
        showNativeAd();
        assertSame(ads, topChild(root));
        assertEquals(NATIVE_AD.title(), text(ads, R.id.title_tv));
        assertEquals(NATIVE_AD.desc(), text(ads, R.id.desc_tv));
        assertEquals(NATIVE_AD.clickBnText(), text(ads, R.id.click_bn));
        ImageView image = ads.findViewById(R.id.img_iv);
        ImageView logo = ads.findViewById(R.id.logo_iv);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(image).startsWith(NATIVE_AD.imgUrl() + "_"));
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(logo).startsWith(NATIVE_AD.logoUrl() + "_"));
        assertTrue(ads.findViewById(R.id.click_bn).hasOnClickListeners());

        // Closing empties the container as well as returning the Unity layout to the top.
        ads.findViewById(R.id.close_iv).performClick();
        assertGameOnTop();
    }

    /**
     * Both a pause and resume and the back key clear a shown ad; the ad is shown again in between
     * because the first check leaves the container empty.
     */
    @Test
    public void resumeAndBackPutGameOnTop() throws Exception {
        AdInventory.stock(Constants.ADVANCED_NATIVE_ID, NATIVE_AD);
        startGame();
        showNativeAd();
        controller.pause().resume();
        assertGameOnTop();

        showNativeAd();
        game.onBackPressed();
        assertGameOnTop();
    }

    /**
     * With an empty slot nothing is added. After destroy, DisplayNativeAds neither adds a second
     * view nor drops the first, so the container keeps exactly the one from before; the sleep
     * gives any helper-thread post time to arrive before the looper is idled.
     */
    @Test
    public void nativeAdThatFailsOrIsReleasedShowsNothing() throws Exception {
        startGame();
        game.ShowMyNativeAd();
        idle();
        assertEquals(0, ads.getChildCount());

        AdInventory.stock(Constants.ADVANCED_NATIVE_ID, NATIVE_AD);
        showNativeAd();
        controller.pause().stop().destroy();
        game.DisplayNativeAds();
        Thread.sleep(100);
        idle();
        assertEquals(1, ads.getChildCount());
    }

    /**
     * The xhdpi qualifier sets density 2, so dip sizes turned back into layout params come out at
     * twice those numbers in pixels.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void testAdSizesAirplaneViewsInDip() throws Exception {
        AdInventory.stock(Constants.ADVANCED_NATIVE_ID, NATIVE_AD);
        startGame();
        showNativeAd();
        // The resize arrives after a post, so the width is polled rather than read at once.
        game.testMyNativeAd();
        View plane = ads.findViewById(R.id.rl_plane);
        // 1516 x 729 px are 758 x 365 dip at density 2; three quarters are 568 x 273 dip.
        idleUntil(() -> plane.getLayoutParams().width == 568 * 2);
        // 568.5 and 273.75 are cut down to 568 and 273 before being turned back into pixels.
        assertEquals(273 * 2, plane.getLayoutParams().height);
    }

    /**
     * Each loadAndShowVideo is a load followed by a show. An empty slot reports only the load
     * failure. A stocked slot reports the load success and then the outcome: a reward sends
     * AfterVideo and a toast, an early close sends nothing to Unity but a toast, and a play error
     * sends FailVideo.
     */
    @Test
    public void rewardVideoReportsToUnity() throws Exception {
        startGame();
        loadAndShowVideo(game, null);
        assertEquals(Collections.singletonList(unity("LoadFailBasketBall")), unityMessages());

        loadAndShowVideo(game, RewardOutcome.REWARD);
        assertEquals("恭喜您获得一次机会，3秒后继续比赛", ShadowToast.getTextOfLatestToast());
        loadAndShowVideo(game, RewardOutcome.CLOSED_EARLY);
        assertEquals("视频取消，请继续小游戏", ShadowToast.getTextOfLatestToast());
        loadAndShowVideo(game, RewardOutcome.PLAY_ERROR);
        assertEquals(Arrays.asList(unity("LoadFailBasketBall"), unity("LoadSuccessBasketBall"), unity("AfterVideoBasketBall"),
                unity("LoadSuccessBasketBall"), unity("LoadSuccessBasketBall"), unity("FailVideoBasketBall")), unityMessages());
    }

    /**
     * SendEmail puts the address in a mailto uri with the fixed subject Title. RateUs with an
     * empty first argument opens the store page of the second package in a new task. RateMe with
     * an empty argument opens the page of this app's package, and ShowAlert toasts its text as
     * given.
     */
    @Test
    public void helpersOpenMailAndStorePagesAndToast() {
        startGame();
        game.SendEmail("player@example.com");
        Intent mail = nextStarted(game);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:player@example.com"), mail.getData());
        assertEquals("Title", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        game.RateUs("", "com.example.other");
        Intent rateUs = nextStarted(game);
        assertEquals(Intent.ACTION_VIEW, rateUs.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.other"), rateUs.getData());
        assertTrue((rateUs.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        game.RateMe("");
        assertEquals(Uri.parse("market://details?id=com.WelvaRio.EarthFriend"), nextStarted(game).getData());

        game.ShowAlert("再来一局");
        assertEquals("再来一局", ShadowToast.getTextOfLatestToast());
    }
}

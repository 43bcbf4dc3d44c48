/*
 * Runs the same Unity-facing calls against the other main-screen versions and pins how each
 * differs: which ad form ShowMyNativeAd produces (interstitial, popup, inline view or airplane
 * popup), which Unity messages the reward video sends, and which voice and tip BeforeReward gives.
 * Versions are called by method name through GameTestSupport.call, so one helper drives screens of
 * different classes. Loops that start several screens clear the ad inventory and the log first,
 * because the base class empties the inventory only once per test.
 */
package com.WelvaRio.EarthFriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.heytap.msp.mobad.api.AdInventory;
import com.heytap.msp.mobad.api.AdInventory.RewardOutcome;
import com.heytap.msp.mobad.api.AdInventory.RewardVideo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class MainScreenVersionsTest extends GameTestSupport {

    /** Loads the native ad and returns the popup it shows in, at 90% of the screen. */
    private static PopupWindow showPopupAd(Activity screen) throws Exception {
        // The popup is taken from the application shadow's latest popup, so the call must have
        // opened one. Its size is 90% of the display each way, rounded: a 320 x 470 px display
        // would give 288 x 423.
        call(screen, "ShowMyNativeAd");
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        assertEquals(Math.round(display.widthPixels * 0.9), popup.getWidth());
        assertEquals(Math.round(display.heightPixels * 0.9), popup.getHeight());
        return popup;
    }

    /**
     * The root's last child is the one drawn on top.
     */
    private static void assertTopChild(Activity screen, int id) {
        assertSame(screen.findViewById(id), topChild(screen.findViewById(R.id.root)));
    }

    /**
     * Both interstitial versions log under the tag MainActivity_Inter. An empty slot logs one
     * failure carrying the no-fill code; a stocked interstitial logs ready, show and close in that
     * order from a single call.
     */
    @Test
    public void interstitialVersionsShowTheAdOnceReady() throws Exception {
        for (Class<? extends Activity> version : Arrays.asList(MainActivity_Interstitial.class, MainActivity_Interstitial2.class)) {
            // Cleared per version, because both versions share the slot and the log tag.
            AdInventory.clear();
            ShadowLog.clear();
            Activity screen = start(version);
            call(screen, "ShowMyNativeAd");
            idle();
            assertEquals(Arrays.asList("onAdFailed:code=" + AdInventory.ERROR_NO_FILL + ", msg:no ad for pos id "), logs("MainActivity_Inter"));

            AdInventory.stock(Constants.INTERSTITIAL_POS_ID, new AdInventory.Interstitial());
            // Cleared again so the second assert sees only the logs of the stocked call.
            ShadowLog.clear();
            call(screen, "ShowMyNativeAd");
            idle();
            assertEquals(Arrays.asList("onAdReady", "onAdShow", "onAdClose"), logs("MainActivity_Inter"));
        }
    }

    /**
     * This version shows the ad in a popup while also raising the container to the top of the
     * root. Closing the popup puts the Unity layout back on top with focus, and destroying the
     * screen dismisses a popup that was left showing.
     */
    @Test
    public void native2SimpleShowsAdInPopupUntilClosedOrDestroyed() throws Exception {
        AdInventory.stock(Constants.ADVANCED_NATIVE_ID, NATIVE_AD);
        ActivityController<MainActivity_Native2Simple> controller = Robolectric.buildActivity(MainActivity_Native2Simple.class).setup();
        MainActivity_Native2Simple screen = controller.get();
        PopupWindow popup = showPopupAd(screen);
        assertEquals(NATIVE_AD.title(), text(popup.getContentView(), R.id.pop_title_tv));
        assertEquals(NATIVE_AD.clickBnText(), text(popup.getContentView(), R.id.pop_click_bn));
        assertTopChild(screen, R.id.native_ad_container);

        popup.getContentView().findViewById(R.id.pop_close_iv).performClick();
        assertFalse(popup.isShowing());
        assertTopChild(screen, R.id.unityViewLayout);
        assertTrue(screen.findViewById(R.id.unityViewLayout).hasFocus());

        popup = showPopupAd(screen);
        controller.pause().stop().destroy();
        assertFalse(popup.isShowing());
    }

    /**
     * The ad is shown inline rather than in a popup, and one idle is enough for it to appear: the
     * container rises to the top and holds the ad's texts, and close puts Unity back on top.
     */
    @Test
    public void natvieAdvancedShowsAdInlineUntilClosed() throws Exception {
        AdInventory.stock(Constants.ADVANCED_NATIVE_ID, NATIVE_AD);
        Activity screen = start(MainActivity_NatvieAdvanced.class);
        call(screen, "ShowMyNativeAd");
        idle();
        assertTopChild(screen, R.id.native_ad_container);
        assertEquals(NATIVE_AD.title(), text(screen.findViewById(R.id.root), R.id.title_tv));
        assertEquals(NATIVE_AD.desc(), text(screen.findViewById(R.id.root), R.id.desc_tv));
        assertTrue(screen.findViewById(R.id.click_bn).hasOnClickListeners());

        screen.findViewById(R.id.close_iv).performClick();
        assertTopChild(screen, R.id.unityViewLayout);
    }

    /**
     * The airplane popup spans the display's full width, and its plane view is sized from the
     * default density of 1. HideAllAds dismisses it, testMyNativeAd shows it again, and stopping
     * the screen without destroying it is enough to dismiss it. The popup and popView fields are
     * read directly, so they must stay visible to this package.
     */
    @Test
    public void planeBackupShowsAirplanePopupUntilHiddenOrStopped() throws Exception {
        AdInventory.stock(Constants.ADVANCED_NATIVE_ID, NATIVE_AD);
        ActivityController<MainActivity_NatviePlaneBackup> controller = Robolectric.buildActivity(MainActivity_NatviePlaneBackup.class).setup();
        MainActivity_NatviePlaneBackup screen = controller.get();
        screen.ShowMyNativeAd();
        idle();
        idleUntil(() -> screen.popup.isShowing());
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, screen.popup.getWidth());
        // 1516 px are 1516 dip at density 1; three quarters are 1137.
        assertEquals(1137, screen.popView.findViewById(R.id.rl_plane).getLayoutParams().width);
        assertTrue(screen.popView.findViewById(R.id.btn_plane_install).hasOnClickListeners());

        screen.HideAllAds();
        idleUntil(() -> !screen.popup.isShowing());

        screen.testMyNativeAd();
        idleUntil(() -> screen.popup.isShowing());
        controller.pause().stop();
        assertFalse(screen.popup.isShowing());
    }

    @Test
    public void popupVersionShowsAdInPopupUntilClosed() throws Exception {
        AdInventory.stock(Constants.ADVANCED_NATIVE_ID, NATIVE_AD);
        PopupWindow popup = showPopupAd(start(MainActivity_Popup.class));
        assertEquals(NATIVE_AD.desc(), text(popup.getContentView(), R.id.pop_desc_tv));

        popup.getContentView().findViewById(R.id.pop_close_iv).performClick();
        assertFalse(popup.isShowing());
    }

    /** Loads and shows from an empty slot, a rewarding video and a failing one; returns what reached Unity. */
    private static List<String> rewardRun(Class<? extends Activity> version) throws Exception {
        // Each run starts from an empty inventory and log, so the returned messages belong to this
        // version alone.
        AdInventory.clear();
        ShadowLog.clear();
        Activity screen = start(version);
        // The null outcome leaves the slot empty, so the first load fails.
        for (RewardOutcome outcome : Arrays.asList(null, RewardOutcome.REWARD, RewardOutcome.PLAY_ERROR)) {
            loadAndShowVideo(screen, outcome);
        }
        return unityMessages();
    }

    /**
     * Three behaviours appear. Native2Simple and PlaneBackup report loads and outcomes as
     * MainActivity does. Interstitial and NatvieAdvanced report no loads, and their show of an
     * empty slot sends FailVideo. Interstitial2 and Popup report outcomes only and send nothing
     * for the empty slot.
     */
    @Test
    public void rewardVideoInEachOtherVersion() throws Exception {
        List<String> loadsReported = Arrays.asList(unity("LoadFailBasketBall"), unity("LoadSuccessBasketBall"),
                unity("AfterVideoBasketBall"), unity("LoadSuccessBasketBall"), unity("FailVideoBasketBall"));
        List<String> showsUnchecked = Arrays.asList(unity("FailVideoBasketBall"), unity("AfterVideoBasketBall"), unity("FailVideoBasketBall"));
        List<String> outcomesOnly = Arrays.asList(unity("AfterVideoBasketBall"), unity("FailVideoBasketBall"));
        assertEquals(loadsReported, rewardRun(MainActivity_Native2Simple.class));
        assertEquals(loadsReported, rewardRun(MainActivity_NatviePlaneBackup.class));
        assertEquals(showsUnchecked, rewardRun(MainActivity_Interstitial.class));
        // The play error of the last Interstitial run also shows a toast.
        assertEquals("播放错误", ShadowToast.getTextOfLatestToast());
        assertEquals(showsUnchecked, rewardRun(MainActivity_NatvieAdvanced.class));
        assertEquals(outcomesOnly, rewardRun(MainActivity_Interstitial2.class));
        assertEquals(outcomesOnly, rewardRun(MainActivity_Popup.class));
    }

    /**
     * Finds the player by field type rather than name, so it works on every version. The first
     * MediaPlayer field returned is taken, and a screen without one fails the test.
     */
    private static MediaPlayer voicePlayer(Activity screen) throws IllegalAccessException {
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() == MediaPlayer.class) {
                field.setAccessible(true);
                return (MediaPlayer) field.get(screen);
            }
        }
        throw new AssertionError("no player");
    }

    /**
     * For each version, a reward video stocked with the listed number makes BeforeReward start the
     * listed voice asset and show a tip beginning with the listed text. The table pairs 1 with
     * 1_watch.mp3, 2 with 2_install.mp3 and 3 with 3_installopen.mp3.
     */
    @Test
    public void beforeRewardPlaysTheScenesVoiceAndShowsItsTip() throws Exception {
        // Assets lie at their own offsets in the resource package, so the offset tells them apart.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        // Every source gets empty media info, so the shadow player can prepare and start without
        // real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Object[][] versions = {
            {MainActivity.class, 1, "1_watch.mp3", "视频播放完成"},
            {MainActivity_Interstitial2.class, 2, "2_install.mp3", "应用安装完成可以"},
            {MainActivity_Native2Simple.class, 3, "3_installopen.mp3", "应用安装完成点击打开"},
            {MainActivity_NatviePlaneBackup.class, 1, "1_watch.mp3", "视频播放完成"},
            {MainActivity_Popup.class, 2, "2_install.mp3", "应用安装完成可以"},
        };
        for (Object[] version : versions) {
            AdInventory.stock(Constants.REWARD_VIDEO_POS_ID, new RewardVideo((Integer) version[1], RewardOutcome.REWARD));
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) version[0]).setup();
            Activity screen = controller.get();
            call(screen, "InitVideoAds");
            idle();
            call(screen, "BeforeReward");

            MediaPlayer player = voicePlayer(screen);
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
            AssetFileDescriptor voice = screen.getAssets().openFd((String) version[2]);
            assertEquals(DataSource.toDataSource(voice.getFileDescriptor(), voice.getStartOffset(), voice.getLength()),
                    shadowOf(player).getDataSource());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith((String) version[3]));

            // StopMusic takes a View, passed here as null, so call must find a one-argument public
            // method. It stops the player without releasing it.
            call(screen, "StopMusic", (View) null);
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());

            // The next voice releases the player before it, and leaving the screen the last one.
            call(screen, "BeforeReward");
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            controller.pause().stop().destroy();
            // The field is read again because the second BeforeReward left a new player in it.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(voicePlayer(screen)).getState());
        }
    }
}

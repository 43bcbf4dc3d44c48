/*
 * Tests the launch path. MyApplication starts the ad SDK; HorizonSplashAdActivity then shows an
 * agreement on first launch, asks for permissions once it is accepted, and opens MainActivity when
 * the splash ad ends, fails or cannot be made. The splash ad's display time is played out by
 * moving the main looper's clock with advance, not by sleeping. The stored agreement flag and the
 * held permissions decide which branch a launch takes, so agreementAlreadyAccepted sets both
 * before launching.
 */
package com.WelvaRio.EarthFriend;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.heytap.msp.mobad.api.AdInventory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.time.Duration;

public class StartAndSplashTest extends GameTestSupport {
    /**
     * Display length given to every stocked splash ad; advancing by it lets that ad run out.
     */
    private static final long DISPLAY_MILLIS = 3000;
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<HorizonSplashAdActivity> launch() {
        return Robolectric.buildActivity(HorizonSplashAdActivity.class).setup();
    }

    private void agreementAlreadyAccepted() {
        // Accepting stores isRead as false (see the accept test), so that value is what a later
        // launch reads as already accepted.
        app.getSharedPreferences("Agreement", 0).edit().putBoolean("isRead", false).commit();
        // With all three permissions held, the launch asks for none and goes straight to the ad.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, WRITE_CALENDAR, ACCESS_FINE_LOCATION);
    }

    /**
     * The splash is expected to finish when it opens MainActivity, so the two are checked
     * together.
     */
    private static void assertOpensMainActivity(HorizonSplashAdActivity splash) {
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Runs every task posted to the main looper that falls due within that time.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * MyApplication is the application Robolectric creates, and its SDK init is the first
     * MobAdManager log, with the debug flag off.
     */
    @Test
    public void appStartInitialisesAdSdkAndLaunchesSplash() {
        assertTrue(app instanceof MyApplication);
        assertEquals("init appId=" + Constants.APP_ID + " debug=false", ShadowLog.getLogsForTag("MobAdManager").get(0).msg);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HorizonSplashAdActivity.class.getName(), launcher.getComponent().getClassName());

        // The hidden-API warning flag is gone on API 35, so the suppression reports its attempt.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed));
        try {
            // The app's own onCreate ran before the test, so a fresh instance is created here to
            // run it again while stderr is captured.
            new MyApplication().onCreate();
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("mHiddenApiWarningShown"));
    }

    /**
     * With no stored flag, only the agreement view is visible, and its WebView loads the bundled
     * agreement page, which must exist and not be empty.
     */
    @Test
    public void firstLaunchShowsAgreement() throws Exception {
        HorizonSplashAdActivity splash = launch().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.qinman_agreement).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.qinman_layout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_ad_container).getVisibility());
        WebView agreement = splash.findViewById(R.id.wv_agreement);
        assertEquals("file:///android_asset/www/agreement.html", shadowOf(agreement).getLastLoadedUrl());
        assertTrue(splash.getAssets().open("www/agreement.html").available() > 0);
    }

    /**
     * Accepting stores the flag, swaps the agreement for the splash layout and asks for three
     * permissions. While the answer is pending, a full display time passes without any screen
     * starting; once an answer comes, the stocked ad runs its full time and then MainActivity
     * opens.
     */
    @Test
    public void acceptStoresItAsksPermissionsThenFetchesSplashAd() {
        AdInventory.stock(Constants.LAND_SPLASH_POS_ID, new AdInventory.Splash(DISPLAY_MILLIS));
        HorizonSplashAdActivity splash = launch().get();
        splash.findViewById(R.id.tv_have_Read).performClick();

        assertFalse(app.getSharedPreferences("Agreement", 0).getBoolean("isRead", true));
        assertEquals(View.GONE, splash.findViewById(R.id.qinman_agreement).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.qinman_layout).getVisibility());
        String[] asked = {WRITE_EXTERNAL_STORAGE, WRITE_CALENDAR, ACCESS_FINE_LOCATION};
        assertArrayEquals(asked, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        advance(DISPLAY_MILLIS);
        assertNull(nextStarted(splash));

        // On API 29 and later no answer stops the ad, refusals included.
        int denied = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(100, asked, new int[] {denied, denied, denied});
        advance(DISPLAY_MILLIS);
        assertOpensMainActivity(splash);
    }

    /**
     * Declining both kills the process and calls System.exit(0). A security manager that allows
     * everything else turns the exit into an exception so the test JVM survives, and the previous
     * manager is restored whatever happens.
     */
    @Test
    public void declineEndsProcess() {
        HorizonSplashAdActivity splash = launch().get();
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            splash.findViewById(R.id.tv_have_unRead).performClick();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(none);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("exit 0", exit);
    }

    /**
     * The ad holds for its whole display time: after half of it nothing has opened, and after the
     * full time MainActivity opens.
     */
    @Test
    public void laterLaunchSkipsAgreementAndOpensMainAfterSplashAd() {
        agreementAlreadyAccepted();
        AdInventory.stock(Constants.LAND_SPLASH_POS_ID, new AdInventory.Splash(DISPLAY_MILLIS));
        HorizonSplashAdActivity splash = launch().get();
        assertEquals(View.GONE, splash.findViewById(R.id.qinman_agreement).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.qinman_layout).getVisibility());
        assertNull(shadowOf(splash).getLastRequestedPermission());

        advance(DISPLAY_MILLIS / 2);
        assertNull(nextStarted(splash));
        advance(DISPLAY_MILLIS / 2);
        assertOpensMainActivity(splash);
    }

    /**
     * When the ad ends while the screen is paused, MainActivity opens only on resume.
     */
    @Test
    public void splashDismissedWhilePausedOpensMainOnResume() {
        agreementAlreadyAccepted();
        AdInventory.stock(Constants.LAND_SPLASH_POS_ID, new AdInventory.Splash(DISPLAY_MILLIS));
        ActivityController<HorizonSplashAdActivity> controller = launch().pause();
        advance(DISPLAY_MILLIS);
        assertNull(nextStarted(controller.get()));
        controller.resume();
        assertOpensMainActivity(controller.get());
    }

    /**
     * Three failures each open MainActivity without waiting for a display time: an empty slot
     * after one idle, a direct onAdFailed call, and a slot stocked with an exception.
     */
    @Test
    public void failedOrBrokenSplashAdOpensMainAtOnce() {
        agreementAlreadyAccepted();
        HorizonSplashAdActivity emptySlot = launch().get();
        idle();
        assertOpensMainActivity(emptySlot);

        HorizonSplashAdActivity deprecatedFailure = launch().get();
        deprecatedFailure.onAdFailed("no fill");
        assertOpensMainActivity(deprecatedFailure);

        AdInventory.stock(Constants.LAND_SPLASH_POS_ID, new IllegalStateException("ad view cannot be made"));
        // No idle is needed here, since the failure is handled within setup.
        assertOpensMainActivity(launch().get());
    }

    /**
     * onKeyDown consumes back and home by returning true, and the splash stays open.
     */
    @Test
    public void backAndHomeAreSwallowed() {
        HorizonSplashAdActivity splash = launch().get();
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
    }
}

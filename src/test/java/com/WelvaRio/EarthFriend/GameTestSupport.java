package com.WelvaRio.EarthFriend;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.AdInventory;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * What the job tests share: an empty ad inventory per test, the main looper, the messages that
 * reached Unity, and calls by method name as the Unity game makes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
    static final AdInventory.NativeAd NATIVE_AD =
            new AdInventory.NativeAd("地球卫士", "保护环境的小游戏", "立即下载", "assets://img.png", "assets://logo.png");

    @Before
    public void emptyInventory() {
        AdInventory.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the posts of the screens' helper threads have arrived. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Calls a public method by name, as the Unity game does. */
    static void call(Activity screen, String method, Object... args) throws Exception {
        for (Method m : screen.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.invoke(screen, args);
                return;
            }
        }
        fail(screen.getClass().getSimpleName() + " has no " + method);
    }

    /** Stocks the reward slot (unless outcome is null), then loads and shows as the game does. */
    static void loadAndShowVideo(Activity screen, AdInventory.RewardOutcome outcome) throws Exception {
        if (outcome != null) {
            AdInventory.stock(Constants.REWARD_VIDEO_POS_ID, new AdInventory.RewardVideo(1, outcome));
        }
        call(screen, "InitVideoAds");
        idle();
        call(screen, "ShowVideoAD");
        idle();
    }

    static String unity(String method) {
        return "WatchVideoContinue." + method + "()";
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static List<String> unityMessages() {
        return logs(UnityPlayer.TAG);
    }

    /** The next activity started, past the permission dialog that ActivityCompat starts. */
    static Intent nextStarted(Activity screen) {
        Intent intent;
        do {
            intent = shadowOf(screen).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    static View topChild(ViewGroup root) {
        return root.getChildAt(root.getChildCount() - 1);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

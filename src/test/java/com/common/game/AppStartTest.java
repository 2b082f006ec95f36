package com.common.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.UserApp;
import com.jh.sdk.AdsSdkController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import servers.StandInServers;

/**
 * Starts the app as Android would: the manifest's Application, then MainGameAct through create,
 * start and resume, its window made visible (as Android does after resume), then the main looper
 * until idle. README: "Start the app" runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    @Before
    public void printLog() {
        // Sends Robolectric's log to stdout so the app's logs appear in test output.
        ShadowLog.stream = System.out;
    }

    /** Starts the app and returns its running Activity. Other tests start the app through this. */
    public static MainGameAct start() {
        ActivityController<MainGameAct> controller =
                Robolectric.buildActivity(MainGameAct.class).create().start().resume().visible();
        // Runs the tasks that startup posted before the Activity is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (work from other threads lands there). */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        return idleUntil(condition, timeoutMs, 0);
    }

    /** The same, the looper's clock going on by clockStepMs at each step. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs, long clockStepMs) {
        // The deadline is measured on the wall clock, because other threads run in real time while
        // the looper's clock only moves when stepped.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // With a step of 0 this runs only tasks already due, and delayed posts keep waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMs));
            try {
                // Gives other threads real time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** The data of the game callbacks with this name, in order. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> heard(String name) {
        List<Map<String, Object>> data = new ArrayList<>();
        // Reading under the GameNative class lock keeps writers that take the same lock from
        // adding an entry mid-loop.
        synchronized (GameNative.class) {
            for (Object[] callback : GameNative.received) {
                if (name.equals(callback[0])) {
                    // Entry 0 of each callback is its name and entry 1 its data map.
                    data.add((Map<String, Object>) callback[1]);
                }
            }
        }
        return data;
    }

    @Test
    public void startsTheAppsOwnApplicationAndActivity() {
        MainGameAct act = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof UserApp);
        assertSame(RuntimeEnvironment.getApplication(), UserApp.curApp());
        assertSame(act, UserApp.curApp().getMainAct());
    }

    @Test
    public void theWindowIsVisibleSoAShownBannerIsSeen() {
        // Cleared before starting, so only callbacks from this start are heard.
        GameNative.received.clear();
        start();
        AdsSdkController ads = AdsSdkController.getInstance();
        ads.loadBanner();
        // A 100 ms step moves the looper clock, so the banner's delayed load steps can run.
        assertTrue(idleUntil(ads::isBanner3Ready, 5000, 100));
        // Five's banner reports its impression once its view is in the window
        ads.showBanner3(1, false, 0);
        assertTrue(idleUntil(() -> !heard("onBannerShow").isEmpty(), 5000, 100));
    }
}

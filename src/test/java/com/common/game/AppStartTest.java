package com.common.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.UserApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import servers.StandInServers;

/**
 * Starts the app as Android would: the manifest's Application, then MainGameAct through create,
 * start and resume, then the main looper until idle. README: "Start the app" runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    @Before
    public void printLog() {
        ShadowLog.stream = System.out;
    }

    /** Starts the app and returns its running Activity. Other tests start the app through this. */
    public static MainGameAct start() {
        ActivityController<MainGameAct> controller =
                Robolectric.buildActivity(MainGameAct.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (work from other threads lands there). */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void startsTheAppsOwnApplicationAndActivity() {
        MainGameAct act = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof UserApp);
        assertSame(RuntimeEnvironment.getApplication(), UserApp.curApp());
        assertSame(act, UserApp.curApp().getMainAct());
    }
}

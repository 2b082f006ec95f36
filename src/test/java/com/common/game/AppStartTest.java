package com.common.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.UserApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would: the manifest's Application, then MainGameAct through create,
 * start and resume, then the main looper until idle. README: "Start the app" runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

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

    @Test
    public void startsTheAppsOwnApplicationAndActivity() {
        MainGameAct act = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof UserApp);
        assertSame(RuntimeEnvironment.getApplication(), UserApp.curApp());
        assertSame(act, UserApp.curApp().getMainAct());
    }
}

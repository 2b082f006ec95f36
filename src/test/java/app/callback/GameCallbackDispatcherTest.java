/*
 * Checks that SDK results passed to GameCallbackDispatcher reach the game as named callbacks
 * recorded in GameNative.received, both while the game activity is in front and after another
 * activity is set up on top of it.
 */
package app.callback;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.common.game.AppStartTest;
import com.common.game.GameNative;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import servers.StandInServers;

/** SDK results reach the game through the dispatcher that MainGameAct registers. */
@RunWith(RobolectricTestRunner.class)
public class GameCallbackDispatcherTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    /**
     * The newest callback GameNative recorded; each entry holds the callback's name at index 0 and
     * its data map at index 1.
     */
    private static Object[] last() {
        return GameNative.received.get(GameNative.received.size() - 1);
    }

    @Test
    public void sdkResultsReachTheGameActivityAsNamedCallbacks() {
        AppStartTest.start();
        // A played flag of 3 must arrive as "afterVideo" with data videoFlag 3 and result 1.
        GameCallbackDispatcher.getInstance().onVideoPlayedFlag(3);
        assertEquals("afterVideo", last()[0]);
        Map<String, Object> expected = new HashMap<>();
        expected.put("videoFlag", 3);
        expected.put("result", 1);
        assertEquals(expected, last()[1]);

        // another activity in front (an ad's): the game activity beneath still hears
        Robolectric.buildActivity(Activity.class).setup();
        // Flag 4 is sent while a plain Activity sits on top, and must still reach the game.
        GameCallbackDispatcher.getInstance().onVideoPlayedFlag(4);
        assertEquals(4, ((Map<?, ?>) last()[1]).get("videoFlag"));
    }
}

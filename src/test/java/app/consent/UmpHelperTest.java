/*
 * Drives UmpHelper's consent request against the ConsentInformation and ConsentForm whose static
 * switches (inEea, failUpdate, answerDelayMs, userAnswer) each test sets, then checks the outcome
 * in three places: the "module_gdpr_ump" preferences, the game callback
 * "isRequestLocationInEeaOrUnknownCallback", and the count of result-listener calls. Each test
 * begins and ends with a cleared UmpHelper singleton and default switches, so one test's request
 * cannot leak into the next. Most tests first start the app, whose own launch request must finish
 * and store its EEA answer before the test's request is made.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.common.game.AppStartTest;
import com.common.game.GameNative;
import com.common.game.MainGameAct;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.statistics.NdStatisticHelper;
import servers.StandInServers;
import servers.StatServer;

/** The consent request, its stored result, and what the game and the ads controller hear. */
@RunWith(RobolectricTestRunner.class)
public class UmpHelperTest {
    /**
     * Reasons handed to the request's completion delegate, in the order they arrived.
     */
    private final List<String> completed = new ArrayList<>();
    /**
     * How many times the result listener registered by startApp has fired.
     */
    private int results;

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    /**
     * Runs both before and after each test, and is also called mid-test to show what survives a
     * cleared helper.
     */
    @Before
    @After
    public void freshConsent() throws Exception {
        // Nulls the private static singleton by reflection, so in-memory state from earlier
        // requests is gone for the next getInstance call.
        Field instance = UmpHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ConsentInformation.inEea = false;
        ConsentInformation.failUpdate = false;
        ConsentInformation.answerDelayMs = 0;
        // The default answer, which the launch test expects to leave the user consenting.
        ConsentForm.userAnswer = "11111111111";
        GameNative.received.clear();
    }

    private static SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("module_gdpr_ump", Context.MODE_PRIVATE);
    }

    /**
     * The data of the newest EEA callback the game heard, or null if none has arrived yet.
     */
    private static Object lastEeaCallback() {
        List<Map<String, Object>> heard = AppStartTest.heard("isRequestLocationInEeaOrUnknownCallback");
        return heard.isEmpty() ? null : heard.get(heard.size() - 1).get("result");
    }

    /** Starts the app; its own consent request ends outside the EU. */
    private MainGameAct startApp() {
        MainGameAct act = AppStartTest.start();
        // The launch's own request is done once "ump_is_eur" is stored; clearing received
        // afterwards leaves lastEeaCallback to report only the test's request.
        assertTrue(AppStartTest.idleUntil(() -> stored().contains("ump_is_eur"), 5000));
        GameNative.received.clear();
        // Registered after the launch, so results counts only the test's own requests.
        UmpHelper.getInstance().setResultListener(() -> results++);
        return act;
    }

    private void request(Context context) {
        UmpHelper.getInstance().requestConsent(context, (status, code, reason) -> completed.add(reason));
        // Runs the main looper so the delegate and listener calls posted there have happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRequestsConsentOutsideTheEu() {
        // Cleared so the result and duration events checked below can only come from this launch.
        StatServer.events.clear();
        MainGameAct act = AppStartTest.start();
        assertTrue(AppStartTest.idleUntil(() -> stored().contains("ump_is_eur"), 5000));
        assertFalse(stored().getBoolean("ump_is_eur", true));
        assertTrue(stored().getBoolean("ump_user_consent", false));
        assertEquals(false, lastEeaCallback());
        assertFalse(UmpHelper.getInstance().isLocationInEur(act));
        assertTrue(UmpHelper.getInstance().hasUserConsent(act));
        // Events stay queued until flushed; only then can StatServer hold the result named
        // "launcher" and a duration marked "success".
        NdStatisticHelper.flushPendingEvents();
        assertTrue(AppStartTest.idleUntil(() -> !StatServer.events("gdpr_ump_result").isEmpty(), 5000));
        assertEquals("launcher", StatServer.events("gdpr_ump_result").get(0).optString("name"));
        assertEquals("success", StatServer.events("gdpr_ump_request_duration").get(0).optString("result"));
    }

    @Test
    public void inTheEuTheFormAnswerIsStoredAndTheAdsListenerHears() throws Exception {
        MainGameAct act = startApp();
        // From here the device is in the EEA and the form answer is one the asserts expect to
        // refuse consent.
        ConsentInformation.inEea = true;
        ConsentForm.userAnswer = "00000000000";
        request(act);
        assertEquals(List.of("onConsentFormDismissed"), completed);
        // In the EEA the result listener fires once for the form's answer.
        assertEquals(1, results);
        assertTrue(UmpHelper.getInstance().isLocationInEur(act));
        assertFalse(UmpHelper.getInstance().hasUserConsent(act));
        assertTrue(stored().getBoolean("ump_is_eur", false));
        assertFalse(stored().getBoolean("ump_user_consent", true));
        assertEquals(true, lastEeaCallback());
        // A new helper still reports the EEA and no consent, so both come from the stored
        // preferences rather than from memory.
        freshConsent();
        assertTrue(UmpHelper.getInstance().isLocationInEur(act));
        assertFalse(UmpHelper.getInstance().hasUserConsent(act));

        ConsentInformation.inEea = true;
        ConsentForm.userAnswer = "11111111111";
        // Reopening the privacy options with the consenting answer grants consent but does not
        // fire the result listener again, so results stays 1.
        UmpHelper.getInstance().showPrivacyOptions(act);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UmpHelper.getInstance().hasUserConsent(act));
        assertEquals(1, results);
    }

    @Test
    public void outsideTheEuNoFormIsShownAndThereAreNoPrivacyOptions() {
        MainGameAct act = startApp();
        ConsentForm.userAnswer = "00000000000";
        request(act);
        assertEquals(List.of("onConsentFormDismissed"), completed);
        // Outside the EEA no form is shown, so the refusing answer is never read, consent stays
        // granted and the listener does not fire.
        assertEquals(0, results);
        UmpHelper.getInstance().showPrivacyOptions(act);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UmpHelper.getInstance().hasUserConsent(act));
        assertEquals(false, lastEeaCallback());
    }

    @Test
    public void aFailedUpdateCompletesWithTheFailure() {
        MainGameAct act = startApp();
        // The update fails: the delegate hears the failure, the game still hears false and the
        // stored EEA flag stays false.
        ConsentInformation.failUpdate = true;
        request(act);
        assertEquals(List.of("onConsentInfoUpdateFailure"), completed);
        assertEquals(false, lastEeaCallback());
        assertFalse(stored().getBoolean("ump_is_eur", true));
    }

    @Test
    public void aFailedUpdateAtLaunchKeepsAStoredEeaUserInTheEea() {
        // A true stored by an earlier run, with the update failing at launch, keeps the game
        // hearing true and the flag stored as true.
        stored().edit().putBoolean("ump_is_eur", true).commit();
        ConsentInformation.failUpdate = true;
        AppStartTest.start();
        assertTrue(AppStartTest.idleUntil(() -> lastEeaCallback() != null, 5000));
        assertEquals(true, lastEeaCallback());
        assertTrue(stored().getBoolean("ump_is_eur", false));
    }

    @Test
    public void noAnswerInThreeSecondsIsATimeoutAndALaterRequestStillCompletes() {
        MainGameAct act = startApp();
        // The answer takes 5000 ms; the request's 3000 ms limit passes first, so the delegate
        // hears "Timeout" once and the late answer at 5000 ms adds nothing.
        ConsentInformation.answerDelayMs = 5000;
        request(act);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("Timeout"), completed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("Timeout"), completed);

        // A new request after a timeout still completes normally.
        ConsentInformation.answerDelayMs = 0;
        request(act);
        assertEquals(List.of("Timeout", "onConsentFormDismissed"), completed);
    }

    @Test
    public void withoutAnActivityTheDelegateHearsSoAtOnce() {
        // The Application is a Context but not an Activity; the delegate hears its reason at once
        // and nothing more arrives in the following 5000 ms.
        request(RuntimeEnvironment.getApplication());
        assertEquals(List.of("Activity 为空"), completed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(List.of("Activity 为空"), completed);
    }
}

/*
 * Robolectric tests drive the lifecycle tracker and the view tracker through Android fakes and
 * check only what reaches their listeners. The first test pauses and resumes one activity while
 * idling the main looper for set times, and counts resume callbacks. The other tests use a Tracker
 * subclass that counts handler creations and records each load callback by view tag. From these
 * they check which session token each view keeps and how many handlers are built.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The monitoring library's parts that run without its hidden strings: the lifecycle tracker and the view tracker.
@RunWith(RobolectricTestRunner.class)
public class MonitoringTrackersTest {

    @Test
    public void resumeCountsOnlyAfterAPauseOfMoreThanHalfASecond() {
        // The shared tracker is started on the application before the activity is built, so the
        // later check can read the resumed activity back from it.
        ActivityTracker.getInstance().start((Application) RuntimeEnvironment.getApplication());
        final List<Activity> resumed = new ArrayList<>();
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(new ActivityResumeListener() {
            @Override
            public void onResumed(Activity activity) {
                resumed.add(activity);
            }
        });
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        controller.pause();
        // A 200 ms pause is under the half second the test name sets, so the following resume must
        // not reach the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.resume();
        assertEquals(0, resumed.size());

        controller.pause();
        // A 600 ms pause is over that limit, so this resume is counted once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        controller.resume();
        assertEquals(1, resumed.size());
        assertEquals(controller.get(), ActivityTracker.getInstance().getActivity());

        // After stop, the same 600 ms cycle leaves the count at one, showing the listener is
        // detached.
        tracker.stop();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        controller.resume();
        assertEquals(1, resumed.size());
    }

    /**
     * Returns a null payload, since the tests only count handlers and listener calls.
     */
    static final class Handler extends AbstractWebViewHandler<View> {
        @Override
        View buildPayload(WebView view) {
            return null;
        }
    }

    /**
     * The created field counts createTracker calls, and messages keeps one entry per load callback
     * in call order.
     */
    static class Tracker extends AbstractViewTracker<View> {
        int created;
        final List<String> messages = new ArrayList<>();

        Tracker() {
            super(null);
        }

        @Override
        AbstractWebViewHandler createTracker() {
            created++;
            return new Handler();
        }

        @Override
        View getViewFor(View view) {
            return view;
        }

        /**
         * Adds nothing, so every tracked view has no web views.
         */
        @Override
        void collectWebViews(View view, List<WebView> webviews) {
        }

        @Override
        ImpressionListener<WebView, View> getListener() {
            return new DefaultWebViewHandler() {
                @Override
                public void onLoaded(JSONObject payload, Object webView, Object source) {
                    messages.add("loaded " + ((View) source).getTag());
                }
            };
        }
    }

    @Test
    public void aTrackerIsMadePerViewOnlyWhenAskedAndEachImpressionIsSent() {
        View first = new View(RuntimeEnvironment.getApplication());
        first.setTag("first");
        View second = new View(RuntimeEnvironment.getApplication());
        second.setTag("second");

        // With default options, two views tracked under one token give a single handler, so
        // created is 1.
        Tracker shared = new Tracker();
        shared.trackView(first, "token");
        shared.trackView(second, "token");
        assertEquals(1, shared.created);
        assertEquals("token", shared.getSessionToken(first));

        Tracker perView = new Tracker();
        // Per-view tracking over first, second, first builds two handlers. Tracking first again
        // replaces its token with "c". Each call still yields a load message.
        perView.setOptions(perView.new TrackingOptions().setPerView(true));
        perView.trackView(first, "a");
        perView.trackView(second, "b");
        perView.trackView(first, "c");
        assertEquals(2, perView.created);
        assertEquals("c", perView.getSessionToken(first));
        assertEquals("b", perView.getSessionToken(second));
        assertEquals(List.of("loaded first", "loaded second", "loaded first"), perView.messages);
    }

    @Test
    public void aViewWithoutWebViewsIsTrackedAgainOnceOnEachLayoutUnderItsTokenAndHeardAsLoaded() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag("view");
        // Listens through NoOpWebViewListener instead of the default handler, recording only web
        // view loads.
        Tracker tracker = new Tracker() {
            @Override
            ImpressionListener<WebView, View> getListener() {
                return new NoOpWebViewListener() {
                    @Override
                    public void onWebViewLoaded(JSONObject payload, WebView webView, View source) {
                        messages.add("loaded " + source.getTag());
                    }
                };
            }
        };
        // With web views enabled, the first track and each of the two layouts add one "loaded
        // view" message, three in all. The token stays "token".
        tracker.setOptions(tracker.new TrackingOptions().setWebViewEnabled(true));
        tracker.trackView(view, "token");
        view.layout(0, 0, 10, 10);
        view.layout(0, 0, 20, 20);
        assertEquals("token", tracker.getSessionToken(view));
        assertEquals(List.of("loaded view", "loaded view", "loaded view"), tracker.messages);
    }
}

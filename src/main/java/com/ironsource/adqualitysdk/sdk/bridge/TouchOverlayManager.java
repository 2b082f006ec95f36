/*
 * Records the screen position and timestamps of the latest accepted touch anywhere in the app's
 * views. After registerViewCallback subscribes to ViewObserver, each attached ViewGroup is
 * narrowed toward the activity's content view and handed to trackGroup. trackGroup then either
 * adds an invisible TouchOverlayView, when ActivityPolicy allows overlays, or puts touch
 * interceptors on every view in the subtree, when it only allows touches. Both routes end in
 * dispatchTouch, which copies the event and, on a worker thread, stores a ConfigData2 in
 * lastTouch. Layout listeners re-run trackGroup so that later children are covered, and release
 * removes overlays and unsubscribes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Singleton that manages tracking touches 
 * on the app level by injecting touch event listeners on the root
 * view and all other views in the hierarchy. Also uses transparent views to 
 * track touches where the activity allows overlays.
 */
public final class TouchOverlayManager {
    /**
     * Counter shared with nextState and stepped modulo 128 by most methods; the parity of each
     * stepped value picks which branch a method takes.
     */
    static int stateIndex = 1;
    /**
     * The four cipherKey chars are mixed into every decodeString round: A and C when updating the
     * second char of a pair, D and B when updating the first.
     */
    private static char cipherKeyA = '\u0431';
    private static char cipherKeyB = '\u75f2';
    private static char cipherKeyC = '\u2cdf';
    private static char cipherKeyD = '\u5cd3';
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static TouchOverlayManager instance;
    /**
     * Non-null only while subscribed to ViewObserver; registerViewCallback and release both test
     * it to decide whether to act.
     */
    private ViewCallback2 viewCallback;
    /**
     * Holds overlays made by addOverlay so release can detach them; keys are weak and the values
     * are only placeholders, so the map works as a weak set. Guarded by this.
     */
    private Map<RelativeLayout, Object> overlays = new WeakHashMap<RelativeLayout, Object>();
    /**
     * Starts with -1 in every field and keeps that value until a first accepted touch replaces it.
     */
    private ConfigData2 lastTouch = new ConfigData2(-1, -1, -1L, -1L);
    static int nextState;

	private TouchOverlayManager() {
	}

    /**
     * Installs one shared interceptor on the group and on every descendant, then hooks the group's
     * layout listener. The work is posted to the main looper because views may only be changed
     * there. Each nested ViewGroup posts its own task, so deeper levels are handled in later
     * main-thread turns.
     */
    private void attachTouchListeners(final ViewGroup group, final View.OnLayoutChangeListener listener) {
        final TouchOverlayManager manager = this;
        // Every event reaching any hooked view is forwarded to dispatchTouch, and true is
        // returned.
        final ViewTouchHook.TouchInterceptor interceptor = new ViewTouchHook.TouchInterceptor() {

            @Override
            public boolean onTouch(ViewTouchHook source, View view, MotionEvent me) {
                manager.dispatchTouch(me);
                return true;
            }
        };

        new Handler(Looper.getMainLooper()).post(new Task() {
            @Override
            public void perform() {
                setTouchListener(group, interceptor);
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        manager.attachTouchListeners((ViewGroup) child, listener);
                    } else {
                        setTouchListener(child, interceptor);
                    }
                }
                // Android allows the same layout listener to be added twice. Removing it first
                // keeps exactly one registration when trackGroup reaches this group again through
                // that listener.
                group.removeOnLayoutChangeListener(listener);
                group.addOnLayoutChangeListener(listener);
            }
        });
        stateIndex = (nextState + 113) % 128;
    }

    /**
     * Undoes registerViewCallback: detaches each overlay, empties the map and unsubscribes. When
     * no callback is registered, the overlays are left untouched.
     */
    public synchronized void release() {
        if (viewCallback != null) {
            int i = stateIndex + 29;
            nextState = i % 128;
            if (i % 2 != 0) {
                overlays.keySet().iterator();
                throw null;
            }
            // Overlays whose parent is not a ViewGroup, such as ones never attached, are skipped
            // here and then forgotten by clear.
            Iterator<RelativeLayout> iterator = overlays.keySet().iterator();
            while (iterator.hasNext()) {
                RelativeLayout overlay = iterator.next();
                ViewParent parent = overlay.getParent();
                if (parent instanceof ViewGroup) {
                    int i1 = nextState + 5;
                    stateIndex = i1 % 128;
                    if (i1 % 2 == 0) {
                        ((ViewGroup) parent).removeView(overlay);
                        int i2 = 3 / 0;
                        continue;
                    }
                    ((ViewGroup) parent).removeView(overlay);
                }
            }
            overlays.clear();
            ViewObserver.getInstance().unregister(viewCallback);
            // Clearing the callback lets a later registerViewCallback subscribe again.
            viewCallback = null;
        }
        int i = nextState + 93;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Shares this instance's lock with setLastTouch, so it returns the latest stored reference.
     * Before any accepted touch it returns the -1 placeholder.
     */
    public synchronized ConfigData2 getLastTouch() {
        int i = stateIndex = (nextState + 123) % 128;
        ConfigData2 touch = lastTouch;
        int i1 = i + 109;
        nextState = i1 % 128;
        if (i1 % 2 == 0) {
            return touch;
        }
        throw null;
    }

    /**
     * Class-level locking makes sure concurrent first calls still create only one instance.
     */
    public static synchronized TouchOverlayManager getInstance() {
        int i = stateIndex + 71;
        nextState = i % 128;
        if (i % 2 == 0) {
            if (instance == null) {
                instance = new TouchOverlayManager();
                stateIndex = (nextState + 83) % 128;
            }
            return instance;
        }
        throw null;
    }

    /**
     * Walks up the parents of the given view until the ancestor is reached.
     */
    private static ViewGroup findChildUnder(ViewGroup ancestor, ViewGroup current) {
        // With no content view, the attached group itself is tracked.
        if (current == null) {
            return ancestor;
        }
        ViewGroup previous = current;
        ViewGroup next;
        // Climbs from current, keeping the previous level, until the parent is ancestor. Trace
        // with group→A→B→content: the pass at content sees parent B, the pass at B sees parent A,
        // and the pass at A sees parent group and returns previous, B. If content sits directly
        // under group, content itself is returned.
        for (; current != null; current = next) {
            int i = stateIndex + 23;
            nextState = i % 128;
            ViewParent parent;
            if (i % 2 != 0) {
                parent = current.getParent();
                int i1 = 67 / 0;
            } else {
                parent = current.getParent();
            }
            if (parent == ancestor) {
                if (previous == current) {
                    return current;
                }
                return previous;
            }
            // A parent that is not a ViewGroup means ancestor is not above current. The walk stops
            // and returns the topmost ViewGroup reached.
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            stateIndex = (nextState + 41) % 128;
            next = (ViewGroup) parent;
            previous = current;
        }
        return current;
    }

    /**
     * Subscribes at most once. While viewCallback is set, further calls leave the existing
     * subscription alone. Only attach events are handled.
     */
    public synchronized void registerViewCallback() {
        int i = nextState + 5;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            if (viewCallback == null) {
                final TouchOverlayManager manager = this;
                viewCallback = new ViewCallback2() {
                    @Override
                    public void onViewAttached(View view) {
                        // While the controller is suspended, an attach event tears everything down
                        // through release instead of tracking.
                        if (!Dispatcher.getController().isSuspended()) {
                            if (!(view instanceof ViewGroup)) return;
                            ViewGroup group = (ViewGroup) view;
                            // For an activity's views, tracking moves to a view on the path to
                            // android.R.id.content, found by findChildUnder. A view that is not a
                            // ViewGroup is ignored.
                            if (group.getContext() instanceof Activity) {
                                group = findChildUnder(group, (ViewGroup) ((Activity) group.getContext()).findViewById(android.R.id.content));
                            }
                            // Each group gets its own layout listener, so later layout passes
                            // re-run trackGroup on that same group.
                            manager.trackGroup(group, manager.createLayoutListener(group));
                            return;
                        }
                        manager.release();
                    }

                    @Override
                    public void onViewDetached(View view) {
                    }
                };
                ViewObserver.getInstance().register(viewCallback);
                stateIndex = (nextState + 53) % 128;
            }
            return;
        }
        throw null;
    }

    /**
     * Called on the UI thread by overlays and interceptors. MotionEvent.obtain copies the event
     * because the framework may recycle the original after dispatch, while the copy is read later
     * on another thread.
     */
    final void dispatchTouch(MotionEvent me) {
        try {
            final MotionEvent clone = MotionEvent.obtain(me);
            final TouchOverlayManager manager = this;
            ThreadPoster.runOffMainThread(new Task() {
                private static int taskState = 1;
                private static char taskKey = 6;
                private static int taskIndex;
                private static char[] taskTable = {};

                @Override
                public void perform() {
                    try {
                        // Raw coordinates are relative to the screen, so overlays and per-view
                        // interceptors report comparable points. Math.round turns 120.5 into 121.
                        int x = Math.round(clone.getRawX());
                        int y = Math.round(clone.getRawY());
                        // Only points accepted by SessionInfoCollector replace lastTouch. Any
                        // other point is logged with its x and y and then dropped.
                        if (SessionInfoCollector.containsPoint(x, y)) {
                            ConfigData2 touch = new ConfigData2(x, y, SdkUtils.getCurrentTimeMillis(),
                                    SdkUtils.getElapsedRealtime());
                            manager.setLastTouch(touch);
                        } else {
                            SdkLogger.logError(decodeText((ViewConfiguration.getFadingEdgeLength() >> 16) + 26, (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 75), "").intern(), decodeText(48 - (byte) KeyEvent.getModifierMetaStateMask(), (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 109), "").intern() + x + decodeText(2 - Color.red(0), (byte) (ExpandableListView.getPackedPositionChild(0L) + 42), "").intern() + y + decodeText(Color.alpha(0) + 1, (byte) (Color.rgb(0, 0, 0) + 16777228), "").intern());
                            taskState = (taskIndex + 101) % 128;
                            return;
                        }
                    } catch (Throwable throwable) {
                        // An exception while reading the copy is logged with the flag false and
                        // does not leave the task.
                        SdkLogger.errorWithExceptionIf(decodeText(26 - Color.alpha(0), (byte) (74 - android.os.Process.getGidForName("")), "").intern(), decodeText(16 - (ViewConfiguration.getLongPressTimeout() >> 16), (byte) (31 - Color.alpha(0)), "").intern(), throwable, false);
                        return;
                    }
                    int i = taskIndex + 101;
                    taskState = i % 128;
                    if (i % 2 == 0) {
                        throw null;
                    }
                }

                // Rebuilds text two chars at a time from taskTable, a grid with sides of length
                // key. A char c lies at row c / key and column c % key, so with key 6, c = 14
                // gives row 2, column 2. Equal pairs are shifted down by offset. Pairs in one
                // column each move up one row, pairs in one row each move left one column, and
                // other pairs swap columns. For an odd length, the last char is just shifted by
                // offset. The shared CipherState2 fields are guarded by its lock.
                private static String decodeText(int length, byte offset, String text) {
                    char[] message = (char[]) (text != null ? text.toCharArray() : text);
                    String result;
                    synchronized (CipherState2.lock) {
                        char[] table = taskTable;
                        char key = taskKey;
                        char[] buffer = new char[length];
                        if (length % 2 != 0) {
                            length--;
                            buffer[length] = (char) (message[length] - offset);
                        }
                        if (length > 1) {
                            CipherState2.index = 0;
                            while (CipherState2.index < length) {
                                CipherState2.charA = message[CipherState2.index];
                                CipherState2.charB = message[CipherState2.index + 1];
                                if (CipherState2.charA == CipherState2.charB) {
                                    buffer[CipherState2.index] = (char) (CipherState2.charA - offset);
                                    buffer[CipherState2.index + 1] = (char) (CipherState2.charB - offset);
                                } else {
                                    CipherState2.rowA = CipherState2.charA / key;
                                    CipherState2.colA = CipherState2.charA % key;
                                    CipherState2.rowB = CipherState2.charB / key;
                                    CipherState2.colB = CipherState2.charB % key;
                                    if (CipherState2.colA == CipherState2.colB) {
                                        CipherState2.rowA = (CipherState2.rowA + key - 1) % key;
                                        CipherState2.rowB = (CipherState2.rowB + key - 1) % key;
                                        int first = CipherState2.rowA * key + CipherState2.colA;
                                        int second = CipherState2.rowB * key + CipherState2.colB;
                                        buffer[CipherState2.index] = table[first];
                                        buffer[CipherState2.index + 1] = table[second];
                                    } else if (CipherState2.rowA == CipherState2.rowB) {
                                        CipherState2.colA = (CipherState2.colA + key - 1) % key;
                                        CipherState2.colB = (CipherState2.colB + key - 1) % key;
                                        int first = CipherState2.rowA * key + CipherState2.colA;
                                        int second = CipherState2.rowB * key + CipherState2.colB;
                                        buffer[CipherState2.index] = table[first];
                                        buffer[CipherState2.index + 1] = table[second];
                                    } else {
                                        int first = CipherState2.rowA * key + CipherState2.colB;
                                        int second = CipherState2.rowB * key + CipherState2.colA;
                                        buffer[CipherState2.index] = table[first];
                                        buffer[CipherState2.index + 1] = table[second];
                                    }
                                }
                                CipherState2.index += 2;
                            }
                        }
                        result = new String(buffer);
                    }
                    return result;
                }
            });
        } catch (Throwable throwable) {
            // If copying the event or posting the task fails, the failure is logged and that touch
            // is lost.
            long zoomUntilTimeout = ViewConfiguration.getZoomControlsTimeout();
            SdkLogger.errorWithExceptionIf(decodeString("", 27 - ((zoomUntilTimeout > 0L ? 1 : (zoomUntilTimeout == 0L ? 0 : -1)) >> 0)).intern(), decodeString("", 32 - (ExpandableListView.getPackedPositionGroup(0L) >> 32)).intern(), throwable, false);
            return;
        }
        stateIndex = (nextState + 111) % 128;
    }

    /**
     * Picks the tracking route. An overlay wins when the activity allows one; otherwise
     * interceptors are used when touches are allowed; otherwise nothing happens. Null groups, and
     * groups whose children are all TextViews, are skipped.
     */
    private void trackGroup(ViewGroup group, View.OnLayoutChangeListener listener) {
        if (group != null && !hasOnlyTextChildren(group)) {
            Activity activity = ActivityUtils.findActivity(group);
            if (ActivityPolicy.getInstance().isOverlayAllowed(activity)) {
                int i = stateIndex + 43;
                nextState = i % 128;
                // an overlay is already attached to this group
                if (i % 2 != 0) {
                    View view = group.findViewById(160766228);
                    int i1 = 48 / 0;
                    if (view != null) {
                        return;
                    }
                } else if (group.findViewById(160766228) != null) {
                    return;
                }
                // addOverlay gives the overlay the same id that was just searched for. That is why
                // repeated calls from the layout listener add no second overlay.
                addOverlay(group, listener);
                return;
            }
            if (ActivityPolicy.getInstance().isTouchAllowed(activity)) {
                attachTouchListeners(group, listener);
                stateIndex = (nextState + 79) % 128;
            }
        }
    }

    /**
     * Alpha 0 hides the overlay while it still receives events. It goes into overlays before the
     * main-thread attach, so release can find it. OverlayAttachTask does the actual insertion into
     * the group.
     */
    private void addOverlay(ViewGroup group, View.OnLayoutChangeListener listener) {
        TouchOverlayView overlay = new TouchOverlayView(this, group.getContext());
        overlay.setAlpha(0);
        synchronized (this) {
            overlays.put(overlay, new Object());
        }
        // This is the id that trackGroup looks for before adding an overlay.
        overlay.setId(160766228);
        new Handler(Looper.getMainLooper()).post(new OverlayAttachTask(group, overlay, listener));
    }

    /**
     * Builds a listener tied to one group that re-runs trackGroup on each layout change while the
     * controller is not suspended. It passes itself in, so attachTouchListeners re-registers this
     * same instance instead of a new one.
     */
    private View.OnLayoutChangeListener createLayoutListener(final ViewGroup group) {
        final TouchOverlayManager finalManager = this;
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            private static int layoutState;
            private static short[] layoutShorts;
            private static int layoutNext = 1;
            private static int layoutOffset = -1570861758;
            private static int layoutKey = 86;
            private static int layoutIndex = -525549224;
            private static byte[] layoutBytes = {};

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                layoutState = (layoutNext + 65) % 128;
                if (!Dispatcher.getController().isSuspended()) {
                    try {
                        finalManager.trackGroup(group, this);
                        return;
                    } catch (Throwable throwable) {
                        // A tracking failure during layout is logged and swallowed, so the layout
                        // pass is not interrupted.
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        String errTag = decodeLayoutText((short) (-21 - (threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1))), (ViewConfiguration.getLongPressTimeout() >> 16) + 525549224, 1570861829 - Color.argb(0, 0, 0, 0), (byte) (66 - TextUtils.lastIndexOf("", '0')), (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 60).intern();
                        long zoomCtrlTimeout = ViewConfiguration.getZoomControlsTimeout();
                        String errMsg = decodeLayoutText((short) (-61 - (zoomCtrlTimeout < 0L ? -1 : (zoomCtrlTimeout == 0L ? 0 : 1))), 525549249 - (android.os.Process.myPid() >> 22), 1570861827 - (KeyEvent.getMaxKeyCode() >> 16), (byte) (KeyEvent.normalizeMetaState(0) + 33), -63 - TextUtils.getOffsetAfter("", 0)).intern();
                        SdkLogger.errorWithExceptionIf(errTag, errMsg, throwable, false);
                    }
                }
                layoutNext = (layoutState + 123) % 128;
            }

            // The first char is first + layoutOffset. Each later char is the previous char plus a
            // table entry, read backwards from the computed position, with delta added and the
            // result XORed with mask. The length is layoutKey + lengthOffset, or is read from the
            // table when that sum is -1. A length of zero or less produces an empty result.
            private static String decodeLayoutText(short delta, int start, int first, byte mask, int lengthOffset) {
                StringBuilder res = new StringBuilder();
                synchronized (DecodeBuffer.lock) {
                    int length = layoutKey + lengthOffset;
                    boolean lengthFromTable = length == -1;
                    if (lengthFromTable) {
                        if (layoutBytes != null) {
                            length = (byte) (layoutBytes[layoutIndex + start] + layoutKey);
                        } else {
                            length = (short) (layoutShorts[layoutIndex + start] + layoutKey);
                        }
                    }
                    if (length > 0) {
                        DecodeBuffer.position = start + length - 2 + layoutIndex + (lengthFromTable ? 1 : 0);
                        DecodeBuffer.mask = mask;
                        DecodeBuffer.current = (char) (first + layoutOffset);
                        res.append(DecodeBuffer.current);
                        DecodeBuffer.previous = DecodeBuffer.current;
                        DecodeBuffer.counter = 1;
                        while (DecodeBuffer.counter < length) {
                            if (layoutBytes != null) {
                                DecodeBuffer.current = (char) (DecodeBuffer.previous + (((byte) (layoutBytes[DecodeBuffer.position--] + delta)) ^ DecodeBuffer.mask));
                            } else {
                                DecodeBuffer.current = (char) (DecodeBuffer.previous + (((short) (layoutShorts[DecodeBuffer.position--] + delta)) ^ DecodeBuffer.mask));
                            }
                            res.append(DecodeBuffer.current);
                            DecodeBuffer.previous = DecodeBuffer.current;
                            DecodeBuffer.counter++;
                        }
                    }

                    return res.toString();
                }
            }
        };
        int i = stateIndex + 39;
        nextState = i % 128;
        if (i % 2 != 0) {
            int i1 = 85 / 0;
        }
        return listener;
    }

    /**
     * Runs on the main thread from attachTouchListeners and hands the hook-up to ListenerBinder.
     */
    private static void setTouchListener(View view, ViewTouchHook.TouchInterceptor interceptor) {
        nextState = (stateIndex + 73) % 128;
        ListenerBinder.setTouchListener(view, interceptor);
        int i = nextState + 9;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Called from dispatchTouch's worker thread. It locks this so that getLastTouch on another
     * thread sees the new value.
     */
    private synchronized void setLastTouch(ConfigData2 touch) {
        int i = nextState;
        lastTouch = touch;
        int i2 = i + 119;
        stateIndex = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * True only for a non-empty group whose direct children are all TextViews. Two TextViews give
     * true; a TextView with an ImageView gives false. An empty group, or any error, gives false,
     * so the group is still tracked.
     */
    private static boolean hasOnlyTextChildren(ViewGroup group) {
        int i = nextState + 35;
        stateIndex = i % 128;
        try {
            if (i % 2 == 0) {
                int childCount = group.getChildCount();
                int i1 = 42 / 0;
                if (childCount == 0) {
                    return false;
                }
            } else if (group.getChildCount() == 0) {
                return false;
            }
            nextState = (stateIndex + 25) % 128;
            for (int index = 0; index < group.getChildCount(); index++) {
                if (!(group.getChildAt(index) instanceof TextView)) {
                    nextState = (stateIndex + 65) % 128;
                    return false;
                }
            }
        } catch (Throwable throwable) {
            SdkLogger.errorWithException(decodeString("", 26 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), decodeString("", 51 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), throwable);
            return false;
        }
        return true;
    }

    /**
     * Decodes an obfuscated string, two characters at a time.
     */
    private static String decodeString(String text, int length) {
        // Each two-char block goes through 16 rounds. A round subtracts from one char a mix of the
        // other char, delta and two key chars, and delta drops by 40503 per round. The result is
        // cut to length chars, so text needs an even number of chars, at least length.
        char[] buffer = (char[]) (text != null ? text.toCharArray() : text);

        synchronized (CipherBuffers.lock) {
            char[] result = new char[buffer.length];
            CipherBuffers.index = 0;
            char[] pair = new char[2];
            while (CipherBuffers.index < buffer.length) {
                pair[0] = buffer[CipherBuffers.index];
                pair[1] = buffer[CipherBuffers.index + 1];
                int delta = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] = (char) (pair[1] - ((pair[0] + delta) ^ (pair[0] << 4) + cipherKeyA ^ (pair[0] >>> 5) + cipherKeyC));
                    pair[0] = (char) (pair[0] - ((pair[1] + delta) ^ (pair[1] << 4) + cipherKeyD ^ (pair[1] >>> 5) + cipherKeyB));
                    delta -= 40503;
                }
                result[CipherBuffers.index] = pair[0];
                result[CipherBuffers.index + 1] = pair[1];
                CipherBuffers.index += 2;
            }
            return new String(result, 0, length);
        }
    }
}

package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WebViewBridge extends BaseCommand {

    private static char keyChar = '\u6d61';
    private static long keyLong;
    private static int keyInt;

    private static int[] emptyInts = new int[0];

    // <editor-fold defaultstate="collapsed" desc="newDualCallHandler">
    public final Object newDualCallHandler(final SessionContext session, final List<Object> list, final RequestContext context) {
        try {
            final Command first = BaseCommand.getArg(list, 0, Command.class);
            final Command second = BaseCommand.getArg(list, 1, Command.class);
            final List<Object> extraArgs = getArgsFrom(list, 2);
            final boolean inPlace = hasBooleanArg(list, 3);
            return new DualCallHandler(this, first, second, extraArgs, inPlace, context, session);
        } catch (Exception e) {
            SdkLogger.errorWithException(session.getTag(), decodeInts(new int[]{}, Color.rgb(0, 0, 0) + 16777258).intern(), e);
            return null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newLayoutListener">
    public final Object newLayoutListener(final SessionContext session, final List<Object> list, final RequestContext context) {
        try {
            final Command command = BaseCommand.getArg(list, 0, Command.class);
            final List<Object> extraArgs = BaseCommand.getArgsFrom(list, 1);
            final boolean inPlace = hasBooleanArg(list, 2);
            return new View.OnLayoutChangeListener() {


                @Override
                public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                    try {
                        final List<Object> callArgs = concatArgs(extraArgs, this, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                        if (!inPlace) {
                            ThreadPoster.runOffMainThread(new Task() {

                                @Override
                                public final void perform() {
                                    command.execute(context, session, callArgs);
                                }
                            });
                            return;
                        }
                        command.execute(context, session, callArgs);
                    } catch (Throwable t) {
                        SdkLogger.errorWithException(session.getTag(), decodeText(40 + android.os.Process.getGidForName(""), "", false, 35 - (android.os.Process.getThreadPriority(0) + 20 >> 6), 165 - TextUtils.getOffsetAfter("", 0)).intern() + command.getName(), t);
                    }
                }
            };
        } catch (Exception e) {
            SdkLogger.errorWithException(session.getTag(), decodeChars((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), "", "\0\0\0\0", -1121645168 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern(), e);
            return null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newMediaCompletionListener">
    public final Object newMediaCompletionListener(final SessionContext session, final List<Object> list, final RequestContext context) {
        try {
            final Command command = BaseCommand.getArg(list, 0, Command.class);
            final List<Object> extraArgs = getArgsFrom(list, 1);
            return new MediaCompletionHook.CompletionListener() {


                @Override
                public final void onCompletion(final MediaCompletionHook hook, final MediaPlayer mediaPlayer) {
                    command.execute(context, session, concatArgs(extraArgs, this, hook, mediaPlayer));
                }
            };
        } catch (Exception e) {
            SdkLogger.errorWithException(session.getTag(), decodeInts(new int[]{}, 48 - TextUtils.getCapsMode("", 0, 0)).intern(), e);
            return null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newMediaErrorListener">
    public final Object newMediaErrorListener(final SessionContext session, final List<Object> list, final RequestContext context) {
        try {
            final Command command = BaseCommand.getArg(list, 0, Command.class);
            final List<Object> extraArgs = getArgsFrom(list, 1);
            return new MediaErrorHook.ErrorListener() {


                @Override
                public final void onError(final MediaErrorHook hook, final MediaPlayer mediaPlayer) {
                    command.execute(context, session, concatArgs(extraArgs, this, hook, mediaPlayer));
                }
            };
        } catch (Exception e) {
            SdkLogger.errorWithException(session.getTag(), decodeChars((char) View.getDefaultSize(0, 0), "", "\0\0\0\0", ViewConfiguration.getFadingEdgeLength() >> 16, "").intern(), e);
            return null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newTouchListener">
    public final Object newTouchListener(final SessionContext session, final List<Object> list, final RequestContext context) {
        try {
            final Command command = BaseCommand.getArg(list, 0, Command.class);
            final List<Object> extraArgs = getArgsFrom(list, 1);
            return new ViewTouchHook.TouchInterceptor() {


                @Override
                public final boolean onTouch(final ViewTouchHook hook, final View view, final MotionEvent motionEvent) {
                    return command.execute(context, session, concatArgs(extraArgs, this, hook, view, motionEvent)).asBoolean();
                }
            };
        } catch (Exception e) {
            SdkLogger.errorWithException(session.getTag(), decodeChars((char) (ViewConfiguration.getTapTimeout() >> 16), "", "\0\0\0\0", Color.blue(0), "").intern(), e);
            return null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="getChromeClient">
    public static WebChromeClient getChromeClient(final List<Object> list) {
        return ViewFilter.getWebChromeClient(BaseCommand.getArg(list, 0, WebView.class));
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="checkInstance">
    public static boolean checkInstance(final List<Object> list) {
        return ReflectionUtils.isInstance(BaseCommand.getArg(list, 0, Object.class));
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newSubscription">
    public final EventSubscription newSubscription(final SessionContext session, final List<Object> list, final RequestContext context) {
        final Command command = BaseCommand.getArg(list, 0, Command.class);
        final ArrayList<Object> args = new ArrayList<Object>();
        if (list.size() > 1) {
            args.addAll(BaseCommand.getArg(list, 1, List.class));
        }
        if (command != null) {
            return new SubscriptionHandler(args, command, context, session);
        }
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newFlaggedHandler">
    public final Object newFlaggedHandler(final SessionContext session, final List<Object> list, final RequestContext context) {
        try {
            final Command command = BaseCommand.getArg(list, 0, Command.class);
            final List<Object> extraArgs = BaseCommand.getArgsFrom(list, 1);
            final boolean inPlace = hasBooleanArg(list, 2);
            return new FlaggedHandler(this, inPlace, command, context, session, extraArgs);
        } catch (Exception e) {
            SdkLogger.errorWithException(session.getTag(), decodeChars((char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 6057), "", "\0\0\0\0", Gravity.getAbsoluteGravity(0, 0), "").intern(), e);
            return null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="getWebViewClient">
    public static WebViewClient getWebViewClient(final List<Object> list) {
        return ViewFilter.getWebViewClient(BaseCommand.getArg(list, 0, WebView.class));
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="getTouchListener">
    public static View.OnTouchListener getTouchListener(final List<Object> list) {
        return ListenerBinder.getTouchListener(BaseCommand.getArg(list, 0, View.class));
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="getClickListener">
    public static View.OnClickListener getClickListener(final List<Object> list) {
        return ListenerBinder.getClickListener(BaseCommand.getArg(list, 0, View.class));
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newViewListener">
    public final Object newViewListener(final SessionContext session, final List<Object> list, final RequestContext context) {
        try {
            final Command command = BaseCommand.getArg(list, 0, Command.class);
            final List<Object> extraArgs = getArgsFrom(list, 1);
            return new ViewEventHook.ViewListener() {

                @Override
                public final void onView(final ViewEventHook hook, final View view) {
                    command.execute(context, session, concatArgs(extraArgs, this, hook, view));
                }
            };
        } catch (Exception e) {
            SdkLogger.errorWithException(session.getTag(), decodeChars((char) (ViewConfiguration.getTapTimeout() >> 16), "", "\u0000\u0000\u0000\u0000", TextUtils.getCapsMode("", 0, 0), "").intern(), e);
            return null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="callViewRelease">
    public static Object callViewRelease(final List<Object> list) {
        BaseCommand.getArg(list, 0, ViewHandle.class).release();
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="getResultValue">
    public static Object getResultValue(final List<Object> list) {
        final ExecutorHolder2 executorHolder2 = BaseCommand.getArg(list, 0, ExecutorHolder2.class);
        if (executorHolder2 != null) {
            return executorHolder2.get();
        }
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newMediaPrepareListener">
    public final Object newMediaPrepareListener(final SessionContext session, final List<Object> list, final RequestContext context) {
        try {
            final Command command = BaseCommand.getArg(list, 0, Command.class);
            final List<Object> extraArgs = getArgsFrom(list, 1);
            return new MediaPrepareHook.PrepareListener() {

                @Override
                public final void onPrepare(final MediaPrepareHook hook, final MediaPlayer mediaPlayer) {
                    command.execute(context, session, concatArgs(extraArgs, this, hook, mediaPlayer));
                }
            };
        } catch (Exception e) {
            SdkLogger.errorWithException(session.getTag(), decodeChars((char) (TextUtils.getOffsetBefore("", 0) + 55339), "", "\u0000\u0000\u0000\u0000", (AudioTrack.getMinVolume() > 0.0f) ? 1 : ((AudioTrack.getMinVolume() == 0.0f) ? 0 : -1), "").intern(), e);
            return null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newMediaBooleanListener">
    public final Object newMediaBooleanListener(final SessionContext session, final List<Object> list, final RequestContext context) {
        try {
            final Command command = BaseCommand.getArg(list, 0, Command.class);
            final List<Object> extraArgs = getArgsFrom(list, 1);
            return new MediaBooleanHook.BooleanListener() {

                @Override
                public final boolean onBoolean(final MediaBooleanHook hook, final MediaPlayer mediaPlayer, final int what, final int extra) {
                    return command.execute(context, session, concatArgs(extraArgs, this, hook, mediaPlayer, what, extra)).asBoolean();
                }
            };
        } catch (Exception e) {
            SdkLogger.errorWithException(session.getTag(), decodeInts(new int[]{}, 40 + View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), e);
            return null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="setPlayerListener">
    public final Object setPlayerListener(final List<Object> list) {
        final MediaPlayer mediaPlayer = BaseCommand.getArg(list, 0, MediaPlayer.class);
        final MediaPrepareHook.PrepareListener prepareListener = BaseCommand.getArg(list, 1, MediaPrepareHook.PrepareListener.class);
        if (hasBooleanArg(list, 2)) {
            ListenerBinder.setPrepareListener(mediaPlayer, prepareListener);
        } else {
            ListenerBinder.setPrepareListener(mediaPlayer, new PrepareListenerWrapper(prepareListener));
        }
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="setCompletionListener">
    public final Object setCompletionListener(final List<Object> list) {
        final MediaPlayer mediaPlayer = BaseCommand.getArg(list, 0, MediaPlayer.class);
        final MediaCompletionHook.CompletionListener completionListener = BaseCommand.getArg(list, 1, MediaCompletionHook.CompletionListener.class);
        if (hasBooleanArg(list, 2)) {
            ListenerBinder.setCompletionListener(mediaPlayer, completionListener);
        } else {
            ListenerBinder.setCompletionListener(mediaPlayer, new CompletionListenerWrapper(completionListener));
        }
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="setViewTouchListener">
    public final Object setViewTouchListener(final List<Object> list) {
        final View view = BaseCommand.getArg(list, 0, View.class);
        final ViewTouchHook.TouchInterceptor touchInterceptor = BaseCommand.getArg(list, 1, ViewTouchHook.TouchInterceptor.class);
        if (hasBooleanArg(list, 2)) {
            ListenerBinder.setTouchListener(view, touchInterceptor);
        } else {
            ListenerBinder.setTouchListener(view, new TouchListenerWrapper(touchInterceptor));
        }
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="setPlayerBoolListener">
    public final Object setPlayerBoolListener(final List<Object> list) {
        final MediaPlayer mediaPlayer = BaseCommand.getArg(list, 0, MediaPlayer.class);
        final MediaBooleanHook.BooleanListener booleanListener = BaseCommand.getArg(list, 1, MediaBooleanHook.BooleanListener.class);
        if (hasBooleanArg(list, 2)) {
            ListenerBinder.setBooleanListener(mediaPlayer, booleanListener);
        } else {
            ListenerBinder.setBooleanListener(mediaPlayer, new BooleanListenerWrapper(booleanListener));
        }
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="setPlayerErrorListener">
    public final Object setPlayerErrorListener(final List<Object> list) {
        final MediaPlayer mediaPlayer = BaseCommand.getArg(list, 0, MediaPlayer.class);
        final MediaErrorHook.ErrorListener errorListener = BaseCommand.getArg(list, 1, MediaErrorHook.ErrorListener.class);
        if (hasBooleanArg(list, 2)) {
            ListenerBinder.setErrorListener(mediaPlayer, errorListener);
        } else {
            ListenerBinder.setErrorListener(mediaPlayer, new ErrorListenerWrapper(errorListener));
        }
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="setViewListener">
    public final Object setViewListener(final List<Object> list) {
        final View view = BaseCommand.getArg(list, 0, View.class);
        final ViewEventHook.ViewListener viewListener = BaseCommand.getArg(list, 1, ViewEventHook.ViewListener.class);
        if (hasBooleanArg(list, 2)) {
            ListenerBinder.setViewListener(view, viewListener);
        } else {
            ListenerBinder.setViewListener(view, new ViewListenerWrapper(viewListener));
        }
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="newReflectionHandler">
    public final Object newReflectionHandler(final SessionContext session, final List<Object> list) {
        final Class<?> clazz = BaseCommand.getArg(list, 0, Class.class);
        final Object target = BaseCommand.getArg(list, 1, Object.class);
        boolean eventOnly = false;
        if (list.size() > 2) {
            eventOnly = BaseCommand.getArg(list, 2, Boolean.class);
        }
        String name;
        if (list.size() > 3) {
            name = BaseCommand.getArg(list, 3, String.class);
        } else {
            name = clazz.getSimpleName();
        }
        return ReflectionUtils.bind(clazz, target, new ReflectionHandler(this, name, eventOnly, session));
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="registerEvent">
    public static Object registerEvent(final List<Object> list) {
        FrameTaskRunner.getInstance().register(BaseCommand.getArg(list, 0, EventSubscription.class));
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="unregisterEvent">
    public static Object unregisterEvent(final List<Object> list) {
        FrameTaskRunner.getInstance().unregister(BaseCommand.getArg(list, 0, EventSubscription.class));
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="getViewHandle">
    public static ViewHandle getViewHandle(final List<Object> list) {
        final WebView webView = BaseCommand.getArg(list, 0, WebView.class);
        final String name = decodeInts(new int[]{}, TextUtils.indexOf("", '0', 0, 0) + 10);
        return ViewHandle.create(webView, name.intern());
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="callViewReset">
    public static Object callViewReset(final List<Object> list) {
        BaseCommand.getArg(list, 0, ViewHandle.class).reset();
        return null;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="hasBooleanArg">
    private static boolean hasBooleanArg(final List<Object> list, final int n) {
        return list.size() > n && BaseCommand.getArg(list, n, Boolean.class);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="concatArgs">
    private static List<Object> concatArgs(final List<Object> extraArgs, final Object... leading) {
        final List<Object> args = new ArrayList<Object>(Arrays.asList(leading));
        if (extraArgs != null) {
            args.addAll(extraArgs);
        }
        return args;
    }

    // </editor-fold>

    // Decodes a string with a rolling key built from two key strings.
    private static String decodeChars(char key, String in, String keyChars2, int keyChar2, String keyChars1) {
        char[] keyChars1Arr = keyChars1 != null ? keyChars1.toCharArray() : null;
        char[] keyChars2Arr = keyChars2 != null ? keyChars2.toCharArray() : null;
        char[] input = in != null ? in.toCharArray() : null;

        synchronized (CipherState3.lock) {
            char[] keyChars1Copy = keyChars1Arr.clone();
            char[] keyChars2Copy = keyChars2Arr.clone();

            keyChars1Copy[0] = (char) (keyChars1Copy[0] ^ key);
            keyChars2Copy[2] = (char) (keyChars2Copy[2] + keyChar2);

            int length = input.length;
            char[] output = new char[length];

            CipherState3.index = 0;
            while (CipherState3.index < length) {
                int next = (CipherState3.index + 2) % 4;
                int next2 = (CipherState3.index + 3) % 4;
                int keyCharsOffset = CipherState3.index % 4;
                int keyCharsSumNext2 = (keyChars1Copy[keyCharsOffset] * 0x7FCE + keyChars2Copy[next]);
                CipherState3.value = (char) (keyCharsSumNext2 % 0xFFFF);

                keyChars2Copy[next2] = (char) ((keyChars1Copy[next2] * 0x7FCE + keyChars2Copy[next]) / 0xFFFF);

                keyChars1Copy[next2] = CipherState3.value;
                output[CipherState3.index] = (char) (input[CipherState3.index] ^ (int) CipherState3.value ^ keyLong ^ keyInt ^ keyChar);
                CipherState3.index++;
            }
            return new String(output);
        }
    }

    // Decodes a string packed into ints with a 16-round Feistel cipher.
    private static String decodeInts(int[] in, int offset) {
        synchronized (CipherState.lock) {
            char[] temp = new char[4];
            char[] out = new char[in.length << 1];

            int[] subKey = emptyInts.clone();
            CipherState.index = 0;
            while (CipherState.index < in.length) {
                temp[0] = (char) (in[CipherState.index + 0] >> 16);
                temp[1] = (char) (in[CipherState.index + 0]);
                temp[2] = (char) (in[CipherState.index + 1] >> 16);
                temp[3] = (char) (in[CipherState.index + 1]);

                CipherState.left = (temp[0] << 16) + temp[1];
                CipherState.right = (temp[2] << 16) + temp[3];

                CipherState.expandKey(subKey);

                for(int i = 0; i < 16; i++) {
                    CipherState.left ^= subKey[i];
                    CipherState.right ^= CipherState.mix(CipherState.left);
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }

                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;

                CipherState.right ^= subKey[16];
                CipherState.left ^= subKey[17];

                temp[0] = (char) (CipherState.left >>> 16);
                temp[1] = (char) (CipherState.left);
                temp[2] = (char) (CipherState.right >>> 16);
                temp[3] = (char) (CipherState.right);

                CipherState.expandKey(subKey);

                out[(CipherState.index << 1) + 0] = temp[0];
                out[(CipherState.index << 1) + 1] = temp[1];
                out[(CipherState.index << 1) + 2] = temp[2];
                out[(CipherState.index << 1) + 3] = temp[3];
                CipherState.index += 2;
            }

            return new String(out, 0, offset);
        }
    }

    // Decodes a shifted string, then optionally rotates and reverses it.
    private static String decodeText(int length, String in, boolean reverse, int right, int offset) {
        char[] inBuf = in != null ? in.toCharArray() : null;
        synchronized (DecodeState.lock) {
            char[] workBuf1 = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                DecodeState.current = inBuf[DecodeState.index];
                workBuf1[DecodeState.index] = (char) (DecodeState.current + offset);
                workBuf1[DecodeState.index] = (char) (workBuf1[DecodeState.index] - 69);
                DecodeState.index++;
            }
            if (right > 0) {
                DecodeState.shift = right;
                char[] workBuf2 = new char[length];
                System.arraycopy(workBuf1, 0, workBuf2, 0, length);
                System.arraycopy(workBuf2, 0, workBuf1, length - DecodeState.shift, DecodeState.shift);
                System.arraycopy(workBuf2, DecodeState.shift, workBuf1, 0, length - DecodeState.shift);
            }
            if (reverse) {
                char[] workBuf2 = new char[length];
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    workBuf2[DecodeState.index] = workBuf1[(length - DecodeState.index) - 1];
                    DecodeState.index++;
                }
                workBuf1 = workBuf2;
            }
            return new String(workBuf1);
        }
    }
}

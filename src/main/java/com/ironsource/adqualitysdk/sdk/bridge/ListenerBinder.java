/*
 * Puts hooks in front of view and media-player listeners. Reflection reads the listener already
 * set from a private framework field, then the public setter installs a hook that holds both the
 * script's listener and that earlier one. For views, the listeners sit in a nested listener-info
 * object, so each lookup reads two fields deep. A missing object or field gives null, and the hook
 * then wraps no earlier listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.view.View;

import java.lang.reflect.Field;

// Puts hooks in place of the listeners of media players and views; the listener set before is read
// from the object's private field and handed on by the hook.
final class ListenerBinder {

    // The value of the named private field of the object (searched up its class chain), or null.
    private static Object read(Object target, String name) {
        // The loop walks up from the runtime class because getDeclaredField only sees fields
        // declared on that exact class, so a subclass of View must reach View itself.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // Any other failure, such as the platform refusing access, ends the search with
                // null instead of trying the superclasses.
                return null;
            }
        }
        return null;
    }

    private static Object listenerInfo(View view) {
        return view != null ? read(view, "mListenerInfo") : null;
    }

    static View.OnTouchListener getTouchListener(View view) {
        Object info = listenerInfo(view);
        return info != null ? (View.OnTouchListener) read(info, "mOnTouchListener") : null;
    }

    static View.OnClickListener getClickListener(View view) {
        Object info = listenerInfo(view);
        return info != null ? (View.OnClickListener) read(info, "mOnClickListener") : null;
    }

    static void setTouchListener(View view, ViewTouchHook.TouchInterceptor interceptor) {
        View.OnTouchListener current = getTouchListener(view);
        // An earlier hook is unwrapped, so repeated calls wrap the app's own listener once instead
        // of nesting one hook inside another.
        if (current instanceof ViewTouchHook) {
            current = ((ViewTouchHook) current).getOriginal();
        }
        view.setOnTouchListener(new ViewTouchHook(interceptor, current));
    }

    static void setViewListener(View view, ViewEventHook.ViewListener listener) {
        view.setOnClickListener(new ViewEventHook(listener, getClickListener(view)));
    }

    static void setPrepareListener(MediaPlayer player, MediaPrepareHook.PrepareListener listener) {
        // Each media setter first reads the player's matching private listener field, so the app's
        // earlier listener is still called after the hook.
        player.setOnPreparedListener(new MediaPrepareHook(listener, (MediaPlayer.OnPreparedListener) read(player, "mOnPreparedListener")));
    }

    static void setCompletionListener(MediaPlayer player, MediaCompletionHook.CompletionListener listener) {
        player.setOnCompletionListener(new MediaCompletionHook(listener, (MediaPlayer.OnCompletionListener) read(player, "mOnCompletionListener")));
    }

    static void setErrorListener(MediaPlayer player, MediaErrorHook.ErrorListener listener) {
        player.setOnErrorListener(new MediaErrorHook(listener, (MediaPlayer.OnErrorListener) read(player, "mOnErrorListener")));
    }

    static void setBooleanListener(MediaPlayer player, MediaBooleanHook.BooleanListener listener) {
        player.setOnInfoListener(new MediaBooleanHook(listener, (MediaPlayer.OnInfoListener) read(player, "mOnInfoListener")));
    }
}

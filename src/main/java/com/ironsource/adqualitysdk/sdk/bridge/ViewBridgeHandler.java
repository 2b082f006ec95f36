/*
 * Schedules commands from the bridge on threads through ThreadPoster: on the background thread, on
 * the main thread or off it, either at once or after a delay. toTask turns the argument list into
 * a Task, either by taking a Task at index 0 or by wrapping a Command at index 0 together with the
 * later arguments and both contexts. readDelay takes the delay from index 1 or index 2. The static
 * counters are shared by all calls and updated modulo 128, and the scheduling methods return null
 * once posting completes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.View;

import java.util.List;

public final class ViewBridgeHandler extends BaseCommand {
  /**
   * Subtracted from every character in decodeChars after the seed is added.
   */
  private static int charOffset = 101;
  // Counters that only drive the parity checks of the branches below.
  private static int flowCounter = 0;
  private static int flowStep = 1;

  public final Object postToBackground(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowCounter = (flowStep + 79) % 128;
    if (!(flowCounter % 2 != 0)) {
      ThreadPoster.postToBackground(toTask(sessionContext, params, requestContext));
    } else {
      ThreadPoster.postToBackground(toTask(sessionContext, params, requestContext));
      int i = 30 / 0;
    }
    flowStep = (flowCounter + 49) % 128;
    return null;
  }

  public final Object postToBackgroundDelayed(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowStep = (flowCounter + 41) % 128;
    if (flowStep % 2 == 0) {
      ThreadPoster.postToBackgroundDelayed(toTask(sessionContext, params, requestContext),
        readDelay(params));
      throw null;
    }
    ThreadPoster.postToBackgroundDelayed(toTask(sessionContext, params, requestContext),
      readDelay(params));
    return null;
  }

  public final Object postToMainDelayed(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowStep = (flowCounter + 73) % 128;
    if (flowStep % 2 == 0) {
      ThreadPoster.postToMainDelayed(toTask(sessionContext, params, requestContext), readDelay(params));
      throw null;
    }
    ThreadPoster.postToMainDelayed(toTask(sessionContext, params, requestContext), readDelay(params));
    return null;
  }


  public final Object runOnMainThread(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowCounter = (flowStep + 51) % 128;
    ThreadPoster.runOnMainThread(toTask(sessionContext, params, requestContext));
    flowStep = (flowCounter + 111) % 128;
    return null;
  }

  public final Object runOffMainThread(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowStep = (flowCounter + 29) % 128;
    if (flowStep % 2 == 0) {
      ThreadPoster.runOffMainThread(toTask(sessionContext, params, requestContext));
      throw null;
    }
    ThreadPoster.runOffMainThread(toTask(sessionContext, params, requestContext));
    flowCounter = (flowStep + 73) % 128;
    return null;
  }

  public final Object postToMain(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowCounter = (flowStep + 7) % 128;
    if (flowCounter % 2 != 0) {
      ThreadPoster.postToMain(toTask(sessionContext, params, requestContext));
      throw null;
    }
    ThreadPoster.postToMain(toTask(sessionContext, params, requestContext));
    return null;
  }

  /**
   * Uses index 1 when it holds an Integer. Otherwise, if there are more than two arguments, it
   * reads index 2 as an Integer, and if not, the delay is 0. Examples: [cmd, 500] gives 500, [cmd,
   * "a", 250] gives 250, and [cmd, "a"] gives 0.
   */
  private static long readDelay(List<Object> params) {
    long delay = 0;
    flowCounter = (flowStep + 63) % 128;
    if (params.size() > 1 && !!hasArg(params, 1, Integer.class)) {
        delay = (long) getArg(params, 1, Integer.class);
      } else {
        if (params.size() > 2) {
            delay = (long) getArg(params, 2, Integer.class);
          flowCounter = (flowStep + 87) % 128;
      }
    }
    return delay;
  }

  /**
   * When index 0 is not a Task, a Command is read from there, and its callback arguments start at
   * index 2 if there are more than two elements, otherwise at index 1. For example, [cmd, 500, a,
   * b] gives [a, b], while [cmd, 500] gives [500]. The returned Task runs command.execute with the
   * captured contexts only when it is performed.
   */
  public final Task toTask(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowCounter = (flowStep + 9) % 128;
    try {
      boolean isTask = flowCounter % 2 != 0 ? hasArg(params, 0, Task.class) : hasArg(params, 0, Task.class);
      if (!(isTask)) {
        final Command command = getArg(params, 0, Command.class);
          List<Object> cbParams;
        if (params.size() > 2) {
            cbParams = getArgsFrom(params, 2);
        } else {
            cbParams = getArgsFrom(params, 1);
          flowStep = (flowCounter + 23) % 128;
        }
        // cbParams, command and both contexts are captured by the anonymous Task, so they must not
        // change after this point.
        return new Task() {
            @Override
            public void perform() {
            command.execute(requestContext, sessionContext, cbParams);
          }
        };
      }
      flowCounter = (flowStep + 33) % 128;
      return getArg(params, 0, Task.class);
    } catch (Exception e) {
      // Any exception raised while building the task is logged under the session's tag together
      // with a generated message, and the method then returns null, so callers pass null on to
      // ThreadPoster.
      SdkLogger.logException(sessionContext.getTag(),
        decodeChars(30 - Color.alpha(0), "", true,
          (android.os.Process.getThreadPriority(0) + 20 >> 6) + 29, 199 - View.MeasureSpec.getSize(0)).intern(),
        e);
    }
    return null;
  }

  // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
  private static String decodeChars(int length, String input, boolean invert, int shift, int seed) {
    char [] inChars;
    if(input != null){
      inChars = input.toCharArray();
    }else{
      inChars = null;
    }
    // The DecodeBuffer fields are static and shared across calls, so each decode must hold the
    // lock from the first loop to the return.
    synchronized(DecodeBuffer.lock) {
      char [] output = new char[length];
      DecodeBuffer.offset = 0;
      // Every output character is the input character plus seed minus charOffset. The input must
      // therefore hold at least length characters.
      while(DecodeBuffer.offset < length) {
        DecodeBuffer.current = inChars[DecodeBuffer.offset];
        output[DecodeBuffer.offset] = (char)(DecodeBuffer.current + seed);

        output[DecodeBuffer.offset] -= charOffset;

        DecodeBuffer.offset++;
      }
      // Rotates left by shift: characters from position shift onward move to the front and the
      // first shift characters move to the end. For example, "abcde" with shift 2 becomes "cdeab".
      if (shift > 0) {
        DecodeBuffer.shift = shift;
        char[] tmp = new char[length];
        System.arraycopy(output, 0, tmp, 0, length);
        System.arraycopy(tmp, 0, output, (length - (DecodeBuffer.shift)), DecodeBuffer.shift);
        System.arraycopy(tmp, DecodeBuffer.shift, output, 0, length - (DecodeBuffer.shift));
      }
      // The reversal is applied after the rotation, so for "cdeab" the result is "baedc".
      if(invert) {
        char[] tmp = new char[length];
        DecodeBuffer.offset = 0;
        while(DecodeBuffer.offset < length) {
          tmp[DecodeBuffer.offset] = output[length - DecodeBuffer.offset - 1];
          DecodeBuffer.offset++;
        }
        return new String(tmp);
      }
      return new String(output);
    }
  }

  }

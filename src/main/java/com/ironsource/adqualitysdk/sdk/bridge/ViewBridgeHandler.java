package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.View;

import java.util.List;

public final class ViewBridgeHandler extends BaseCommand {
  private static int charOffset = 101;
  // Counters that only drive the parity checks of the branches below.
  private static int flowCounter = 0;
  private static int flowStep = 1;

  public final Object logInfo(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowCounter = (flowStep + 79) % 128;
    if (!(flowCounter % 2 != 0)) {
      ThreadPoster.postToBackground(resolveTarget(sessionContext, params, requestContext));
    } else {
      ThreadPoster.postToBackground(resolveTarget(sessionContext, params, requestContext));
      int i = 30 / 0;
    }
    flowStep = (flowCounter + 49) % 128;
    return null;
  }

  public final Object logWarning(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowStep = (flowCounter + 41) % 128;
    if (flowStep % 2 == 0) {
      ThreadPoster.postToBackgroundDelayed(resolveTarget(sessionContext, params, requestContext),
        readOptionalLong(params));
      throw null;
    }
    ThreadPoster.postToBackgroundDelayed(resolveTarget(sessionContext, params, requestContext),
      readOptionalLong(params));
    return null;
  }

  public final Object logError(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowStep = (flowCounter + 73) % 128;
    if (flowStep % 2 == 0) {
      ThreadPoster.postToMainDelayed(resolveTarget(sessionContext, params, requestContext), readOptionalLong(params));
      throw null;
    }
    ThreadPoster.postToMainDelayed(resolveTarget(sessionContext, params, requestContext), readOptionalLong(params));
    return null;
  }


  public final Object logDebug(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowCounter = (flowStep + 51) % 128;
    ThreadPoster.runOnMainThread(resolveTarget(sessionContext, params, requestContext));
    flowStep = (flowCounter + 111) % 128;
    return null;
  }

  public final Object logTrace(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowStep = (flowCounter + 29) % 128;
    if (flowStep % 2 == 0) {
      ThreadPoster.runOffMainThread(resolveTarget(sessionContext, params, requestContext));
      throw null;
    }
    ThreadPoster.runOffMainThread(resolveTarget(sessionContext, params, requestContext));
    flowCounter = (flowStep + 73) % 128;
    return null;
  }

  public final Object logVerbose(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowCounter = (flowStep + 7) % 128;
    if (flowCounter % 2 != 0) {
      ThreadPoster.postToMain(resolveTarget(sessionContext, params, requestContext));
      throw null;
    }
    ThreadPoster.postToMain(resolveTarget(sessionContext, params, requestContext));
    return null;
  }

  private static long readOptionalLong(List<Object> params) {
    long mDelay = 0;
    flowCounter = (flowStep + 63) % 128;
    if (params.size() > 1 && !!hasArg(params, (int) 1, Integer.class)) {
        mDelay = (long) getArg(params, 1, Integer.class);
      } else {
        if (params.size() > 2) {
            mDelay = (long) getArg(params, 2, Integer.class);
          flowCounter = (flowStep + 87) % 128;
      }
    }
    return mDelay;
  }

  public final Task resolveTarget(SessionContext sessionContext, List<Object> params, RequestContext requestContext) {
    flowCounter = (flowStep + 9) % 128;
    try {
      boolean isArg = flowCounter % 2 != 0 ? hasArg(params, 0, Task.class) : hasArg(params, 0, Task.class);
      if (!(isArg)) {
        final Command command = getArg(params, 0, Command.class);
          List<Object> cbParams;
        if (params.size() > 2) {
            cbParams = getArgsFrom(params, 2);
        } else {
            cbParams = getArgsFrom(params, 1);
          flowStep = (flowCounter + 23) % 128;
        }
        return new Task() {
            @Override
            public void perform() {
            command.execute(requestContext, sessionContext, cbParams);
          }
        };
      }
      flowCounter = (flowStep + 33) % 128;
      Task task = getArg(params, 0, Task.class);
      return task;
    } catch (Exception e) {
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
    synchronized(DecodeBuffer.lock) {
      char [] output = new char[length];
      DecodeBuffer.offset = 0;
      while(DecodeBuffer.offset < length) {
        DecodeBuffer.current = inChars[DecodeBuffer.offset];
        output[DecodeBuffer.offset] = (char)(DecodeBuffer.current + seed);

        output[DecodeBuffer.offset] -= charOffset;

        DecodeBuffer.offset++;
      }
      if (shift > 0) {
        DecodeBuffer.shift = shift;
        char[] tmp = new char[length];
        System.arraycopy(output, 0, tmp, 0, length);
        System.arraycopy(tmp, 0, output, (length - (DecodeBuffer.shift)), DecodeBuffer.shift);
        System.arraycopy(tmp, DecodeBuffer.shift, output, 0, length - (DecodeBuffer.shift));
      }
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

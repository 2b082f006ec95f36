/*
 * Runs list filter and map commands for the bridge's command layer. Each takes a source list, a
 * Command applied to every element, an optional SessionContext to run that Command in, and extra
 * arguments passed after the element. Both build a new list. If any step throws, they log the
 * exception under the caller's tag and return the input list. executeNoResult runs map and
 * discards its output.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
* Provides command implementations for array operations including map and filter
*/
public final class ArrayFunctions extends BaseCommand {

    /**
     * In params, index 0 is the source list and index 1 is the predicate command. An element is
     * kept when the command's result is true through asBoolean.
     */
    public final Object filter(SessionContext ctx, List<Object> params) {
        List result = getArg(params, 0, List.class);

        try {
            final Command function = getArg(params, 1, Command.class);
            SessionContext target = ctx;
            List<Object> extraArgs = new ArrayList<>();
            // Index 2 is read as another SessionContext only when it has that type; otherwise
            // every argument from index 2 on is an extra argument. For example, [list, fn, ctx2,
            // "x"] runs fn in ctx2 with [element, "x"], while [list, fn, "x"] runs it in ctx with
            // the same arguments.
            if (params.size() > 2) {
                if (hasArg(params, 2, SessionContext.class)) {
                    final SessionContext sessionContext = getArg(params, 2, SessionContext.class);
                    if (params.size() > 3) {
                        extraArgs = getArgsFrom(params, 3);
                    }
                    target = sessionContext;
                } else {
                    extraArgs = getArgsFrom(params, 2);
                }
            }
            final List filtered = new ArrayList();
            for (int index = 0; index < result.size(); index++) {
                // The element is put at position 0 and removed after the call, so one argument
                // list is reused and the extra arguments stay in the same places for every
                // element.
                extraArgs.add(0, result.get(index));
                if (function.execute(target.getScope(), target, extraArgs).asBoolean()) {
                    filtered.add(result.get(index));
                }
                extraArgs.remove(0);
            }
            return filtered;
        } catch (Exception e) {
            SdkLogger.logException(ctx.getTag(), decryptString("", 28).intern(), e);
        }

        // on failure the input list is returned unchanged
        return result;
    }

    public final Object map(SessionContext ctx, List<Object> params) {
        List result = getArg(params, 0, List.class);

        try {
            final Command function = getArg(params, 1, Command.class);
            SessionContext target = ctx;
            List<Object> extraArgs = new ArrayList<>();
            if (params.size() > 2) {
                if (hasArg(params, 2, SessionContext.class)) {
                    final SessionContext sessionContext = getArg(params, 2, SessionContext.class);
                    if (params.size() > 3) {
                        extraArgs = getArgsFrom(params, 3);
                    }
                    target = sessionContext;
                } else {
                    extraArgs = getArgsFrom(params, 2);
                }
            }
            final List mapped = new ArrayList<>();
            for (int index = 0; index < result.size(); index++) {
                extraArgs.add(0, result.get(index));
                // Each element yields exactly one entry, the result's getValue, so the output list
                // is as long as the input list.
                mapped.add(function.execute(target.getScope(), target, extraArgs).getValue());
                extraArgs.remove(0);
            }
            return mapped;
        } catch (Exception e) {
            SdkLogger.logException(ctx.getTag(), decryptString("", 33).intern(), e);
        }

        // on failure the input list is returned unchanged
        return result;
    }

    @Override
    public final Object executeNoResult(SessionContext ctx, List<Object> params) {
        // The mapped list is dropped, so only the side effects of running the command on each
        // element remain.
        map(ctx, params);
        return null;
    }

    private static char decoderKeyA = (char) 45442;
    private static char decoderKeyB = (char) 37430;
    private static char decoderKeyC = (char) 26200;
    private static char decoderKeyD = (char) 10541;
    /**
     * Produces the text used in the log messages above. It works through the char array two chars
     * at a time, with 16 rounds of mixing against the four static keys. The work is done under
     * DecodeCache.lock because the loop index is held in the shared static DecodeCache.index. The
     * output is cut to outputLen chars.
     */
    private static String decryptString(String blob, int outputLen) {
        final char[] src = blob != null ? blob.toCharArray() : null;
        synchronized (DecodeCache.lock) {
            final char[] out = new char[src.length];
            DecodeCache.index = 0;
            final char[] pair = new char[2];
            while (DecodeCache.index < src.length) {
                pair[0] = src[DecodeCache.index];
                pair[1] = src[DecodeCache.index + 1];
                int sum = 58224;
                int round = 0;
                while (round < 16) {
                    pair[1] = (char) (pair[1] - ((pair[0] << 4) + decoderKeyC ^ pair[0] + sum ^ (pair[0] >>> 5) + decoderKeyB));
                    pair[0] = (char) (pair[0] - (((pair[1] << 4) + decoderKeyD ^ pair[1] + sum) ^ ((pair[1] >>> 5) + decoderKeyA)));
                    sum -= 40503;
                    round++;
                }
                out[DecodeCache.index] = pair[0];
                out[DecodeCache.index + 1] = pair[1];
                DecodeCache.index += 2;
            }
            return new String(out, 0, outputLen);
        }
    }
}

/*
 * Wraps one named callable defined in configuration. The constructor reads a list of parameter
 * names and a source string under decoded keys. It parses the source with ParamParser and has
 * Resolver build an Operation from it. execute binds the caller's positional arguments to those
 * names in a new RequestContext that keeps the caller's parent, then evaluates the Operation with
 * that context. If building fails, the error is logged and handler stays null, so execute logs and
 * returns null. Decoding uses shared static fields of CipherState and runs under its lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Command {
    /**
     * Cloned on every decode, so the key expansion works on a copy and the stored schedule stays
     * the same.
     */
    private static int[] keySchedule;
    private static int callCounter;
    private static int stepCounter;
    private Operation handler;
    private String name;
    private String[] paramNames;

    static {
        Command.keySchedule = new int[0];
        Command.callCounter = 1;
    }

    public Command(final String tag, final String name, final JSONObject json) {
        this.name = Strings.normalize(name);
        final List<String> parse = JsonUtils.parse(json.optJSONArray(decrypt(new int[]{}, 4 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern()), new ParamNameParser());
        // The array keeps the parsed order, so name i is paired with argument i in bindParams.
        this.paramNames = new String[parse.size()];
        parse.toArray(this.paramNames);
        // Every Throwable from parsing or building is caught, so a bad definition still yields a
        // Command with name and paramNames set and a null handler.
        try {
            this.handler = new Resolver(tag, name).build(ParamParser.parseParams(tag, name, json.optString(decrypt(new int[]{}, 4 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())));
        }
        catch (Throwable t) {
            SdkLogger.logException(tag, new StringBuilder().append(decrypt(new int[]{}, 21 - Color.red(0)).intern()).append(this.name).toString(), t);
        }
    }

    // Decodes an obfuscated string: each pair of ints is one 64-bit block run through a 16-round Feistel network.
    private static String decrypt(final int[] array, final int n) {
        synchronized (CipherState.lock) {
            final char[] block = new char[4];
            // Two chars are produced per input int. n then cuts the result, so for 4 ints (8
            // chars) and n = 7 only the first 7 chars are returned.
            final char[] chars = new char[array.length << 1];
            final int[] expandKey = Command.keySchedule.clone();
            CipherState.index = 0;
            while (true) {
                final int index = CipherState.index;
                if (index >= array.length) {
                    return new String(chars, 0, n);
                }
                final int word = array[index];
                // Each pair of ints forms one block: the high and low 16 bits of each int become
                // chars that are joined back into the 32-bit left and right halves. The input
                // therefore has to be made of whole pairs.
                final char c0 = block[0] = (char) (word >> 16);
                final char c1 = block[1] = (char) word;
                final char c2 = block[2] = (char) (array[index + 1] >> 16);
                final char c3 = block[3] = (char) array[index + 1];
                CipherState.left = (c0 << 16) + c1;
                CipherState.right = (c2 << 16) + c3;
                CipherState.expandKey(expandKey);
                // In each round left is XORed with that round's key word, the round function of
                // left is XORed into right, and the halves swap.
                for (int round = 0; round < 16; round++) {
                    CipherState.right = CipherState.round(CipherState.left ^= expandKey[round]) ^ CipherState.right;
                    final int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // Undoes the final swap, then whitens the halves with key words 16 and 17.
                final int last = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = last;
                CipherState.right = last ^ expandKey[16];
                CipherState.left ^= expandKey[17];
                final int outLeft = CipherState.left;
                block[0] = (char) (outLeft >>> 16);
                block[1] = (char) outLeft;
                final int outRight = CipherState.right;
                block[2] = (char) (outRight >>> 16);
                block[3] = (char) outRight;
                CipherState.expandKey(expandKey);
                final int position = CipherState.index;
                chars[position << 1] = block[0];
                chars[(position << 1) + 1] = block[1];
                chars[(position << 1) + 2] = block[2];
                chars[(position << 1) + 3] = block[3];
                CipherState.index = position + 2;
            }
        }
    }

    /**
     * On a count mismatch it logs the name, the expected count and the actual count, then returns
     * null. Otherwise it maps name i to argument i: names [a, b] with args [1, 2] give {a=1, b=2},
     * while args [1] alone give a log entry and null. With duplicate names the later put wins.
     */
    private Map<String, Object> bindParams(final SessionContext session, final List<Object> args, final List<String> paramNames) {
        if (args.size() != paramNames.size()) {
            SdkLogger.logException(session.getTag(), new StringBuilder().append(this.name).append(decrypt(new int[]{}, 17 - TextUtils.indexOf("", "", 0)).intern()).append(paramNames.size()).append(decrypt(new int[]{}, 24 - KeyEvent.getDeadChar(0, 0)).intern()).append(args.size()).toString(), null);
            return null;
        }
        final HashMap<String, Object> bound = new HashMap<String, Object>();
        Command.stepCounter = (Command.callCounter + 63) % 128;
        int index = 0;
        while (index < args.size()) {
            final int counter = Command.stepCounter + 27;
            Command.callCounter = counter % 128;
            if (counter % 2 == 0) {
                bound.put(paramNames.get(index), args.get(index));
                index++;
                continue;
            }
            bound.put(paramNames.get(index), args.get(index));
            index++;
        }
        return bound;
    }

    public final String getName() {
        Command.callCounter = (Command.stepCounter + 35) % 128;
        final String name = this.name;
        Command.stepCounter = (Command.callCounter + 49) % 128;
        return name;
    }

    public final Value execute(final RequestContext context, final SessionContext environment, final List<Object> args) {
        // Any null result from bindParams is still passed into the new context, and the handler is
        // evaluated with it.
        final RequestContext callContext = new RequestContext(this.bindParams(environment, args, Arrays.asList(this.paramNames)), context.getParent());
        final Operation handler = this.handler;
        if (handler != null) {
            final int counter = Command.callCounter + 37;
            Command.stepCounter = counter % 128;
            final Value result;
            if (counter % 2 != 0) {
                result = handler.evaluate(callContext, environment);
                int n = 41 / 0;
            } else {
                result = handler.evaluate(callContext, environment);
            }
            Command.callCounter = (Command.stepCounter + 87) % 128;
            return result;
        }
        else {
            // With no handler built, it logs the command name between two decoded fragments and
            // returns null instead of a Value.
            SdkLogger.logException(environment.getTag(), new StringBuilder().append(decrypt(new int[]{}, 7 - Color.blue(0)).intern()).append(this.name).append(decrypt(new int[]{}, 14 + (ViewConfiguration.getPressedStateDuration() >> 16)).intern()).toString(), null);
            return null;
        }
    }
}

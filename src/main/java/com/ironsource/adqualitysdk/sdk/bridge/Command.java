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

    public Command(final String s, final String s2, final JSONObject jsonObject) {
        this.name = Strings.normalize(s2);
        final List<String> parse = JsonUtils.parse(jsonObject.optJSONArray(decrypt(new int[]{}, 4 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern()), new ParamNameParser());
        this.paramNames = new String[parse.size()];
        parse.toArray(this.paramNames);
        try {
            this.handler = new Resolver(s, s2).build(ParamParser.parseParams(s, s2, jsonObject.optString(decrypt(new int[]{}, 4 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())));
        }
        catch (Throwable t) {
            SdkLogger.logException(s, new StringBuilder().append(decrypt(new int[]{}, 21 - Color.red(0)).intern()).append(this.name).toString(), t);
        }
    }

    // Decodes an obfuscated string: each pair of ints is one 64-bit block run through a 16-round Feistel network.
    private static String decrypt(final int[] array, final int n) {
        synchronized (CipherState.lock) {
            final char[] block = new char[4];
            final char[] chars = new char[array.length << 1];
            final int[] expandKey = (int[]) Command.keySchedule.clone();
            CipherState.index = 0;
            while (true) {
                final int index = CipherState.index;
                if (index >= array.length) {
                    return new String(chars, 0, n);
                }
                final int word = array[index];
                final char c0 = block[0] = (char) (word >> 16);
                final char c1 = block[1] = (char) word;
                final char c2 = block[2] = (char) (array[index + 1] >> 16);
                final char c3 = block[3] = (char) array[index + 1];
                CipherState.left = (c0 << 16) + c1;
                CipherState.right = (c2 << 16) + c3;
                CipherState.expandKey(expandKey);
                for (int round = 0; round < 16; round++) {
                    CipherState.right = CipherState.round(CipherState.left ^= expandKey[round]) ^ CipherState.right;
                    final int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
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

    private Map<String, Object> bindParams(final SessionContext environment, final List<Object> list, final List<String> list2) {
        if (list.size() != list2.size()) {
            SdkLogger.logException(environment.getTag(), new StringBuilder().append(this.name).append(decrypt(new int[]{}, 17 - TextUtils.indexOf("", "", 0)).intern()).append(list2.size()).append(decrypt(new int[]{}, 24 - KeyEvent.getDeadChar(0, 0)).intern()).append(list.size()).toString(), null);
            return null;
        }
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        Command.stepCounter = (Command.callCounter + 63) % 128;
        int n3 = 0;
        while (n3 < list.size()) {
            final int counter = Command.stepCounter + 27;
            Command.callCounter = counter % 128;
            if (counter % 2 == 0) {
                hashMap.put(list2.get(n3), list.get(n3));
                n3 += 9;
                continue;
            }
            hashMap.put(list2.get(n3), list.get(n3));
            n3++;
        }
        return hashMap;
    }

    public final String getName() {
        Command.callCounter = (Command.stepCounter + 35) % 128;
        final String name = this.name;
        Command.stepCounter = (Command.callCounter + 49) % 128;
        return name;
    }

    public final Value execute(final RequestContext context2, final SessionContext environment, final List<Object> list) {
        final RequestContext context3 = new RequestContext(this.bindParams(environment, list, Arrays.asList(this.paramNames)), context2.getParent());
        final Operation handler = this.handler;
        if (handler != null) {
            final int counter = Command.callCounter + 37;
            Command.stepCounter = counter % 128;
            final Value check;
            if (counter % 2 != 0) {
                check = handler.evaluate(context3, environment);
                int n = 41 / 0;
            } else {
                check = handler.evaluate(context3, environment);
            }
            Command.callCounter = (Command.stepCounter + 87) % 128;
            return check;
        }
        else {
            SdkLogger.logException(environment.getTag(), new StringBuilder().append(decrypt(new int[]{}, 7 - Color.blue(0)).intern()).append(this.name).append(decrypt(new int[]{}, 14 + (ViewConfiguration.getPressedStateDuration() >> 16)).intern()).toString(), null);
            return null;
        }
    }
}

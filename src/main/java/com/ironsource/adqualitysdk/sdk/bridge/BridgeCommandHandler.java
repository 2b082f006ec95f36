/*
 * Holds twelve string values for one bridge command and exposes them by name through invoke.
 * Invoke narrows the requested method name by hash code, confirms it against a name decoded at
 * call time, and then reads one field, writes one field from the first argument, or builds a JSON
 * object. Each getter and setter also moves two shared static counters modulo 128, and the parity
 * of those counters picks the next branch in whatever accessor runs next. So the order of calls
 * across all instances affects which path runs. Both decoders lock a shared holder while they
 * work.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceVideoBridge;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeCommandHandler extends BaseCommand implements Invocable {
    // Counters that only steer the opaque branches below.
    private static int branchState = 0;
    private static int branchSeed = 1;
    // Round keys of the block decoder.
    private static char teaKey0 = (char) 61588;
    private static char teaKey1 = (char) 61816;
    private static char teaKey2 = (char) 62637;
    private static char teaKey3 = (char) 6049;
    // Key of the XOR decoder.
    private static long xorKey = 1882669008216342293L;
    /**
     * Fields hold exactly what their setter was given; a null stays null, and toJson then leaves
     * that key out because putOpt ignores null values.
     */
    private String eighthValue;
    private String eleventhValue;
    private String fifthValue;
    private String firstValue;
    private String fourthValue;
    private String ninthValue;
    private String secondValue;
    private String seventhValue;
    private String sixthValue;
    private String tenthValue;
    private String thirdValue;
    private String twelfthValue;

    /**
     * The store comes before the parity test, so the field is set on either branch. Example: with
     * branchSeed 1, (1 + 101) % 128 = 102 becomes branchState, and 102 is even.
     */
    private void setFirstValue(String value) {
        int i = branchSeed + 101;
        branchState = i % 128;
        int i1 = i % 2;
        this.firstValue = value;
        if (i1 != 0) {
            int i2 = 79 / 0;
        }
    }

    /**
     * After the store, branchSeed is fed forward from the new branchState. Example: seed 1 gives
     * state 62, which is even, and then (62 + 73) % 128 = 7 becomes the new seed.
     */
    private void setSecondValue(String value) {
        int i = branchSeed + 61;
        int i1 = i % 128;
        branchState = i1;
        int i2 = i % 2;
        this.secondValue = value;
        if (i2 != 0) {
            int i3 = 9 / 0;
        }
        i1 += 73;
        branchSeed = i1 % 128;
    }

    /**
     * Unlike most setters, the parity test runs before the read, so on an even sum this method
     * throws without reading. Example: state 0 gives 83, which is odd, so the field is returned
     * and branchState becomes (83 + 41) % 128 = 124.
     */
    private Object getFirstValue() {
        int i = branchState + 83;
        int i1 = i % 128;
        branchSeed = i1;
        if (i % 2 == 0) {
            throw null;
        }
        String str = this.firstValue;
        i1 += 41;
        branchState = i1 % 128;
        return str;
    }

    /**
     * Copies nine of the twelve fields; the first, second and ninth values are never written here.
     * If a put throws JSONException, the partly filled object is returned and the counter update
     * at the end is skipped.
     */
    private JSONObject toJson() {
        JSONObject json = IronSourceVideoBridge.jsonObjectInit();
        try {
            json.putOpt(JsonKeys.TENTH_VALUE, this.tenthValue);
            json.putOpt(JsonKeys.ELEVENTH_VALUE, this.eleventhValue);
            json.putOpt(JsonKeys.FOURTH_VALUE, this.fourthValue);
            json.putOpt(JsonKeys.TWELFTH_VALUE, this.twelfthValue);
            json.putOpt(JsonKeys.SIXTH_VALUE, this.sixthValue);
            json.putOpt(JsonKeys.THIRD_VALUE, this.thirdValue);
            json.putOpt(JsonKeys.FIFTH_VALUE, this.fifthValue);
            json.putOpt(JsonKeys.SEVENTH_VALUE, this.seventhValue);
            json.putOpt(JsonKeys.EIGHTH_VALUE, this.eighthValue);
        } catch (JSONException unused) {
            return json;
        }
        branchState = (branchSeed + 75) % 128;
        return json;
    }

    /**
     * Both counter updates start from the same branchSeed, so the second overwrites the first.
     * Example: seed 1 gives state 70 and then 28, and 28 is even, so the final test does not
     * throw.
     */
    private void setThirdValue(String value) {
        int i = branchSeed;
        int i1 = i + 69;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        this.thirdValue = value;
        if (i2 != 0) {
            int i3 = 82 / 0;
        }
        i += 27;
        branchState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * The field is written before the parity test, so the value is stored whichever branch
     * follows.
     */
    private void setSixthValue(String value) {
        int i = branchSeed;
        this.sixthValue = value;
        int i1 = i + 123;
        branchState = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 52 / 0;
        }
    }

    /**
     * 95 and 47 differ by an even number, so the two sums always have the same parity. The second
     * test therefore fails only when the first already has.
     */
    private String getFifthValue() {
        int i = branchSeed;
        int i1 = i + 95;
        branchState = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        String str = this.fifthValue;
        i += 47;
        branchState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return str;
    }

    /**
     * Both branches read the same field; the counter's parity affects only what happens after the
     * read.
     */
    private String getSixthValue() {
        int i = branchState + 29;
        branchSeed = i % 128;
        String str;
        if (i % 2 == 0) {
            str = this.sixthValue;
            int i1 = 29 / 0;
        } else {
            str = this.sixthValue;
        }
        return str;
    }

    /**
     * The counters are chained, with the seed taken from the state and the state then taken from
     * the new seed. Example: state 0 gives seed 65, then (65 + 25) % 128 = 90, which is even.
     */
    private void setSeventhValue(String value) {
        int i = branchSeed = (branchState + 65) % 128;
        this.seventhValue = value;
        int i1 = i + 25;
        branchState = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }

    /**
     * No parity test: the store and the counter update always happen.
     */
    private void setTenthValue(String value) {
        int i = branchState;
        this.tenthValue = value;
        branchSeed = (i + 85) % 128;
    }

    /**
     * Always returns the field; the only side effect is the new branchSeed.
     */
    private String getTenthValue() {
        int i = branchState;
        String str = this.tenthValue;
        branchSeed = (i + 37) % 128;
        return str;
    }

    /**
     * Same chain as setSeventhValue, using offsets 115 and 23; the store precedes the test.
     */
    private void setEleventhValue(String value) {
        int i = branchSeed = (branchState + 115) % 128;
        this.eleventhValue = value;
        int i1 = i + 23;
        branchState = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }

    /**
     * The field is stored before the test, but branchSeed is only updated after the test passes.
     */
    private void setFourthValue(String value) {
        int i = branchSeed + 81;
        int i1 = i % 128;
        branchState = i1;
        int i2 = i % 2;
        this.fourthValue = value;
        if (i2 != 0) {
            throw null;
        }
        i1 += 33;
        branchSeed = i1 % 128;
    }

    /**
     * 61 and 119 differ by 58, so the two tests agree on parity, as in getFifthValue.
     */
    private String getEleventhValue() {
        int i = branchState;
        int i1 = i + 61;
        branchSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        String str = this.eleventhValue;
        i += 119;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return str;
    }

    /**
     * Reads the field first and returns it typed as Object; the parity test decides only whether
     * that return is reached.
     */
    private Object getSecondValue() {
        int i = branchState;
        String str = this.secondValue;
        int i1 = i + 99;
        branchSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return str;
    }

    private String getSeventhValue() {
        int i = branchState;
        int i1 = i + 123;
        branchSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        String str = this.seventhValue;
        i += 49;
        branchSeed = i % 128;
        return str;
    }

    /**
     * Reads branchSeed but writes both counters: branchState before the test and branchSeed after
     * the read.
     */
    private String getThirdValue() {
        int i = branchSeed + 33;
        int i1 = i % 128;
        branchState = i1;
        if (i % 2 != 0) {
            throw null;
        }
        String str = this.thirdValue;
        i1 += 11;
        branchSeed = i1 % 128;
        return str;
    }

    /**
     * The test here is inverted compared with most setters, so an odd sum lets the method return
     * normally.
     */
    private void setEighthValue(String value) {
        int i = branchState + 1;
        branchSeed = i % 128;
        int i1 = i % 2;
        this.eighthValue = value;
        if (i1 == 0) {
            throw null;
        }
    }

    /**
     * Unconditional, like setTenthValue; both counters change on every call.
     */
    private void setFifthValue(String value) {
        int i = branchSeed = (branchState + 51) % 128;
        this.fifthValue = value;
        branchState = (i + 43) % 128;
    }

    private String getEighthValue() {
        int i = branchState = (branchSeed + 9) % 128;
        String str = this.eighthValue;
        int i1 = i + 39;
        branchSeed = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 91 / 0;
        }
        return str;
    }

    /**
     * The counter is tested before the field is read; an odd sum returns the field.
     */
    private Object getNinthValue() {
        int i = branchState + 11;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this.ninthValue;
    }

    /**
     * Unconditional; only branchSeed changes, based on the current branchState.
     */
    private void setTwelfthValue(String value) {
        int i = branchState;
        this.twelfthValue = value;
        branchSeed = (i + 55) % 128;
    }

    private String getFourthValue() {
        int i = branchState = (branchSeed + 105) % 128;
        String str = this.fourthValue;
        int i1 = i + 57;
        branchSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return str;
    }

    private String getTwelfthValue() {
        int i = branchState;
        String str = this.twelfthValue;
        int i1 = i + 73;
        branchSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return str;
    }

    /**
     * Unconditional; only branchState changes, based on the current branchSeed.
     */
    private void setNinthValue(String value) {
        int i = branchSeed;
        this.ninthValue = value;
        branchState = (i + 11) % 128;
    }

    // Decodes a string by XOR-ing each char with a position-dependent key.
    private static String decodeStringXor(String encoded, int key) {
        // A null input leaves this array null, which then throws at the length check inside the
        // lock.
        char[] encodedChars;
        if (encoded != null) {
            encodedChars = encoded.toCharArray();
        } else {
            encodedChars = null;
        }
        char[] decoded;
        // CipherKeys holds the key and the loop index in shared static fields, so the lock keeps
        // concurrent decodes from using each other's index or key.
        synchronized (CipherKeys.lock) {
            CipherKeys.key = key;
            decoded = new char[encodedChars.length];
            CipherKeys.index = 0;
            while (CipherKeys.index < encodedChars.length) {
                // The key is multiplied by the position, so at index 0 that term is 0 and only
                // xorKey alters the first char.
                decoded[CipherKeys.index] = (char) ((int) (encodedChars[CipherKeys.index] ^ ((CipherKeys.key * CipherKeys.index) ^ xorKey)));
                CipherKeys.index++;
            }
        }
        return new String(decoded);
    }

    // Decodes a string char pair by char pair with 16 block-cipher rounds, then keeps the first length chars.
    private static String decodeString(String encoded, int length) {
        char[] encodedChars;
        if (encoded != null) {
            encodedChars = encoded.toCharArray();
        } else {
            encodedChars = null;
        }
        char[] decoded;
        // The loop index lives in CipherBuffers and is shared, so every decode runs under this
        // lock.
        synchronized (CipherBuffers.lock) {
            decoded = new char[encodedChars.length];
            CipherBuffers.index = 0;
            char[] pair = new char[2];
            // Characters are taken two at a time, so the input needs an even length; with an odd
            // length the read at index + 1 runs past the end.
            while (CipherBuffers.index < encodedChars.length) {
                pair[0] = encodedChars[CipherBuffers.index];
                pair[1] = encodedChars[CipherBuffers.index + 1];
                int sum = 58224;
                int round = 0;
                while (round < 16) {
                    // Each round first updates the second char from the first, then updates the
                    // first from the new second. The char casts keep all results in 16 bits.
                    pair[1] = (char) (pair[1] - (((pair[0] + sum) ^ ((pair[0] << 4) + teaKey0)) ^ ((pair[0] >>> 5) + teaKey1)));
                    pair[0] = (char) (pair[0] - (((pair[1] + sum) ^ ((pair[1] << 4) + teaKey2)) ^ ((pair[1] >>> 5) + teaKey3)));
                    // sum starts at 58224 and drops by 40503 each round, so it runs 58224, 17721,
                    // -22782 and so on across the 16 rounds.
                    sum -= 40503;
                    round++;
                }
                decoded[CipherBuffers.index] = pair[0];
                decoded[CipherBuffers.index + 1] = pair[1];
                CipherBuffers.index += 2;
            }
        }
        // length must not exceed the decoded char count, or the String constructor throws; any
        // chars beyond length are dropped.
        return new String(decoded, 0, length);
    }

    // Dispatches a named getter or setter; setters take their value from the first argument.
    @Override
    public final Object invoke(String methodName, List<Object> list, CallContext callContext) {
        // The hash code only narrows the choice; equals against the decoded name decides. A hash
        // collision with another name therefore falls through to null.
        switch (methodName.hashCode()) {
            case -2118395364: {
                // The sign of the timeout (-1, 0 or 1) is added to the key, so the key depends on
                // this runtime value.
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (methodName.equals(decodeStringXor("", (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 15726).intern())) {
                    branchState = (branchSeed + 5) % 128;
                    return getEleventhValue();
                }
                break;
            }
            case -2061646392:
                // Each decoded name is rebuilt on every call; its key or length comes from a
                // constant adjusted by a platform call, and changing that call changes which name
                // matches.
                if (methodName.equals(decodeStringXor("", 40759 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    // The setter cases return nothing and break out of the switch, so invoke
                    // returns null after a successful set.
                    setThirdValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case -1670022962:
                if (methodName.equals(decodeStringXor("", MotionEvent.axisFromString("") + 35100).intern())) {
                    branchState = (branchSeed + 83) % 128;
                    setFirstValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case -1616003519:
                // Cases that use decodeString pass a char count to keep, not a key.
                if (methodName.equals(decodeString("", 13 - View.combineMeasuredStates(0, 0)).intern())) {
                    return getFourthValue();
                }
                break;
            case -1585083924: {
                // As in the first case, the sign of the friction value shifts the kept length by
                // one.
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (methodName.equals(decodeString("", (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 14).intern())) {
                    setNinthValue(BaseCommand.getArg(list, 0, String.class));
                    branchSeed = (branchState + 63) % 128;
                }
                break;
            }
            case -1581443134:
                if (methodName.equals(decodeString("", 11 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    return getFirstValue();
                }
                break;
            case -1448564938:
                if (methodName.equals(decodeString("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 16).intern())) {
                    return getEighthValue();
                }
                break;
            case -1295434132:
                if (methodName.equals(decodeString("", Color.green(0) + 14).intern())) {
                    setSecondValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case -1207642840:
                if (methodName.equals(decodeStringXor("", 36187 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                    setEleventhValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case -1027873480:
                if (methodName.equals(decodeString("", 10 - (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                    branchSeed = (branchState + 125) % 128;
                    setSixthValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case -869156349:
                if (methodName.equals(decodeString("", TextUtils.getOffsetAfter("", 0) + 6).intern())) {
                    // This is the only case that returns a built object rather than a single
                    // field.
                    return toJson();
                }
                break;
            case -841872307:
                if (methodName.equals(decodeString("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 13).intern())) {
                    setFourthValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case -587837303:
                if (methodName.equals(decodeString("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 16).intern())) {
                    branchSeed = (branchState + 53) % 128;
                    setSeventhValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case -75693804:
                if (methodName.equals(decodeStringXor("", 6869 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                    return getTenthValue();
                }
                break;
            case 476302072:
                if (methodName.equals(decodeStringXor("", View.getDefaultSize(0, 0) + 521).intern())) {
                    return getSecondValue();
                }
                break;
            case 684328276:
                if (methodName.equals(decodeStringXor("", 56207 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    return getThirdValue();
                }
                break;
            case 1014959530:
                if (methodName.equals(decodeStringXor("", ImageFormat.getBitsPerPixel(0) + 52322).intern())) {
                    branchState = (branchSeed + 87) % 128;
                    setEighthValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case 1076166944:
                if (methodName.equals(decodeStringXor("", 56359 - TextUtils.getCapsMode("", 0, 0)).intern())) {
                    return getTwelfthValue();
                }
                break;
            case 1243605525:
                if (methodName.equals(decodeString("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 16).intern())) {
                    return getSeventhValue();
                }
                break;
            case 1330288580: {
                // The sign of the process CPU time is folded into the key, in the same way as the
                // timeout in the first case.
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (methodName.equals(decodeStringXor("", (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 24406).intern())) {
                    return getSixthValue();
                }
                break;
            }
            case 1390601082:
                if (methodName.equals(decodeString("", 8 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
                    branchState = (branchSeed + 21) % 128;
                    setFifthValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case 1799130848:
                if (methodName.equals(decodeStringXor("", TextUtils.lastIndexOf("", '0', 0, 0) + 34914).intern())) {
                    return getNinthValue();
                }
                break;
            case 1850298156:
                if (methodName.equals(decodeStringXor("", (ViewConfiguration.getTapTimeout() >> 16) + 727).intern())) {
                    branchSeed = (branchState + 17) % 128;
                    setTwelfthValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            case 1951713542:
                if (methodName.equals(decodeString("", 8 - (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                    return getFifthValue();
                }
                break;
            case 1984415776:
                if (methodName.equals(decodeStringXor("", TextUtils.indexOf("", "", 0) + 10289).intern())) {
                    setTenthValue(BaseCommand.getArg(list, 0, String.class));
                }
                break;
            default:
                break;
        }
        // Reached after every setter and for any unmatched name, so null cannot tell a completed
        // set apart from an unknown method.
        return null;
    }
}

/*
 * Describes one method through a mutable record of its return type, parameter types, index, count,
 * active flag, a list of classes and the state inherited from BaseSpec, with reset restoring every
 * field to a default. A nested builder owns a single MethodSpec and exposes its setters only
 * through invoke, which takes a command name and an argument list. invoke narrows the name by hash
 * code, confirms it against a decoded string, picks one setter or action and returns the builder
 * so calls can be chained. The "build" action hands back the same spec instance the setters keep
 * changing, and resetSpec clears it for reuse.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MethodSpec extends BaseSpec
{
    /**
     * Set only through setCount; reset puts it back to 0.
     */
    private int count;
    /**
     * Holds -1 after reset until setIndex supplies a value.
     */
    private int index;
    private Class returnType;
    private boolean active;
    /**
     * Stays null after reset until setParamTypes stores the caller's list reference as given.
     */
    private List<Class> paramTypes;

    /**
     * Returns the live list that addClass appends to and reset clears, so callers see later
     * changes to it.
     */
    public final List<Class> getClasses()
    {
        return classes;
    }

    private List<Class> classes;


    public final int getCount()
    {
        return this.count;
    }

    /**
     * The list must exist before reset runs, because reset calls classes.clear(); swapping these
     * two lines would throw a NullPointerException.
     */
    public MethodSpec()
    {
        classes = new ArrayList<Class>();
        reset();
    }

    public final int getIndex() 
    {
        return this.index;
    }

    public final List<Class> getParamTypes()
    {
        return paramTypes;
    }

    public final Class getReturnType()
    {
        return this.returnType;
    }

    public final boolean isActive()
    {
        return this.active;
    }

    @Override
    protected final void reset()
    {
        super.reset();
        this.returnType = null;
        this.count = 0;
        this.active = true;
        this.classes.clear();
        this.paramTypes = null;
        this.index = -1;
    }


    /**
     * Turns named commands into changes on one owned MethodSpec, and every setter returns this
     * builder so several commands can apply to the same spec in turn.
     */
    public static final class MethodSpecBuilder
            extends BaseSpec.BaseSpecEntry implements Invocable
    {
        /**
         * These two counters are static, so every builder instance in the process advances the
         * same pair, each setter moving them modulo 128.
         */
        private static int stateIndex = 1;
        private static short[] cipherShorts;
        private static int tempIndex;
        /**
         * Source tables for the two decoders; decodeShorts prefers cipherBytes whenever it is
         * non-null and falls back to cipherShorts otherwise.
         */
        private static char[] cipherChars = {};
        /**
         * Multiplied by the character position in decodeChars, so each output position is mixed
         * with a different value.
         */
        private static long charKey = -6361514441980976396L;
        /**
         * Added to the start argument to index into the byte or short table in decodeShorts.
         */
        private static int shortOffset = 1961142410;
        /**
         * Added to the requested length in decodeShorts; a sum of exactly -1 means the length is
         * read from the table instead.
         */
        private static int lengthOffset = 101;
        /**
         * Added to the base argument to produce the first character in decodeShorts.
         */
        private static int charOffset = -1729986086;
        private static byte[] cipherBytes = {};

        public MethodSpecBuilder()
        {
            super();
            // The builder keeps this one spec for its whole life; build returns this instance
            // rather than a copy.
            this.spec = new MethodSpec();
        }

        private MethodSpec spec;

        /**
         * Stores the count argument as given, with no range check, so zero or negative values are
         * kept.
         */
        private MethodSpecBuilder setCount(final int count)
        {
            int step = tempIndex + 29;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                this.spec.count = count;
                throw null;
            }
            this.spec.count = count;
            int next = stateIndex + 37;
            tempIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return this;
        }

        /**
         * Returns the builder's own spec, so setter calls made after build still change the object
         * the caller received.
         */
        private MethodSpec build()
        {
            int step = stateIndex = (tempIndex + 111) % 128;
            MethodSpec methodSpec = spec;
            tempIndex = (step + 25) % 128;
            return methodSpec;
        }

        /**
         * Overwrites the active flag that reset sets to true.
         */
        private MethodSpecBuilder setActive(final boolean active)
        {
            int step = stateIndex + 9;
            tempIndex = step % 128;
            if (step % 2 != 0) {
                this.spec.active = active;
                throw null;
            }
            this.spec.active = active;
            int next = stateIndex + 85;
            tempIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return this;
        }

        /**
         * Stores the type as given; null is accepted and matches the state after reset.
         */
        private MethodSpecBuilder setReturnType(Class type)
        {
            int step = stateIndex + 89;
            tempIndex = step % 128;
            if (step % 2 != 0) {
                this.spec.returnType = type;
                throw null;
            }
            this.spec.returnType = type;
            int next = tempIndex + 69;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        /**
         * Whether the incoming flags are ANDed or ORed into the mask depends on the parity of
         * stateIndex + 99: with stateIndex 0 the sum 99 is odd and 6 & 3 gives 2, while with
         * stateIndex 1 the sum 100 is even and 6 | 3 gives 7.
         */
        private MethodSpecBuilder applyFlags(int flags)
        {
            int state = stateIndex;
            int step = state + 99;
            tempIndex = step % 128;
            BaseSpec target;
            int mask;
            if (step % 2 != 0) {
                target = this.spec;
                mask = flags & target.mask;
            } else {
                target = this.spec;
                mask = flags | target.mask;
            }
            target.mask = mask;
            state += 77;
            tempIndex = state % 128;
            if (state % 2 != 0) {
                int unused = 40 / 0;
            }
            return this;
        }

        // Decodes a string from the obfuscated char table.
        private static String decodeChars(char key, int length, int offset)
        {
            // The write position lives in a shared static field, so the lock keeps two threads
            // from advancing it at the same time.
            synchronized (CharCipherState.lock) {
                char[] result = new char[length];
                // Restarting at zero matters because the field still holds the end position of the
                // previous decode.
                CharCipherState.index = 0;
                while (true) {
                    int position = CharCipherState.index;
                    // A length of zero or less returns an empty string without reading the table.
                    if (position >= length) {
                        return new String(result);
                    }
                    // Each character is the table entry at offset + position, XORed with position
                    // times charKey and with key, then cut down to 16 bits; reading past the end
                    // of cipherChars throws ArrayIndexOutOfBoundsException.
                    result[position] = (char) (int) (cipherChars[offset + position] ^ position * charKey ^ key);
                    position++;
                    CharCipherState.index = position;
                }
            }
        }

        /**
         * Appends in call order and allows duplicates; reset is the only way to remove entries.
         */
        private MethodSpecBuilder addClass(Class cls)
        {
            stateIndex = (tempIndex + 19) % 128;
            this.spec.classes.add(cls);
            stateIndex = (tempIndex + 65) % 128;
            return this;
        }

        /**
         * Bits are only ever added here, never cleared: existing flags 2 combined with 4 give 6,
         * and adding 4 again still gives 6.
         */
        private MethodSpecBuilder addFlags(int flags)
        {
            int step = tempIndex = (stateIndex + 69) % 128;
            BaseSpec target = this.spec;
            target.flags = flags | target.flags;
            int next = step + 33;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        /**
         * Replaces the -1 that reset leaves in place.
         */
        private MethodSpecBuilder setIndex(final int index)
        {
            int step = stateIndex + 49;
            tempIndex = step % 128;
            if (step % 2 != 0) {
                this.spec.index = index;
                throw null;
            }
            this.spec.index = index;
            stateIndex = (tempIndex + 29) % 128;
            return this;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getParamTypes.
         */
        private MethodSpecBuilder setParamTypes(final List<Class> types)
        {
            int step = stateIndex + 107;
            tempIndex = step % 128;
            if (step % 2 != 0) {
                this.spec.paramTypes = types;
                throw null;
            }
            this.spec.paramTypes = types;
            stateIndex = (tempIndex + 51) % 128;
            return this;
        }

        /**
         * Sets both BaseSpec fields together; invoke passes -1 for options when only the boolean
         * is supplied.
         */
        private MethodSpecBuilder setOptions(boolean enabled, int options)
        {
            int step = stateIndex + 29;
            int next = step % 128;
            tempIndex = next;
            if (step % 2 != 0) {
                BaseSpec target = this.spec;
                target.enabled = enabled;
                target.options = options;
                throw null;
            }
            BaseSpec target = this.spec;
            target.enabled = enabled;
            target.options = options;
            next += 67;
            stateIndex = next % 128;
            return this;
        }

        // Decodes a string from the obfuscated byte or short table.
        private static String decodeShorts(short shift, int start, int base, byte key, int length)
        {
            String result;
            // Position, key, current and previous character are all shared static fields, so the
            // whole decode runs under one lock.
            synchronized (ShortCipherState.lock) {
                StringBuilder builder = new StringBuilder();
                int offset = lengthOffset;
                // The requested length is shifted by lengthOffset before use.
                int count = length + offset;
                int fromTable = 0;
                // A shifted length of exactly -1 switches to reading the real length from the
                // table entry at shortOffset + start.
                if (count == -1) {
                    fromTable = 1;
                }
                if (fromTable != 0) {
                    byte[] bytes = cipherBytes;
                    if (bytes != null) {
                        // A table length is also shifted by lengthOffset and narrowed to byte or
                        // short width to match the table it came from.
                        count = (byte) (bytes[shortOffset + start] + offset);
                    } else {
                        count = (short) (cipherShorts[shortOffset + start] + offset);
                    }
                }
                // A count of zero or less skips decoding entirely and yields an empty string.
                if (count > 0) {
                    // The read position starts at the far end of the encoded run and moves
                    // downward, so the table is consumed back to front.
                    ShortCipherState.position = start + count - 2 + shortOffset + fromTable;
                    ShortCipherState.key = key;
                    // The first character comes from base plus charOffset alone and reads nothing
                    // from the table.
                    builder.append(ShortCipherState.current = (char) (base + charOffset));
                    ShortCipherState.previous = ShortCipherState.current;
                    ShortCipherState.counter = 1;
                    // Each later character is the previous character plus the table value shifted
                    // by shift and XORed with key, so every output depends on all the characters
                    // before it.
                    while (ShortCipherState.counter < count) {
                        byte[] bytes = cipherBytes;
                        if (bytes != null) {
                            byte value = bytes[ShortCipherState.position--];
                            ShortCipherState.current = (char) (ShortCipherState.previous + ((byte) (value + shift) ^ ShortCipherState.key));
                        } else {
                            short value = cipherShorts[ShortCipherState.position--];
                            ShortCipherState.current = (char) (ShortCipherState.previous + ((short) (value + shift) ^ ShortCipherState.key));
                        }
                        builder.append(ShortCipherState.current);
                        ShortCipherState.previous = ShortCipherState.current;
                        ShortCipherState.counter++;
                    }
                }
                result = builder.toString();
            }
            return result;
        }

        /**
         * Clears the same spec in place instead of creating a new one, so a spec already returned
         * by build is cleared as well.
         */
        private MethodSpecBuilder resetSpec()
        {
            stateIndex = (tempIndex + 13) % 128;
            spec.reset();
            tempIndex = (stateIndex + 31) % 128;
            return this;
        }

        @Override
        public final Object invoke(String methodName, List<Object> args, CallContext callContext) {
            // Every branch of the second switch returns, so the loop body runs exactly once per
            // call.
            while (true) {
                // The hash code only narrows the choice; each case still checks the name with
                // equals, so a different name that shares a hash code ends with action -1.
                int hashCode = methodName.hashCode();
                // Stays 8, which means addClass, only when the first case's equality check
                // succeeds; every other matched case sets its own action.
                int action = 8;
                switch (hashCode) {
                    case -2020212392:
                        // The decoded name is interned before comparison, but equals compares
                        // contents, so interning does not change the result.
                        if (methodName.equals(decodeChars((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), Color.blue(0) + 21,
                                Color.red(0) + 100).intern())) {
                            break;
                        }
                        action = -1;
                        break;
                    case -600792781:
                        {
                            // Each decode argument here is assembled from platform calls on zero
                            // or empty inputs combined with fixed numbers.
                            short shift = (short) TextUtils.indexOf("", "");
                            float minVolume = AudioTrack.getMinVolume();
                            int start = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1961142393;
                            int base = 1729986200 - TextUtils.indexOf("", '0');
                            byte key = (byte) (-70 - Color.blue(0));
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            if (methodName.equals(decodeShorts(shift, start, base, key,
                                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 90)
                                    .intern())) {
                                action = 3;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 94094958:
                        {
                            char key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                            float minVolume = AudioTrack.getMinVolume();
                            if (methodName.equals(decodeChars(key, 5 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    121 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                                action = 10;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 108404047:
                        if (methodName.equals(decodeShorts((short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                TextUtils.indexOf("", "", 0, 0) - 1961142360,
                                (ViewConfiguration.getScrollBarSize() >> 8) + 1729986200,
                                (byte) (68 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                                View.resolveSizeAndState(0, 0, 0) - 96).intern())) {
                            action = 9;
                            break;
                        }
                        action = -1;
                        break;
                    case 132643084:
                        if (methodName.equals(decodeChars((char) (TextUtils.lastIndexOf("", '0') + 46878),
                                View.getDefaultSize(0, 0) + 21, 19 - Drawable.resolveOpacity(0, 0)).intern())) {
                            action = 2;
                            break;
                        }
                        action = -1;
                        break;
                    case 200590504:
                        {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            if (methodName.equals(decodeShorts((short) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    -1961142382 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    1729986201 - TextUtils.getTrimmedLength(""),
                                    (byte) (-47 - TextUtils.indexOf("", "", 0)), Color.rgb(0, 0, 0) + 16777139).intern())) {
                                action = 4;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 387034026:
                        if (methodName.equals(decodeChars((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                18 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 82).intern())) {
                            action = 7;
                            break;
                        }
                        action = -1;
                        break;
                    case 391966482:
                        if (methodName.equals(decodeChars((char) (20261 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 21,
                                KeyEvent.normalizeMetaState(0) + 40).intern())) {
                            action = 5;
                            break;
                        }
                        action = -1;
                        break;
                    case 393987200:
                        {
                            char key = (char) (31829 - View.resolveSize(0, 0));
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            if (methodName.equals(decodeChars(key,
                                    20 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1).intern())) {
                                // Only moves the shared counters forward; the chosen action is 0
                                // no matter what values they hold.
                                stateIndex = ((tempIndex = (stateIndex + 25) % 128) + 71) % 128;
                                action = 0;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 1423210564:
                        if (methodName.equals(decodeChars((char) (KeyEvent.getMaxKeyCode() >> 16), TextUtils.indexOf("", "") + 21,
                                61 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                            tempIndex = (stateIndex + 15) % 128;
                            action = 6;
                            break;
                        }
                        action = -1;
                        break;
                    case 1773646829:
                        {
                            short shift = (short) View.resolveSizeAndState(0, 0, 0);
                            int start = -1977919626 - Color.rgb(0, 0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            if (methodName.equals(decodeShorts(shift, start,
                                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1729986200,
                                    (byte) (android.os.Process.getGidForName("") + 63),
                                    -83 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                                // Both parity branches set action 1, so the counter update is the
                                // only effect of this test.
                                int step = stateIndex + 3;
                                tempIndex = step % 128;
                                if (step % 2 != 0) {
                                    action = 1;
                                    break;
                                }
                                action = 1;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    // Any name whose hash code matches no case ends up returning null.
                    default:
                        action = -1;
                        break;
                }
                // Maps each action to one builder call that reads typed values from args through
                // BaseCommand.getArg.
                switch (action) {
                    case 0:
                        // Action 0 reads the first argument as a Class and stores it as the return
                        // type.
                        return setReturnType(BaseCommand.getArg(args, 0, Class.class));
                    case 1:
                        return setParamTypes(BaseCommand.getArg(args, 0, List.class));
                    case 2:
                        // Integer arguments are unboxed with intValue, so a null from getArg would
                        // throw NullPointerException here.
                        return setIndex(BaseCommand.getArg(args, 0, Integer.class).intValue());
                    case 3:
                        return setCount(BaseCommand.getArg(args, 0, Integer.class).intValue());
                    case 4:
                        return setActive(BaseCommand.getArg(args, 0, Boolean.class).booleanValue());
                    case 5:
                        return applyFlags(BaseCommand.getArg(args, 0, Integer.class).intValue());
                    case 6:
                        return addFlags(BaseCommand.getArg(args, 0, Integer.class).intValue());
                    case 7:
                        // The second argument is optional: with args of [true] the options become
                        // -1, and with [true, 5] they become 5.
                        return setOptions(BaseCommand.getArg(args, 0, Boolean.class).booleanValue(),
                                args.size() > 1 ? BaseCommand.getArg(args, 1, Integer.class).intValue() : -1);
                    case 8:
                        return addClass(BaseCommand.getArg(args, 0, Class.class));
                    case 9:
                        // These two actions take no arguments, so args is not read for them.
                        return resetSpec();
                    case 10:
                        return build();
                    // Action -1 covers every unrecognized name and returns null rather than the
                    // builder, so a caller chaining calls has to check for null.
                    default:
                        return null;
                }
            }
        }
    }
}

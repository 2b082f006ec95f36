package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ClassFilter extends BaseSpec {
    private List<Class> classList;
    private int mode;
    private Class targetClass;
    private boolean enabled;

    public ClassFilter() {
        this.classList = new ArrayList<>();
        reset();
    }

    public final int getMode() {
        return this.mode;
    }

    public final Class getTargetClass() {
        return this.targetClass;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final List<Class> getClassList() {
        return this.classList;
    }

    @Override
    protected final void reset() {
        super.reset();
        this.targetClass = null;
        this.mode = 0;
        this.enabled = true;
        this.classList.clear();
    }

    public final void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public static final class Builder extends BaseSpecEntry implements Invocable {
        // Counters driving the obfuscated control flow.
        private static int flowCounter = 1;
        private static int flowState;
        // Grid size and substitution table used by decode().
        private static char gridSize = '\u0006';
        private static char[] cipherTable = {};
        private ClassFilter filterToBuild = new ClassFilter();

        public final Builder setTargetClass(Class cls) {
            int next = flowCounter + 9;
            flowState = next % 128;
            if (next % 2 != 0) {
                this.filterToBuild.targetClass = cls;
                int trap = 68 / 0;
            } else {
                this.filterToBuild.targetClass = cls;
            }
            flowState = (flowCounter + 45) % 128;
            return this;
        }

        private Builder setMode(int mode) {
            flowCounter = (flowState + 87) % 128;
            this.filterToBuild.mode = mode;
            int next = flowCounter + 63;
            flowState = next % 128;
            if (next % 2 != 0) {
                int trap = 18 / 0;
            }
            return this;
        }

        private Builder setEnabled(boolean enabled) {
            int next = flowCounter + 49;
            flowState = next % 128;
            if (next % 2 != 0) {
                this.filterToBuild.enabled = enabled;
                throw null;
            }
            this.filterToBuild.enabled = enabled;
            flowCounter = (flowState + 25) % 128;
            return this;
        }

        private Builder addClass(Class cls) {
            flowState = (flowCounter + 63) % 128;
            this.filterToBuild.classList.add(cls);
            int next = flowState + 79;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                int trap = 65 / 0;
            }
            return this;
        }

        private Builder setEnabledAndMode(boolean enabled, int mode) {
            int counter = flowCounter;
            flowState = (counter + 71) % 128;
            BaseSpec spec = this.filterToBuild;
            spec.enabled = enabled;
            spec.options = mode;
            flowState = (counter + 81) % 128;
            return this;
        }

        private Builder reset() {
            int next = flowCounter + 59;
            flowState = next % 128;
            if (next % 2 != 0) {
                this.filterToBuild.reset();
                throw null;
            }
            this.filterToBuild.reset();
            flowCounter = (flowState + 115) % 128;
            return this;
        }

        public final ClassFilter build() {
            int state = flowState;
            int next = state + 111;
            flowCounter = next % 128;
            ClassFilter classFilter;
            if (next % 2 == 0) {
                classFilter = this.filterToBuild;
                int trap = 41 / 0;
            } else {
                classFilter = this.filterToBuild;
            }
            state += 113;
            flowCounter = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            return classFilter;
        }

        public final Builder addFlags(int flags) {
            int state = flowState;
            flowCounter = (state + 45) % 128;
            BaseSpec spec = this.filterToBuild;
            spec.flags = flags | spec.flags;
            int next = state + 117;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        public final Builder addMask(int mask) {
            int counter = flowCounter = (flowState + 23) % 128;
            BaseSpec spec = this.filterToBuild;
            spec.mask = mask | spec.mask;
            flowState = (counter + 37) % 128;
            return this;
        }

        // Decodes an obfuscated string using a digraph substitution over cipherTable.
        private static String decode(int length, byte offset, String encoded) {
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            String result;
            synchronized (DecodeState.lock) {
                char[] table = cipherTable;
                char size = gridSize;
                char[] output = new char[length];
                if (length % 2 != 0) {
                    length--;
                    output[length] = (char) (input[length] - offset);
                }
                if (length > 1) {
                    DecodeState.index = 0;
                    while (true) {
                        int position = DecodeState.index;
                        if (position >= length) {
                            break;
                        }
                        DecodeState.first = input[position];
                        DecodeState.second = input[DecodeState.index + 1];
                        if (DecodeState.first == DecodeState.second) {
                            output[DecodeState.index] = (char) (DecodeState.first - offset);
                            output[DecodeState.index + 1] = (char) (DecodeState.second - offset);
                        } else {
                            DecodeState.firstRow = DecodeState.first / size;
                            DecodeState.firstColumn = DecodeState.first % size;
                            DecodeState.secondRow = DecodeState.second / size;
                            DecodeState.secondColumn = DecodeState.second % size;
                            if (DecodeState.firstColumn == DecodeState.secondColumn) {
                                DecodeState.firstRow = (DecodeState.firstRow + size - 1) % size;
                                DecodeState.secondRow = (DecodeState.secondRow + size - 1) % size;
                                int firstCell = DecodeState.firstRow * size + DecodeState.firstColumn;
                                int secondCell = DecodeState.secondRow * size + DecodeState.secondColumn;
                                int at = DecodeState.index;
                                output[at] = table[firstCell];
                                output[at + 1] = table[secondCell];
                            } else if (DecodeState.firstRow == DecodeState.secondRow) {
                                DecodeState.firstColumn = (DecodeState.firstColumn + size - 1) % size;
                                DecodeState.secondColumn = (DecodeState.secondColumn + size - 1) % size;
                                int firstCell = DecodeState.firstRow * size + DecodeState.firstColumn;
                                int secondCell = DecodeState.secondRow * size + DecodeState.secondColumn;
                                int at = DecodeState.index;
                                output[at] = table[firstCell];
                                output[at + 1] = table[secondCell];
                            } else {
                                int firstCell = DecodeState.firstRow * size + DecodeState.secondColumn;
                                int secondCell = DecodeState.secondRow * size + DecodeState.firstColumn;
                                int at = DecodeState.index;
                                output[at] = table[firstCell];
                                output[at + 1] = table[secondCell];
                            }
                        }
                        DecodeState.index += 2;
                    }
                }
                result = new String(output);
            }
            return result;
        }

        @Override
        public final Object invoke(String str, List<Object> list, CallContext callContext) {
            int hashCode = str.hashCode();
            int mode = -1;
            int action = 5;
            switch (hashCode) {
                case -1347544616:
                    if (str.equals(decode(18 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (byte) (KeyEvent.getDeadChar(0, 0) + 40),
                            "")
                            .intern())) {
                        action = 2;
                        break;
                    }
                    action = -1;
                    break;
                case -923635536:
                    if (!str.equals(decode(12 - ImageFormat.getBitsPerPixel(0),
                            (byte) (89 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                            "").intern())) {
                        action = -1;
                        break;
                    }
                    action = 0;
                    break;
                case -216533736:
                    if (str.equals(decode(10 - Drawable.resolveOpacity(0, 0),
                            (byte) (ExpandableListView.getPackedPositionGroup(0L) + 66),
                            "").intern())) {
                        flowCounter = (flowState + 13) % 128;
                        action = 1;
                        break;
                    }
                    action = -1;
                    break;
                case 94094958:
                    if (str.equals(decode(View.MeasureSpec.makeMeasureSpec(0, 0) + 5,
                            (byte) (56 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                            "").intern())) {
                        action = 8;
                        break;
                    }
                    action = -1;
                    break;
                case 108404047:
                    if (str.equals(decode(View.getDefaultSize(0, 0) + 5, (byte) (26 - android.os.Process.getGidForName("")),
                            "").intern())) {
                        int next = flowCounter + 71;
                        flowState = next % 128;
                        action = 7;
                        break;
                    }
                    action = -1;
                    break;
                case 387034026:
                    if (str.equals(decode(18 - TextUtils.indexOf("", "", 0, 0),
                            (byte) (142 - AndroidCharacter.getMirror('0')),
                            "")
                            .intern())) {
                        break;
                    }
                    action = -1;
                    break;
                case 391966482:
                    {
                        int length = (KeyEvent.getMaxKeyCode() >> 16) + 21;
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (str.equals(decode(length, (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 34),
                                "")
                                .intern())) {
                            flowState = (flowCounter + 73) % 128;
                            action = 3;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case 1067445448:
                    {
                        int length = (ViewConfiguration.getPressedStateDuration() >> 16) + 15;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        if (str.equals(decode(length, (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 116),
                                "").intern())) {
                            int next = flowState + 99;
                            flowCounter = next % 128;
                            action = 6;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case 1423210564:
                    if (str.equals(decode(21 - TextUtils.getOffsetAfter("", 0), (byte) (MotionEvent.axisFromString("") + 53),
                            "")
                            .intern())) {
                        int next = flowState + 23;
                        flowCounter = next % 128;
                        action = 4;
                        break;
                    }
                    action = -1;
                    break;
                default:
                    action = -1;
                    break;
            }
            switch (action) {
                case 0:
                    return setTargetClass(BaseCommand.getArg(list, 0, Class.class));
                case 1:
                    return setMode(BaseCommand.getArg(list, 0, Integer.class).intValue());
                case 2:
                    return setEnabled(BaseCommand.getArg(list, 0, Boolean.class).booleanValue());
                case 3:
                    return addFlags(BaseCommand.getArg(list, 0, Integer.class).intValue());
                case 4:
                    return addMask(BaseCommand.getArg(list, 0, Integer.class).intValue());
                case 5:
                    {
                        boolean booleanValue = BaseCommand.getArg(list, 0, Boolean.class).booleanValue();
                        if (list.size() > 1) {
                            flowCounter = (flowState + 67) % 128;
                            mode = BaseCommand.getArg(list, 1, Integer.class).intValue();
                        }
                        return setEnabledAndMode(booleanValue, mode);
                    }
                case 6:
                    return addClass(BaseCommand.getArg(list, 0, Class.class));
                case 7:
                    return reset();
                case 8:
                    return build();
                default:
                    return null;
            }
        }
    }
}

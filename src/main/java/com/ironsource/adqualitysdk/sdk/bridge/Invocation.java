package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

public class Invocation {
    private List<String> arguments;
    private Session session;
    private int index;
    private Config.Builder configBuilder;

    public final Config build(Request2 callback) {
        return configBuilder.build(callback, arguments, index);
    }

    public final Session getConfig() {
        return session;
    }

    // Dispatcher that is in charge to record command family calls and build its config
    public static final class MethodDispatcher extends BaseCommand implements Invocable {
        private static int dispatchCounter = 1;
        private static int dispatchFlag;
        private static char tableWidth = '\u0005';
        private static char[] pairTable = {};
        private static boolean useChars = true;
        private static boolean useBytes = true;
        private static int shiftOffset = 99;
        private static char[] shiftTable = {};
        private Invocation invocation;
        private Session.SessionBuilder sessionBuilder;

        public MethodDispatcher(final List<String> arguments, final int index) {
            invocation = new Invocation();
            invocation.configBuilder = new Config.Builder();
            invocation.arguments = arguments;
            invocation.index = index;
            sessionBuilder = new Session.SessionBuilder();
        }

        // Stores the built session on the invocation and returns the invocation
        private Invocation finish() {
            int next = dispatchCounter + 95;
            dispatchFlag = next % 128;
            if (next % 2 != 0) {
                invocation.session = sessionBuilder.build();
                throw null;
            }
            invocation.session = sessionBuilder.build();
            return invocation;
        }

        // Decodes a string by reading the source backwards through the shift table
        private static String decodeShifted(int offset, String chars, int[] codes, String bytesSource) {
            try {
                byte[] bytes = bytesSource != null ? bytesSource.getBytes("") : null;
                char[] charArray = chars != null ? chars.toCharArray() : null;
                String result;
                synchronized (ShiftState.lock) {
                    char[] table = shiftTable;
                    int shift = shiftOffset;
                    if (useBytes) {
                        char[] decoded = new char[ShiftState.length = bytes.length];
                        ShiftState.position = 0;
                        while (ShiftState.position < ShiftState.length) {
                            int target = ShiftState.position;
                            int last = ShiftState.length - 1;
                            int current = ShiftState.position;
                            decoded[target] = (char) (table[bytes[last - current] + offset] - shift);
                            ShiftState.position = current + 1;
                        }
                        return new String(decoded);
                    }
                    if (useChars) {
                        char[] decoded = new char[ShiftState.length = charArray.length];
                        ShiftState.position = 0;
                        while (ShiftState.position < ShiftState.length) {
                            int target = ShiftState.position;
                            int last = ShiftState.length - 1;
                            int current = ShiftState.position;
                            decoded[target] = (char) (table[charArray[last - current] - offset] - shift);
                            ShiftState.position = current + 1;
                        }
                        return new String(decoded);
                    }
                    char[] decoded = new char[ShiftState.length = codes.length];
                    ShiftState.position = 0;
                    while (ShiftState.position < ShiftState.length) {
                        int target = ShiftState.position;
                        int last = ShiftState.length - 1;
                        int current = ShiftState.position;
                        decoded[target] = (char) (table[codes[last - current] - offset] - shift);
                        ShiftState.position = current + 1;
                    }
                    result = new String(decoded);
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Call interceptor
        @Override
        public final Object invoke(String method, List<Object> args, final CallContext callArguments) {
            int action;
            switch (method.hashCode()) {
                case -1930334554:
                    if (!method.equals(decodeShifted(127 - View.MeasureSpec.getSize(0), null, null,
                            "")
                            .intern())) {
                        action = -1;
                        break;
                    }
                    action = 7;
                    break;
                case -1826216039:
                    if (method.equals(decodeShifted(MotionEvent.axisFromString("") + 128, null, null,
                            "").intern())) {
                        action = 12;
                        break;
                    }
                    action = -1;
                    break;
                case -994397843:
                    {
                        int length = 18 - TextUtils.getCapsMode("", 0, 0);
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        if (!method.equals(decodePairs(length,
                                (byte) (19
                                - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                                "")
                                .intern())) {
                            action = -1;
                            break;
                        }
                        int state = dispatchCounter;
                        int next = state + 77;
                        dispatchFlag = next % 128;
                        action = 6;
                        state += 23;
                        dispatchFlag = state % 128;
                        break;
                    }
                case -941967812:
                    if (!method.equals(decodePairs((ViewConfiguration.getFadingEdgeLength() >> 16) + 18,
                            (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 30),
                            "")
                            .intern())) {
                        action = -1;
                        break;
                    }
                    dispatchFlag = (dispatchCounter + 25) % 128;
                    action = 3;
                    break;
                case -770599694:
                    {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        if (method.equals(decodePairs((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)
                                + 18, (byte) (TextUtils.indexOf("", "") + 13),
                                "")
                                .intern())) {
                            action = 0;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case -235079533:
                    if (method.equals(decodeShifted(127 - TextUtils.getTrimmedLength(""), null, null,
                            "")
                            .intern())) {
                        action = 10;
                        break;
                    }
                    action = -1;
                    break;
                case -213689933:
                    if (method.equals(decodeShifted(127 - TextUtils.indexOf("", "", 0, 0), null, null,
                            "")
                            .intern())) {
                        int next = dispatchFlag + 83;
                        dispatchCounter = next % 128;
                        if (next % 2 == 0) {
                            action = 2;
                            break;
                        }
                        action = 5;
                        break;
                    }
                    action = -1;
                    break;
                case 94094958:
                    if (method.equals(decodeShifted(View.resolveSizeAndState(0, 0, 0) + 127, null, null,
                            "").intern())) {
                        action = 15;
                        break;
                    }
                    action = -1;
                    break;
                case 841006591:
                    if (method.equals(decodeShifted(127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), null, null,
                            "")
                            .intern())) {
                        int next = dispatchCounter + 3;
                        dispatchFlag = next % 128;
                        action = 8;
                        break;
                    }
                    action = -1;
                    break;
                case 902024524:
                    if (method.equals(decodePairs(10 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (byte) (Gravity.getAbsoluteGravity(0, 0) + 24),
                            "").intern())) {
                        dispatchFlag = (dispatchCounter + 3) % 128;
                        action = 13;
                        break;
                    }
                    action = -1;
                    break;
                case 923334616:
                    {
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        if (!method.equals(decodePairs(18 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                                (byte) (KeyEvent.getDeadChar(0, 0) + 75),
                                "")
                                .intern())) {
                            action = -1;
                            break;
                        }
                        int next = dispatchCounter + 75;
                        dispatchFlag = next % 128;
                        action = 14;
                        break;
                    }
                case 1080975014:
                    {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (method.equals(decodePairs(21 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                (byte) (101 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                                "")
                                .intern())) {
                            action = 9;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case 1083215325:
                    {
                        float length = PointF.length(0.0F, 0.0F);
                        if (method.equals(decodeShifted((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 127, null, null,
                                "")
                                .intern())) {
                            action = 11;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case 1202614773:
                    {
                        if (!method.equals(decodeShifted(TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, null,
                                "")
                                .intern())) {
                            action = -1;
                            break;
                        }
                        int next = dispatchFlag + 53;
                        dispatchCounter = next % 128;
                        if (next % 2 == 0) {
                            action = 5;
                            break;
                        }
                        action = 2;
                        break;
                    }
                case 1689765750:
                    {
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        if (method.equals(decodeShifted((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 126, null, null,
                                "")
                                .intern())) {
                            action = 4;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case 1766229249:
                    if (method.equals(decodePairs(26 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (byte) (8 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                            "")
                            .intern())) {
                        action = 1;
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
                    invocation.configBuilder.setPrimaryLimit(BaseCommand.getArg(args, 0, Integer.class));
                    dispatchFlag = (dispatchCounter + 115) % 128;
                    return this;
                case 1:
                    invocation.configBuilder.setSecondaryLimit(BaseCommand.getArg(args, 0, Integer.class));
                    return this;
                case 2:
                    invocation.configBuilder.setSecondaryLimitEnabled(BaseCommand.getArg(args, 0, Boolean.class));
                    return this;
                case 3:
                    invocation.configBuilder.setThresholdLimit(BaseCommand.getArg(args, 0, Integer.class));
                    return this;
                case 4:
                    invocation.configBuilder.setLevelValue(BaseCommand.getArg(args, 0, Integer.class));
                    return this;
                case 5:
                    invocation.configBuilder.setSecondaryEnabled(BaseCommand.getArg(args, 0, Boolean.class));
                    return this;
                case 6:
                    invocation.configBuilder.setLimitValue(BaseCommand.getArg(args, 0, Integer.class));
                    return this;
                case 7:
                    invocation.configBuilder.setPrimaryLimitEnabled(BaseCommand.getArg(args, 0, Boolean.class));
                    dispatchCounter = (dispatchFlag + 29) % 128;
                    return this;
                case 8:
                    invocation.configBuilder.setTertiaryLimit(BaseCommand.getArg(args, 0, Integer.class));
                    return this;
                case 9:
                    invocation.configBuilder.setVerbose(BaseCommand.getArg(args, 0, Boolean.class));
                    return this;
                case 10:
                    invocation.configBuilder.setThresholdEnabled(BaseCommand.getArg(args, 0, Boolean.class));
                    return this;
                case 11:
                    sessionBuilder.setOutputClass(BaseCommand.getArg(args, 0, Class.class));
                    return this;
                case 12:
                    sessionBuilder.setInputClass(BaseCommand.getArg(args, 0, Class.class));
                    return this;
                case 13:
                    sessionBuilder.addClass(BaseCommand.getArg(args, 0, Class.class));
                    return this;
                case 14:
                    Command command = BaseCommand.getArg(args, 0, Command.class);
                    sessionBuilder.addCommand(command);
                    invocation.configBuilder.setExtra(command);
                    return this;
                case 15:
                    return finish();
                default:
                    return null;
            }
        }

        // Decodes a string two characters at a time through the pair table
        private static String decodePairs(int length, byte shift, String source) {
            char[] sourceChars = source != null ? source.toCharArray() : null;
            String result;
            synchronized (PairState.lock) {
                char[] table = pairTable;
                char width = tableWidth;
                char[] decoded = new char[length];
                if (length % 2 != 0) {
                    length--;
                    decoded[length] = (char) (sourceChars[length] - shift);
                }
                if (length > 1) {
                    PairState.position = 0;
                    while (true) {
                        int current = PairState.position;
                        if (current >= length) {
                            break;
                        }
                        PairState.first = sourceChars[current];
                        PairState.second = sourceChars[PairState.position + 1];
                        if (PairState.first == PairState.second) {
                            decoded[PairState.position] = (char) (PairState.first - shift);
                            decoded[PairState.position + 1] = (char) (PairState.second - shift);
                        } else {
                            PairState.firstRow = PairState.first / width;
                            PairState.firstColumn = PairState.first % width;
                            PairState.secondRow = PairState.second / width;
                            PairState.secondColumn = PairState.second % width;
                            if (PairState.firstColumn == PairState.secondColumn) {
                                PairState.firstRow = (PairState.firstRow + width - 1) % width;
                                PairState.secondRow = (PairState.secondRow + width - 1) % width;
                                int firstIndex = PairState.firstRow * width + PairState.firstColumn;
                                int secondIndex = PairState.secondRow * width + PairState.secondColumn;
                                int target = PairState.position;
                                decoded[target] = table[firstIndex];
                                decoded[target + 1] = table[secondIndex];
                            } else if (PairState.firstRow == PairState.secondRow) {
                                PairState.firstColumn = (PairState.firstColumn + width - 1) % width;
                                PairState.secondColumn = (PairState.secondColumn + width - 1) % width;
                                int firstIndex = PairState.firstRow * width + PairState.firstColumn;
                                int secondIndex = PairState.secondRow * width + PairState.secondColumn;
                                int target = PairState.position;
                                decoded[target] = table[firstIndex];
                                decoded[target + 1] = table[secondIndex];
                            } else {
                                int firstIndex = PairState.firstRow * width + PairState.secondColumn;
                                int secondIndex = PairState.secondRow * width + PairState.firstColumn;
                                int target = PairState.position;
                                decoded[target] = table[firstIndex];
                                decoded[target + 1] = table[secondIndex];
                            }
                        }
                        PairState.position += 2;
                    }
                }
                result = new String(decoded);
            }
            return result;
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

/*
 * Writes SDK messages to Android Log at the verbose, debug, info and error levels. Public methods
 * pass their tag twice into one of four internal writers. Each writer prints at once when
 * Dispatcher's isLogEnabled is true, and otherwise only when the Dispatcher log level's
 * shouldPrintLog accepts the message level; the debug, info and error writers ask only when their
 * byLevel flag is set, while verbose always asks. Every printed tag gets a decoded prefix from
 * withTag, and the methods update the shared counters stRegVariant and newCyclicValue modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

/**
 * Low-level SDK logging sink (Android Log).
 */
public final class SdkLogger
{

    private static int stRegVariant;
    private static int newCyclicValue;
    private static char[] patternTable;

    static
    {
        patternTable = new char[] {};
        stRegVariant = 1;
    }

    /**
     * Goes through debugValue with no object, so the Dispatcher level is never consulted and the
     * message prints only when global logging is enabled.
     */
    public static void debug(String tag, String message)
    {
        newCyclicValue = (stRegVariant + 103) % 128;
        debugValue(tag, message, null);
        int i = stRegVariant + 81;
        newCyclicValue = i % 128;
        if (i % 2 != 0)
        {
            throw null;
        } else
        {
            return;
        }
    }

    /**
     * Unlike the other levels, verbose falls back to the Dispatcher level whenever global logging
     * is off.
     */
    public static void verbose(String tag, String message)
    {
        int i = stRegVariant + 17;
        newCyclicValue = i % 128;
        int j;
        if (i % 2 != 0)
        {
            j = 1;
        } else
        {
            j = 0;
        }
        logVerbose(tag, tag, message);
        if (j != 0)
        {
            throw null;
        }
        stRegVariant = (newCyclicValue + 75) % 128;
    }

    /**
     * Reads the flag from the Dispatcher singleton on every call, so changing it there takes
     * effect on the next message.
     */
    private static boolean isLoggingEnabled()
    {
        stRegVariant = (newCyclicValue + 57) % 128;
        boolean flag = Dispatcher.getInstance().isLogEnabled();
        int i = stRegVariant + 49;
        newCyclicValue = i % 128;
        if (i % 2 != 0)
        {
            throw null;
        } else
        {
            return flag;
        }
    }

    /**
     * Passes byLevel false, so the message prints only when global logging is enabled.
     */
    public static void info(String tag, String message)
    {
        int i = newCyclicValue + 55;
        stRegVariant = i % 128;
        if (i % 2 != 0);
        infoInternal(tag, tag, message, false);
        stRegVariant = (newCyclicValue + 35) % 128;
    }

    /**
     * Also passes byLevel false; the throwable goes to Log.e, which appends its stack trace, and
     * null prints the message alone.
     */
    public static void errorWithException(String tag, String message, Throwable throwable)
    {
        int i = newCyclicValue + 57;
        stRegVariant = i % 128;
        if (i % 2 != 0);
        logErrorInternal(tag, tag, message, throwable, false);
    }

    private static ISAdQualityLogLevel currentLogLevel()
    {
        newCyclicValue = (stRegVariant + 121) % 128;
        ISAdQualityLogLevel level = Dispatcher.getInstance().getLogLevel();
        int i = stRegVariant + 121;
        newCyclicValue = i % 128;
        if (i % 2 != 0)
        {
            int j = 55 / 0;
        }
        return level;
    }

    /**
     * Routed through logException, so unlike error it also prints when the Dispatcher level
     * accepts ERROR.
     */
    public static void logError(String tag, String message)
    {
        int i = newCyclicValue + 119;
        stRegVariant = i % 128;
        if (i % 2 != 0);
        logException(tag, message, null);
        if (i % 2 == 0)
        {
            throw null;
        } else
        {
            return;
        }
    }

    /**
     * Level-aware error logging: byLevel is true, so the message and the throwable's trace print
     * when global logging is on or when the level permits ERROR.
     */
    public static void logException(String tag, String message, Throwable throwable)
    {
        stRegVariant = (newCyclicValue + 93) % 128;
        logErrorInternal(tag, tag, message, throwable, true);
        int i = newCyclicValue + 109;
        stRegVariant = i % 128;
        if (i % 2 == 0)
        {
            i = 93 / 0;
        }
    }

    /**
     * The global flag wins: when it is on, the level is not checked and the message goes out under
     * tag; only when it is off and byLevel is set does the level decide, and then levelTag is
     * used.
     */
    private static void infoInternal(String tag, String levelTag, String message, boolean byLevel)
    {
        if (isLoggingEnabled())
        {
            stRegVariant = (newCyclicValue + 83) % 128;
            Log.i(withTag(tag), message);
            return;
        }
        if (byLevel && currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO))
        {
            Log.i(withTag(levelTag), message);
        }
        stRegVariant = (newCyclicValue + 113) % 128;
    }

    /**
     * Lets the caller decide whether the Dispatcher level may enable the message while global
     * logging is off.
     */
    public static void errorWithExceptionIf(String tag, String message, Throwable throwable, boolean byLevel)
    {
        stRegVariant = (newCyclicValue + 33) % 128;
        logErrorInternal(tag, tag, message, throwable, byLevel);
        newCyclicValue = (stRegVariant + 101) % 128;
    }

    /**
     * byLevel comes from the parity of stRegVariant + 101: with stRegVariant at 1 the sum is 102,
     * which is even, so the level may enable the message; an odd sum leaves only the global flag.
     */
    public static void logInfo(String tag, String message)
    {
        int i = stRegVariant + 101;
        newCyclicValue = i % 128;
        infoInternal(tag, tag, message, i % 2 == 0);
    }

    /**
     * Same as errorWithExceptionIf without a throwable, going through errorIf.
     */
    public static void logErrorIf(String tag, String message, boolean byLevel)
    {
        newCyclicValue = (stRegVariant + 65) % 128;
        errorIf(tag, tag, message, byLevel);
        stRegVariant = (newCyclicValue + 69) % 128;
    }

    /**
     * Chains to errorWithException with a null throwable, so no stack trace prints and the level
     * is ignored.
     */
    public static void error(String tag, String message)
    {
        stRegVariant = (newCyclicValue + 13) % 128;
        errorWithException(tag, message, null);
        newCyclicValue = (stRegVariant + 13) % 128;
    }

    /**
     * Same decision order as infoInternal at ERROR level, with the throwable, possibly null,
     * handed to Log.e.
     */
    private static void logErrorInternal(String tag, String levelTag, String message, Throwable throwable, boolean byLevel)
    {
        newCyclicValue = (stRegVariant + 55) % 128;
        if (isLoggingEnabled())
        {
            stRegVariant = (newCyclicValue + 97) % 128;
            Log.e(withTag(tag), message, throwable);
            return;
        }
        if (byLevel)
        {
            stRegVariant = (newCyclicValue + 19) % 128;
            if (currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.ERROR))
            {
                Log.e(withTag(levelTag), message, throwable);
            }
        }
        int i = newCyclicValue + 83;
        stRegVariant = i % 128;
        if (i % 2 == 0)
        {
            throw null;
        } else
        {
            return;
        }
    }

    /**
     * When obj is non-null its text is joined to message with a decoded separator before the
     * enable checks, so obj.toString() runs even when nothing prints; with a null obj the message
     * is used alone.
     */
    public static void logDebugInternal(String tag, String levelTag, String message, Object obj, boolean byLevel)
    {
        int i = newCyclicValue + 77;
        stRegVariant = i % 128;
        if (i % 2 == 0)
        {
            throw null;
        }
        String text = message;
        if (obj != null)
        {
            text = (new StringBuilder()).append(message).append(decryptString(new int[] {}, "", true).intern()).append(obj.toString()).toString();
        }
        if (isLoggingEnabled())
        {
            Log.d(withTag(tag), text);
            return;
        }
        if (byLevel)
        {
            i = newCyclicValue + 37;
            stRegVariant = i % 128;
            if (i % 2 == 0)
            {
                currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG);
                throw null;
            }
            if (currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG))
            {
                Log.d(withTag(levelTag), text);
            }
        }
    }

    /**
     * Level-aware debug with an attached object, because debugInternal always sets byLevel.
     */
    public static void debugObject(String tag, String message, Object obj)
    {
        stRegVariant = (newCyclicValue + 13) % 128;
        debugInternal(tag, tag, message, obj);
        int i = stRegVariant + 9;
        newCyclicValue = i % 128;
        if (i % 2 != 0)
        {
            throw null;
        }
    }

    /**
     * The only error entry that takes a separate levelTag, which is used only for the
     * level-enabled print.
     */
    public static void errorIf(String tag, String levelTag, String message, boolean byLevel)
    {
        int i = stRegVariant + 35;
        newCyclicValue = i % 128;
        if (i % 2 != 0);
        logErrorInternal(tag, levelTag, message, null, byLevel);
        if (i % 2 != 0)
        {
            int j = 63 / 0;
        }
        newCyclicValue = (stRegVariant + 27) % 128;
    }

    /**
     * Fixes byLevel to true, which makes logDebug and debugObject respect the Dispatcher level.
     */
    private static void debugInternal(String tag, String levelTag, String message, Object obj)
    {
        int i = newCyclicValue + 81;
        stRegVariant = i % 128;
        logDebugInternal(tag, levelTag, message, obj, true);
    }

    /**
     * With no byLevel parameter, the Dispatcher level alone decides whether VERBOSE prints once
     * global logging is off, and then levelTag is used.
     */
    private static void logVerbose(String tag, String levelTag, String message)
    {
        int i = stRegVariant + 69;
        newCyclicValue = i % 128;
        if (i % 2 != 0)
        {
            isLoggingEnabled();
            throw null;
        }
        if (isLoggingEnabled())
        {
            newCyclicValue = (stRegVariant + 103) % 128;
            Log.v(withTag(tag), message);
            return;
        }
        if (currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.VERBOSE))
        {
            Log.v(withTag(levelTag), message);
            newCyclicValue = (stRegVariant + 53) % 128;
        }
    }

    public static void logDebug(String tag, String message)
    {
        int i = stRegVariant + 27;
        newCyclicValue = i % 128;
        if (i % 2 != 0);
        debugInternal(tag, tag, message, null);
        if (i % 2 != 0)
        {
            i = 67 / 0;
        }
        newCyclicValue = (stRegVariant + 37) % 128;
    }

    /**
     * Passes byLevel false, so the message and object print only under global logging.
     */
    public static void debugValue(String tag, String message, Object obj)
    {
        int i = stRegVariant + 27;
        newCyclicValue = i % 128;
        if (i % 2 != 0);
        logDebugInternal(tag, tag, message, obj, false);
        i = newCyclicValue + 61;
        stRegVariant = i % 128;
        if (i % 2 == 0)
        {
            throw null;
        } else
        {
            return;
        }
    }

    /**
     * Prepends the same decoded prefix to every tag before it reaches Log.
     */
    private static String withTag(String s)
    {
        s = (new StringBuilder()).append(decryptString(new int[] {}, "", false).intern()).append(s).toString();
        int i = newCyclicValue + 63;
        stRegVariant = i % 128;
        if (i % 2 == 0)
        {
            i = 72 / 0;
        }
        return s;
    }

    /**
     * ai holds offset, length, shift and rotation in that order, and a slice of that length is
     * copied from patternTable starting at offset. When s is non-null, each char becomes twice the
     * table char, plus 1 when its ISO-8859-1 byte equals 1, minus the previous decoded char. The
     * chars then rotate left by rotation, so "abcde" with rotation 2 becomes "cdeab", are reversed
     * when flag is set, and each drops by shift. CipherState.position is a shared static, hence
     * the lock, and any throwable is rethrown unchecked.
     */
    private static String decryptString(int ai[], String s, boolean flag)
    {
        try
        {
            byte abyte0[] = s != null ? s.getBytes("ISO-8859-1") : null;
            String s1;
            synchronized (CipherState.lock)
            {
                int offset = ai[0];
                int length = ai[1];
                int shift = ai[2];
                int rotation = ai[3];
                char table[] = patternTable;
                char chars[] = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (abyte0 != null)
                {
                    char decoded[] = new char[length];
                    CipherState.position = 0;
                    char previous = '\0';
                    while (CipherState.position < length)
                    {
                        int index = CipherState.position;
                        if (abyte0[index] == 1)
                        {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else
                        {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        CipherState.position = index + 1;
                    }
                    chars = decoded;
                }
                if (rotation > 0)
                {
                    char copy[] = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (flag)
                {
                    char reversed[] = new char[length];
                    CipherState.position = 0;
                    while (CipherState.position < length)
                    {
                        int index = CipherState.position;
                        reversed[index] = chars[length - index - 1];
                        CipherState.position = index + 1;
                    }
                    chars = reversed;
                }
                if (shift > 0)
                {
                    CipherState.position = 0;
                    while (CipherState.position < length)
                    {
                        int index = CipherState.position;
                        chars[index] -= ai[2];
                        CipherState.position = index + 1;
                    }
                }
                s1 = new String(chars);
            }
            return s1;
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        throw (T) throwable;
    }
}

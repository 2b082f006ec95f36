package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class PatternUtils
{

    private static int stRegVariant;
    private static boolean forwardDecodeMode;
    private static boolean reverseDecodeMode;
    private static char[] patternTable;
    private static int patternTableBaseOffset;
    private static int newCyclicValue;

    static
    {
        forwardDecodeMode = true;
        reverseDecodeMode = true;
        patternTable = new char[] {};
        patternTableBaseOffset = 263;
        stRegVariant = 1;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        throw (T) throwable;
    }

    public static boolean isValidPattern(String value)
    {
        if (TextUtils.isEmpty(value))
        {
            newCyclicValue = (stRegVariant + 79) % 128;
            return false;
        } else
        {
            return value.matches(decryptString(127 - View.getDefaultSize(0, 0), null, null, "").intern());
        }
    }

    private static String normalizePattern(String s)
    {
        stRegVariant = (newCyclicValue + 53) % 128;
        if (!TextUtils.isEmpty(s))
        {
            int i = stRegVariant + 83;
            newCyclicValue = i % 128;
            if (i % 2 != 0 ? !s.startsWith(decryptString(12 / Color.argb(1, 0, 1, 1), null, null, "").intern()) : !s.startsWith(decryptString(Color.argb(0, 0, 0, 0) + 127, null, null, "").intern()))
            {
                s = (new StringBuilder()).append(decryptString(127 - View.combineMeasuredStates(0, 0), null, null, "").intern()).append(s).toString();
            }
            float f = AudioTrack.getMinVolume();
            if (!s.endsWith(decryptString(127 - (f > 0.0F ? 1 : (f == 0.0F ? 0 : -1)), null, null, "").intern()))
            {
                s = (new StringBuilder()).append(s).append(decryptString(127 - Color.alpha(0), null, null, "").intern()).toString();
            }
        }
        return s;
    }

    public static String stripSuffix(String s, String s1)
    {
        stRegVariant = (newCyclicValue + 25) % 128;
        int i = s.length();
        s = s.substring(0, i - s1.length());
        int j = newCyclicValue + 99;
        stRegVariant = j % 128;
        if (j % 2 == 0)
        {
            throw null;
        } else
        {
            return s;
        }
    }

    public static int compareVersions(String s, String s1)
    {
        stRegVariant = (newCyclicValue + 31) % 128;
        String[] as = s.replaceAll(decryptString(TextUtils.indexOf("", "", 0) + 127, null, null, "").intern(), "")
                .split(decryptString(127 - ExpandableListView.getPackedPositionType(0L), null, null, "").intern());
        String s2 = s1.replaceAll(decryptString(View.combineMeasuredStates(0, 0) + 127, null, null, "").intern(), "");
        float f = TypedValue.complexToFloat(0);
        String[] as1 = s2.split(decryptString(127 - (f > 0.0F ? 1 : (f == 0.0F ? 0 : -1)), null, null, "").intern());
        int i;
        // Skip the leading parts that are equal
        for (i = 0; i < as.length && i < as1.length && as[i].equals(as1[i]); i++)
        {
        }
        if (i < as.length && i < as1.length)
        {
            int j = stRegVariant + 23;
            newCyclicValue = j % 128;
            if (j % 2 != 0)
            {
                int signum = Integer.signum(Integer.valueOf(as[i]).compareTo(Integer.valueOf(as1[i])));
                int k = 81 / 0;
                return signum;
            }
            return Integer.signum(Integer.valueOf(as[i]).compareTo(Integer.valueOf(as1[i])));
        }
        return Integer.signum(as.length - as1.length);
    }

    public static String findFirstMatch(String s, String s1, boolean flag)
    {
        String s2 = s1;
        if (flag)
        {
            s2 = normalizePattern(s1);
            newCyclicValue = (stRegVariant + 89) % 128;
        }
        List<String> list = collectMatches(s, s2, true);
        if (list.size() > 0)
        {
            String s3 = list.get(0);
            stRegVariant = (newCyclicValue + 89) % 128;
            return s3;
        } else
        {
            return null;
        }
    }

    public static String findFirstMatch(String s, JSONArray jsonarray, boolean flag)
    {
        stRegVariant = (newCyclicValue + 33) % 128;
        int i = 0;
        do
        {
            if (i >= jsonarray.length())
            {
                break;
            }
            String s1 = findFirstMatch(s, jsonarray.optString(i), flag);
            if (s1 != null)
            {
                int k = newCyclicValue + 115;
                stRegVariant = k % 128;
                if (k % 2 == 0)
                {
                    k = 40 / 0;
                }
                return s1;
            }
            int j = i + 1;
            i = j;
            newCyclicValue = (stRegVariant + 93) % 128;
        } while (true);
        return null;
    }

    public static List<String> findMatches(String s, String s1)
    {
        stRegVariant = (newCyclicValue + 67) % 128;
        List<String> list = collectMatches(s, s1, false);
        newCyclicValue = (stRegVariant + 29) % 128;
        return list;
    }

    public static List<String> findAllMatches(String s, JSONArray jsonarray)
    {
        List<String> arraylist = new ArrayList<>();
        newCyclicValue = (stRegVariant + 67) % 128;
        for (int i = 0; i < jsonarray.length(); i++)
        {
            newCyclicValue = (stRegVariant + 125) % 128;
            arraylist.addAll(collectMatches(s, jsonarray.optString(i), false));
        }

        return arraylist;
    }

    public static boolean isWithinLength(String s, int i)
    {
        if (!TextUtils.isEmpty(s))
        {
            int j = newCyclicValue + 65;
            stRegVariant = j % 128;
            int k;
            if (j % 2 == 0)
            {
                k = s.length();
                throw null;
            }
            if (s.length() > 0 && s.length() <= i)
            {
                k = newCyclicValue + 29;
                stRegVariant = k % 128;
                if (k % 2 == 0)
                {
                    return false;
                } else
                {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> collectMatches(String s, String s1, boolean flag)
    {
        List<String> arraylist = new ArrayList<>();
        Matcher matcher = Pattern.compile(s1).matcher(s);
        while (matcher.find())
        {
            if (matcher.groupCount() == 0)
            {
                int i = newCyclicValue + 121;
                stRegVariant = i % 128;
                if (i % 2 == 0)
                {
                    arraylist.add(matcher.group());
                    i = 41 / 0;
                } else
                {
                    arraylist.add(matcher.group());
                }
                if (flag)
                {
                    i = newCyclicValue + 63;
                    stRegVariant = i % 128;
                    if (i % 2 == 0)
                    {
                        throw null;
                    }
                    break;
                }
            } else
            {
                int j = 1;
                while (j <= matcher.groupCount())
                {
                    arraylist.add(matcher.group(j));
                    if (flag)
                    {
                        j = stRegVariant + 25;
                        newCyclicValue = j % 128;
                        if (j % 2 != 0)
                        {
                            throw null;
                        }
                        return arraylist;
                    }
                    j++;
                }
            }
        }

        return arraylist;
    }

    private static String decryptString(int i, String s, int ai[], String s1)
    {
        try
        {
            byte abyte0[] = s1 != null ? s1.getBytes("") : null;
            char ac[] = s != null ? s.toCharArray() : null;
            String s2;
            synchronized (DecodeState.lock)
            {
                char table[] = patternTable;
                int base = patternTableBaseOffset;
                if (reverseDecodeMode)
                {
                    char result[] = new char[DecodeState.length = abyte0.length];
                    DecodeState.position = 0;
                    while (DecodeState.position < DecodeState.length)
                    {
                        int index = DecodeState.position;
                        result[index] = (char) (table[abyte0[DecodeState.length - 1 - index] + i] - base);
                        DecodeState.position = index + 1;
                    }
                    return new String(result);
                }
                if (forwardDecodeMode)
                {
                    char result[] = new char[DecodeState.length = ac.length];
                    DecodeState.position = 0;
                    while (DecodeState.position < DecodeState.length)
                    {
                        int index = DecodeState.position;
                        result[index] = (char) (table[ac[DecodeState.length - 1 - index] - i] - base);
                        DecodeState.position = index + 1;
                    }
                    return new String(result);
                }
                char result[] = new char[DecodeState.length = ai.length];
                DecodeState.position = 0;
                while (DecodeState.position < DecodeState.length)
                {
                    int index = DecodeState.position;
                    result[index] = (char) (table[ai[DecodeState.length - 1 - index] - i] - base);
                    DecodeState.position = index + 1;
                }
                s2 = new String(result);
            }
            return s2;
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }
}

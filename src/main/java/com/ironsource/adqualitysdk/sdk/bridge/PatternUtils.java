/*
 * Provides regex helpers over strings: checking a value against a fixed pattern, adding a fixed
 * prefix and suffix to a pattern, stripping a suffix, comparing version strings part by part, and
 * collecting matches from one pattern or from a JSONArray of patterns. Every match search funnels
 * into collectMatches, which returns whole matches or capture groups in the order found. The fixed
 * pieces of text come from decryptString, which maps values through the static patternTable under
 * a lock. The static counters stRegVariant and newCyclicValue are shared by all methods, each
 * update keeps them in 0..127 by taking % 128, and their parity selects branches in several
 * methods.
 */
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

    /**
     * patternTableBaseOffset is subtracted from every table entry during decoding, and both mode
     * flags start true, so decryptString takes its first branch.
     */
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

    /**
     * Null or empty input returns false without building a regex; otherwise String.matches
     * requires the whole value, not just a substring, to match the decoded pattern.
     */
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

    /**
     * Null or empty patterns come back unchanged; otherwise a decoded prefix is added only when
     * the start check fails and a decoded suffix only when the end check fails, and the parity of
     * stRegVariant + 83 picks which decoded string the start check uses.
     */
    private static String normalizePattern(String pattern)
    {
        stRegVariant = (newCyclicValue + 53) % 128;
        if (!TextUtils.isEmpty(pattern))
        {
            int i = stRegVariant + 83;
            newCyclicValue = i % 128;
            if (i % 2 != 0 ? !pattern.startsWith(decryptString(12 / Color.argb(1, 0, 1, 1), null, null, "").intern()) : !pattern.startsWith(decryptString(Color.argb(0, 0, 0, 0) + 127, null, null, "").intern()))
            {
                pattern = (new StringBuilder()).append(decryptString(127 - View.combineMeasuredStates(0, 0), null, null, "").intern()).append(pattern).toString();
            }
            float f = AudioTrack.getMinVolume();
            if (!pattern.endsWith(decryptString(127 - (f > 0.0F ? 1 : (f == 0.0F ? 0 : -1)), null, null, "").intern()))
            {
                pattern = (new StringBuilder()).append(pattern).append(decryptString(127 - Color.alpha(0), null, null, "").intern()).toString();
            }
        }
        return pattern;
    }

    /**
     * Drops suffix.length() characters from the end without checking that text really ends with
     * suffix, so stripSuffix("file.txt", ".txt") gives "file", and a suffix longer than text makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public static String stripSuffix(String text, String suffix)
    {
        stRegVariant = (newCyclicValue + 25) % 128;
        int i = text.length();
        text = text.substring(0, i - suffix.length());
        int j = newCyclicValue + 99;
        stRegVariant = j % 128;
        if (j % 2 == 0)
        {
            throw null;
        } else
        {
            return text;
        }
    }

    public static int compareVersions(String version, String otherVersion)
    {
        stRegVariant = (newCyclicValue + 31) % 128;
        // Both inputs first lose every character matched by one decoded regex and are then split
        // on another, so only the remaining parts are compared.
        String[] parts = version.replaceAll(decryptString(TextUtils.indexOf("", "", 0) + 127, null, null, "").intern(), "")
                .split(decryptString(127 - ExpandableListView.getPackedPositionType(0L), null, null, "").intern());
        String other = otherVersion.replaceAll(decryptString(View.combineMeasuredStates(0, 0) + 127, null, null, "").intern(), "");
        float f = TypedValue.complexToFloat(0);
        String[] otherParts = other.split(decryptString(127 - (f > 0.0F ? 1 : (f == 0.0F ? 0 : -1)), null, null, "").intern());
        int i;
        // Skip the leading parts that are equal
        for (i = 0; i < parts.length && i < otherParts.length && parts[i].equals(otherParts[i]); i++)
        {
        }
        // Parts are compared as integers, not text: [1, 10] against [1, 9] stops at index 1 and
        // returns signum of 10 compared with 9, which is 1; a non-numeric part makes
        // Integer.valueOf throw NumberFormatException.
        if (i < parts.length && i < otherParts.length)
        {
            int j = stRegVariant + 23;
            newCyclicValue = j % 128;
            if (j % 2 != 0)
            {
                int signum = Integer.signum(Integer.valueOf(parts[i]).compareTo(Integer.valueOf(otherParts[i])));
                int k = 81 / 0;
                return signum;
            }
            return Integer.signum(Integer.valueOf(parts[i]).compareTo(Integer.valueOf(otherParts[i])));
        }
        // Reached when one list is a prefix of the other, so the longer one is greater: [1, 2]
        // against [1, 2, 3] returns signum(2 - 3) = -1, and equal lists return 0.
        return Integer.signum(parts.length - otherParts.length);
    }

    /**
     * Returns the first whole match, or group 1 of the first match when the pattern has capture
     * groups, or null when nothing matches; an invalid regex throws PatternSyntaxException from
     * Pattern.compile.
     */
    public static String findFirstMatch(String text, String pattern, boolean normalize)
    {
        String regex = pattern;
        if (normalize)
        {
            regex = normalizePattern(pattern);
            newCyclicValue = (stRegVariant + 89) % 128;
        }
        List<String> list = collectMatches(text, regex, true);
        if (list.size() > 0)
        {
            String match = list.get(0);
            stRegVariant = (newCyclicValue + 89) % 128;
            return match;
        } else
        {
            return null;
        }
    }

    /**
     * Patterns are tried in array order and the first non-null result wins, so earlier entries
     * take priority; an empty-string entry used without normalization matches the empty string at
     * the start of any text, returning "" and ending the search.
     */
    public static String findFirstMatch(String text, JSONArray jsonarray, boolean normalize)
    {
        stRegVariant = (newCyclicValue + 33) % 128;
        int i = 0;
        do
        {
            if (i >= jsonarray.length())
            {
                break;
            }
            String match = findFirstMatch(text, jsonarray.optString(i), normalize);
            if (match != null)
            {
                int k = newCyclicValue + 115;
                stRegVariant = k % 128;
                if (k % 2 == 0)
                {
                    k = 40 / 0;
                }
                return match;
            }
            i++;
            newCyclicValue = (stRegVariant + 93) % 128;
        } while (true);
        return null;
    }

    /**
     * Collects every match with no early stop, in the order found.
     */
    public static List<String> findMatches(String text, String pattern)
    {
        stRegVariant = (newCyclicValue + 67) % 128;
        List<String> list = collectMatches(text, pattern, false);
        newCyclicValue = (stRegVariant + 29) % 128;
        return list;
    }

    /**
     * Concatenates the matches of each pattern in array order; duplicates across patterns are
     * kept, and an empty array gives an empty list.
     */
    public static List<String> findAllMatches(String text, JSONArray jsonarray)
    {
        List<String> matches = new ArrayList<>();
        newCyclicValue = (stRegVariant + 67) % 128;
        for (int i = 0; i < jsonarray.length(); i++)
        {
            newCyclicValue = (stRegVariant + 125) % 128;
            matches.addAll(collectMatches(text, jsonarray.optString(i), false));
        }

        return matches;
    }

    /**
     * Null or empty text returns false; otherwise the result rests on 1 <= length <= maxLength, so
     * a maxLength of 0 or below never yields true.
     */
    public static boolean isWithinLength(String text, int maxLength)
    {
        if (!TextUtils.isEmpty(text))
        {
            int j = newCyclicValue + 65;
            stRegVariant = j % 128;
            int k;
            if (j % 2 == 0)
            {
                k = text.length();
                throw null;
            }
            if (text.length() > 0 && text.length() <= maxLength)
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

    /**
     * Each find contributes either the whole match, when the pattern has no capture groups, or
     * every group from 1 to groupCount in order, where a group that took no part in the match adds
     * null. With firstOnly the method stops after the first element is added, so for a grouped
     * pattern only group 1 of the first match is kept.
     */
    private static List<String> collectMatches(String text, String pattern, boolean firstOnly)
    {
        List<String> matches = new ArrayList<>();
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        while (matcher.find())
        {
            if (matcher.groupCount() == 0)
            {
                int i = newCyclicValue + 121;
                stRegVariant = i % 128;
                if (i % 2 == 0)
                {
                    matches.add(matcher.group());
                    i = 41 / 0;
                } else
                {
                    matches.add(matcher.group());
                }
                if (firstOnly)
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
                    matches.add(matcher.group(j));
                    if (firstOnly)
                    {
                        j = stRegVariant + 25;
                        newCyclicValue = j % 128;
                        if (j % 2 != 0)
                        {
                            throw null;
                        }
                        return matches;
                    }
                    j++;
                }
            }
        }

        return matches;
    }

    /**
     * Walks the input from its last element to its first and maps each value through patternTable,
     * shifted by i and then lowered by patternTableBaseOffset. reverseDecodeMode, checked first,
     * uses the bytes of s1 with +i, forwardDecodeMode uses the chars of s with -i, and otherwise
     * ai is used with -i. DecodeState.length and position are shared statics, hence the lock, and
     * any throwable is rethrown unchecked through rethrow.
     */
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

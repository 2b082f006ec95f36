/*
 * Holds page-style metadata (title, URL, a version string, an ordered set of tags and a
 * TimeSource) alongside a separate JSONObject, and exposes all of it through one string-keyed
 * invoke entry point. invoke turns the incoming name into a small index: it switches on the name's
 * hash, then confirms the match with equals against a string produced by decryptString or
 * decryptChunks, and a second switch runs the getter or setter for that index. The page fields and
 * the JSONObject are filled independently, and toJson merges them into a new JSONObject. Both
 * decoding helpers share static tables and keys and lock shared static counters while they run.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceVideoBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls arrive through Invocable.invoke with a name and positional arguments; every accessor below
 * is private and reachable only through that dispatch.
 */
public class JsonPayload extends BaseCommand implements Invocable {
    /**
     * Together with useByteInput, chooses which of decryptString's three input parameters is read;
     * the byte branch is checked first.
     */
    private static boolean useCharInput = true;
    private static boolean useByteInput = true;
    /**
     * Subtracted from every table entry that decryptString looks up.
     */
    private static int charOffset = 196;
    /**
     * Lookup table indexed by decryptString with each input element shifted by the call's key.
     */
    private static char[] charTable = {};
    /**
     * The four cipherKey values are mixed into each of decryptChunks' sixteen rounds; A and C feed
     * the update of the second char, D and B the update of the first.
     */
    private static char cipherKeyA = '\u182d';
    private static char cipherKeyB = '\u906d';
    private static char cipherKeyC = '\ue2a6';
    private static char cipherKeyD = '\u00aa';
    /**
     * This value is written under the REFERRER key by toJson, not under SDK_VERSION.
     */
    private String sdkVersion;
    private String pageTitle;
    private String pageUrl;
    /**
     * Separate from the page fields: setTitle, setUrl, setReferrer and setTag write here, and
     * toJson embeds it only as a serialized string.
     */
    private final JSONObject payload = IronSourceVideoBridge.jsonObjectInit();
    /**
     * Keeps insertion order; addTag keeps it free of empty and repeated entries.
     */
    private final List<String> pageTags = new ArrayList<>();
    /**
     * Supplies the SDK_VERSION value in toJson and in invoke's index 2, and only when it is
     * non-null.
     */
    private TimeSource pageInfo;

    public JsonPayload() {
    }

    /**
     * Swallows JSONException, so a failed put leaves the payload unchanged without telling the
     * caller; with org.json, putting a null value removes the key.
     */
    private void setTitle(String title) {
        try {
            this.payload.put(JsonKeys.TITLE, title);
        } catch (JSONException e) {
        }
    }

    /**
     * Same pattern as setTitle, using the URL key of the payload.
     */
    private void setUrl(String url) {
        try {
            this.payload.put(JsonKeys.URL, url);
        } catch (JSONException e) {
        }
    }

    /**
     * Same pattern as setTitle, using the REFERRER key of the payload.
     */
    private void setReferrer(String referrer) {
        try {
            this.payload.put(JsonKeys.REFERRER, referrer);
        } catch (JSONException e) {
        }
    }

    /**
     * Stores one string under TAGS, replacing any earlier value; this is independent of the
     * pageTags list.
     */
    private void setTag(String tag) {
        try {
            this.payload.put(JsonKeys.TAGS, tag);
        } catch (JSONException e) {
        }
    }

    /**
     * optString returns an empty string rather than null when the key is absent; the three getters
     * below behave the same way.
     */
    private String getTitle() {
        return this.payload.optString(JsonKeys.TITLE);
    }

    private String getUrl() {
        return this.payload.optString(JsonKeys.URL);
    }

    private Object getReferrer() {
        return this.payload.optString(JsonKeys.REFERRER);
    }

    private String getTag() {
        return this.payload.optString(JsonKeys.TAGS);
    }

    /**
     * Returns a boxed Boolean that is true when any of the three string fields is non-empty or at
     * least one tag exists; the payload object is not consulted.
     */
    private Object hasData() {
        return !TextUtils.isEmpty(this.pageTitle) || !TextUtils.isEmpty(this.pageUrl) || !TextUtils.isEmpty(this.sdkVersion) || this.pageTags.size() > 0;
    }

    /**
     * Builds a new JSONObject on each call rather than reusing the payload object.
     */
    private JSONObject toJson() {
        JSONObject json = IronSourceVideoBridge.jsonObjectInit();

        try {
            // Title and SDK_VERSION are written as a pair: if either pageTitle or pageInfo is
            // null, neither appears. For example, title "A" with no TimeSource set produces no
            // title key.
            if (this.pageTitle != null && this.pageInfo != null) {
                json.putOpt(JsonKeys.TITLE, this.pageTitle);
                json.putOpt(JsonKeys.SDK_VERSION, this.pageInfo.getSdkVersion());
            }

            // putOpt skips null values, so unset fields leave no key at all instead of a JSON
            // null.
            json.putOpt(JsonKeys.URL, this.pageUrl);
            // The REFERRER key carries the sdkVersion field here.
            json.putOpt(JsonKeys.REFERRER, this.sdkVersion);
            if (this.pageTags.size() > 0) {
                json.putOpt(JsonKeys.TAGS, new JSONArray(this.pageTags));
            }

            // The payload is nested as its toString() text, so a consumer has to parse it again to
            // read its keys.
            if (this.payload.length() > 0) {
                json.putOpt(JsonKeys.PAYLOAD, this.payload.toString());
            }

            return json;
        } catch (JSONException e) {
            // On a JSONException the object is returned with whatever keys were written before the
            // failure.
            return json;
        }
    }

    /**
     * The third parameter is not read. An unknown name, or a hash collision whose equals check
     * fails, yields index -1 and a null result.
     */
    @Override
    public final Object invoke(String name, List<Object> args, CallContext ignored) {
        int index;
        // Hash cases are only a fast filter; each one still needs the equals check because
        // different strings can share a hash. The integer passed to each decoder is computed from
        // platform calls at run time.
        switch(name.hashCode()) {
            case -2118395364: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (name.equals(decryptString((globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1)) + 126, (String)null, (int[])null, "").intern())) {
                    index = 0;
                    break;
                }

                index = -1;
                break;
            }
            case -1836320845:
                if (name.equals(decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 127, (String)null, (int[])null, "").intern())) {
                    index = 9;
                    break;
                }

                index = -1;
                break;
            case -1700761801:
                if (name.equals(decryptString(128 + ExpandableListView.getPackedPositionChild(0L), (String)null, (int[])null, "").intern())) {
                    index = 4;
                    break;
                }

                index = -1;
                break;
            case -1409157227:
                if (name.equals(decryptChunks("", 13 - (TypedValue.complexToFloat(0) > 0.0F ? 1 : (TypedValue.complexToFloat(0) == 0.0F ? 0 : -1))).intern())) {
                    index = 8;
                    break;
                }

                index = -1;
                break;
            case -1296571754:
                if (name.equals(decryptString(127 - (ViewConfiguration.getTapTimeout() >> 16), (String)null, (int[])null, "").intern())) {
                    index = 16;
                    break;
                }

                index = -1;
                break;
            case -1247838300:
                if (name.equals(decryptString(-16777089 - Color.rgb(0, 0, 0), (String)null, (int[])null, "").intern())) {
                    index = 19;
                    break;
                }

                index = -1;
                break;
            case -1207642840:
                if (name.equals(decryptString(127 + Color.argb(0, 0, 0, 0), (String)null, (int[])null, "").intern())) {
                    index = 1;
                    break;
                }

                index = -1;
                break;
            case -1091371232:
                if (name.equals(decryptString(127 - Gravity.getAbsoluteGravity(0, 0), (String)null, (int[])null, "").intern())) {
                    index = 10;
                    break;
                }

                index = -1;
                break;
            case -869156349:
                if (name.equals(decryptChunks("", 6 - Color.red(0)).intern())) {
                    index = 21;
                    break;
                }

                index = -1;
                break;
            case -772930430: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (name.equals(decryptString((uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) + 126, (String)null, (int[])null, "").intern())) {
                    index = 3;
                    break;
                }

                index = -1;
                break;
            }
            case -407028174:
                if (name.equals(decryptString(127 - (ViewConfiguration.getLongPressTimeout() >> 16), (String)null, (int[])null, "").intern())) {
                    index = 13;
                    break;
                }

                index = -1;
                break;
            case -356418934:
                if (name.equals(decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 127, (String)null, (int[])null, "").intern())) {
                    index = 15;
                    break;
                }

                index = -1;
                break;
            case -140869031:
                if (name.equals(decryptString(127 - View.MeasureSpec.makeMeasureSpec(0, 0), (String)null, (int[])null, "").intern())) {
                    index = 17;
                    break;
                }

                index = -1;
                break;
            case 779164621:
                if (name.equals(decryptString(79 + AndroidCharacter.getMirror('0'), (String)null, (int[])null, "").intern())) {
                    index = 18;
                    break;
                }

                index = -1;
                break;
            case 1308044955:
                if (name.equals(decryptString(127 - (android.os.Process.getThreadPriority(0) + 20 >> 6), (String)null, (int[])null, "").intern())) {
                    index = 7;
                    break;
                }

                index = -1;
                break;
            case 1396624783:
                if (name.equals(decryptChunks("", 11 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                    index = 6;
                    break;
                }

                index = -1;
                break;
            case 1924460979:
                if (name.equals(decryptString((byte)KeyEvent.getModifierMetaStateMask() + 128, (String)null, (int[])null, "").intern())) {
                    index = 20;
                    break;
                }

                index = -1;
                break;
            case 1964255575:
                if (name.equals(decryptString(128 + TextUtils.indexOf("", '0'), (String)null, (int[])null, "").intern())) {
                    index = 11;
                    break;
                }

                index = -1;
                break;
            case 205499235: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (name.equals(decryptString(128 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)), (String)null, (int[])null, "").intern())) {
                    index = 12;
                    break;
                }

                index = -1;
                break;
            }
            case 236043435:
                if (name.equals(decryptChunks("", 10 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                    index = 5;
                    break;
                }

                index = -1;
                break;
            case 770797430: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (name.equals(decryptString((currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1)) + 126, (String)null, (int[])null, "").intern())) {
                    index = 2;
                    break;
                }

                index = -1;
                break;
            }
            case 2056496294:
                if (name.equals(decryptString(127 + View.MeasureSpec.makeMeasureSpec(0, 0), (String)null, (int[])null, "").intern())) {
                    index = 14;
                    break;
                }

                index = -1;
                break;
            default:
                index = -1;
        }

        // Setters return null, and getters return their value, boxed where needed.
        Object result;
        switch(index) {
            case 0:
                result = this.getPageTitle();
                break;
            case 1:
                this.setPageTitle(getArg(args, 0, String.class));
                result = null;
                break;
            case 2:
                // A null TimeSource gives a null result instead of an exception.
                if (this.getPageInfo() != null) {
                    result = this.getPageInfo().getSdkVersion();
                } else {
                    result = null;
                }
                break;
            case 3:
                // The first argument is read as an Integer and converted by TimeSource.fromValue
                // before it is stored.
                this.setPageInfo(TimeSource.fromValue(getArg(args, 0, Integer.class)));
                result = null;
                break;
            case 4:
                result = this.getPageUrl();
                break;
            case 5:
                this.setPageUrl(getArg(args, 0, String.class));
                result = null;
                break;
            case 6:
                result = this.getSdkVersion();
                break;
            case 7:
                this.setSdkVersion(getArg(args, 0, String.class));
                result = null;
                break;
            case 8:
                // Returns the live list, so changes made by the caller alter this object's tags
                // and skip addTag's filtering.
                result = this.getTags();
                break;
            case 9:
                this.addTag(getArg(args, 0, String.class));
                result = null;
                break;
            case 10:
                // Each element goes through addTag, so blanks and duplicates in the argument are
                // dropped.
                this.addTags(getArg(args, 0, List.class));
                result = null;
                break;
            case 11:
                result = this.getTitle();
                break;
            case 12:
                this.setTitle(getArg(args, 0, String.class));
                result = null;
                break;
            case 13:
                result = this.getUrl();
                break;
            case 14:
                this.setUrl(getArg(args, 0, String.class));
                result = null;
                break;
            case 15:
                result = this.getReferrer();
                break;
            case 16:
                this.setReferrer(getArg(args, 0, String.class));
                result = null;
                break;
            case 17:
                result = this.getTag();
                break;
            case 18:
                this.setTag(getArg(args, 0, String.class));
                result = null;
                break;
            case 19:
                // Returns the live JSONObject, not a copy; the caller's edits show up in later
                // toJson output.
                result = this.getPayload();
                break;
            case 20:
                result = this.hasData();
                break;
            case 21:
                result = this.toJson();
                break;
            default:
                result = null;
        }

        return result;
    }

    private void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    private String getSdkVersion() {
        return this.sdkVersion;
    }

    private void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    private void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    private void setPageInfo(TimeSource pageInfo) {
        this.pageInfo = pageInfo;
    }

    private String getPageTitle() {
        return this.pageTitle;
    }

    private String getPageUrl() {
        return this.pageUrl;
    }

    private TimeSource getPageInfo() {
        return this.pageInfo;
    }

    /**
     * contains scans the list on each call, so adding n tags costs O(n²) comparisons overall.
     */
    private void addTag(String tag) {
        // Null and empty tags are ignored, and a tag already present is not added again, so the
        // first occurrence keeps its position.
        if (!TextUtils.isEmpty(tag) && !this.pageTags.contains(tag)) {
            this.pageTags.add(tag);
        }

    }

    /**
     * Iterates the given list in order, so the tags are appended in that order.
     */
    private void addTags(List<String> tags) {
        Iterator<String> iterator = tags.iterator();

        while(iterator.hasNext()) {
            String tag = iterator.next();
            this.addTag(tag);
        }

    }

    /**
     * Returns the same JSONObject that the setters write to.
     */
    private JSONObject getPayload() {
        return this.payload;
    }

    private List<String> getTags() {
        return this.pageTags;
    }

    // Decodes by looking up the input in reverse order in the character table
    private static String decryptString(int combinationKey, String index, int[] codes, String data) {
        // Any Throwable raised inside, including from getBytes, is passed to rethrow unchanged.
        try {
            byte[] bytes = data != null ? data.getBytes("") : null;
            char[] chars = index != null ? index.toCharArray() : null;

            // The lock guards the shared static DecodeState.position and length counters; without
            // it, concurrent calls would corrupt each other's loop indices.
            synchronized(DecodeState.lock) {
                char[] table = charTable;
                int ord = charOffset;
                // The byte branch adds the key to each byte, while the char and int branches
                // subtract it.
                if (useByteInput) {
                    char[] decoded = new char[DecodeState.length = bytes.length];

                    for(DecodeState.position = 0; DecodeState.position < DecodeState.length; ++DecodeState.position) {
                        // Output position p reads input element length-1-p, so the result is
                        // reversed; with three bytes, output 0 comes from byte 2.
                        decoded[DecodeState.position] = (char)(table[bytes[DecodeState.length - 1 - DecodeState.position] + combinationKey] - ord);
                    }

                    return new String(decoded);
                } else if (useCharInput) {
                    char[] decoded = new char[DecodeState.length = chars.length];

                    for(DecodeState.position = 0; DecodeState.position < DecodeState.length; ++DecodeState.position) {
                        // Same reversed lookup as the byte branch, reading from the chars taken
                        // from the second parameter.
                        decoded[DecodeState.position] = (char)(table[chars[DecodeState.length - 1 - DecodeState.position] - combinationKey] - ord);
                    }

                    return new String(decoded);
                } else {
                    char[] decoded = new char[DecodeState.length = codes.length];

                    for(DecodeState.position = 0; DecodeState.position < DecodeState.length; ++DecodeState.position) {
                        decoded[DecodeState.position] = (char)(table[codes[DecodeState.length - 1 - DecodeState.position] - combinationKey] - ord);
                    }

                    return new String(decoded);
                }
            }
        } catch (Throwable t) {
            // rethrow lets a checked exception leave this method without a throws clause.
            throw rethrow(t);
        }
    }

    /**
     * Decodes the input two chars at a time and returns only the first length chars of the result.
     */
    private static String decryptChunks(String encoded, int length) {
        char[] data = encoded != null ? encoded.toCharArray() : null;

        // Serializes callers because DecodeCache.position is static and shared.
        synchronized(DecodeCache.lock) {
            // The output buffer matches the input length; the final String constructor then
            // truncates it to length, which must not exceed that size.
            char[] decrypted = new char[data.length];
            DecodeCache.position = 0;
            char[] tempChunk = new char[2];

            // Decode pairs of characters
            while (DecodeCache.position < data.length) {
                // Assign two characters to the temporary chunk
                tempChunk[0] = data[DecodeCache.position];
                // Reads one element past position, so an odd-length input throws
                // ArrayIndexOutOfBoundsException on its last char.
                tempChunk[1] = data[DecodeCache.position + 1];

                // Rounds for decryption
                int round = 0;
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds; this is int
                // arithmetic, so the first step gives 17721 and later steps go negative.
                int sum = 58224;
                while (round < 16) {
                    // XOR operations for decryption
                    int right = (int) tempChunk[1];
                    int left = (int) tempChunk[0];
                    // The second char is updated first, from the current first char; the order
                    // matters because the next line uses the new second char.
                    tempChunk[1] = (char) (right - (sum + tempChunk[0] ^ (tempChunk[0] << 4) + cipherKeyA ^ (tempChunk[0] >>> 5) + cipherKeyC));
                    // The first char is then updated from the just-changed second char, using keys
                    // D and B.
                    tempChunk[0] = (char) (left - ((sum + tempChunk[1] ^ (tempChunk[1] << 4) + cipherKeyD ^ (tempChunk[1] >>> 5) + cipherKeyB)));
                    sum -= 40503;
                    round++;
                }

                // Store decrypted values
                decrypted[DecodeCache.position] = tempChunk[0];
                decrypted[DecodeCache.position + 1] = tempChunk[1];

                DecodeCache.position += 2;
            }

            // length is checked against the buffer, so a length beyond the input size throws
            // StringIndexOutOfBoundsException.
            return new String(decrypted, 0, length);
        }
    }

    /**
     * Because of erasure, the cast to T is not checked at run time, so the original Throwable is
     * thrown as is; the declared return type only lets callers write "throw rethrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

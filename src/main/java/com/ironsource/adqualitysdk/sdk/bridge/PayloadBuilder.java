/*
 * Keeps a builder of five string lists (names, tags, urls, labels, values), two handles and a
 * free-form JSON payload, driven entirely through invoke by command name. invoke matches the
 * command by hash, confirms it against a decoded string, turns it into an index, and a second
 * switch calls the matching getter, setter or adder. Getters return their result and mutators
 * return null. Adders keep each list free of duplicates and empty strings, while the single-value
 * setters write into payload under the same keys instead. toJson assembles the output from
 * whatever has been filled, and static counters and decoder scratch fields are shared by every
 * instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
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
 * Instance fields hold the builder's data for one object; the counters, key fields and decoder
 * scratch state are static and therefore shared by all builders on all threads.
 */
public class PayloadBuilder extends BaseCommand implements Invocable {
    /**
     * Stays null until setPrimaryHandle receives a non-null Handle, and a later null is ignored,
     * so once set it cannot be cleared through the setters.
     */
    private Handle primaryHandle;
    private Handle secondaryHandle;
    /**
     * Grows only through addIfAbsent, so it holds distinct non-empty strings in first-added order;
     * the list getters hand out this same object, so callers can change it directly.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    /**
     * Holds the single-value fields (token, and one name, tag, url, label and value), kept apart
     * from the lists even though they share key constants; setPayload swaps it out entirely.
     */
    private JSONObject payload = IronSourceVideoBridge.jsonObjectInit();
    // Rolling counters; their parity picks branches that may throw below
    private static int stateA = 0;
    /**
     * Each update reduces modulo 128, so both counters always stay in 0..127; they start at 0 and
     * 1.
     */
    private static int stateB = 1;
    private static int keyMask = 20291 ^ 20291;
    private static char keyChar;
    /**
     * decodeStringA adds its padding argument to each char and then subtracts this, so the net
     * per-char shift is padding minus charOffset.
     */
    private static int charOffset = 48;
    /**
     * XORed into every char that decodeStringB emits; only its low 16 bits survive the cast to
     * char.
     */
    private static long keyLong = 0L * -1L ^ 8627322909475760745L;

    /**
     * Builds a new object on each call, so the result shares no JSON structure with payload, and
     * repeated calls reflect the current state.
     */
    private JSONObject toJson() {
        JSONObject json = IronSourceVideoBridge.jsonObjectInit();
        try {
            if (primaryHandle != null) {
                // A handle is written as its value() result and is left out entirely while the
                // field is null.
                json.put(JsonKeys.PRIMARY_HANDLE, primaryHandle.value());
                stateB = ((stateA + 76) + 15) % 128;
            }
            if (secondaryHandle != null) {
                json.put(JsonKeys.SECONDARY_HANDLE, secondaryHandle.value());
                stateA = ((stateB + 92) + 3) % 128;
            }
            if (names.size() > 0) {
                // Each list key appears only when the list is non-empty; the JSONArray constructor
                // takes the list's current elements, so later adds don't change an already
                // returned object.
                json.put(JsonKeys.NAMES, new JSONArray(names));
            }
            if (tags.size() > 0) {
                json.put(JsonKeys.TAGS, new JSONArray(tags));
            }
            if (urls.size() > 0) {
                json.put(JsonKeys.URLS, new JSONArray(urls));
            }
            if (labels.size() > 0) {
                json.put(JsonKeys.LABELS, new JSONArray(labels));
            }
            if (values.size() > 0) {
                json.put(JsonKeys.VALUES, new JSONArray(values));
                stateB = ((stateA + 26) + 27) % 128;
            }
            if (payload.length() > 0) {
                // payload is nested as its string form, not as an object, so a reader has to parse
                // it a second time; putOpt skips the key when the value is null.
                json.putOpt(JsonKeys.PAYLOAD, payload.toString());
            }
        } catch (JSONException ignored) {

        }
        // A JSONException from any put is swallowed, so the caller gets whatever keys were written
        // before the failure instead of an error.
        return json;
    }

    /**
     * Reads the single label stored in payload, not the labels list; optString yields an empty
     * string when the key is absent.
     */
    private String getLabel() {
        stateB = ((stateA + 3) + 18) % 128;
        String label = payload.optString(JsonKeys.LABELS);
        stateB = ((stateA + 4) + 13) % 128;
        return label;
    }

    /**
     * Reports true when names or tags is non-empty, and otherwise falls back to values; urls and
     * labels are never checked. Example: names [], tags [], values ["x"] gives true, while urls
     * ["u"] alone gives false. The result is boxed because invoke returns it as an Object.
     */
    private Object hasItems() {
        boolean hasItems;
        stateA = ((stateB + 17) + 2) % 128;
        if (names.size() <= 0 && tags.size() <= 0) {
            int step = stateA + 121;
            stateB = step % 128;
            hasItems = false;
            if (step % 2 == 0) {
                int size = values.size();
                int trap = 58 / 0;
                if (size > 0) {
                    hasItems = true;
                } else {
                    stateA = (stateB + 119) % 128;
                }
            } else if (values.size() > 0) {
                hasItems = true;
            } else {
                stateA = (stateB + 119) % 128;
            }
        } else {
            // Short-circuits: with any name or tag present, values is not inspected at all.
            hasItems = true;
        }
        return hasItems;
    }

    // region Setters and Getters
    private String getUrl() {
        stateA = (stateB + 29) % 128;
        if (stateA % 2 != 0) {
            payload.optString(JsonKeys.URLS);
            throw null;
        }
        // Returns the single url from payload, not the urls list; an empty string when unset.
        return payload.optString(JsonKeys.URLS);
    }

    private String getToken() {
        stateB = (stateA + 121) % 128;
        // The token exists only in payload, so toJson carries it inside the serialized payload
        // string rather than under its own top-level key.
        String token = payload.optString(JsonKeys.TOKEN);
        stateB = (stateA + 75) % 128;
        if (stateB % 2 == 0) {
            int trap = 88 / 0;
        }
        return token;
    }

    private JSONObject getPayload() {
        // Returns the live payload object, so edits a caller makes to it appear in later toJson
        // output.
        int start = stateB;
        stateA = (start + 29) % 128;
        if (stateA % 2 != 0) {
            int trap = 47 / 0;
        }
        stateA = (start + 121) % 128;
        return payload;
    }

    private Handle getSecondaryHandle() {
        stateA = (stateB + 41) % 128;
        // May be null; invoke calls value() on the result directly, so the secondary handle must
        // be set before its read command is used.
        Handle secondaryHandle = this.secondaryHandle;
        stateB = (stateA + 59) % 128;
        return secondaryHandle;
    }

    private void setValue(String value) {
        stateB = (stateA + 33) % 128;
        try {
            // Replaces any earlier single value; with org.json a null value removes the existing
            // mapping instead of storing null.
            payload.put(JsonKeys.VALUES, value);
        } catch (JSONException ignored) {
            return;
        }
        if (stateB % 2 == 0) {
            int trap = 60 / 0;
        }
    }

    private Handle getPrimaryHandle() {
        stateA = (stateB + 77) % 128;
        if (stateA % 2 != 0) {
            throw null;
        }
        // May be null; invoke dereferences it through value(), so the primary handle must be set
        // before its read command is used.
        Handle primaryHandle = this.primaryHandle;
        stateB = (stateA + 51) % 128;
        if (stateB % 2 == 0) {
            int trap = 85 / 0;
        }
        return primaryHandle;
    }

    private String getValue() {
        stateA = (stateB + 51) % 128;
        // Reads the single value from payload, which is independent of the values list.
        String value = payload.optString(JsonKeys.VALUES);
        stateB = (stateA + 123) % 128;
        return value;
    }

    private String getName() {
        stateB = (stateA + 5) % 128;
        // Same key constant as the names list, but this reads payload's single string, not the
        // list.
        String name = payload.optString(JsonKeys.NAMES);
        stateA = (stateB + 35) % 128;
        if (stateA % 2 != 0) {
            throw null;
        }
        return name;
    }

    private String getTag() {
        stateB = (stateA + 51) % 128;
        // Returns an empty string when no single tag has been set.
        String tag = payload.optString(JsonKeys.TAGS);
        stateA = (stateB + 15) % 128;
        return tag;
    }

    private List<String> getLabels() {
        stateA = (stateB + 123) % 128;
        if (stateA % 2 != 0) {
            int trap = 91 / 0;
        }
        // Returns the live labels list, not a snapshot.
        return labels;
    }

    private List<String> getTags() {
        int start = stateA;
        stateB = (start + 59) % 128;
        if (stateB % 2 == 0) {
            throw null;
        }
        // The live list is returned, so an external add bypasses the duplicate and empty checks of
        // addIfAbsent.
        List<String> tags = this.tags;
        stateB = (start + 81) % 128;
        if (stateB % 2 == 0) {
            throw null;
        }
        return tags;
    }

    private List<String> getNames() {
        stateA = (stateB + 17) % 128;
        // The same list object that toJson serializes.
        List<String> names = this.names;
        if (stateA % 2 != 0) {
            int trap = 8 / 0;
        }
        stateB = (stateA + 39) % 128;
        if (stateB % 2 == 0) {
            int trap = 86 / 0;
        }
        return names;
    }

    private List<String> getUrls() {
        stateA = (stateB + 37) % 128;
        // Returns the live urls list.
        List<String> urls = this.urls;
        stateB = (stateA + 1) % 128;
        if (stateB % 2 == 0) {
            int trap = 75 / 0;
        }
        return urls;
    }

    private List<String> getValues() {
        stateB = (stateA + 1) % 128;
        if (stateB % 2 == 0) {
            throw null;
        }
        // Returns the live values list, which hasItems consults only when names and tags are both
        // empty.
        return values;
    }
    // endregion

    // region Setters
    private void setToken(String token) {
        stateA = (stateB + 43) % 128;
        try {
            // Overwrites any earlier token; the token is not checked for emptiness.
            payload.put(JsonKeys.TOKEN, token);
        } catch (JSONException ignored) {
            return;
        }
        if (stateA % 2 != 0) {
            throw null;
        }
        stateB = (stateA + 33) % 128;
        if (stateB % 2 == 0) {
            throw null;
        }
    }

    private void setLabel(String label) {
        stateA = (stateB + 101) % 128;
        try {
            // Only payload changes; the labels list is unaffected.
            payload.put(JsonKeys.LABELS, label);
        } catch (JSONException ignored) {
            return;
        }
        if (stateA % 2 != 0) {
            throw null;
        }
        stateA = (stateB + 17) % 128;
    }

    private void setName(String name) {
        stateA = (stateB + 99) % 128;
        try {
            // Stores the single name in payload; addName is the way to extend the names list.
            payload.put(JsonKeys.NAMES, name);
        } catch (JSONException ignored) {
            return;
        }
        if (stateA % 2 != 0) {
            throw null;
        }
    }

    private void setTag(String tag) {
        stateB = (stateA + 3) % 128;
        try {
            // A later setTag replaces this one, since payload keeps one value per key.
            payload.put(JsonKeys.TAGS, tag);
        } catch (JSONException ignored) {
            return;
        }
        stateB = (stateA + 79) % 128;
        if (stateB % 2 == 0) {
            throw null;
        }
    }

    private void setUrl(String url) {
        stateB = (stateA + 125) % 128;
        try {
            // Stores the single url; a null url removes the key under org.json's put rules.
            payload.put(JsonKeys.URLS, url);
        } catch (JSONException ignored) {
            return;
        }
        if (stateB % 2 == 0) {
            int trap = 24 / 0;
        }
    }

    private void setPrimaryHandle(Handle handle) {
        int start = stateB;
        stateA = (start + 49) % 128;
        // A null handle leaves the current one in place, so if Handle.fromValue yields null in
        // invoke, the call has no effect on the field.
        if (handle != null) {
            stateA = (start + 95) % 128;
            primaryHandle = handle;
        }
        stateA = (start + 77) % 128;
        if (stateA % 2 != 0) {
            int trap = 80 / 0;
        }
    }

    private void setSecondaryHandle(Handle handle) {
        // Same null rule as setPrimaryHandle: only a non-null handle replaces the stored one.
        if (handle != null) {
            secondaryHandle = handle;
            stateA = (stateB + 35) % 128;
        }
        stateA = (stateB + 125) % 128;
    }

    private void setPayload(JSONObject object) {
        stateB = (stateA + 35) % 128;
        // Replaces the whole payload, so any token or single values set earlier are gone unless
        // the new object carries them.
        payload = JsonUtils.copy(object);
        stateA = (stateB + 113) % 128;
    }
    // endregion

    // region Adders
    private void addName(String name) {
        stateB = (stateA + 97) % 128;
        if (stateB % 2 == 0) {
            addIfAbsent(name, names);
            throw null;
        }
        // Duplicates and empty strings are dropped by addIfAbsent, so the list size may stay the
        // same.
        addIfAbsent(name, names);
        stateB = (stateA + 43) % 128;
        if (stateB % 2 == 0) {
            int trap = 92 / 0;
        }
    }

    private void addTag(String tag) {
        stateB = (stateA + 69) % 128;
        // Appends at the end, keeping first-added order.
        addIfAbsent(tag, tags);
        stateA = (stateB + 17) % 128;
    }

    private void addUrl(String url) {
        stateB = (stateA + 31) % 128;
        // The urls list is not read by hasItems, so urls alone never make it report true.
        addIfAbsent(url, urls);
        stateA = (stateB + 115) % 128;
    }

    private void addAllUrls(List<String> list) {
        stateB = (stateA + 103) % 128;
        // A null list is ignored; duplicates inside the input collapse too. Example: adding
        // ["a","","a","b"] to ["b"] leaves ["b","a"].
        addAllIfAbsent(list, urls);
        stateA = (stateB + 41) % 128;
    }

    private void addAllTags(List<String> list) {
        stateA = (stateB + 79) % 128;
        if (stateA % 2 != 0) {
            addAllIfAbsent(list, tags);
            throw null;
        }
        // Each element goes through the same empty and duplicate checks as a single add.
        addAllIfAbsent(list, tags);
        stateB = (stateA + 13) % 128;
    }

    private void addAllNames(List<String> list) {
        stateB = (stateA + 65) % 128;
        // Appends the given names in their order, skipping ones already present.
        addAllIfAbsent(list, names);
        stateB = (stateA + 51) % 128;
        if (stateB % 2 == 0) {
            throw null;
        }
    }

    private void addAllLabels(List<String> list) {
        stateA = (stateB + 45) % 128;
        // Bulk form of addLabel, with the same checks per element.
        addAllIfAbsent(list, labels);
        stateB = (stateA + 109) % 128;
    }

    private void addAllValues(List<String> list) {
        stateB = (stateA + 73) % 128;
        // Elements already in values, or empty, are skipped.
        addAllIfAbsent(list, values);
        stateA = (stateB + 99) % 128;
        if (stateA % 2 != 0) {
            throw null;
        }
    }
    // endregion

    // region One on One Adders
    private void addValue(String value) {
        stateB = (stateA + 117) % 128;
        if (stateB % 2 == 0) {
            addIfAbsent(value, values);
            throw null;
        }
        // The value is added only if non-empty and not yet present.
        addIfAbsent(value, values);
    }

    private void addLabel(String label) {
        stateA = (stateB + 15) % 128;
        // Adds to the labels list only; the single label in payload is untouched.
        addIfAbsent(label, labels);
        stateA = (stateB + 45) % 128;
        if (stateA % 2 != 0) {
            throw null;
        }
    }
    // endregion

    // Maps a command name to the matching accessor or mutator
    @Override
    public final Object invoke(String command, List<Object> args, CallContext context) {
        // Stays -1 for an unknown command, so both switches fall through and the call returns null
        // with no effect.
        int index = -1;
        // String.hashCode is defined by the Java language, so these constants match the same
        // command on every run; the equals check in each case then rules out a different string
        // that happens to share the hash.
        switch (command.hashCode()) {
            case -1836320845:
                if (command.equals(decodeStringB((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                        "",
                        "", Color.green(0), "").intern())) {
                    index = 7;
                }
                break;
            case -1833890347:
                if (command.equals(decodeStringA(TextUtils.indexOf("", "", 0, 0) + 11,
                        "", true,
                        TextUtils.indexOf("", '0', 0) + 4, 146 - (android.os.Process.myTid() >> 22)).intern())) {
                    index = 9;
                }
                break;
            case -1803337567:
                if (command.equals(decodeStringB((char) (10772 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                        "",
                        "", TextUtils.lastIndexOf("", '0') + 1336761795,
                        "").intern())) {
                    // Only the cases that match also move a counter, so a hash hit with a failed
                    // equals leaves index at -1 and the counters unchanged.
                    stateA = (stateB + 9) % 128;
                    index = 27;
                }
                break;
            case -1712168770:
                if (command.equals(decodeStringA(11 - View.MeasureSpec.getMode(0),
                        "", true,
                        (ViewConfiguration.getScrollBarSize() >> 8) + 3,
                        149 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    index = 14;
                }
                break;
            case -1409157227:
                if (command.equals(decodeStringA(View.combineMeasuredStates(0, 0) + 13,
                        "", false,
                        12 - TextUtils.lastIndexOf("", '0', 0, 0), 153 - Color.red(0)).intern())) {
                    stateB = (stateA + 61) % 128;
                    index = 0;
                }
                break;
            case -1362450249:
                if (command.equals(decodeStringB((char) (58973 - Color.argb(0, 0, 0, 0)),
                        "",
                        "", TextUtils.indexOf("", '0', 0) - 1324321759,
                        "").intern())) {
                    index = 33;
                }
                break;
            case -1273813711:
                if (command.equals(decodeStringB((char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 28885),
                        "",
                        "", -1040381464 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        "").intern())) {
                    stateB = (stateA + 69) % 128;
                    index = 23;
                }
                break;
            case -1249364341:
                if (command.equals(decodeStringA(5 - TextUtils.indexOf("", '0'), "", false,
                        View.MeasureSpec.getMode(0) + 1, 150 - (ViewConfiguration.getFadingEdgeLength() >> 16))
                        .intern())) {
                    index = 31;
                }
                break;
            case -1245993915: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (command.equals(decodeStringB((char) (19160
                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                        "",
                        "",
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1442518133,
                        "").intern())) {
                    index = 22;
                }
                break;
            }
            case -1190960472: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (command.equals(decodeStringB((char) ((currentThreadTimeMillis < -1L ? -1
                        : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                        "",
                        "", 1459332495 - ExpandableListView.getPackedPositionType(0L),
                        "").intern())) {
                    index = 29;
                }
                break;
            }
            case -1099149698: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (command.equals(decodeStringB((char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                        "",
                        "", View.MeasureSpec.getMode(0), "")
                        .intern())) {
                    index = 6;
                }
                break;
            }
            case -1091371232: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (command.equals(decodeStringB((char) ((globalActionKeyTimeout < 0L ? -1
                        : globalActionKeyTimeout == 0L ? 0 : 1) + 1675),
                        "",
                        "", -371990519 - TextUtils.indexOf("", "", 0, 0),
                        "").intern())) {
                    index = 8;
                }
                break;
            }
            case -1016025794:
                if (command.equals(decodeStringA(12 - (ViewConfiguration.getTapTimeout() >> 16),
                        "", false,
                        2 - (ViewConfiguration.getJumpTapTimeout() >> 16), 148 - KeyEvent.normalizeMetaState(0))
                        .intern())) {
                    stateA = (stateB + 9) % 128;
                    index = 10;
                }
                break;
            case -924327250:
                if (command.equals(decodeStringB((char) (26092 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                        "",
                        "", View.MeasureSpec.makeMeasureSpec(0, 0),
                        "").intern())) {
                    index = 12;
                }
                break;
            case -905814529:
                if (command.equals(decodeStringA((ViewConfiguration.getWindowTouchSlop() >> 8) + 6, "",
                        true, Color.blue(0) + 3, TextUtils.lastIndexOf("", '0', 0) + 153).intern())) {
                    index = 32;
                }
                break;
            case -890333697: {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (command.equals(decodeStringA((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                        + 16, "",
                        true, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 8,
                        151 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
                    index = 5;
                }
                break;
            }
            case -887729623:
                if (command.equals(decodeStringA(11 - TextUtils.indexOf("", '0', 0),
                        "", true,
                        5 - Drawable.resolveOpacity(0, 0),
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 150).intern())) {
                    index = 1;
                }
                break;
            case -869156349: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (command.equals(decodeStringB((char) (22149
                        - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                        "", "",
                        TextUtils.getTrimmedLength(""), "").intern())) {
                    index = 34;
                }
                break;
            }
            case -747967915:
                if (command.equals(decodeStringA(9 - android.os.Process.getGidForName(""),
                        "", false,
                        TextUtils.getCapsMode("", 0, 0) + 10, 147 - (ViewConfiguration.getDoubleTapTimeout() >> 16))
                        .intern())) {
                    index = 13;
                }
                break;
            case -333660891: {
                long uptimeMillis = SystemClock.uptimeMillis();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (command.equals(decodeStringA(18 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                        "",
                        true, 13 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        KeyEvent.keyCodeFromString("") + 151).intern())) {
                    index = 24;
                }
                break;
            }
            case -259609707:
                if (command.equals(decodeStringA((ViewConfiguration.getPressedStateDuration() >> 16) + 19,
                        "",
                        true, TextUtils.lastIndexOf("", '0') + 18, 147 - android.os.Process.getGidForName(""))
                        .intern())) {
                    index = 28;
                }
                break;
            case -140869031:
                if (command.equals(decodeStringA(17 - TextUtils.indexOf("", '0', 0, 0),
                        "",
                        false, Color.green(0) + 17, 152 - TextUtils.indexOf("", "")).intern())) {
                    int step = stateB + 29;
                    stateA = step % 128;
                    index = 20;
                }
                break;
            case 20418827: {
                int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 15;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (command.equals(decodeStringA(length,
                        "", true,
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 4,
                        152 - Color.green(0)).intern())) {
                    index = 17;
                }
                break;
            }
            case 108267695:
                if (command.equals(decodeStringA((ViewConfiguration.getTapTimeout() >> 16) + 16,
                        "", true,
                        4 - Color.argb(0, 0, 0, 0), 199 - AndroidCharacter.getMirror('0')).intern())) {
                    index = 25;
                }
                break;
            case 177098421: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (command.equals(decodeStringA(11 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        "", true,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 9,
                        AndroidCharacter.getMirror('0') + 100).intern())) {
                    index = 15;
                }
                break;
            }
            case 213978610:
                if (command.equals(decodeStringA((ViewConfiguration.getWindowTouchSlop() >> 8) + 22,
                        "",
                        true, 20 - KeyEvent.keyCodeFromString(""),
                        149 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    stateB = (stateA + 121) % 128;
                    index = 18;
                }
                break;
            case 779164621:
                if (command.equals(decodeStringA(18 - View.resolveSizeAndState(0, 0, 0),
                        "",
                        false, 17 - Drawable.resolveOpacity(0, 0), 152 - Color.argb(0, 0, 0, 0)).intern())) {
                    index = 19;
                }
                break;
            case 801466981: {
                float maxVolume = AudioTrack.getMaxVolume();
                long uptimeMillis = SystemClock.uptimeMillis();
                if (command.equals(decodeStringA((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 12,
                        "", true,
                        8 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                        145 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                    index = 11;
                }
                break;
            }
            case 1195083870:
                if (command.equals(decodeStringB((char) TextUtils.indexOf("", "", 0),
                        "",
                        "", TextUtils.indexOf("", ""), "").intern())) {
                    stateB = (stateA + 89) % 128;
                    index = 16;
                }
                break;
            case 1323380041: {
                float complexToFloat = TypedValue.complexToFloat(0);
                if (command.equals(decodeStringB((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        "",
                        "", View.resolveSizeAndState(0, 0, 0),
                        "").intern())) {
                    index = 2;
                }
                break;
            }
            case 1340011123: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (command.equals(decodeStringA(12 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        "", true,
                        (ViewConfiguration.getTouchSlop() >> 8) + 8, Drawable.resolveOpacity(0, 0) + 151)
                        .intern())) {
                    index = 3;
                }
                break;
            }
            case 1345250484: {
                char key = (char) KeyEvent.keyCodeFromString("");
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (command.equals(decodeStringB(key,
                        "",
                        "",
                        1235457168
                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                        "").intern())) {
                    int step = stateA + 45;
                    stateB = step % 128;
                    index = 30;
                }
                break;
            }
            case 1939710523:
                if (command.equals(decodeStringA(16 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        "", true,
                        11 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        150 - TextUtils.indexOf("", "", 0, 0)).intern())) {
                    stateB = (stateA + 93) % 128;
                    index = 26;
                }
                break;
            case 2108820561:
                if (command.equals(decodeStringB((char) ((byte) KeyEvent.getModifierMetaStateMask() + 28412),
                        "",
                        "", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1807158040,
                        "").intern())) {
                    index = 21;
                }
                break;
            case 2109208793: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (command.equals(decodeStringA((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 13,
                        "",
                        false, (ViewConfiguration.getLongPressTimeout() >> 16) + 5,
                        Drawable.resolveOpacity(0, 0) + 147).intern())) {
                    stateA = (stateB + 7) % 128;
                    index = 4;
                }
                break;
            }
            default:
                break;
        }
        // Indices 0 to 6 and the other getters return directly; every mutator breaks and reaches
        // the final return null.
        switch (index) {
            case 0:
                return getNames();
            case 1:
                return getTags();
            case 2:
                return getValues();
            case 3:
                return getLabels();
            case 4:
                return getUrls();
            case 5:
                // Throws NullPointerException if no primary handle has been set.
                return getPrimaryHandle().value();
            case 6:
                // Likewise requires a secondary handle to have been set.
                return getSecondaryHandle().value();
            case 7:
                // Each mutator takes its single input from position 0 of args, converted to the
                // type passed.
                addName(BaseCommand.getArg(args, 0, String.class));
                break;
            case 8:
                // The raw List is passed where List<String> is expected, so its elements must be
                // strings or the iteration in addAllIfAbsent fails with a ClassCastException.
                addAllNames(BaseCommand.getArg(args, 0, List.class));
                break;
            case 9:
                addTag(BaseCommand.getArg(args, 0, String.class));
                break;
            case 10:
                addAllTags(BaseCommand.getArg(args, 0, List.class));
                break;
            case 11:
                addUrl(BaseCommand.getArg(args, 0, String.class));
                break;
            case 12:
                addAllUrls(BaseCommand.getArg(args, 0, List.class));
                break;
            case 13:
                addLabel(BaseCommand.getArg(args, 0, String.class));
                break;
            case 14:
                addAllLabels(BaseCommand.getArg(args, 0, List.class));
                break;
            case 15:
                addValue(BaseCommand.getArg(args, 0, String.class));
                break;
            case 16:
                addAllValues(BaseCommand.getArg(args, 0, List.class));
                break;
            case 17:
                // intValue() needs a non-null Integer; the int is then turned into a Handle before
                // the null-ignoring setter.
                setPrimaryHandle(Handle.fromValue(BaseCommand.getArg(args, 0, Integer.class).intValue()));
                break;
            case 18:
                setSecondaryHandle(Handle.fromValue(BaseCommand.getArg(args, 0, Integer.class).intValue()));
                break;
            case 19:
                setName(BaseCommand.getArg(args, 0, String.class));
                break;
            case 20:
                return getName();
            case 21:
                setTag(BaseCommand.getArg(args, 0, String.class));
                break;
            case 22:
                return getTag();
            case 23:
                setValue(BaseCommand.getArg(args, 0, String.class));
                break;
            case 24:
                return getValue();
            case 25:
                setLabel(BaseCommand.getArg(args, 0, String.class));
                break;
            case 26:
                return getLabel();
            case 27:
                setUrl(BaseCommand.getArg(args, 0, String.class));
                break;
            case 28:
                return getUrl();
            case 29:
                return getPayload();
            case 30:
                // Replaces the payload with the object derived from the argument; earlier setToken
                // and single-value calls are discarded.
                setPayload(BaseCommand.getArg(args, 0, JSONObject.class));
                break;
            case 31:
                return getToken();
            case 32:
                setToken(BaseCommand.getArg(args, 0, String.class));
                break;
            case 33:
                // Returns a Boolean from hasItems.
                return hasItems();
            case 34:
                // Returns a freshly built JSONObject on each call.
                return toJson();
            default:
                break;
        }
        // Reached by every mutator and by unknown commands.
        return null;
    }

    // region Format data
    private static void addAllIfAbsent(List<String> items, List<String> target) {
        // A null source list adds nothing; the target is changed in place, and each contains check
        // scans it, so cost grows with both sizes.
        if (items != null) {
            Iterator<String> iterator = items.iterator();
            stateA = (stateB + 97) % 128;
            while (iterator.hasNext()) {
                stateB = (stateA + 65) % 128;
                // Elements are added one at a time in source order, so an element already added
                // earlier in the same loop is skipped as a duplicate.
                addIfAbsent(iterator.next(), target);
            }
        }
        stateA = (stateB + 109) % 128;
    }

    //endregion

    // Shifts each char, rotates the result and optionally reverses it
    private static String decodeStringA(
            int length,
            String obfuscated,
            boolean toReverse,
            int rotation,
            int padding) {
        // The source must be non-null and hold at least length chars, or indexing it fails.
        char[] source = obfuscated != null ? obfuscated.toCharArray() : null;
        // DecodeState.index and current are static scratch fields, so the lock keeps two
        // concurrent decodes from overwriting each other's loop position.
        synchronized (DecodeState.LOCK) {
            char[] decoded = new char[length];
            DecodeState.index = 0;
            // Each char is shifted by padding and then by minus charOffset; char arithmetic wraps
            // modulo 65536.
            while (DecodeState.index < length) {
                DecodeState.current = source[DecodeState.index];
                decoded[DecodeState.index] = (char) (DecodeState.current + padding);
                decoded[DecodeState.index] = (char) (decoded[DecodeState.index] - charOffset);
                DecodeState.index++;
            }

            // Rotates left by rotation places; it needs 0 < rotation <= length, and zero or
            // negative skips it. Example with length 5 and rotation 2: [c0,c1,c2,c3,c4] becomes
            // [c2,c3,c4,c0,c1].
            if (rotation > 0) {
                DecodeState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                // Works from a copy because writing straight into decoded would overwrite chars
                // before they are moved.
                System.arraycopy(copy, 0, decoded, length - DecodeState.rotation, DecodeState.rotation);
                System.arraycopy(copy, DecodeState.rotation, decoded, 0, length - DecodeState.rotation);
            }

            // Reversal runs after rotation, so the example above ends as [c1,c0,c4,c3,c2].
            if (toReverse) {
                char[] reversed = new char[length];

                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    reversed[DecodeState.index] = decoded[(length - (DecodeState.index + (0))) - 1];
                    DecodeState.index++;
                }

                return new String(reversed);
            }
            return new String(decoded);
        }
    }

    // XORs the data with a keystream derived from the key and state chars
    private static String decodeStringB(
            char secretKey,
            String encStr,
            String mathStr,
            int padding,
            String cipherText) {
        // Both key and state arrays need at least four chars, because the loop indexes them modulo
        // 4; the output length equals the data length.
        char[] keySource = cipherText != null ? cipherText.toCharArray() : null;
        char[] stateSource = mathStr != null ? mathStr.toCharArray() : null;
        char[] data = encStr != null ? encStr.toCharArray() : null;
        // The lock guards the static CipherState.index and current, which every call reuses as
        // loop state.
        synchronized (CipherState.LOCK) {
            int i;
            // Working copies are taken because the loop rewrites key and state slots at each step.
            char[] keyChars = keySource.clone();
            char[] stateChars = stateSource.clone();

            // Only the first key char is mixed with secretKey and only the third state char is
            // offset by padding; the other slots enter unchanged.
            keyChars[0] = (char) (secretKey ^ keyChars[0]);
            stateChars[2] = (char) (stateChars[2] + padding);

            i = data.length;

            char[] decoded = new char[i];
            CipherState.index = 0;
            while (CipherState.index < i) {
                // rem is the state slot added in, and bf is the slot the step writes back to,
                // which is the one read three steps later.
                int rem = (CipherState.index + 2) % 4;
                int bf = (CipherState.index + 3) % 4;

                // Example: with keyChars[0] = 3 and stateChars[2] = 5 at index 0, current = (3 *
                // 32718 + 5) % 65535 = 98159 - 65535 = 32624.
                CipherState.current =
                        (char)
                                ((keyChars[CipherState.index % 4] * 32718 + stateChars[rem])
                                        % 65535);
                // The quotient of the same product becomes the new state for slot bf, carrying the
                // high part forward.
                stateChars[bf] =
                        (char)
                                ((keyChars[bf] * 32718 + stateChars[rem]) / 65535);

                // Feeding current back into key slot bf makes each keystream char depend on the
                // one three positions earlier: step 0 writes slot 3, which step 3 reads.
                keyChars[bf] = CipherState.current;

                // XOR is its own inverse, so applying the same keystream and key fields twice
                // returns the input.
                decoded[CipherState.index] =
                        (char) (int)
                                (CipherState.current ^ data[CipherState.index] ^ keyLong ^ keyMask ^ keyChar);
                CipherState.index++;
            }
            return new String(decoded);
        }
    }

    // region Lists
    private static void addIfAbsent(String item, List<String> target) {
        // A null target is ignored and nothing is added.
        int start = stateA;
        stateB = (start + 83) % 128;
        if (target != null) {
            stateB = (start + 15) % 128;
            if (stateB % 2 == 0) {
                TextUtils.isEmpty(item);
                throw null;
            }
            // TextUtils.isEmpty rejects both null and "", and contains compares with equals, so
            // matching is exact and case-sensitive.
            if (!TextUtils.isEmpty(item) && !target.contains(item)) {
                target.add(item);
            }
        }
    }
    // endregion
}

/*
 * Maps string names to InMobi SDK classes and enum constants, and exposes a few SDK lookups as
 * named handlers. resolveClass narrows a name by its hashCode, confirms it with equals against a
 * decoded literal, and turns the match into an index that a second switch converts into a Class.
 * The placement, markup and creative lookups use the same hash-then-compare pattern to return enum
 * constants, and createHandlers registers them with dataModelOf under decoded keys. Almost every
 * method also advances the shared static counters flowState and flowCounter, and the two decoders
 * serialize on static state held by StringCipherState and TableCipherState.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.inmobi.ads.AdContainer;
import com.inmobi.ads.AdUnit;
import com.inmobi.ads.InMobiAdRequest;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.NativeRecyclerViewAdapter;
import com.inmobi.ads.NativeVideoView;
import com.inmobi.ads.ViewableAd;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.rendering.InMobiAdActivity;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete BaseAdapter whose resolveClass, createHandlers and getTag override the base members, so
 * the base type reaches the InMobi classes through these methods.
 */
public final class InMobiClassMapper extends BaseAdapter {
    // Selects the decoding source in decodeStringAlt.
    private static boolean useNameDecoding = true;
    // Control-flow state shared by the methods of this class.
    private static int flowState = 1;
    /**
     * Paired with flowState: every update sets one counter to the other plus a constant, modulo
     * 128, so both stay within 0 to 127 from their start values of 1 and 0.
     */
    private static int flowCounter;
    /**
     * When true, decodeStringAlt takes its indices from the bytes of its last argument and ignores
     * the other two sources.
     */
    private static boolean useByteKey = true;
    // Masks mixed into every character produced by decodeString.
    private static char keyMaskChar = '\ue729';
    /**
     * XORed together with keyMaskInt and keyMaskChar; the long result is narrowed to char, so only
     * its low 16 bits affect the output.
     */
    private static long keyMaskLong;
    /**
     * Subtracted from each table entry in decodeStringAlt, which copies it into a local of the
     * same name that shadows this field there.
     */
    private static int offset = 81;
    private static int keyMaskInt;
    /**
     * Lookup table read by decodeStringAlt; each output character is one entry of this table minus
     * offset.
     */
    private static char[] charTable = {};

    public InMobiClassMapper(String str) {
        super(str);
    }

    static Enum markupTypeOf(String str) {
        // Each counter step adds a constant to the other counter and keeps the result modulo 128;
        // the parity of the sum picks the branch taken.
        int i = flowState + 123;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            resolveMarkupType(str);
            throw null;
        }
        Enum e = resolveMarkupType(str);
        int i1 = flowCounter + 11;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 34 / 0;
        }
        return e;
    }

    /**
     * Maps a placement name in two stages: the hash picks a candidate, equals against a decoded
     * literal confirms it, and the resulting index 0 or 1 selects INLINE or FULLSCREEN.
     */
    private static Enum resolvePlacementType(String str) {
        // The hash only narrows the search; the equals check is still needed because different
        // strings can share a hashCode.
        int hashCode = str.hashCode();
        int i;
        if (hashCode != -1097819034) {
            if (hashCode == 1554700484 && str.equals(decodeString((char) (ViewConfiguration.getScrollBarSize() >> 8),
                    "",
                    "\0\0\0\0", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 460984922, "")
                    .intern())) {
                i = 0;
            } else {
                i = -1;
            }
        } else if (str.equals(decodeString((char) View.MeasureSpec.getSize(0),
                "",
                "\0\0\0\0", (android.os.Process.getThreadPriority(0) + 20 >> 6) - 1881104450,
                "").intern())) {
            flowCounter = (flowState + 49) % 128;
            i = 1;
        } else {
            i = -1;
        }
        // Index 0 gives INLINE, 1 gives FULLSCREEN, and -1 (unknown hash, or a hash hit whose
        // equals failed) gives null.
        if (i != 0) {
            if (i != 1) {
                return null;
            }
            AdContainer.RenderingProperties.PlacementType type = AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_FULLSCREEN;
            int i1 = flowCounter + 101;
            flowState = i1 % 128;
            if (i1 % 2 == 0) {
                int i2 = 67 / 0;
            }
            return type;
        }
        return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE;
    }

    /**
     * Same two-stage match as resolvePlacementType, with three candidates: the first hash yields
     * INM_HTML, the second INM_JSON, the third UNKNOWN, and anything else null.
     */
    private static Enum resolveMarkupType(String str) {
        int hashCode = str.hashCode();
        // Starts at 0 because the first hash branch assigns no index on a match; a successful
        // compare there therefore resolves to AD_MARKUP_TYPE_INM_HTML.
        int i = 0;
        if (hashCode != 556003820) {
            if (hashCode != 556062505) {
                if (hashCode == 1382961856 && str.equals(decodeStringAlt(-16777089 - Color.rgb(0, 0, 0), null, null,
                        "")
                        .intern())) {
                    flowCounter = (flowState + 33) % 128;
                    i = 2;
                } else {
                    i = -1;
                }
            } else {
                char c = (char) (-16777216 - Color.rgb(0, 0, 0));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (str.equals(decodeString(c,
                        "",
                        "\0\0\0\0", -1838148776 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        "").intern())) {
                    int i1 = flowCounter + 117;
                    flowState = i1 % 128;
                    i = 1;
                } else {
                    i = -1;
                }
            }
        } else if (str.equals(decodeString((char) Color.alpha(0),
                "",
                "\0\0\0\0", -1413036265 - View.combineMeasuredStates(0, 0), "").intern())) {
            flowState = (flowCounter + 39) % 128;
        } else {
            i = -1;
        }
        // The nested tests read as a switch on the index: 0 to HTML, 1 to JSON, 2 to UNKNOWN, -1
        // to null.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return null;
                }
                return AdUnit.AdMarkupType.AD_MARKUP_TYPE_UNKNOWN;
            }
            return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_JSON;
        }
        return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_HTML;
    }

    /**
     * Entry for creative-type lookup; delegates to resolveCreativeType and advances the shared
     * counters around the call.
     */
    static Enum creativeTypeOf(String str) {
        int i = flowState + 121;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            resolveCreativeType(str);
            throw null;
        }
        Enum e = resolveCreativeType(str);
        int i1 = flowState + 67;
        flowCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return e;
    }

    /**
     * Three candidates: the third hash checked maps to UNSUPPORTED_OR_UNKNOWN, the second to
     * VIDEO, the first to DISPLAY; no confirmed match returns null.
     */
    private static Enum resolveCreativeType(String str) {
        flowState = (flowCounter + 53) % 128;
        int hashCode = str.hashCode();
        // Starts at -1, so a hash hit whose equals check fails needs no else branch and falls
        // through to the null result.
        int i = -1;
        if (hashCode != -2102692847) {
            if (hashCode != -1357644918) {
                if (hashCode == 235669401 && str.equals(decodeStringAlt(127 - (ViewConfiguration.getJumpTapTimeout() >> 16), null,
                        null,
                        "")
                        .intern())) {
                    flowCounter = (flowState + 27) % 128;
                    i = 0;
                }
            } else if (str.equals(decodeStringAlt(127 - KeyEvent.keyCodeFromString(""), null, null,
                    "")
                    .intern())) {
                i = 1;
            }
        } else {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            if (str.equals(decodeString((char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                    "",
                    "\0\0\0\0", ExpandableListView.getPackedPositionGroup(0L), "").intern())) {
                flowState = (flowCounter + 45) % 128;
                i = 2;
            }
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    int i1 = flowCounter + 69;
                    flowState = i1 % 128;
                    if (i1 % 2 == 0) {
                        int i2 = 52 / 0;
                    }
                    return null;
                }
                return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_DISPLAY;
            }
            return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_VIDEO;
        }
        return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN;
    }

    /**
     * Entry for placement-type lookup; advances the counters and then delegates to
     * resolvePlacementType.
     */
    static Enum placementTypeOf(String str) {
        int i = flowCounter + 21;
        flowState = i % 128;
        if (i % 2 == 0) {
            resolvePlacementType(str);
            throw null;
        }
        return resolvePlacementType(str);
    }

    /**
     * Returns the container's data model through getDataModel; a null container fails there with
     * NullPointerException when getDataModel is called on it.
     */
    static Object dataModelOf(AdContainer adContainer) {
        flowCounter = (flowState + 27) % 128;
        Object dataModel = getDataModel(adContainer);
        int i = flowCounter + 7;
        flowState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return dataModel;
    }

    // Decodes an obfuscated string with a rolling four-character key.
    private static String decodeString(char c, String str, String str2, int i, String str3) {
        // The third argument seeds one four-character key state, the second another, and the first
        // is the input; c is XORed into the first key character and i added to the third state
        // character before the loop. Both state arguments must be non-null with at least four
        // characters, or the clone or indexing throws.
        char[] cArr;
        char[] cArr2;
        char[] cArr3;
        if (str3 != null) {
            cArr = str3.toCharArray();
        } else {
            cArr = null;
        }
        if (str2 != null) {
            cArr2 = str2.toCharArray();
        } else {
            cArr2 = null;
        }
        if (str != null) {
            cArr3 = str.toCharArray();
        } else {
            cArr3 = null;
        }
        // Holds the shared lock because the loop index and last value live in static fields of
        // StringCipherState, so unsynchronized concurrent decodes would overwrite each other's
        // position.
        synchronized (StringCipherState.lock) {
            // Works on copies because both key arrays are rewritten on every iteration.
            char[] cArr4 = cArr.clone();
            char[] cArr5 = cArr2.clone();
            cArr4[0] = (char) (cArr4[0] ^ c);
            cArr5[2] = (char) (cArr5[2] + i);
            char[] cArr6 = new char[cArr3.length];
            for (StringCipherState.index = 0; StringCipherState.index < cArr3.length; StringCipherState.index++) {
                int next = (StringCipherState.index + 2) % 4;
                int previous = (StringCipherState.index + 3) % 4;
                // Each step mixes the key character at index % 4 with the state two ahead; for a
                // key character of 3 and a state of 10 this gives (98154 + 10) % 65535 = 32629.
                char c2 = (char) ((cArr4[StringCipherState.index % 4] * 32718 + cArr5[next]) % 65535);
                StringCipherState.last = c2;
                // The quotient by 65535 acts as a carry: for key 3 and state 10 it is 98164 /
                // 65535 = 1. It must read cArr4[previous] before the next line overwrites that
                // slot.
                cArr5[previous] = (char) ((cArr4[previous] * 32718 + cArr5[next]) / 65535);
                cArr4[previous] = c2;
                // Each output character is the step value XOR the input character XOR the three
                // masks, narrowed back to char.
                cArr6[StringCipherState.index] = (char) (int) (c2 ^ cArr3[StringCipherState.index] ^ keyMaskLong ^ keyMaskInt ^ keyMaskChar);
            }
            return new String(cArr6);
        }
    }

    /**
     * Two-stage lookup: a switch on hashCode picks a candidate, equals against a decoded literal
     * confirms it and sets an index, and a second switch maps indices 0 to 20 to InMobi classes.
     * Unknown names return null.
     */
    @Override
    final Class resolveClass(String str) {
        int hashCode = str.hashCode();
        // Entries that match without assigning an index resolve to BannerAdEventListener.
        int i = 18;
        // Each case confirms with equals; a hash hit that fails the compare sets -1, giving the
        // same null result as a hash not listed here.
        switch (hashCode) {
            case -2044438337:
                if (str.equals(decodeStringAlt(TextUtils.lastIndexOf("", '0', 0) + 128, null, null,
                        "")
                        .intern())) {
                    i = 7;
                    break;
                }
                i = -1;
                break;
            case -1769689844:
                if (str.equals(decodeString((char) (ViewConfiguration.getTapTimeout() >> 16),
                        "", "\0\0\0\0",
                        -589217575 - TextUtils.indexOf("", '0', 0, 0), "").intern())) {
                    i = 12;
                    break;
                }
                i = -1;
                break;
            case -1716191362:
                if (str.equals(decodeString((char) (ImageFormat.getBitsPerPixel(0) + 1),
                        "", "\0\0\0\0",
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 746635528, "")
                        .intern())) {
                    i = 6;
                    break;
                }
                i = -1;
                break;
            case -1405271692: {
                char c = (char) TextUtils.getOffsetBefore("", 0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (str.equals(decodeString(c,
                        "",
                        "\0\0\0\0",
                        -885317756 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        "").intern())) {
                    i = 16;
                    break;
                }
                i = -1;
                break;
            }
            case -1401317165:
                if (str.equals(decodeString((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 24373),
                        "",
                        "\0\0\0\0", Color.green(0), "").intern())) {
                    int i2 = flowState + 25;
                    flowCounter = i2 % 128;
                    i = 20;
                    break;
                }
                i = -1;
                break;
            case -1304544044:
                if (str.equals(decodeStringAlt(127 - Gravity.getAbsoluteGravity(0, 0), null, null,
                        "")
                        .intern())) {
                    i = 19;
                    break;
                }
                i = -1;
                break;
            case -1062227179:
                if (str.equals(decodeStringAlt((ViewConfiguration.getFadingEdgeLength() >> 16) + 127, null, null,
                        "")
                        .intern())) {
                    flowState = (flowCounter + 27) % 128;
                    i = 1;
                    break;
                }
                i = -1;
                break;
            case -808014786:
                if (str.equals(decodeStringAlt(Drawable.resolveOpacity(0, 0) + 127, null, null,
                        "")
                        .intern())) {
                    i = 13;
                    break;
                }
                i = -1;
                break;
            case -595852006:
                if (str.equals(decodeStringAlt((android.os.Process.myPid() >> 22) + 127, null, null,
                        "").intern())) {
                    i = 10;
                    break;
                }
                i = -1;
                break;
            case -560158238:
                if (str.equals(decodeString((char) (36481 - TextUtils.getTrimmedLength("")),
                        "",
                        "\0\0\0\0", ViewConfiguration.getWindowTouchSlop() >> 8, "").intern())) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case -541364416: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (str.equals(decodeString((char) (34076 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                        "",
                        "\0\0\0\0", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1,
                        "").intern())) {
                    i = 0;
                    break;
                }
                i = -1;
                break;
            }
            case -235933147:
                if (str.equals(decodeString((char) KeyEvent.normalizeMetaState(0),
                        "", "\0\0\0\0",
                        -1 - TextUtils.indexOf("", '0', 0, 0), "").intern())) {
                    i = 5;
                    flowState = (flowCounter + 5) % 128;
                    break;
                }
                i = -1;
                break;
            case -204096109:
                if (str.equals(decodeStringAlt(126 - android.os.Process.getGidForName(""), null, null,
                        "")
                        .intern())) {
                    i = 3;
                    break;
                }
                i = -1;
                break;
            case -93733047:
                if (str.equals(decodeString((char) (10445 - TextUtils.lastIndexOf("", '0', 0)),
                        "",
                        "\0\0\0\0", Color.blue(0) - 902645007, "").intern())) {
                    i = 4;
                    break;
                }
                i = -1;
                break;
            case -32161126:
                if (str.equals(decodeStringAlt(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null,
                        "")
                        .intern())) {
                    flowCounter = (flowState + 95) % 128;
                    i = 11;
                    break;
                }
                i = -1;
                break;
            case 99044255: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float maxVolume = AudioTrack.getMaxVolume();
                if (str.equals(decodeString((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1),
                        "",
                        "\0\0\0\0", 50930594 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        "").intern())) {
                    flowState = (flowCounter + 53) % 128;
                    i = 8;
                    break;
                }
                i = -1;
                break;
            }
            case 515339810:
                if (str.equals(decodeString((char) (ViewConfiguration.getTouchSlop() >> 8),
                        "", "\0\0\0\0",
                        TextUtils.indexOf("", "", 0, 0), "").intern())) {
                    i = 14;
                    break;
                }
                i = -1;
                break;
            case 957243679: {
                char c = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (str.equals(decodeString(c,
                        "",
                        "\0\0\0\0", (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1325571072,
                        "").intern())) {
                    flowState = (flowCounter + 91) % 128;
                    break;
                }
                i = -1;
                break;
            }
            case 1228411167:
                if (!str.equals(decodeStringAlt(TextUtils.indexOf("", "") + 127, null, null,
                        "")
                        .intern())) {
                    i = -1;
                    break;
                }
                i = 17;
                break;
            case 1955888231:
                if (str.equals(decodeString((char) (44633 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                        "", "\0\0\0\0", android.os.Process.myTid() >> 22,
                        "").intern())) {
                    i = 15;
                    break;
                }
                i = -1;
                break;
            case 2035398868: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (str.equals(decodeString((char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        "", "\0\0\0\0",
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 1649659372, "").intern())) {
                    int i2 = flowState + 83;
                    flowCounter = i2 % 128;
                    i = 9;
                    break;
                }
                i = -1;
                break;
            }
            default:
                i = -1;
                break;
        }
        // Indices 0 and 1 both resolve to the activity class in com.inmobi.rendering, and 2 and 3
        // to the one in com.inmobi.ads.rendering, so two names reach each activity; -1 returns
        // null.
        switch (i) {
            case 0:
            case 1:
                return InMobiAdActivity.class;
            case 2:
            case 3:
                return com.inmobi.ads.rendering.InMobiAdActivity.class;
            case 4:
                return NativeVideoView.class;
            case 5:
                return AdUnit.AdMarkupType.class;
            case 6:
                return AdContainer.class;
            case 7:
                return AdContainer.RenderingProperties.class;
            case 8:
                return AdContainer.RenderingProperties.PlacementType.class;
            case 9:
                return AdContainer.EventType.class;
            case 10:
                return InMobiBanner.class;
            case 11:
                return InMobiInterstitial.class;
            case 12:
                return InMobiSdk.class;
            case 13:
                return InMobiAdRequest.class;
            case 14:
                return ViewableAd.class;
            case 15:
                return AdUnit.class;
            case 16:
                return NativeRecyclerViewAdapter.class;
            case 17:
                return InterstitialAdEventListener.class;
            case 18:
                return BannerAdEventListener.class;
            case 19:
                return NativeAdEventListener.class;
            case 20:
                return VideoEventListener.class;
            default:
                return null;
        }
    }

    /**
     * Builds a new map of four handlers keyed by decoded names; each handler casts the first list
     * element and forwards it to placementTypeOf, markupTypeOf, dataModelOf or creativeTypeOf.
     */
    @Override
    final Map<String, BaseAdapter.Handler2> createHandlers() {
        // A fresh HashMap on each call, so callers never share or see each other's changes; a key
        // that decodes equal to an earlier one would replace that entry.
        Map<String, BaseAdapter.Handler2> map = new HashMap<>();
        map.put(decodeStringAlt(127 - (ViewConfiguration.getScrollDefaultDelay() >> 16), null, null,
                "")
                .intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                // Only the first element is read; an empty list throws IndexOutOfBoundsException
                // and a non-String element throws ClassCastException.
                return InMobiClassMapper.placementTypeOf((String) list.get(0));
            }
        });
        map.put(decodeStringAlt(127 - TextUtils.indexOf("", "", 0, 0), null, null,
                "")
                .intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return InMobiClassMapper.markupTypeOf((String) list.get(0));
            }
        });
        map.put(decodeString((char) (-16777216 - Color.rgb(0, 0, 0)),
                "", "\0\0\0\0",
                TextUtils.lastIndexOf("", '0') + 1, "").intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                // Casts to AdContainer; a null element passes the cast and then fails with
                // NullPointerException inside getDataModel.
                return InMobiClassMapper.dataModelOf((AdContainer) list.get(0));
            }
        });
        map.put(decodeStringAlt(127 - Color.blue(0), null, null,
                "")
                .intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return InMobiClassMapper.creativeTypeOf((String) list.get(0));
            }
        });
        int i = flowCounter + 11;
        flowState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return map;
    }

    /**
     * Uses the InMobi SDK version string from InMobiSdk.getVersion as this adapter's tag,
     * advancing the counters before and after the call.
     */
    @Override
    public final String getTag() {
        int i = flowCounter + 35;
        flowState = i % 128;
        String version;
        if (i % 2 == 0) {
            version = InMobiSdk.getVersion();
            int i1 = 88 / 0;
        } else {
            version = InMobiSdk.getVersion();
        }
        flowState = (flowCounter + 15) % 128;
        return version;
    }

    /**
     * Calls AdContainer.getDataModel directly, with counter updates before and after; dataModelOf
     * is its only caller.
     */
    private static Object getDataModel(AdContainer adContainer) {
        flowCounter = (flowState + 89) % 128;
        Object dataModel = adContainer.getDataModel();
        flowState = (flowCounter + 59) % 128;
        return dataModel;
    }

    // Decodes an obfuscated string by reverse lookup in the character table.
    private static String decodeStringAlt(int i, String str, int[] iArr, String str2) {
        // Picks one of three index sources by flag: the bytes of str2 when useByteKey is set, the
        // characters of str when useNameDecoding is set, otherwise iArr. Each source is read back
        // to front, so for length 3 output[0] comes from source[2]. Each output character is the
        // table entry at the computed index minus offset; with offset 81, an entry of 200 gives
        // character 119.
        byte[] bArr;
        char[] cArr2;
        if (str2 != null) {
            try {
                bArr = str2.getBytes("");
            } catch (Throwable th) {
                // Checked exceptions from getBytes go through rethrow, so this method declares
                // none and callers see the original throwable.
                throw rethrow(th);
            }
        } else {
            bArr = null;
        }
        if (str != null) {
            cArr2 = str.toCharArray();
        } else {
            cArr2 = null;
        }
        String str3 = null;
        // Locks on TableCipherState.table because length and index are static fields of that class
        // shared by every caller.
        synchronized (TableCipherState.table) {
            char[] cArr3 = charTable;
            int offset = InMobiClassMapper.offset;
            if (useByteKey) {
                char[] cArr4 = new char[TableCipherState.length = bArr.length];
                TableCipherState.index = 0;
                while (TableCipherState.index < TableCipherState.length) {
                    // Java bytes are signed, so i is added to shift the index; with i of 127, a
                    // byte of -1 lands on table index 126.
                    cArr4[TableCipherState.index] = (char) (cArr3[bArr[(TableCipherState.length - 1) - TableCipherState.index] + i] - offset);
                    TableCipherState.index++;
                }
                str3 = new String(cArr4);
            } else if (useNameDecoding) {
                char[] cArr5 = new char[TableCipherState.length = cArr2.length];
                TableCipherState.index = 0;
                while (TableCipherState.index < TableCipherState.length) {
                    // The character and int paths subtract i instead of adding it, because their
                    // source values are not signed bytes.
                    cArr5[TableCipherState.index] = (char) (cArr3[cArr2[(TableCipherState.length - 1) - TableCipherState.index] - i] - offset);
                    TableCipherState.index++;
                }
                str3 = new String(cArr5);
            } else {
                char[] cArr6 = new char[TableCipherState.length = iArr.length];
                TableCipherState.index = 0;
                while (TableCipherState.index < TableCipherState.length) {
                    cArr6[TableCipherState.index] = (char) (cArr3[iArr[(TableCipherState.length - 1) - TableCipherState.index] - i] - offset);
                    TableCipherState.index++;
                }
                str3 = new String(cArr6);
            }
        }
        return str3;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw rethrow(th) to satisfy flow
        // analysis.
        throw (T) th;
    }
}

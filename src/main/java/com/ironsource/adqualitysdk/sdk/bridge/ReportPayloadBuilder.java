package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.safedk.android.internal.partials.IronSourceVideoBridge;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayloadBuilder {
    private ClientConfig infoProvider;
    private long durationMs;
    private Context context;
    private static int lastSequence = 1;
    private static int sequence;
    private static char[] table = {};
    private static char cipherKey1 = 29548;
    private static char cipherKey2 = 36496;
    private static char cipherKey3 = 50928;
    private static char cipherKey4 = 23467;

    public ReportPayloadBuilder(Context context, ClientConfig infoProvider, long durationMs) {
        this.context = context;
        this.infoProvider = infoProvider;
        this.durationMs = durationMs;
        new SdkInitializer(context);
    }

    // Decodes an obfuscated string with a 16-round TEA-style cipher over pairs of chars.
    private static String decodeChars(String str, int i) {
        char[] inputChars = str != null ? str.toCharArray() : null;
        synchronized (CharCipherState.lock) {
            char[] cArr2 = new char[inputChars.length];
            CharCipherState.index = 0;
            char[] cArr = new char[2];
            while (true) {
                int i2 = CharCipherState.index;
                if (i2 >= inputChars.length) {
                    return new String(cArr2, 0, i);
                }
                cArr[0] = inputChars[i2];
                cArr[1] = inputChars[i2 + 1];
                int i3 = 58224;
                for (int i4 = 0; i4 < 16; i4++) {
                    char c = cArr[1];
                    char c2 = cArr[0];
                    cArr[1] = (char) (c - ((i3 + c2) ^ ((c2 << '\u0004') + cipherKey1 ^ ((c2 >>> '\u0005') + cipherKey3))));
                    int i5 = (cArr[1] + i3) ^ ((cArr[1] << '\u0004') + cipherKey4);
                    cArr[0] = (char) (cArr[0] - (((cArr[1] >>> '\u0005') + cipherKey2) ^ i5));
                    i3 -= 40503;
                }
                int i6 = CharCipherState.index;
                cArr2[i6] = cArr[0];
                cArr2[i6 + 1] = cArr[1];
                CharCipherState.index = i6 + 2;
            }
        }
    }

    public final ClientConfig getInfoProvider() {
        int i = lastSequence;
        ClientConfig clientConfig = infoProvider;
        int i1 = i + 5;
        sequence = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return clientConfig;
    }

    public JSONObject buildPayload(JSONObject base, boolean z, boolean withDetails, boolean full) throws JSONException {
        sequence = (lastSequence + 117) % 128;
        JSONObject payload = JsonUtils.ensureObject(base == null ? IronSourceVideoBridge.jsonObjectInit() : base);
        payload.put(unscrambleString("", false, new int[]{}).intern(), this.infoProvider.getUserId());
        String advertisingId = this.infoProvider.getAdvertisingId();
        if (!TextUtils.isEmpty(advertisingId)) {
            int i = lastSequence + 67;
            sequence = i % 128;
            payload.put((i % 2 != 0 ? unscrambleString("", true, new int[]{})
                    : unscrambleString("", false, new int[]{})).intern(), advertisingId);
        }
        if (withDetails) {
            if (this.durationMs > 0L) {
                int i = lastSequence + 21;
                sequence = i % 128;
                payload.put(decodeChars("",
                        i % 2 != 0 ? 2 >>> ViewConfiguration.getWindowTouchSlop() + 93
                        : 4 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), this.durationMs);
            }
            payload.put(unscrambleString("", true, new int[]{}).intern(), this.infoProvider.isOptedOut());
            payload.put(unscrambleString(null, true, new int[]{}).intern(), this.infoProvider.getDeviceIdType());
            payload.put(unscrambleString("", false, new int[]{}).intern(), this.infoProvider.getDeviceId());
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            payload.put(decodeChars("", 3 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(), this.infoProvider.isEnabled());
            payload.put(unscrambleString("", false, new int[]{}).intern(), Calendar.getInstance().getTimeZone().getRawOffset() / 3600000.0d);
            payload.put(decodeChars("", (5 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern(), IronSourceAdQuality.getSDKVersion());
            payload.put(decodeChars("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern(), DeviceInfoCollector.getDeviceInfo());
            payload.put(unscrambleString("", false, new int[]{}).intern(), Build.MODEL);
            payload.put(decodeChars("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 12).intern(), Build.MANUFACTURER);
            payload.put(unscrambleString("", true, new int[]{}).intern(), unscrambleString("", true, new int[]{}).intern());
            payload.put(decodeChars("", View.resolveSizeAndState(0, 0, 0) + 3).intern(), SessionInfoCollector.getSessionInfo());
            DeviceInfoCollector.addDeviceInfo(this.context, payload);
            SessionInfoCollector.addSessionInfo(this.context, payload);
            SessionInfoCollector.addSessionInfo(this.context, payload, full);
            SessionInfoCollector.addSessionDetails(payload);
            SessionInfoCollector.addSessionSummary(payload);
            payload.put(unscrambleString("", false, new int[]{}).intern(), z);
            SessionInfoCollector.addSessionContext(this.context, payload);
            SessionInfoCollector.addSessionExtras(payload);
            try {
                JSONObject extras = new JSONObject(this.infoProvider.getExtras());
                if (extras.length() > 0) {
                    float length = PointF.length(0.0F, 0.0F);
                    payload.putOpt(decodeChars("", 4 - (length > 0.0F ? 1 : (length == 0.0F ? 0 : -1))).intern(), extras);
                }
            } catch (Exception e) {
                SdkLogger.errorWithException(unscrambleString(null, true, new int[]{}).intern(),
                        unscrambleString("", true, new int[]{}).intern(), e);
            }
        }
        return payload;
    }

    // Rebuilds a string from the shared char table: optional bit unpacking, rotation, reversal and offset.
    private static String unscrambleString(String str, boolean z, int[] iArr) {
        try {
            byte[] bArr = str != null ? str.getBytes("") : null;
            String str2;
            synchronized (ScrambleState.lock) {
                int i3 = iArr[0];
                int i4 = iArr[1];
                int i5 = iArr[2];
                int i6 = iArr[3];
                char[] cArr = table;
                char[] cArr2 = new char[i4];
                System.arraycopy(cArr, i3, cArr2, 0, i4);
                if (bArr != null) {
                    char[] cArr3 = new char[i4];
                    ScrambleState.index = 0;
                    char c = 0;
                    while (true) {
                        int i7 = ScrambleState.index;
                        if (i7 >= i4) {
                            break;
                        }
                        if (bArr[i7] == 1) {
                            cArr3[i7] = (char) (((cArr2[i7] << 1) + 1) - c);
                        } else {
                            cArr3[i7] = (char) ((cArr2[i7] << 1) - c);
                        }
                        c = cArr3[i7];
                        ScrambleState.index = i7 + 1;
                    }
                    cArr2 = cArr3;
                }
                if (i6 > 0) {
                    char[] cArr4 = new char[i4];
                    System.arraycopy(cArr2, 0, cArr4, 0, i4);
                    int i18 = i4 - i6;
                    System.arraycopy(cArr4, 0, cArr2, i18, i6);
                    System.arraycopy(cArr4, i6, cArr2, 0, i18);
                }
                if (z) {
                    char[] cArr5 = new char[i4];
                    ScrambleState.index = 0;
                    while (true) {
                        int i7 = ScrambleState.index;
                        if (i7 >= i4) {
                            break;
                        }
                        cArr5[i7] = cArr2[(i4 - i7) - 1];
                        ScrambleState.index = i7 + 1;
                    }
                    cArr2 = cArr5;
                }
                if (i5 > 0) {
                    ScrambleState.index = 0;
                    while (true) {
                        int i7 = ScrambleState.index;
                        if (i7 >= i4) {
                            break;
                        }
                        cArr2[i7] = (char) (cArr2[i7] - iArr[2]);
                        ScrambleState.index = i7 + 1;
                    }
                }
                str2 = new String(cArr2);
            }
            return str2;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

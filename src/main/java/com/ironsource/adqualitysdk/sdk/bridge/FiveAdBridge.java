package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.five_corp.ad.AdActivity;
import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;
import com.five_corp.ad.FiveAdViewEventListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FiveAdBridge extends BaseAdapter {
    private static char modulus = '\u0006';
    private static char[] substitutionTable = {};
    private static char[] encodedData = {};

    public FiveAdBridge(String str) {
        super(str);
    }

    @Override
    final Map<String, Handler2> createHandlers() {
        Map<String, Handler2> map = new HashMap<>();
        map.put(decodeWithTable("", false, new int[]{}).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return FiveAdBridge.this.getAppId((FiveAdConfig) list.get(0));
            }
        });
        map.put(decodeWithKey(24 - (ViewConfiguration.getFadingEdgeLength() >> 16), (byte) (60 - KeyEvent.getDeadChar(0, 0)), "").intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return FiveAdBridge.this.getSlotId((FiveAdInterface) list.get(0));
            }
        });
        map.put(decodeWithTable("", false, new int[]{}).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return FiveAdBridge.this.getFiveAdTag((FiveAdInterface) list.get(0));
            }
        });
        map.put(decodeWithTable("", false, new int[]{}).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return FiveAdBridge.this.readCreativeType((FiveAdInterface) list.get(0));
            }
        });
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        map.put(decodeWithKey(30 - (zoomControlsTimeout > 0 ? 1 : (zoomControlsTimeout == 0 ? 0 : -1)), (byte) (39 + (currentThreadTimeMillis > -1 ? 1 : (currentThreadTimeMillis == -1 ? 0 : -1))), "").intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return FiveAdBridge.this.getAdParameter((FiveAdInterface) list.get(0));
            }
        });
        map.put(decodeWithTable("", true, new int[]{}).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return FiveAdBridge.this.getListener((FiveAdInterface) list.get(0));
            }
        });
        long elapsedCpuTime = Process.getElapsedCpuTime();
        map.put(decodeWithKey(26 - Color.red(0), (byte) (3 - (elapsedCpuTime > 0 ? 1 : (elapsedCpuTime == 0 ? 0 : -1))), "").intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                FiveAdBridge.this.applyListener((FiveAdInterface) list.get(0), (FiveAdListener) list.get(1));
                return null;
            }
        });
        map.put(decodeWithTable("", false, new int[]{}).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return FiveAdBridge.this.getFiveAdInstance();
            }
        });
        map.put(decodeWithKey(35 - (Process.myTid() >> 22), (byte) (121 + ExpandableListView.getPackedPositionGroup(0)), "").intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return FiveAdBridge.this.getAdvertiserName((FiveAdCustomLayout) list.get(0));
            }
        });
        map.put(decodeWithKey(15 - Color.red(0), (byte) (35 - Process.getGidForName("")), "").intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                FiveAdBridge.this.applyLoadListener((FiveAdInterface) list.get(0), (FiveAdLoadListener) list.get(1));
                return null;
            }
        });
        map.put(decodeWithTable("", true, new int[]{}).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                FiveAdBridge.this.applyViewEventListener((FiveAdInterface) list.get(0), (FiveAdViewEventListener) list.get(1));
                return null;
            }
        });
        return map;
    }

    @Override
    public final String getTag() {
        return FiveAd.getSdkSemanticVersion();
    }

    @Override
    final Class resolveClass(String str) {
        char c = 65535;
        switch (str.hashCode()) {
            case -1836618638:
                if (str.equals(decodeWithTable("", false, new int[]{}).intern())) {
                    c = 13;
                    break;
                }
                break;
            case -1782131271:
                if (str.equals(decodeWithKey(30 - (Process.myPid() >> 22), (byte) (72 + (Process.myTid() >> 22)), "").intern())) {
                    c = 16;
                    break;
                }
                break;
            case -962125644:
                if (str.equals(decodeWithKey(23 + TextUtils.getOffsetBefore("", 0), (byte) (99 + TextUtils.indexOf("", "", 0)), "").intern())) {
                    c = 12;
                    break;
                }
                break;
            case -939888073:
                if (str.equals(decodeWithTable("", false, new int[]{}).intern())) {
                    c = 2;
                    break;
                }
                break;
            case -853874964:
                if (str.equals(decodeWithTable("", true, new int[]{}).intern())) {
                    c = 5;
                    break;
                }
                break;
            case -735613671: {
                float length = PointF.length(0, 0);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (str.equals(decodeWithKey(27 - (length > 0 ? 1 : (length == 0 ? 0 : -1)), (byte) (95 - (currentThreadTimeMillis > -1 ? 1 : (currentThreadTimeMillis == -1 ? 0 : -1))), "").intern())) {
                    c = 14;
                    break;
                }
                break;
            }
            case -624329424:
                if (!str.equals(decodeWithTable("", false, new int[]{}).intern())) {
                    break;
                } else {
                    c = 3;
                    break;
                }
            case -295916403:
                if (str.equals(decodeWithTable("", true, new int[]{}).intern())) {
                    c = 15;
                    break;
                }
                break;
            case -189625759:
                if (str.equals(decodeWithTable("", false, new int[]{}).intern())) {
                    c = 7;
                    break;
                }
                break;
            case -6611420: {
                long elapsedCpuTime = Process.getElapsedCpuTime();
                if (str.equals(decodeWithKey((elapsedCpuTime > 0 ? 1 : (elapsedCpuTime == 0 ? 0 : -1)) + 14, (byte) (52 - Gravity.getAbsoluteGravity(0, 0)), "").intern())) {
                    c = 6;
                    break;
                }
                break;
            }
            case 636996201:
                if (str.equals(decodeWithTable("", true, new int[]{}).intern())) {
                    c = 8;
                    break;
                }
                break;
            case 890103511:
                if (str.equals(decodeWithKey(36 + TextUtils.indexOf("", '0', 0, 0), (byte) (85 - Color.alpha(0)), "").intern())) {
                    c = 4;
                    break;
                }
                break;
            case 1252059573:
                if (str.equals(decodeWithTable("", true, new int[]{}).intern())) {
                    c = 9;
                    break;
                }
                break;
            case 1508614908:
                if (str.equals(decodeWithTable("", false, new int[]{}).intern())) {
                    c = 10;
                    break;
                }
                break;
            case 1835584239:
                if (str.equals(decodeWithTable("", false, new int[]{}).intern())) {
                    c = 11;
                    break;
                }
                break;
            case 1942443945:
                if (str.equals(decodeWithTable("", false, new int[]{}).intern())) {
                    c = 1;
                    break;
                }
                break;
            case 2104624789:
                if (str.equals(decodeWithKey(6 + View.combineMeasuredStates(0, 0), (byte) (11 + (Process.myPid() >> 22)), "").intern())) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return FiveAd.class;
            case 1:
                return CreativeType.class;
            case 2:
                return FiveAdConfig.class;
            case 3:
            case 4:
                return FiveAdCustomLayout.class;
            case 5:
                return FiveAdFormat.class;
            case 6:
                return FiveAdInterface.class;
            case 7:
                return FiveAdInterstitial.class;
            case 8:
                return FiveAdListener.class;
            case 9:
                return FiveAdVideoReward.class;
            case 10:
                return FiveAdState.class;
            case 11:
                return FiveAdLoadListener.class;
            case 12:
                return FiveAdViewEventListener.class;
            case 13:
            case 14:
                return AdActivity.class;
            case 15:
                return FiveAdInterstitialEventListener.class;
            case 16:
                return FiveAdVideoRewardEventListener.class;
            default:
                return null;
        }
    }

    private static CreativeType readCreativeType(FiveAdInterface fiveAdInterface) {
        return fiveAdInterface.getCreativeType();
    }

    private static FiveAdListener getListener(FiveAdInterface fiveAdInterface) {
        return fiveAdInterface.getListener();
    }

    private static String getFiveAdTag(FiveAdInterface fiveAdInterface) {
        return fiveAdInterface.getFiveAdTag();
    }

    private static String getSlotId(FiveAdInterface fiveAdInterface) {
        return fiveAdInterface.getSlotId();
    }

    private static String getAdParameter(FiveAdInterface fiveAdInterface) {
        return fiveAdInterface.getAdParameter();
    }

    private static FiveAd getFiveAdInstance() {
        return FiveAd.getSingleton();
    }

    private static void applyViewEventListener(FiveAdInterface fiveAdInterface, FiveAdViewEventListener fiveAdViewEventListener) {
        fiveAdInterface.setViewEventListener(fiveAdViewEventListener);
    }

    private static void applyLoadListener(FiveAdInterface fiveAdInterface, FiveAdLoadListener fiveAdLoadListener) {
        fiveAdInterface.setLoadListener(fiveAdLoadListener);
    }

    private static void applyListener(FiveAdInterface fiveAdInterface, FiveAdListener fiveAdListener) {
        fiveAdInterface.setListener(fiveAdListener);
    }

    private static String getAdvertiserName(FiveAdCustomLayout fiveAdCustomLayout) {
        return fiveAdCustomLayout.getAdvertiserName();
    }

    private static String getAppId(FiveAdConfig fiveAdConfig) {
        return fiveAdConfig.appId;
    }

    // Decodes a string from encodedData: offset, length, shift and rotation come from iArr.
    private static String decodeWithTable(String str, boolean z, int[] iArr) {
        byte[] bytes;
        try {
            bytes = str != null ? str.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrowUnchecked(e);
        }
        synchronized (DecryptState.lock) {
            int i = iArr[0];
            int i2 = iArr[1];
            int i3 = iArr[2];
            int i4 = iArr[3];
            char[] cArr = new char[i2];
            System.arraycopy(FiveAdBridge.encodedData, i, cArr, 0, i2);

            if (bytes != null) {
                char[] cArr2 = new char[i2];
                char c = 0;

                for (DecryptState.index = 0; DecryptState.index < i2; DecryptState.index++) {
                    if (bytes[DecryptState.index] == 1) {
                        cArr2[DecryptState.index] = (char) ((cArr[DecryptState.index] << 1) + 1 - c);
                    } else {
                        cArr2[DecryptState.index] = (char) ((cArr[DecryptState.index] << 1) - c);
                    }
                    c = cArr2[DecryptState.index];
                }
                cArr = cArr2;
            }
            if (i4 > 0) {
                char[] cArr3 = new char[i2];
                System.arraycopy(cArr, 0, cArr3, 0, i2);
                System.arraycopy(cArr3, 0, cArr, i2 - i4, i4);
                System.arraycopy(cArr3, i4, cArr, 0, i2 - i4);
            }
            if (z) {
                char[] cArr4 = new char[i2];

                for (DecryptState.index = 0; DecryptState.index < i2; DecryptState.index++) {
                    cArr4[DecryptState.index] = cArr[(i2 - DecryptState.index) - 1];
                }
                cArr = cArr4;
            }
            if (i3 > 0) {
                for (DecryptState.index = 0; DecryptState.index < i2; DecryptState.index++) {
                    cArr[DecryptState.index] = (char) (cArr[DecryptState.index] - iArr[2]);
                }
            }

            return new String(cArr);
        }

    }

    // Decodes character pairs through the substitution table (grid of width modulus).
    private static String decodeWithKey(int i, byte b, String str) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (CipherState2.lock) {
            char[] cArr = FiveAdBridge.substitutionTable;
            char c = FiveAdBridge.modulus;
            char[] cArr2 = new char[i];
            if (i % 2 != 0) {
                int i2 = i - 1;
                cArr2[i2] = (char) (charArray[i2] - b);
            }
            if (i > 1) {
                for (CipherState2.index = 0; CipherState2.index < i - 1; CipherState2.index += 2) {
                    int i3 = CipherState2.index;
                    CipherState2.first = charArray[i3];
                    CipherState2.second = charArray[i3 + 1];
                    if (CipherState2.first == CipherState2.second) {
                        cArr2[i3] = (char) (CipherState2.first - b);
                        cArr2[CipherState2.index + 1] = (char) (CipherState2.second - b);
                    } else {
                        CipherState2.row1 = CipherState2.first / c;
                        CipherState2.col1 = CipherState2.first % c;
                        CipherState2.row2 = CipherState2.second / c;
                        CipherState2.col2 = CipherState2.second % c;
                        if (CipherState2.col1 == CipherState2.col2) {
                            CipherState2.row1 = (CipherState2.row1 + c - 1) % c;
                            CipherState2.row2 = (CipherState2.row2 + c - 1) % c;
                            int i4 = (CipherState2.row1 * c) + CipherState2.col1;
                            int i5 = (CipherState2.row2 * c) + CipherState2.col2;
                            int i6 = CipherState2.index;
                            cArr2[i6] = cArr[i4];
                            cArr2[i6 + 1] = cArr[i5];
                        } else if (CipherState2.row1 == CipherState2.row2) {
                            CipherState2.col1 = (CipherState2.col1 + c - 1) % c;
                            CipherState2.col2 = (CipherState2.col2 + c - 1) % c;
                            int i7 = (CipherState2.row1 * c) + CipherState2.col1;
                            int i8 = (CipherState2.row2 * c) + CipherState2.col2;
                            int i9 = CipherState2.index;
                            cArr2[i9] = cArr[i7];
                            cArr2[i9 + 1] = cArr[i8];
                        } else {
                            int i10 = (CipherState2.row1 * c) + CipherState2.col2;
                            int i11 = (CipherState2.row2 * c) + CipherState2.col1;
                            int i12 = CipherState2.index;
                            cArr2[i12] = cArr[i10];
                            cArr2[i12 + 1] = cArr[i11];
                        }
                    }
                }
            }

            return new String(cArr2);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

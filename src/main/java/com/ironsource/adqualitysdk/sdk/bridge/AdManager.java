package com.ironsource.adqualitysdk.sdk.bridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public final class AdManager
{
    private static char[] keyChars;
    static int counter;
    static String logTag;
    static int constantIndex;
    private boolean started;
    AdCore core;
    
    static {
        AdManager.counter = 1;
        initKeyChars();
        AdManager.logTag = decryptString("", true, new int[] {}).intern();
        final int n = AdManager.counter + 115;
        AdManager.constantIndex = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
    }
    
    public AdManager(final Context context) {
        this.started = false;
        this.core = new AdCore(context.getApplicationContext());
    }
    
    final void dispatch(final AdRequest2 adRequest2, final ValueSupplier valueSupplier) {
        if (!this.started) {
            final int n = AdManager.constantIndex + 37;
            AdManager.counter = n % 128;
            SdkLogger.logError(AdManager.logTag, ((n % 2 == 0) ? decryptString("", true, new int[] {}) : decryptString("", false, new int[] {})).intern());
            final int n2 = AdManager.counter + 49;
            AdManager.constantIndex = n2 % 128;
            if (n2 % 2 != 0) {
                throw null;
            }
            return;
        }
        SdkUtils.executeTask(new RequestTask(this), adRequest2, valueSupplier);
    }
    
    static String getLogTag() {
        final int n = AdManager.counter + 39;
        AdManager.constantIndex = n % 128;
        final String s = AdManager.logTag;
        if (n % 2 != 0) {
            final int n2 = 2 / 0;
        }
        return s;
    }
    
    static AdCore coreOf(final AdManager adManager) {
        final int n = AdManager.constantIndex + 109;
        AdManager.counter = n % 128;
        final AdCore core = adManager.core;
        if (n % 2 == 0) {
            final int n2 = 26 / 0;
        }
        return core;
    }
    
    public final void start() {
        final int n = AdManager.constantIndex + 69;
        AdManager.counter = n % 128;
        this.core.start();
        this.started = true;
        AdManager.constantIndex = (AdManager.counter + 83) % 128;
    }
    
    // Decodes an obfuscated string constant from keyChars using offset, length, shift and rotation in array.
    private static String decryptString(final String s, final boolean b, final int[] array) {
        try {
            final byte[] array2 = (byte[])((s != null) ? s.getBytes("") : s);
            synchronized (DecryptState.lock) {
                final int n = array[0];
                final int n2 = array[1];
                final int n3 = array[2];
                final int n4 = array[3];
                final char[] array3 = AdManager.keyChars;
                final char[] array4 = new char[n2];
                System.arraycopy(array3, n, array4, 0, n2);
                char[] array5 = array4;
                if (array2 != null) {
                    array5 = new char[n2];
                    DecryptState.index = 0;
                    char c = '\0';
                    while (DecryptState.index < n2) {
                        if (array2[DecryptState.index] == 1) {
                            array5[DecryptState.index] = (char)((array4[DecryptState.index] << 1) + '\u0001' - c);
                        }
                        else {
                            array5[DecryptState.index] = (char)((array4[DecryptState.index] << 1) - c);
                        }
                        c = array5[DecryptState.index];
                        ++DecryptState.index;
                    }
                }
                final char[] array6 = array5;
                if (n4 > 0) {
                    final char[] copy = new char[n2];
                    System.arraycopy(array5, 0, copy, 0, n2);
                    System.arraycopy(copy, 0, array5, n2 - n4, n4);
                    System.arraycopy(copy, n4, array5, 0, n2 - n4);
                }
                char[] array7 = array6;
                if (b) {
                    array7 = new char[n2];
                    DecryptState.index = 0;
                    while (DecryptState.index < n2) {
                        array7[DecryptState.index] = array6[n2 - DecryptState.index - 1];
                        ++DecryptState.index;
                    }
                }
                char[] array8 = array7;
                if (n3 > 0) {
                    DecryptState.index = 0;
                    while (true) {
                        array8 = array7;
                        if (DecryptState.index >= n2) {
                            break;
                        }
                        final char[] array9 = array7;
                        final int index = DecryptState.index;
                        array9[index] -= (char)array[2];
                        ++DecryptState.index;
                    }
                }
                return new String(array8);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    static void dispatchRequest(final AdManager adManager, final AdRequest2 adRequest2, final ValueSupplier valueSupplier) {
        AdManager.counter = (AdManager.constantIndex + 125) % 128;
        adManager.dispatch(adRequest2, valueSupplier);
        final int n = AdManager.constantIndex + 67;
        AdManager.counter = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }
    
    public final AdCore getCore() {
        final int n = AdManager.counter + 63;
        AdManager.constantIndex = n % 128;
        if (n % 2 != 0) {
            final AdCore core = this.core;
            final int n2 = 62 / 0;
            return core;
        }
        return this.core;
    }
    
    @TargetApi(3)
    public final void requestAd(final String s, final JSONObject jsonObject, final AdRequest2 adRequest2) {
        if (TextUtils.isEmpty(s)) {
            final int n = AdManager.constantIndex + 123;
            AdManager.counter = n % 128;
            SdkLogger.verbose(AdManager.logTag, ((n % 2 == 0) ? decryptString("", false, new int[] {}) : decryptString("", true, new int[] {})).intern());
            return;
        }
        this.dispatch(adRequest2, new PostRequestSupplier(jsonObject, s));
        final int n = AdManager.constantIndex + 121;
        AdManager.counter = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }
    
    static void initKeyChars() {
        AdManager.keyChars = new char[] {
            
        };
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
    
    interface ValueSupplier
    {
        AdResponse get();
    }
}

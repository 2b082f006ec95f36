/*
 * Supplies the com.my.target provider's manager class, a name pair, an adapter, a display name and
 * an id, decoding each string with decodeChars and interning it. decodeChars passes the source
 * chars, an offset and the shared 64-bit xorKey to CipherUtil.prepare. It then XORs every char
 * after a four-char header in place and returns the chars without the header. The getters advance
 * the static counters modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.my.target.common.MyTargetManager;

public final class MyTargetSdkInfo implements ProviderContract {
    private static int counter;
    /**
     * Used by CipherUtil.prepare and, multiplied by each char's position, in the per-char XOR.
     */
    private static long xorKey = -4990015918195521340L;
    private static int lastOp = 1;

    /**
     * Returns the provider SDK class.
     */
    @Override
    public final Class getSdkClass() {
        int next = counter + 95;
        int wrapped = next % 128;
        lastOp = wrapped;
        if (next % 2 == 0) {
            Class<MyTargetManager> sdkClass = MyTargetManager.class;
            throw null;
        }
        Class<MyTargetManager> sdkClass = MyTargetManager.class;
        // The second counter is derived from the first one's wrapped value, keeping both between 0
        // and 127.
        int after = wrapped + 117;
        counter = after % 128;
        return sdkClass;
    }

    /**
     * Returns a pair of decoded names for this SDK.
     */
    @Override
    public final ProviderModel.ProviderPair getNamePair() {
        int position = ExpandableListView.getPackedPositionChild(0L);
        String decodedFirst = decodeChars("", position + 1);
        String first = decodedFirst.intern();
        position = ExpandableListView.getPackedPositionGroup(0L);
        String decodedSecond = decodeChars("", position);
        String second = decodedSecond.intern();
        ProviderModel.ProviderPair pair = new ProviderModel.ProviderPair(first, second);
        lastOp = (counter + 47) % 128;
        return pair;
    }

    /**
     * Returns the adapter instance for this SDK.
     */
    @Override
    public final BaseAdapter getAdapter() {
        int found = TextUtils.indexOf("", '0');
        String name = decodeChars("", -1 - found);
        name = name.intern();
        MyTargetAdapter adapter = new MyTargetAdapter(name);
        counter = (lastOp + 109) % 128;
        return adapter;
    }

    /**
     * Returns the SDK display name.
     */
    @Override
    public final String getDisplayName() {
        counter = (lastOp + 99) % 128;
        int fadingEdge = ViewConfiguration.getFadingEdgeLength();
        // Any fading edge length below 65536 shifted right by 16 gives offset 0.
        String name = decodeChars("", fadingEdge >> 16);
        name = name.intern();
        lastOp = (counter + 9) % 128;
        return name;
    }

    /**
     * Returns the provider SDK identifier.
     */
    @Override
    public final String getSdkId() {
        int next = counter + 69;
        int wrapped = next % 128;
        lastOp = wrapped;
        String id;
        // The parity of the updated counter selects which of the two TextUtils-derived offsets is
        // passed.
        if (next % 2 == 0) {
            int found = TextUtils.indexOf("", 'w');
            id = decodeChars("", -1 << found);
        } else {
            int found = TextUtils.indexOf("", '0');
            id = decodeChars("", -1 - found);
        }

        id = id.intern();
        return id;
    }


    /**
     * Decodes a string by XOR-ing each char after the 4-char header with the header and the key.
     */
    private static String decodeChars(String source, int offset) {
        char[] input = source != null ? source.toCharArray() : null;

        // CipherUtil.index and CipherUtil.shift are shared statics, so the loop runs under
        // CipherUtil.lock.
        synchronized (CipherUtil.lock) {
            char[] decoded = CipherUtil.prepare(xorKey, input, offset);
            CipherUtil.index = 4;


            while (true) {
                if (CipherUtil.index >= decoded.length) {
                    // The header in slots 0 to 3 is reused by every later char through index % 4,
                    // so it is dropped only once the loop ends.
                    return new String(decoded, 4, decoded.length - 4);
                }

                CipherUtil.shift = CipherUtil.index - 4;
                int current = decoded[CipherUtil.index];
                long key = xorKey;
                int headerSlot = CipherUtil.index % 4;
                // The position-times-key product is a long, so the XOR runs in 64 bits and the
                // cast keeps the low 16; at index 5 the char is XORed with header char 1 and 1 ×
                // xorKey, at index 9 with header char 1 and 5 × xorKey.
                decoded[CipherUtil.index] = (char) (int) (current ^ decoded[headerSlot] ^ CipherUtil.shift * key);
                ++CipherUtil.index;
            }
        }
    }
}

package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Map;

public final class ClassResolver extends BaseAdapter {
    private static int branchSeed = 1;

    private static int charOffset = 140;

    private static int branchState;

    public ClassResolver(String tag) {
        super(tag);
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseAdapter
    public final boolean isEnabled() {
        branchState = (branchSeed + 23) % 128;
        return true;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseAdapter
    final Map<String, BaseAdapter.Handler2> createHandlers() {
        HashMap<String, BaseAdapter.Handler2> hashMap = new HashMap<>();
        int i = branchSeed + 29;
        branchState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return hashMap;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseAdapter
    public final String getTag() {
        int i = branchState + 117;
        branchSeed = i % 128;
        int length;
        int rotation;
        int offset;
        if (i % 2 == 0) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) * 97;
            rotation = 3 / ViewConfiguration.getWindowTouchSlop();
            offset = 14336 >> ExpandableListView.getPackedPositionChild(0L);
        } else {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 6;
            rotation = 2 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            offset = 209 - ExpandableListView.getPackedPositionChild(0L);
        }
        return decodeString(length, "\uffff\ufffe\uffff\b\ufffb\ufffc\u0006", false, rotation, offset).intern();
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseAdapter
    final Class resolveClass(String str) {
        int i = branchSeed + 101;
        branchState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return null;
    }

    // Shifts each char by (offset - charOffset), then optionally rotates the result left and reverses it.
    private static String decodeString(int length, String encoded, boolean reverse, int rotation, int offset) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] decoded = new char[length];
            CipherState.index = 0;
            while (true) {
                int index = CipherState.index;
                if (index >= length) {
                    break;
                }
                CipherState.current = chars[index];
                decoded[CipherState.index] = (char) (CipherState.current + offset);
                int position = CipherState.index;
                decoded[position] -= charOffset;
                CipherState.index = position + 1;
            }
            if (rotation > 0) {
                CipherState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int tailStart = CipherState.rotation;
                System.arraycopy(copy, 0, decoded, length - tailStart, tailStart);
                int headLength = CipherState.rotation;
                System.arraycopy(copy, headLength, decoded, 0, length - headLength);
            }
            if (reverse) {
                char[] reversed = new char[length];
                CipherState.index = 0;
                while (true) {
                    int index = CipherState.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = decoded[length - index - 1];
                    index++;
                    CipherState.index = index;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }
}

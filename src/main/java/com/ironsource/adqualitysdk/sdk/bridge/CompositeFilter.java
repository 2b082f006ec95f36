/*
 * Runs a list of child operations in order and stops at the first result that has any of three
 * flags set. The constructor copies the given list into a fixed array. evaluate runs each child
 * against one new RequestContext built from the caller's context and returns the value where it
 * stopped. toString joins the children's own text, putting a decoded separator before and after
 * each child and decoded text at the start and end. The static counters are shared by every
 * instance and are updated outside any lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Evaluates its child operations in order within a nested context and stops
 * at the first value whose isStrict, isNegated or isEnabled flag is set.
 */
public final class CompositeFilter extends Operation {
    /**
     * Subtracted from every character after the seed is added, so the net shift in
     * decodeCompositeString is seed minus this value.
     */
    private static int charOffset = 96;
    private static int compositeCounter;
    private static int lastIndex = 1;
    /**
     * Fixed when the object is built, so later changes to the list given to the constructor do not
     * reach this array.
     */
    private Operation[] children;

    /**
     * A null list throws at size(), and the array is sized to the list, so toArray fills it and
     * keeps the list's order.
     */
    public CompositeFilter(List<Operation> operations) {
        this.children = new Operation[operations.size()];
        operations.toArray(this.children);
    }

    @Override
    public final boolean equals(Object o) {
        lastIndex = (compositeCounter+105)%128;
        if (this == o) {
            compositeCounter = (lastIndex+105)%128;
            return true;
        }
        if (o == null || getClass() != o.getClass()) return false;
        CompositeFilter that = (CompositeFilter) o;
        if (this.children != null) {
            lastIndex = (compositeCounter+3)%128;
            if (lastIndex%2==0){
                this.children.equals(that.children);
                throw null;
            }
            return this.children.equals(that.children);
        }
        return that.children == null;

    }

    @Override
    public final int hashCode() {
        if (this.children != null){
            lastIndex = (compositeCounter+111)%128;
            return this.children.hashCode();
        }
        lastIndex = (compositeCounter+123)%128;
        if (lastIndex%2==0) {
            throw null;
        }
        return 0;
    }

    @Override
    public final String toString() {
        // Each argument to decodeCompositeString is computed from platform calls, and those values
        // set the length, rotation and seed of each decoded piece.
        StringBuilder out = new StringBuilder();

        int length = 2 - Drawable.resolveOpacity(0, 0);
        int offset = ExpandableListView.getPackedPositionGroup(0L) + 2;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        out.append(decodeCompositeString(length, "", true, offset, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 161).intern());
        // For each child, the text is separator, then the child's toString, then the closing
        // piece, and the final decoded piece follows the loop.
        for (Operation operation : children) {
            lastIndex = (compositeCounter+73)%128;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            out.append(decodeCompositeString((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 4, "\0\0\0\0", true, 3 - TextUtils.getOffsetAfter("", 0), View.getDefaultSize(0, 0) + 128).intern() );
            out.append(operation.toString());
            out.append(decodeCompositeString(1 + (ViewConfiguration.getScrollBarSize() >> 8), "", true, 1 - TextUtils.indexOf("", "", 0), (byte) KeyEvent.getModifierMetaStateMask() + 107).intern() );
            compositeCounter = (lastIndex+103)%128;
        }
        out.append(decodeCompositeString(-TextUtils.lastIndexOf("", '0', 0), "", true, -TextUtils.lastIndexOf("", '0', 0, 0), 221 + Drawable.resolveOpacity(0, 0)).intern() );

        return out.toString();
    }
    
    @Override
    public final Value evaluate(RequestContext context, SessionContext env) {
        // Returned as it is when there are no children, so an empty filter yields a value holding
        // null.
        Value retVal = new Value(null);
        // All children share this one context, so what an earlier child sets in it can be seen by
        // later children, but the caller's own context object is not the one passed to them.
        RequestContext targetContext = new RequestContext(context);
        for (Operation operation : children) {
            retVal = operation.evaluate(targetContext, env);
            // A strict value stops the loop at once, and any other value stops it only if it is
            // negated or enabled. For example, with children A (no flags), B (negated) and C, C
            // never runs and B's value is returned.
            if (!retVal.isStrict()) {
                lastIndex = (compositeCounter+51)%128;
                if (!retVal.isNegated() && !retVal.isEnabled()) {
                    continue;
                }
            }
            lastIndex = (compositeCounter+5)%128;
            break;
        }
        // This is the value of the child that stopped the loop, or the last child's value if none
        // stopped it.
        return retVal;
    }

    /** Decodes an obfuscated string literal by shifting, rotating and optionally reversing its characters. */
    private static String decodeCompositeString(int _length, String _data, boolean _doReverse, int _offset, int _seed) {
        // Data must hold at least _length characters and _offset must not exceed _length, or the
        // array copies and reads below throw.
        char[] _out, _data_chars;
        if (_data==null) {
            _data_chars = null;
        } else {
            _data_chars = _data.toCharArray();
        }

        // DecodeState.index and DecodeState.current are static and shared, so the lock keeps
        // concurrent decodes from using the same counters at the same time.
        synchronized (DecodeState.lock) {
            _out = new char[_length];

            for (DecodeState.index = 0; DecodeState.index < _length; DecodeState.index ++) {
                DecodeState.current = _data_chars[DecodeState.index];
                _out[DecodeState.index] = (char) (DecodeState.current + _seed);
                _out[DecodeState.index] -= charOffset;
            }

            // Rotates left by _offset. For example, with shifted characters p,q,r and offset 1
            // this gives q,r,p, and the reverse below then gives p,r,q.
            if (_offset > 0) {
                DecodeState.offset = _offset;
                char[] _ref;
                _ref = new char[_length];
                System.arraycopy(_out, 0, _ref, 0, _length);
                System.arraycopy(_ref, 0, _out, _length - DecodeState.offset, DecodeState.offset);
                System.arraycopy(_ref, DecodeState.offset, _out, 0, _length - DecodeState.offset);
            }

            if (_doReverse) {
                char[] _ref;
                _ref = new char[_length];

                for (DecodeState.index = 0; DecodeState.index < _length; DecodeState.index ++) {
                    _ref[DecodeState.index] = _out[_length - DecodeState.index - 1];
                }

                _out = _ref;
            }

            return new String(_out);
        }
    }
}

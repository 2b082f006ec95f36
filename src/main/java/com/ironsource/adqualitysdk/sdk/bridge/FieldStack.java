/*
 * Tracks reflected fields in nested levels: push opens a new empty list on top, addField and
 * removeField act only on the top list, and pop discards it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class FieldStack {

    private List<List<Field>> fieldStack;
    private int depth;

    public FieldStack() {
        this.fieldStack = new ArrayList<>();
        this.fieldStack.add(this.depth = 0, new ArrayList());
    }

    /**
     * Pops should match earlier pushes; popping the base level leaves depth at -1, so later add or
     * remove calls throw IndexOutOfBoundsException.
     */
    final void pop() {
        this.fieldStack.remove(this.depth);
        this.depth--;
    }

    final List<List<Field>> getFieldStack() {
        return this.fieldStack;
    }

    final void removeField(Field field) {
        this.fieldStack.get(this.depth).remove(field);
    }

    final void addField(Field field) {
        this.fieldStack.get(this.depth).add(field);
    }

    final void push() {
        this.depth++;
        this.fieldStack.add(this.depth, new ArrayList());
    }
}

// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** An array that lives on the Java side only (what Arguments.createArray gives here). */
public class JavaOnlyArray implements WritableArray {
    private final List<Object> mBacking = new ArrayList<>();

    @Override public int size() { return mBacking.size(); }
    @Override public boolean isNull(int index) { return mBacking.get(index) == null; }
    @Override public boolean getBoolean(int index) { return (Boolean) mBacking.get(index); }
    @Override public double getDouble(int index) { return ((Number) mBacking.get(index)).doubleValue(); }
    @Override public int getInt(int index) { return ((Number) mBacking.get(index)).intValue(); }
    @Override public String getString(int index) { return (String) mBacking.get(index); }
    @Override public ReadableArray getArray(int index) { return (ReadableArray) mBacking.get(index); }
    @Override public ReadableMap getMap(int index) { return (ReadableMap) mBacking.get(index); }

    @Override
    public ReadableType getType(int index) {
        Object v = mBacking.get(index);
        if (v == null) return ReadableType.Null;
        if (v instanceof Boolean) return ReadableType.Boolean;
        if (v instanceof Number) return ReadableType.Number;
        if (v instanceof String) return ReadableType.String;
        if (v instanceof ReadableMap) return ReadableType.Map;
        return ReadableType.Array;
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> out = new ArrayList<>();
        for (Object v : mBacking) {
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            out.add(v);
        }
        return out;
    }

    @Override public void pushNull() { mBacking.add(null); }
    @Override public void pushBoolean(boolean value) { mBacking.add(value); }
    @Override public void pushDouble(double value) { mBacking.add(value); }
    @Override public void pushInt(int value) { mBacking.add(value); }
    @Override public void pushString(String value) { mBacking.add(value); }
    @Override public void pushArray(ReadableArray array) { mBacking.add(array); }
    @Override public void pushMap(ReadableMap map) { mBacking.add(map); }

    /**
     * No equals or hashCode is defined here, so two arrays with the same items are unequal, unlike
     * React Native's JavaOnlyArray, which compares contents.
     */
    @Override
    public String toString() {
        return mBacking.toString();
    }
}

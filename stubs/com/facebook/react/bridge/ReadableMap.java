// Stand-in for React Native (not the real library): a map (JavaScript object) passed to native code.
package com.facebook.react.bridge;

public interface ReadableMap {
    ReadableMapKeySetIterator keySetIterator();

    String getString(String name);

    ReadableType getType(String name);

    boolean getBoolean(String name);

    double getDouble(String name);
}

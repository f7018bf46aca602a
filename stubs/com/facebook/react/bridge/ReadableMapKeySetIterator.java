// Stand-in for React Native (not the real library): walks the keys of a map from JavaScript.
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}

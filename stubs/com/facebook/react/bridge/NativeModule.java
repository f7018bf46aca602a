// Stand-in for React Native (not the real library): a native module that JavaScript calls by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}

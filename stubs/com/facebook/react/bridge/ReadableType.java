// Stand-in for React Native (not the real library): the type of a value in a map from JavaScript.
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array,
}

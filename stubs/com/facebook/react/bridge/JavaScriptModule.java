// Stand-in for React Native (not the real library): a JavaScript module that native code calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}

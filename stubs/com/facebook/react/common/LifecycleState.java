// Stand-in for React Native (not the real library): the lifecycle state of the host.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE, BEFORE_RESUME, RESUMED
}

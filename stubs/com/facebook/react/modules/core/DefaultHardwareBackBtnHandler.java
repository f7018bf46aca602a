// Stand-in for React Native (not the real library): the host's own back handling, used when JavaScript leaves a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}

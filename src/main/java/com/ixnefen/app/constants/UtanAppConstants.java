package com.ixnefen.app.constants;

import com.fenriro.BuildConfig;

/**
 * App-wide switches. DEBUG follows the build type: false in a release build, so logging stays off
 * and the crash handler is installed.
 */
public class UtanAppConstants {

    public static final boolean DEBUG = BuildConfig.DEBUG;

}

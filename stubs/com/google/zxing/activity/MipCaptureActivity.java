// Stand-in for the zxing QR-scan screen (not the real library): there is no camera here, so it scans nothing and returns nothing.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class MipCaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MipCaptureActivity", "QR scan asked for: no camera on this device");
    }
}

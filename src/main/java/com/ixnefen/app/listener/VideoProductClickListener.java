/*
 * Single-method callback interface handing the clicked View to onYuyueClick.
 */
package com.ixnefen.app.listener;

import android.view.View;

public interface VideoProductClickListener {
    //点击预约
    void onYuyueClick(View view);
}

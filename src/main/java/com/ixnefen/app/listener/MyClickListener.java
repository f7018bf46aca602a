/*
 * Single-method callback that receives the View that was clicked.
 */
package com.ixnefen.app.listener;

import android.view.View;

public interface MyClickListener {
    void onItemClick(View view);
}

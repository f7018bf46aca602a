/*
 * Callback contract with two click handlers, each given the clicked View.
 */
package com.ixnefen.app.listener;

import android.view.View;

public interface ChildClickListener {
    void onHotChildClick(View view);
    void onMustBuyChildClick(View view);
}

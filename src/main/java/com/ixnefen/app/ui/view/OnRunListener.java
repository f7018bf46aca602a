/*
 * Callback that receives a single untyped object through run.
 */
package com.ixnefen.app.ui.view;

public interface OnRunListener {
void run(Object c);
}

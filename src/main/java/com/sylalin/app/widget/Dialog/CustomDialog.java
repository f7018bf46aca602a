/*
 * Shows a supplied view as a full-screen, translucent, cancelable dialog. Content and selection
 * listeners are forwarded to that view only when it implements Populatable or Selectable.
 */
package com.sylalin.app.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sylalin.app.data.SelectableData;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class CustomDialog extends Dialog {
    
    private Context       mContext;
    private View mView;
    
    public CustomDialog(Context context,View view) {
        // The translucent no-title theme lets the half-transparent black background set in
        // onCreate show what lies beneath.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mView = view;
    }
    
    /**实现半透明效果*/
    private LinearLayout getMainView(Context context) {
        LinearLayout loadingContent = new LinearLayout(context);
        
        loadingContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingContent.setBackgroundColor(Color.BLACK);
        loadingContent.getBackground().setAlpha(180);    //透明度    
        return loadingContent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
     super.onCreate(savedInstanceState);
     super.setCancelable(true);
     
     Window window = getWindow();
     WindowManager.LayoutParams wl = window.getAttributes();
     // Forces the window to fill the screen, so the translucent background covers everything.
     wl.width = WindowManager.LayoutParams.MATCH_PARENT;
     wl.height = WindowManager.LayoutParams.MATCH_PARENT;
     wl.gravity = Gravity.CENTER;
     window.setAttributes(wl);
     
        
     // Replaces the view's own background; alpha 180 of 255 makes it about 70 percent opaque
     // black.
     mView.setBackgroundColor(Color.BLACK);
     mView.getBackground().setAlpha(180);
     setContentView(mView);
    }
    
    public void populate(SelectableData data) {
        // Silently ignored when the view cannot take data.
        if(mView instanceof Populatable) {
            ((Populatable<SelectableData>)mView).populate(data);
        }
    }
    
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        if(mView instanceof Selectable) {
            ((Selectable)mView).setSelectionListener(listener);
        }
    }
    
}

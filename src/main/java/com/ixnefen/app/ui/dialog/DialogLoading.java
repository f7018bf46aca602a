/*
 * A RelativeLayout that fills itself with the dialog_loading layout as soon as it is built,
 * whether from code or from XML.
 */
package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenriro.R;

/**
 * Inflates the loading layout only and takes no data or listener.
 */
public class DialogLoading extends RelativeLayout {

	public DialogLoading(Context context) {
		// Passes null attributes so that code-built instances also run initView.
		this(context, null);
	}
	
	public DialogLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// With a null parent, the layout_ attributes on the inflated root are ignored, so addView
		// gives the child the container's default layout params.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
		
		addView(view);
	}

}

/*
 * A WebView that never reports horizontal scrollability and ignores its own touch events, so
 * swipes fall through to the parent views rather than scrolling or zooming the page.
 */
package com.sylalin.app.ui.detailphotoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NoZoomWebView extends WebView{

	public NoZoomWebView(Context context) {
		super(context);
	}
	public NoZoomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public NoZoomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}

	public NoZoomWebView(Context context, AttributeSet attrs,
			int defStyle, boolean privateBrowsing) {
		super(context, attrs,defStyle, privateBrowsing);
	}
	  
	@Override  
	public boolean canScrollHorizontally(int direction) {  
	   // A horizontally scrolling parent checks this to decide whether a swipe belongs to the
	   // child.
	   return false;   
	}
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
		// super is not called, so WebView touch handling never runs.
		return false;   
	}  
}

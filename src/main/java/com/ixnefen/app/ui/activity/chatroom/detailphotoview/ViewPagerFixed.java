/*
 * ViewPager whose touch interception and handling catch IllegalArgumentException from the base
 * class, print its stack trace and report the event as neither intercepted nor handled, instead of
 * letting the exception escape.
 */
package com.ixnefen.app.ui.activity.chatroom.detailphotoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager{  
      
    public ViewPagerFixed(Context context)  
    {  
        super(context);  
    }  
  
    public ViewPagerFixed(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
    
	@Override  
	public boolean onInterceptTouchEvent(MotionEvent event) {
		  // Starts false so that a caught exception makes the method return false.
		  boolean b = false;
		  try{
			  b = super.onInterceptTouchEvent( event );
		  }catch(IllegalArgumentException e){
		   e.printStackTrace();
		  }
		  return b;
	}
	/**
	 * 捕获触摸事件中可能抛出的IllegalArgumentException
	 */
	 @Override
	public boolean onTouchEvent( MotionEvent event )
	{
	  boolean b = false;
	  try{
		  b = super.onTouchEvent( event );
	  } catch( IllegalArgumentException e ) {
	   e.printStackTrace();
	  }
	  return b;
	}
}

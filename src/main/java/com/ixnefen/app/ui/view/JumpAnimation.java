/*
 * Moves a view along a parabolic arc while shrinking it, as a one-shot animation built from a
 * target offset. initialize records the view's center and fixes a linear interpolator and
 * fill-after; applyTransformation then, on each frame, scales about that center and adds the arc
 * offset.
 */
package com.ixnefen.app.ui.view;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 *
 * JumpToast抛物线动画
 *
 */
public class JumpAnimation extends Animation{
	private int targetX;
	private int targetY;//目标坐标
	private int mCenterX;
	private int mCenterY;//锚点
	
	/**
	 * x is the leftward travel and y the height of the arc's peak, both as pixel offsets.
	 */
	public JumpAnimation(int x,int y){
		targetX = x;
		targetY = y;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		Matrix mMatrix = t.getMatrix();
		mMatrix.preTranslate(-mCenterX, -mCenterY);	
		//控制缩放比例
		if(interpolatedTime < 0.4 && interpolatedTime >= 0){
			mMatrix.postScale(1-interpolatedTime, 1-interpolatedTime); 
		}else{
			mMatrix.postScale(0.6f, 0.6f); 
		}		
		mMatrix.postTranslate(mCenterX, mCenterY);
		float x = -targetX * interpolatedTime;
		// This reduces to 4·targetY·(t−0.5)² − targetY, which is 0 at t=0 and t=1 and −targetY at
		// t=0.5, so the view rises and comes back to its starting height.
		float y = 4.0f * targetY / (targetX * targetX) * (-x - (targetX / 2.0f)) * (-x - (targetX / 2.0f)) - targetY;	
		mMatrix.postTranslate(x, y);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		setFillAfter(true);
		// Linear timing makes interpolatedTime the plain elapsed fraction that the arc formula
		// assumes.
		setInterpolator(new LinearInterpolator());
		mCenterX = width / 2;
		mCenterY = height / 2;	
	}
}

/*
 * Shows a drawable through a matrix so it can be moved and zoomed behind a centered crop window,
 * then cuts that window out as a bitmap. The first global layout that finds a drawable runs
 * initMatrix, which picks a crop size from the view width and the image shape and fills baseMatrix
 * with a fit scale and a centering translate. suppMatrix holds later adjustments, and
 * getDisplayMatrix combines the two on each read. Touches go to a ClipGestureDetector built with
 * this view; suppMatrix, the scale levels and postCompat are package-private, so same-package code
 * can use them. checkAndCenter shifts suppMatrix so the image covers the crop window, and clip
 * renders the view and cuts out the window sized from cropType and the crop fields.
 */
package com.ixnefen.app.module.album.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipImageView extends ImageView implements View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener{
	/**
	 * Fit transform built by initMatrix, and rebuilt by setType for 90 or 270 degree rotation; it
	 * is the first factor of the display matrix.
	 */
	private final Matrix baseMatrix = new Matrix();

	private final Matrix displayMatrix = new Matrix();

	/**
	 * Adjustment applied after baseMatrix; resetMatrix clears it and checkAndCenter appends
	 * translations to it.
	 */
	final Matrix suppMatrix = new Matrix();

	/**
	 * Reused as the output of getDisplayRect, so each call overwrites the RectF returned by the
	 * one before.
	 */
	private final RectF displayRect = new RectF();

	private final float[] matrixValues = new float[9];		//矩阵匹配

	/**
	 * Package-private zoom levels, ordered minimum, middle, maximum.
	 */
	float minScale = 1.0f;
	float midScale = 2.0f;
	float maxScale = 4.0f;
	/**
	 * Set once initMatrix has run with a drawable present, so later layouts leave the matrices
	 * alone.
	 */
	private boolean initialized;
	/**
	 * "avatar" selects the square avatar crop in initMatrix; any other value is replaced there by
	 * the shape it finds.
	 */
	private String sourceType = "";
	private float rotation = 0.f;
	/**
	 * Divisor of the view width for the vertical margin of wide images, e.g. width 1080 and 10
	 * give 108 px per side; getSourceType also maps 5 to "wide" and 15 to "bg".
	 */
	private int wideHeight = 10;
	/**
	 * Selects the crop window height: 1 uses the width minus two fifths, 2 the width minus two
	 * tenths, 0 uses cropWidth.
	 */
	private int cropType;
	// Gesture Detectors
	private ClipGestureDetector gestureDetector;
	
	/**
	 * Set by initMatrix; checkAndCenter and clip use cropWidth as the window's vertical extent and
	 * cropHeight as its horizontal one.
	 */
	private int cropWidth;
	private int cropHeight;

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// setImageMatrix only takes effect under the MATRIX scale type.
		super.setScaleType(ImageView.ScaleType.MATRIX);
		setOnTouchListener(this);
		gestureDetector = new ClipGestureDetector(this, context);
	}

	/**
	 * Maps the drawable's intrinsic bounds through the matrix to find where it lands in view
	 * coordinates; returns null when there is no drawable.
	 */
	private RectF getDisplayRect(Matrix matrix) {
		Drawable d = getDrawable();
		if (null != d) {
			displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(displayRect);
			return displayRect;
		}
		return null;
	}

	/**
	 * Runs on the next animation frame, or before API 16 after 1000 / 60 = 16 ms in integer math.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final void postCompat(View view, Runnable runnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.postOnAnimation(runnable);
		} else {
			view.postDelayed(runnable, 1000 / 60);
		}
	}
	/**
	 * Needs a laid-out view because it reads getWidth and getHeight; with no drawable it does
	 * nothing and initialized stays false, so a later layout tries again.
	 */
	private void initMatrix() {
		super.setScaleType(ScaleType.MATRIX);
		Drawable d = getDrawable();
		if (null != d) {
			float viewWidth = getWidth();
			float viewHeight = getHeight();
			final int drawableWidth = d.getIntrinsicWidth();
			final int drawableHeight = d.getIntrinsicHeight();
			float widthScale, heightScale, scale = 1;
			if (sourceType.equals("avatar")) {
				// Square avatar window, e.g. width 1080: 1080 / 5 = 216, so 1080 - 432 = 648 on
				// both sides.
				cropWidth = (int) (viewWidth - (getWidth() / 5) * 2);
				cropHeight = (int) (viewWidth - (getWidth() / 5) * 2);
				// Scales up uniformly only when the shorter side is below the window side; e.g. a
				// 400x600 image against 648 gets 648 / 400 = 1.62, while larger images keep scale
				// 1.
				if (drawableWidth <= drawableHeight) {
					if (drawableWidth < cropWidth) {
						baseMatrix.reset();
						scale = cropWidth
								/ (float) drawableWidth;
						baseMatrix.postScale(scale, scale);
					}
				} else {
					if (drawableHeight < cropWidth) {
						baseMatrix.reset();
						scale = cropWidth
								/ (float) drawableHeight;
						baseMatrix.postScale(scale, scale);
					}
				}
                // Offsets are half the leftover space, so the scaled image is centered; they go
                // negative when the image is larger than the view.
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
			} else {
				if (drawableWidth < drawableHeight) {					//竖图
						sourceType = "rec";
						// Margins are width / 30 per side, with cropWidth taken from the view
						// height; e.g. a 1080x1920 view gives 1920 - 72 = 1848 and 1080 - 72 =
						// 1008.
						cropWidth = (int) (viewHeight - (getWidth() / 30)* 2);
						cropHeight = (int) (viewWidth - (getWidth() / 30) * 2);
						// Each axis is scaled on its own, so the aspect ratio can change; e.g. a
						// 500x1000 image with the sizes above gets 2.016 across and 1.848 down.
						if (drawableWidth < cropHeight) {
							widthScale = cropHeight / (float)drawableWidth;
						}else {
							widthScale = 1;
						}
						if (drawableHeight < cropWidth) {
							heightScale = cropWidth / (float)drawableHeight;
						}else {
							heightScale = 1;
						}
						baseMatrix.reset();
						baseMatrix.postScale(widthScale, heightScale);
						baseMatrix.postTranslate((viewWidth - drawableWidth * widthScale) / 2f,
								(viewHeight - drawableHeight * heightScale) / 2f);
				}else if (drawableWidth == drawableHeight) {			//方图
						sourceType = "square";
						cropWidth = (int) (viewWidth - (getWidth() / 30) * 2);
						cropHeight = (int) (viewWidth - (getWidth() / 30) * 2);
						if (drawableWidth < cropHeight) {
							baseMatrix.reset();
							scale = cropHeight
									/ (float) drawableWidth;
							baseMatrix.postScale(scale, scale);
						}
						baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
								(viewHeight - drawableHeight * scale) / 2f);
					}else {//长图和宽图
						sourceType = "long";
						cropWidth = (int) (viewWidth - (getWidth() / wideHeight) * 2);
						cropHeight = (int) (viewWidth - (getWidth() / 30) * 2);
						if (drawableWidth < cropHeight) {
							widthScale = cropHeight / (float)drawableWidth;
						}else {
							widthScale = 1;
						}
						if (drawableHeight < cropWidth) {
							heightScale = cropWidth / (float)drawableHeight;
						}else {
							heightScale = 1;
						}
						baseMatrix.reset();
						baseMatrix.postScale(widthScale, heightScale);
						baseMatrix.postTranslate((viewWidth - drawableWidth * widthScale) / 2f,
								(viewHeight - drawableHeight * heightScale) / 2f);
					}
			}
			// Clearing suppMatrix and pushing the display matrix shows the fresh fit and discards
			// earlier adjustments.
			resetMatrix();
			
			initialized = true;
		}
	}
	

	/**
	 * Computes one shift that pulls an image edge back to the window edge wherever a gap would
	 * show inside the window, and only updates suppMatrix; e.g. view height 1920, cropType 1 and
	 * window 648 put the top limit at 636, so rect.top 700 gives deltaY -64. When both edges leave
	 * a gap, the bottom assignment wins because it comes last.
	 */
	private void checkAndCenter() {
		RectF rect = getDisplayRect(getDisplayMatrix());

		if (null == rect) {
			return;
		}
		float deltaX = 0.0f, deltaY = 0.0f;
		final float viewHeight = getHeight();
		final float viewWidth = getWidth();

		if (cropType == 1) {
			int height = getWidth() - (getWidth() / 5) * 2;
			if (rect.top > (viewHeight - height) / 2f) {
				deltaY = (viewHeight - height) / 2f - rect.top;
			} else {
				deltaY = 0.0f;
			}
			if (rect.bottom < (height + viewHeight) / 2f) {
				deltaY = (height + viewHeight) / 2f - rect.bottom;
			}
		}else {
			//上下 最大到屏幕中间
			if (cropType == 2) {
				int height = getWidth() - (getWidth() / 10) * 2;
				if (rect.top > (viewHeight - height) / 2f) {
					deltaY = (viewHeight - height) / 2f - rect.top;
				}
				if (rect.bottom < (height + viewHeight) / 2f) {
					deltaY = (height + viewHeight) / 2f - rect.bottom;
				}
			}else {
				if (rect.top > (viewHeight - cropWidth) / 2f) {
					deltaY = (viewHeight - cropWidth) / 2f - rect.top;
				}
				if (rect.bottom < (cropWidth + viewHeight) / 2f) {
					deltaY = (cropWidth + viewHeight) / 2f - rect.bottom;
				}
			}
		}
		
		//左右
		if (rect.left > (viewWidth - cropHeight) / 2f) {
			deltaX = (viewWidth - cropHeight) / 2f - rect.left;
		}
		if (rect.right < (cropHeight + viewWidth) / 2f) {
			deltaX = (cropHeight + viewWidth) / 2f - rect.right;
		}

		suppMatrix.postTranslate(deltaX, deltaY);
	}
	
	
	private void resetMatrix() {
		if (null != suppMatrix) {
			suppMatrix.reset();

			setImageMatrix(getDisplayMatrix());
		}

	}


	/**
	 * checkAndCenter only changes suppMatrix, so the display matrix is pushed to the view
	 * afterwards.
	 */
	public void recenter() {
		checkAndCenter();
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * Draws the whole view as shown into a view-sized ARGB_8888 bitmap and cuts out the centered
	 * window; e.g. a 1080x1920 view with a 648 square starts at (216, 636). The view needs a
	 * nonzero size, because createBitmap rejects zero dimensions.
	 */
	public Bitmap clip() {
		Bitmap source = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(source);
		draw(canvas);
		
		int width,height;
		if (cropType == 0) {
			height = cropWidth;
		} else if(cropType == 2){
			height = getWidth() - (getWidth() / 10) * 2;
		}else{
			height = getWidth() - (getWidth() / 5) * 2;
		}
		width = cropHeight;
		

		return Bitmap.createBitmap(source, (getWidth() - width) / 2,
				(getHeight() - height) / 2, width, height);
	}


	/**
	 * Recomputed on every call into one shared Matrix, so a caller must not keep it across another
	 * call.
	 */
	protected Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * Reads only suppMatrix's x scale, which is the zoom relative to the base fit, not the total
	 * on-screen scale.
	 */
	public final float getScale() {		//获取当前图片缩放比例
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}
	
	/**
	 * Works out the type again from the drawable's shape on each call and stores it, replacing
	 * values from setSourceType or initMatrix; it needs a drawable because it reads it without a
	 * null check.
	 */
	public String getSourceType() {
		Drawable drawable = getDrawable();
		final int drawableWidth = drawable.getIntrinsicWidth();
		final int drawableHeight = drawable.getIntrinsicHeight();
		if (drawableWidth < drawableHeight) {
			sourceType = "rec";
		} else if (drawableWidth == drawableHeight) {
			sourceType = "square";
		} else {
			if (wideHeight == 5) {
				sourceType = "wide";
			}else if(wideHeight == 15){
				sourceType = "bg";
			}else {
				sourceType = "long";
			}
		}	
		return sourceType;
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach lets onGlobalLayout run initMatrix once the view has real
		// dimensions.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Removes the same listener on detach, so the observer stops calling back into a view that
		// is off screen.
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	
	@Override
	public void onGlobalLayout() {
		// Layout can fire many times; the flag limits the fit to the first pass that finds a
		// drawable.
		if (!initialized) {
			initMatrix();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The detector's return value decides whether the event is consumed.
		return gestureDetector.handleTouch(event);
	}


	/**
	 * Must be set before the first layout to get the avatar crop; initMatrix replaces any other
	 * value.
	 */
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	
	/**
	 * Stores the crop type used by checkAndCenter and clip. The view is not redrawn;
	 * call recenter to apply it.
	 */
	public void setType(int type) {
		this.cropType = type;
		Drawable drawable = getDrawable();
		if (null != drawable) {
			final int drawableWidth = drawable.getIntrinsicWidth();
			final int drawableHeight = drawable.getIntrinsicHeight();
			// For 90 or 270 degrees, baseMatrix is rebuilt as rotate, then scale the drawable
			// height to cropHeight, then center; e.g. cropHeight 648 over height 1296 gives 0.5.
			if (type == 1) {
				if (rotation == 90 || rotation == 270) {
					baseMatrix.reset();
					baseMatrix.postRotate(rotation);
					float scale = cropHeight
							/ (float) drawableHeight;
					baseMatrix.postScale(scale, scale);
					baseMatrix.postTranslate((getWidth() - drawableWidth * scale) / 2f,
							(getHeight() - drawableHeight * scale) / 2f);
				}
			}else {
				// Other types scale the drawable width to cropWidth instead; at any other rotation
				// baseMatrix is left as it is.
				if (rotation == 90 || rotation == 270) {
					baseMatrix.reset();
					baseMatrix.postRotate(rotation);
					float scale = cropWidth
							/ (float) drawableWidth;
					baseMatrix.postScale(scale, scale);
					baseMatrix.postTranslate((getWidth() - drawableWidth * scale) / 2f,
							(getHeight() - drawableHeight * scale) / 2f);
				}
			}
		}
	}
	
	/**
	 * Takes effect at the next initMatrix or getSourceType call and does not refit the current
	 * image.
	 */
	public void setWideHeight(int height) {
		this.wideHeight = height;
	}
}

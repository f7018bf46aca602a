/*
 * Plain data holder pairing a title and an icon with an intent for one crop choice.
 */
package com.ixnefen.app.ui.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {

	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}

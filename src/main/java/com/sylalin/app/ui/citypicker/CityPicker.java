/*
 * LinearLayout subclass that only forwards the XML-inflation constructor and adds no behavior.
 */
package com.sylalin.app.ui.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CityPicker extends LinearLayout {

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

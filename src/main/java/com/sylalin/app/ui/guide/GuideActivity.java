/*
 * Extends AppIntro2. Its Bundle callback passes false to two inherited switches, then hands over
 * the first, second and third guide fragments in that order.
 */
package com.sylalin.app.ui.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.paolorotolo.appintro.AppIntro2;

public class GuideActivity extends AppIntro2 {

	@Override
	public void a() {
	}

	@Override
	public void a(@Nullable Bundle paramBundle) {
		a(false);
		b(false);
		a(new FirstGuideFragment());
		a(new SecondGuideFragment());
		a(new ThirdGuideFragment());
	}
}

/*
 * Startup guide built on AppIntro2: on creation it calls the inherited a and b with false, then
 * passes the three guide fragments to a in page order.
 */
package com.ixnefen.app.module.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.paolorotolo.appintro.AppIntro2;

/**
 * 开机 引导页
 */
public class GuideActivity extends AppIntro2 {

	@Override
	public void a() {
	}

	@Override
	public void a(@Nullable Bundle savedInstanceState) {
		a(false);
		b(false);
		a(new FirstGuideFragment());
		a(new SecondGuideFragment());
		a(new ThirdGuideFragment());
	}
}

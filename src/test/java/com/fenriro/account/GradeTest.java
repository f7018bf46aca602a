package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.account.MyGradeActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/** The grade screen from the profile's level row: a new user is an ordinary member with nothing to defend. */
@RunWith(RobolectricTestRunner.class)
public class GradeTest {

	@Test
	public void newUserIsAnOrdinaryMember() throws Exception {
		Loft loft = Steps.userCentre("13800000306");
		Activity profile = Steps.open(loft, R.id.textPersonalInfo);
		Activity grade = Steps.open(profile, R.id.user_level_item);
		assertEquals(MyGradeActivity.class, grade.getClass());
		Program.run(3500);
		Set<String> shown = Steps.texts(grade);
		assertTrue(shown.toString(), shown.contains("普通会员"));
		assertTrue(shown.contains("0"));
		assertFalse(shown.contains("恭喜，保级成功"));
		assertFalse(grade.findViewById(R.id.ll_defending).isShown());
	}
}

package com.fenriro.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.ui.activity.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The message centre: another user's invitation reaches the user over the message socket (v1) as a system
 * message; the message list shows her chat rooms and the system messages (accepting is InvitationTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	@Test
	public void chatRoomsAndSystemMessagesAreListed() throws Exception {
		Program.signUp("13800000067", "secret1");
		Program.signUp("13800000066", "secret2");
		UtanStartActivityManager.getInstance().gotoMyInvitationCompanionActivity();
		Activity invite = Program.open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		((EditText) invite.findViewById(R.id.et_invite_numer)).setText("13800000067");
		Program.tap(invite.findViewById(R.id.submit_invite));
		assertTrue(Program.runUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

		// she logs in on her phone; the main screen starts the message sockets
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_user_name)).setText("13800000067");
		((EditText) login.findViewById(R.id.et_user_pwd)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		Program.awaitNextScreen(login, 10000);
		Community.home();
		Community.startServices();

		UtanStartActivityManager.getInstance().gotoMessageActivity();
		Activity centre = Program.open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(Program.runUntil(() -> Program.texts(centre.getWindow().getDecorView()).containsAll(Arrays.asList("辣妈交流群", "闺蜜客服群")), 10000));

		UtanStartActivityManager.getInstance().gotoSystemMessageActivity();
		Activity system = Program.open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ListView list = (ListView) system.findViewById(android.R.id.list);
		assertTrue(Program.runUntil(() -> list.getAdapter().getCount() == 2, 15000));
		assertTrue(Program.texts(Community.row(list, 0)).containsAll(Arrays.asList("闺蜜邀请", "闺蜜0066邀请你成为TA的闺蜜", "接受")));
		assertTrue(Program.texts(Community.row(list, 1)).contains("欢迎加入闺蜜联盟，新人礼包等你来领！"));
	}
}

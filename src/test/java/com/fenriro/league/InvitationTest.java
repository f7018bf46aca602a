package com.fenriro.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.socket.v1.MessagePingService;
import com.ixnefen.app.ui.activity.league.InputInvitePeopleAssociationActivity;
import com.ixnefen.app.ui.activity.league.LeagueActivity;
import com.ixnefen.app.ui.activity.league.MyAssociationHistoryActivity;
import com.ixnefen.app.ui.activity.league.MyInvitationCompanionActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/**
 * Invitations between users. The user invites others by their account (the league page's 人脉号 screen, and the
 * invite screen with its history); the invited user gets a type-7 system message and agrees. An invitation to
 * the user arrives over the message socket in her system messages, where accepting it makes the sender her inviter.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

	@Test
	public void invitationsAreSentAndAccepted() throws Exception {
		League.Phone dora = new League.Phone("13800000651");
		League.Phone eve = new League.Phone("13800000652");
		Program.signUp("13800000653", "secret1");
		Loft loft = Program.mainScreen();
		Intent messageService = null;
		for (Intent started; (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			messageService = MessagePingService.class.getName().equals(started.getComponent().getClassName()) ? started : messageService;
		}

		// the league page's 人脉号: an unknown account is refused, a known one gets the invitation
		Program.tab(loft, R.id.rl_tab04).findViewById(R.id.function_rebate).performClick();
		Activity alliance = Program.next(loft, 3000);
		Program.run(2000);
		Program.tap(alliance.findViewById(R.id.rl_my_relation));
		Activity league = Program.next(alliance, 3000);
		Program.run(2000);
		Program.tapText(league.getWindow().getDecorView(), "人脉号");
		Activity companion = Program.next(league, 3000);
		assertTrue(companion instanceof MyInvitationCompanionActivity);
		((EditText) companion.findViewById(R.id.et_invite_numer)).setText("13800009999");
		Program.tap(companion.findViewById(R.id.submit_invite));
		Program.run(2000);
		assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());
		((EditText) companion.findViewById(R.id.et_invite_numer)).setText(dora.mobile);
		Program.tap(companion.findViewById(R.id.submit_invite));
		Program.run(2000);
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
		assertTrue(companion.isFinishing());
		JSONObject invitation = null;
		for (Object m : (JSONArray) dora.call("message.getListOfSystem", "lastMsgId", "0")) {
			JSONObject content = ((JSONObject) m).getJSONObject("content");
			invitation = content.getIntValue("type") == 7 ? (JSONObject) m : invitation;
		}
		assertEquals("闺蜜0653邀请你成为TA的闺蜜", invitation.getJSONObject("content").getString("content"));
		dora.call("message.setRelationship", "id", invitation.getString("id"), "status", "2");

		// the invite screen: an invitation to Eve, then its history with both invitations
		Activity invite = Robolectric.buildActivity(InputInvitePeopleAssociationActivity.class).setup().get();
		((EditText) invite.findViewById(R.id.et_input_invite)).setText(eve.mobile);
		invite.findViewById(R.id.btn_submit).performClick();
		Program.run(2000);
		assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
		assertTrue(invite.isFinishing());
		invite = Robolectric.buildActivity(InputInvitePeopleAssociationActivity.class).setup().get();
		invite.findViewById(R.id.btn_top_bar_right).performClick();
		Activity history = Program.next(invite, 3000);
		assertTrue(history instanceof MyAssociationHistoryActivity);
		Program.run(2000);
		android.widget.ListView rows = (android.widget.ListView) history.findViewById(R.id.lv_association_story);
		assertTrue(Program.texts(Program.row(rows, "闺蜜0651")).contains("对方同意"));
		assertTrue(Program.texts(Program.row(rows, "闺蜜0652")).contains("等待对方同意"));

		// an invitation to the user comes over the message socket; she accepts it in her system messages
		new League.Phone("13800000654").call("message.sendRelationship", "receiveUserAccount", "13800000653");
		ServiceController<MessagePingService> service = Robolectric.buildService(MessagePingService.class, messageService).create().startCommand(0, 1);
		Program.run(8000);
		Program.drain();
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.function_message));
		Activity messages = Program.next(loft, 3000);
		Program.run(2000);
		View row = Program.row(((PullToRefreshListView) messages.findViewById(R.id.lv_msg)).getRefreshableView(), "闺蜜0654邀请你成为TA的闺蜜");
		assertTrue(Program.texts(row).contains("接受"));
		row.findViewById(R.id.btn_accept).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		Program.run(2000);
		assertEquals("已接受", ShadowToast.getTextOfLatestToast());

		Activity leagueNow = Robolectric.buildActivity(LeagueActivity.class).setup().get();
		Program.run(3000);
		Set<String> shown = Program.texts(leagueNow.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("闺蜜0654"));

		// the message service, once stopped, leaves no receiver behind
		service.destroy();
		assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
	}
}

package com.fenriro.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.league.LeagueActivity;
import com.ixnefen.app.ui.activity.league.LeagueAllyActivity;
import com.ixnefen.app.ui.activity.usercenter.MyAllianceActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/**
 * My alliance (user centre, 我的返利): the share code and sharing it through WeChat; the league page it opens,
 * with the allies who joined with the code, where the user names her own inviter and keeps her allies; the
 * inviter's row, offered once there is an inviter, and the inviter's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceTest {

	@Test
	public void allianceSharesTheCodeAndTheLeagueTakesAnInviter() throws Exception {
		League.Phone anna = new League.Phone("13800000601");
		Program.signUp("13800000602", "secret1");
		Loft loft = Program.mainScreen();
		Program.tab(loft, R.id.rl_tab04).findViewById(R.id.function_rebate).performClick();
		Activity alliance = Program.next(loft, 3000);
		assertTrue(alliance instanceof MyAllianceActivity);
		Program.run(3000);
		String code = League.shareCode(alliance);
		new League.Phone("13800000603").call("user.setInviteCode", "inviteCode", code);

		Program.tapText(alliance.getWindow().getDecorView(), "分享");
		Program.run(500);
		View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Program.row((AdapterView<?>) share.findViewById(R.id.gv_share_type), "微信好友").findViewById(R.id.ll_share).performClick();
		String sent = Program.lastWeChatRequest();
		assertTrue(sent, sent.contains("title=闺蜜0602邀请你加入闺蜜联盟") && sent.contains("url=http://m.shop.example/invite.html?code=" + code));

		Program.tap(alliance.findViewById(R.id.rl_my_relation));
		Activity league = Program.next(alliance, 3000);
		assertTrue(league instanceof LeagueActivity);
		Program.run(3000);
		Set<String> shown = Program.texts(league.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("闺蜜0603") && !shown.contains("暂无同盟"));
		assertFalse(league.findViewById(R.id.rv_up_league_msg).isShown());

		Program.tap(league.findViewById(R.id.btn_add));
		View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) input.findViewById(R.id.et_input)).setText("");
		input.findViewById(R.id.btn_confirm).performClick();
		assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) input.findViewById(R.id.et_input)).setText("G0");
		input.findViewById(R.id.btn_confirm).performClick();
		Program.run(2000);
		assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
		Program.tap(league.findViewById(R.id.btn_add));
		input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) input.findViewById(R.id.et_input)).setText(anna.shareCode());
		input.findViewById(R.id.btn_confirm).performClick();
		Program.run(3000);
		shown = Program.texts(league.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("闺蜜0601") && !shown.contains("添加") && shown.contains("闺蜜0603"));

		Program.tap(league.findViewById(R.id.rv_up_league_msg));
		Activity ally = Program.next(league, 3000);
		assertTrue(ally instanceof LeagueAllyActivity);
		Program.run(3000);
		shown = Program.texts(ally.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("闺蜜0601") && shown.contains("闺蜜0602"));
	}
}

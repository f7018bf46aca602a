package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.chatroom.ChatRoomActivity;
import com.ixnefen.app.ui.activity.chatroom.detailphotoview.DetailPhotoViewActvitiy;
import com.ixnefen.app.ui.fragment.tab.Loft;

import message.SnsMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The customer-service chat from the user centre, over the chat socket (v2): the room opens with the welcome,
 * the user's text goes out and the service's reply comes in on the next inbox check; a picture from the gallery
 * is uploaded and sent, and opens in the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatTest {

	@Test
	public void userChatsWithCustomerService() throws Exception {
		Gallery.fill(2);
		Program.signUp("13800000065", "secret1");
		Loft loft = Community.home();
		Community.startServices();
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.function_mimi));
		Activity chat = Program.next(loft, 8000);
		assertTrue(chat instanceof ChatRoomActivity);
		ListView messages = (ListView) chat.findViewById(R.id.list_message);
		assertTrue(Program.runUntil(() -> text(messages).contains("您好，欢迎光临，有什么可以帮您？"), 5000));
		assertTrue(Program.texts(chat.getWindow().getDecorView()).contains("在线客服"));
		int before = messages.getAdapter().getCount();

		((EditText) chat.findViewById(R.id.et_send_content)).setText("你好，请问奶瓶有货吗");
		Program.tap(chat.findViewById(R.id.btn_send));
		assertEquals(before + 1, messages.getAdapter().getCount());
		assertTrue(text(messages).contains("你好，请问奶瓶有货吗"));
		// the service's reply comes with the next inbox check (every 30 seconds)
		assertTrue(Program.runUntil(() -> messages.getAdapter().getCount() == before + 2, 40000));
		assertTrue(Program.texts(Community.row(messages, before + 1)).contains("您好，欢迎光临，有什么可以帮您？"));

		Program.tap(chat.findViewById(R.id.btn_camera));
		Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
		Activity album = Program.open(pick);
		GridView photos = (GridView) album.findViewById(R.id.gv_photos).findViewById(android.R.id.list);
		assertTrue(Program.runUntil(() -> photos.getChildCount() == 3, 5000));
		photos.getChildAt(1).findViewById(R.id.cb_select_pic).performClick();
		album.findViewById(R.id.btn_success).performClick();
		assertTrue(album.isFinishing());
		Shadows.shadowOf(chat).receiveResult(pick, Shadows.shadowOf(album).getResultCode(), Shadows.shadowOf(album).getResultIntent());
		assertEquals(before + 3, messages.getAdapter().getCount());
		SnsMessage sent = (SnsMessage) messages.getAdapter().getItem(before + 2);
		assertTrue("sent once uploaded", Program.runUntil(() -> sent.getMsgStatus() == 1, 10000));
		assertTrue(sent.getContent().startsWith("http://upload.example/files/"));

		View picture = Community.row(messages, before + 2).findViewById(R.id.iv_content);
		picture.performClick();
		Activity viewer = Program.next(chat, 3000);
		assertTrue(viewer instanceof DetailPhotoViewActvitiy);
		assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
		assertTrue(!viewer.isFinishing());
	}

	private static String text(ListView list) {
		StringBuilder all = new StringBuilder();
		for (int k = 0; k < list.getAdapter().getCount(); k++) {
			all.append(Program.texts(Community.row(list, k))).append('\n');
		}
		return all.toString();
	}
}

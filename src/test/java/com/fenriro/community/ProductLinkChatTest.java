package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import message.SnsMessage;

/** Asking the customer service about a product: the chat room opens with the product's card, whose button sends its link. */
@RunWith(RobolectricTestRunner.class)
public class ProductLinkChatTest {

	@Test
	public void userSendsAProductLinkToCustomerService() throws Exception {
		Program.signUp("13800000069", "secret1");
		Community.home();
		Community.startServices();
		UtanStartActivityManager.getInstance().gotoProductDetailActivity(4);
		Activity product = Program.open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(Program.runUntil(() -> Program.texts(product.getWindow().getDecorView()).contains("保湿面霜"), 5000));
		Program.tap(product.findViewById(R.id.btn_gotochat));
		Activity chat = Program.next(product, 8000);
		ListView messages = (ListView) chat.findViewById(R.id.list_message);
		assertTrue(Program.runUntil(() -> Program.texts(Community.row(messages, messages.getAdapter().getCount() - 1)).contains("保湿面霜"), 5000));

		int before = messages.getAdapter().getCount();
		Community.row(messages, before - 1).findViewById(R.id.bt_product_send).performClick();
		assertEquals(before + 1, messages.getAdapter().getCount());
		SnsMessage link = (SnsMessage) messages.getAdapter().getItem(before);
		assertEquals("http://m.shop.example/product/detail.html?id=4", link.getContent());
		assertTrue("sent over the chat socket", Program.runUntil(() -> link.getMsgStatus() == 1, 10000));
	}
}

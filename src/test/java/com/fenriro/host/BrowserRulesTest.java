package com.fenriro.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnefen.app.browser.WebViewUtils;
import com.ixnefen.app.model.browser.BroswerUrlModel;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The rules the program's pages rest on: which hosts get the session, how a link is read, the links that are not guimi://. */
@RunWith(RobolectricTestRunner.class)
public class BrowserRulesTest {

	@Test
	public void sessionGoesOnlyToTheShopsOwnHosts() {
		UtanSharedPreference.setData("user_id", "1001");
		UtanSharedPreference.setData("YR_TOKEN", "t0k");
		String own = WebViewUtils.UrlAddParameter("http://m.mallsite.example/p.html?x=1");
		assertEquals("http://m.mallsite.example/p.html?x=1&user_id=1001&token=t0k&app_code=guimi&email=&YR_SYSTEM=android", own);
		assertTrue(WebViewUtils.UrlAddParameter("http://infantshop.example/a").contains("token=t0k"));
		assertEquals("http://a.mallsite.example/b?token=old", WebViewUtils.UrlAddParameter("http://a.mallsite.example/b?token=old").split("&")[0]);
		assertFalse(WebViewUtils.UrlAddParameter("http://a.mallsite.example/b?token=old").contains("t0k"));
		for (String other : new String[] {"http://mallsite.example/", "http://xinfantshop.example/", "http://pay.infantshop.example/",
				"https://mapi.alipay.com/pay", "http://m.shop.example/welfare/index.html"}) {
			assertEquals(other, WebViewUtils.UrlAddParameter(other));
		}
	}

	@Test
	public void linksAreReadAndRouted() {
		BroswerUrlModel link = WebViewUtils.getBroswerUrlData("guimi://jumpToProductDetail?productId=7&popWebview=1&a=b=c&flag");
		assertEquals("guimi", link.getProtocolHeader());
		assertTrue(link.getProtocolContent().startsWith("//jumpToProductDetail"));
		assertEquals("7", link.getProtocolData().get("productId"));
		assertEquals("b=c", link.getProtocolData().get("a"));
		assertFalse(link.getProtocolData().containsKey("flag"));

		assertTrue(WebViewUtils.parseScheme("ordertotal", "", Collections.singletonMap("total", "3")));
		assertEquals(3, UtanSharedPreference.getData("user_order_total", 0));
		assertFalse(WebViewUtils.parseScheme("http", "//m.shop.example/", null));
		assertTrue(WebViewUtils.parseScheme("guimi", "//jumpToFirmOrder", Collections.singletonMap("packId", "5")));
		assertEquals(LoginActivity.class.getName(), Host.nextScreen().getComponent().getClassName());
	}
}

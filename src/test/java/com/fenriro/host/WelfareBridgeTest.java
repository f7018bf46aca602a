package com.fenriro.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.fenriro.Program;
import com.fenriro.R;
import com.fenriro.wxapi.WXEntryActivity;
import com.ixnefen.app.browser.ParseJsOfWeb;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.activity.broswer.UtanBrowserActivity;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.module.album.activity.SelectPhotoActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The welfare tab's page calls into the program as its script would (no page script runs here): through the
 * JavaScript object the tab registers (ParseJsOfWeb) and through the guimi:// links its WebViewClient takes over.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareBridgeTest {

	@Test
	public void pageCallsReachTheProgram() throws Exception {
		Loft loft = Program.mainScreen();
		WebView page = (WebView) Program.tab(loft, R.id.rl_tab03).findViewById(R.id.wv_home);
		assertEquals("http://m.shop.example/welfare/index.html", Shadows.shadowOf(page).getLastLoadedUrl());
		WebViewClient client = Shadows.shadowOf(page).getWebViewClient();

		// signed out, the page's share and login links open the login screen; its product link and other pages open screens
		assertTrue(client.shouldOverrideUrlLoading(page, "guimi://share?callback=onShared"));
		assertEquals(LoginActivity.class.getName(), Host.nextScreen().getComponent().getClassName());
		client.shouldOverrideUrlLoading(page, "guimi://needLogin");
		assertEquals(LoginActivity.class.getName(), Host.nextScreen().getComponent().getClassName());
		client.shouldOverrideUrlLoading(page, "guimi://jumpToProductDetail?productId=3");
		Intent product = Host.nextScreen();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(3, product.getIntExtra("com.sylalin.app.intent.extra.product.id", 0));
		client.shouldOverrideUrlLoading(page, "http://m.shop.example/brand/list.html");
		Intent browser = Host.nextScreen();
		assertEquals(UtanBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://m.shop.example/brand/list.html", browser.getStringExtra("com.sylalin.app.intent.extra.Broswer.Url"));

		// signed in: the page hands its share over the JavaScript object, then asks to share; WeChat answers
		Program.signUp("13800000611", "secret1");
		Program.drain();
		((ParseJsOfWeb) Shadows.shadowOf(page).getJavascriptInterface("ParseJsOfWeb")).parseJavascript("福利标题", "福利内容",
				"http://img.example/files/w1.png", "http://m.shop.example/welfare/share.html", "onShared");
		client.shouldOverrideUrlLoading(page, "guimi://share?callback=onShared");
		Program.run(500);
		View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Program.row((AdapterView<?>) share.findViewById(R.id.gv_share_type), "微信好友").findViewById(R.id.ll_share).performClick();
		String sent = Program.lastWeChatRequest();
		assertTrue(sent, sent.contains("title=福利标题 description=福利内容 url=http://m.shop.example/welfare/share.html"));
		Intent answer = new Intent().putExtra(WXAPIFactory.EXTRA_RESP_TYPE, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
				.putExtra(WXAPIFactory.EXTRA_RESP_ERRCODE, 0).putExtra(WXAPIFactory.EXTRA_RESP_TRANSACTION, "wechat_share_friends");
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		Program.run(500);
		assertEquals("javascript:onShared('weixin')", Shadows.shadowOf(page).getLastLoadedUrl());

		// the page asks for a picture: the album opens, the picture goes to the upload host and the page gets its address
		client.shouldOverrideUrlLoading(page, "guimi://upimg?userid=1&callback=onPicture");
		ShadowActivity.IntentForResult album = Shadows.shadowOf(loft).getNextStartedActivityForResult();
		assertEquals(SelectPhotoActivity.class.getName(), album.intent.getComponent().getClassName());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Shadows.shadowOf(loft).receiveResult(album.intent, 6,
				new Intent().putExtra("com.sylalin.app.intent.extra.multialbum.imagepath", picture.getAbsolutePath()));
		assertTrue(Program.runUntil(() -> String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl()).startsWith("javascript: onPicture(0,'http://upload.example/files/"), 10000));

		// a failed load retries after two seconds, unless the tab's view is gone by then
		client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "offline", "http://m.shop.example/welfare/index.html");
		loft.getSupportFragmentManager().beginTransaction().remove(Program.shownFragment(loft)).commitNow();
		Program.run(2500);
	}
}

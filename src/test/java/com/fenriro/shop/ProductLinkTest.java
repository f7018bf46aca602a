package com.fenriro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.broswer.UtanBrowserActivity;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.activity.shop.ShowPicActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Product links: a home banner opens its page in the in-app browser, a product link there opens the product
 * page, and a picture tapped in the product's detail page opens the picture viewer at that picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductLinkTest {

	@Test
	public void bannerPageLinksToProductAndItsPictures() throws Exception {
		Loft loft = Program.mainScreen();
		View home = Program.tab(loft, R.id.rl_tab02);
		Program.tap(Program.find(home.findViewById(R.id.ad_banner), v -> v instanceof SimpleDraweeView && v.hasOnClickListeners()));
		Activity browser = Shop.next(loft, UtanBrowserActivity.class);
		WebView page = (WebView) browser.findViewById(R.id.webView);
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl(), Shadows.shadowOf(page).getLastLoadedUrl().startsWith("http://m.shop.example/active/newuser.html"));

		Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "guimi://jumpToProductDetail?productId=4");
		Activity detail = Shop.next(loft, ProductDetailActivity.class);
		Program.run(3000);
		assertTrue(Program.texts(detail.getWindow().getDecorView()).contains("保湿面霜"));

		WebView info = (WebView) detail.findViewById(R.id.wv_detail);
		Shadows.shadowOf(info).getWebViewClient().shouldOverrideUrlLoading(info,
				"showproductimage=http://img.example/files/p4_1b.png;http://img.example/files/p4_2b.png&index=1");
		Activity pictures = Shop.next(loft, ShowPicActivity.class);
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.vp_img);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}
}

package com.fenriro.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.activity.shop.SearchProductActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/** Home tab, search bar: hot brands and products, keyword suggestions, results by keyword and by brand, no result, a result's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void searchFindsProductsByKeywordAndBrand() throws Exception {
		Loft loft = Program.mainScreen();
		Program.tap(Program.tab(loft, R.id.rl_tab02).findViewById(R.id.rl_tab_search_bar));
		Activity search = Shop.next(loft, SearchProductActivity.class);
		View screen = search.getWindow().getDecorView();
		assertTrue(Program.runUntil(() -> Program.texts(screen).contains("每日坚果30袋"), 10000));
		assertTrue(Program.texts(screen).containsAll(java.util.Arrays.asList("安心宝", "禾苗", "水润", "果园", "¥119.00")));

		((EditText) search.findViewById(R.id.et_search_product)).setText("面膜");
		Program.run(2000);
		assertTrue(search.findViewById(R.id.ll_keyword).isShown());
		Program.tap(search.findViewById(R.id.tv_topbar_right));
		Program.run(2000);
		Set<String> shown = Program.texts(search.findViewById(R.id.sv_search));
		assertTrue(shown.toString(), shown.contains("搜索结果") && shown.contains("补水面膜10片"));
		assertFalse(search.findViewById(R.id.ll_keyword).isShown());

		Program.tapText(search.findViewById(R.id.gv_hot_brand), "安心宝");
		Program.run(2000);
		shown = Program.texts(search.findViewById(R.id.gv_search_result));
		assertTrue(shown.toString(), shown.contains("宽口径玻璃奶瓶") && shown.contains("婴儿洗发沐浴露") && !shown.contains("补水面膜10片"));

		((EditText) search.findViewById(R.id.et_search_product)).setText("手机");
		Program.tap(search.findViewById(R.id.tv_topbar_right));
		Program.run(2000);
		assertTrue(Program.texts(screen).contains(search.getString(R.string.search_result_none)));

		Program.tapText(search.findViewById(R.id.gv_hot_product), "有机米粉");
		Activity detail = Shop.next(loft, ProductDetailActivity.class);
		Program.run(3000);
		shown = Program.texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("有机米粉") && shown.contains("¥ 42.00") && shown.contains("海外直邮，需提供身份证号"));
	}
}

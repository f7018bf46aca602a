package com.fenriro.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.account.SubsetActivity;
import com.ixnefen.app.ui.activity.shop.GoodsCategoryActivity;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/** Home tab, category button: the categories, another top category's sub-categories, a category's products, a product's page. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	@Test
	public void categoryLeadsToItsProductsAndAProductPage() throws Exception {
		Loft loft = Program.mainScreen();
		View home = Program.tab(loft, R.id.rl_tab02);
		Program.tap(home.findViewById(R.id.rl_left));
		Activity categories = Shop.next(loft, GoodsCategoryActivity.class);
		View screen = categories.getWindow().getDecorView();
		assertTrue(Program.runUntil(() -> Program.texts(screen).contains("奶瓶"), 10000));
		assertTrue(Program.texts(screen).containsAll(java.util.Arrays.asList("母婴", "美妆", "食品", "喂养", "辅食", "洗浴")));

		Program.tapText(screen, "美妆");
		assertTrue(Program.runUntil(() -> Program.texts(screen).contains("面膜"), 10000));
		assertFalse(Program.texts(screen).contains("奶瓶"));

		Program.tapText(screen, "面霜");
		Activity products = Shop.next(loft, SubsetActivity.class);
		Program.run(3000);
		Set<String> shown = Program.texts(products.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("保湿面霜") && shown.contains("¥199") && !shown.contains("补水面膜10片"));

		Program.tapText(products.getWindow().getDecorView(), "保湿面霜");
		Activity detail = Shop.next(loft, ProductDetailActivity.class);
		Program.run(3000);
		shown = Program.texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("保湿面霜") && shown.contains("¥ 189.00") && shown.contains("返利 ¥9.95"));
	}
}

package com.fenriro.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.activity.shop.ShoppingCartActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/**
 * A visitor with an account: paying for one of two local cart lines asks for a login; logging in moves both
 * lines to the account's cart and opens the order with the chosen line only.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMergeTest {

	@Test
	public void loginMovesTheCartAndOrdersTheChosenLine() throws Exception {
		Program.account("13800000108", "secret8");
		Loft loft = Program.mainScreen();
		for (int product : new int[] {5, 3}) {
			UtanStartActivityManager.getInstance().gotoProductDetailActivity(product);
			Activity detail = Shop.next(loft, com.ixnefen.app.ui.activity.shop.ProductDetailActivity.class);
			Program.run(3000);
			Program.tap(detail.findViewById(R.id.btn_cart_again));
			Program.run(3000);
			detail.finish();
		}
		UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
		Activity cart = Shop.next(loft, ShoppingCartActivity.class);
		Program.run(1000);
		Program.tap(Shop.row(cart.findViewById(R.id.lv_order), "补水面膜10片").findViewById(R.id.rl_cb_left));
		Program.tap(cart.findViewById(R.id.btn_gotopay));

		Activity login = Shop.next(loft, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_user_name)).setText("13800000108");
		((EditText) login.findViewById(R.id.et_user_pwd)).setText("secret8");
		Program.tap(login.findViewById(R.id.btn_login));
		Activity order = Shop.next(loft, OrderInfoActivity.class);
		View screen = order.getWindow().getDecorView();
		assertTrue(Program.runUntil(() -> Program.texts(screen).contains("合计：¥105.00"), 10000));
		Set<String> shown = Program.texts(screen);
		assertTrue(shown.toString(), shown.contains("补水面膜10片") && !shown.contains("婴儿洗发沐浴露"));

		cart.finish();
		UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
		cart = Shop.next(loft, ShoppingCartActivity.class);
		Program.run(1500);
		shown = Program.texts(cart.findViewById(R.id.lv_order));
		assertTrue(shown.toString(), shown.contains("[list of 2]") && shown.contains("补水面膜10片") && shown.contains("婴儿洗发沐浴露"));
		assertFalse(shown.contains("订单状态"));
	}
}

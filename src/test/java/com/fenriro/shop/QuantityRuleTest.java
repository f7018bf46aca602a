package com.fenriro.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.activity.shop.ShoppingCartActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The minimum quantity (two for the nuts): the product page's minus button and a typed smaller count, the cart
 * line's minus button and the count typed in the cart's dialog all keep it, as does plus on a cleared count in edit
 * mode; a count above it typed in the dialog is kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuantityRuleTest {

	@Test
	public void noQuantityGoesBelowTheProductsMinimum() throws Exception {
		Loft loft = Shop.member("13800000105");
		UtanStartActivityManager.getInstance().gotoProductDetailActivity(6);
		Activity detail = Shop.next(loft, ProductDetailActivity.class);
		Program.run(3000);
		Program.tap(detail.findViewById(R.id.rl_standard));
		EditText count = (EditText) Shop.popup().findViewById(R.id.et_num);
		Program.tap(Shop.popup().findViewById(R.id.rl_minus));
		assertEquals("最少购买 2 件", ShadowToast.getTextOfLatestToast());
		assertEquals("2", count.getText().toString());
		ShadowToast.reset();
		count.setText("1");
		Program.run(1500);
		assertEquals("最少购买 2 件", ShadowToast.getTextOfLatestToast());
		assertEquals("2", count.getText().toString());
		Program.tap(Shop.popup().findViewById(R.id.btn_cart));
		Program.run(3000);

		Program.tap(detail.findViewById(R.id.btn_cart_icon));
		ActivityController<ShoppingCartActivity> cart = Shop.nextResumable(loft, ShoppingCartActivity.class);
		Program.run(1500);
		View row = Shop.row(cart.get().findViewById(R.id.lv_order), "每日坚果30袋");
		ShadowToast.reset();
		Program.tap(row.findViewById(R.id.rl_minus));
		assertEquals("最少购买 2 件", ShadowToast.getTextOfLatestToast());
		assertEquals("2", ((TextView) row.findViewById(R.id.et_price)).getText().toString());

		Program.tap(row.findViewById(R.id.et_price));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_input)).setText("1");
		ShadowToast.reset();
		Program.tap(dialog.findViewById(R.id.btn_confirm));
		assertEquals("最少购买 2 件", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_input)).setText("5");
		Program.tap(dialog.findViewById(R.id.btn_confirm));
		Program.run(1500);
		cart.pause().resume();
		Program.run(1500);
		row = Shop.row(cart.get().findViewById(R.id.lv_order), "每日坚果30袋");
		assertEquals("5", ((TextView) row.findViewById(R.id.et_price)).getText().toString());

		// In edit mode, plus on a cleared count starts again at the minimum.
		Program.tap(cart.get().findViewById(R.id.tv_top_bar_right));
		Program.tap(Shop.row(cart.get().findViewById(R.id.lv_order), "每日坚果30袋").findViewById(R.id.et_price));
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_input)).setText("");
		Program.tap(dialog.findViewById(R.id.rl_btns));
		assertEquals("2", ((EditText) dialog.findViewById(R.id.et_input)).getText().toString());
	}
}

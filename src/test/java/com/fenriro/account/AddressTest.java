package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.ui.activity.shop.SetAddressActivity;
import com.ixnefen.app.ui.activity.usercenter.AddressActivity;
import com.ixnefen.app.ui.activity.usercenter.AddressListActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Addresses: the first one with the province and city wheels, the list, a second one made default, the shop's address form. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Test
	public void addressesAreAddedEditedAndListed() throws Exception {
		Loft loft = Steps.userCentre("13800000310");
		Activity first = Steps.open(loft, R.id.function_address);
		assertEquals(AddressActivity.class, first.getClass());
		Steps.type(first, R.id.username_et, "张三");
		Steps.type(first, R.id.userphone_et, "13800000310");
		Steps.type(first, R.id.detailaddress_et, "人民路100号");
		Steps.tap(first, R.id.top_bar_right);
		assertEquals("请填写完整的收货信息", Steps.toast());
		assertFalse(first.isFinishing());

		pick(first, 0);
		assertTrue(Steps.texts(first).containsAll(Arrays.asList("上海", "徐汇区")));
		Steps.tap(first, R.id.top_bar_right);
		assertEquals("保存成功", Steps.toast());
		assertTrue(first.isFinishing());

		Activity list = Steps.open(loft, R.id.function_address);
		assertEquals(AddressListActivity.class, list.getClass());
		assertEquals(Arrays.asList("张三 默认 上海 徐汇区 人民路100号"), rows(list));

		Program.tap(list.findViewById(R.id.top_bar_right));
		Intent adding = Program.awaitNextScreen(list, 2000);
		Activity second = Program.open(adding);
		Steps.type(second, R.id.username_et, "李四");
		Steps.type(second, R.id.userphone_et, "13800000311");
		Steps.type(second, R.id.detailaddress_et, "中关村大街1号");
		pick(second, 100);
		Steps.tap(second, R.id.top_bar_right);
		Program.returnResult(second, list, adding);
		Program.run(2000);
		assertEquals(Arrays.asList("张三 默认 上海 徐汇区 人民路100号", "李四 北京 海淀区 中关村大街1号"), rows(list));

		Program.tap(row(list, 1).findViewById(R.id.user_address_sure));
		Intent editing = Program.awaitNextScreen(list, 2000);
		Activity edit = Program.open(editing);
		Steps.tap(edit, R.id.ll_default_address);
		Steps.tap(edit, R.id.top_bar_right);
		Program.returnResult(edit, list, editing);
		Program.run(2000);
		assertEquals(Arrays.asList("张三 上海 徐汇区 人民路100号", "李四 默认 北京 海淀区 中关村大街1号"), rows(list));

		// The shop's address form starts from the default address; the wheels dialog changes its city.
		Activity shop = Program.open(new Intent(loft, SetAddressActivity.class));
		assertTrue(Steps.texts(shop).containsAll(Arrays.asList("李四", "北京 海淀区", "中关村大街1号")));
		Steps.tap(shop, R.id.et_city);
		Dialog wheels = ShadowDialog.getLatestDialog();
		wheels.findViewById(R.id.btn_select).performClick();
		assertTrue(Steps.texts(shop).contains("北京 东城区"));
		Steps.tap(shop, R.id.btn_top_bar_right);
		assertTrue(shop.isFinishing());
		Activity after = Steps.open(loft, R.id.function_address);
		assertEquals(Arrays.asList("张三 上海 徐汇区 人民路100号", "李四 默认 北京 东城区 中关村大街1号"), rows(after));
	}

	/** Opens the wheels and settles the province wheel after a drag of dy pixels, then the city wheel where it stands. */
	private static void pick(Activity screen, float dy) throws Exception {
		Steps.tap(screen, R.id.user_address_item);
		Program.drag(screen.findViewById(R.id.province), dy);
		Program.drag(screen.findViewById(R.id.city), 0);
		Steps.tap(screen, R.id.city_picker_layout);
	}

	private static ListView listView(Activity list) {
		return ((PullToRefreshListView) list.findViewById(R.id.address_listview)).getRefreshableView();
	}

	private static View row(Activity list, int i) {
		return listView(list).getChildAt(i);
	}

	private static List<String> rows(Activity list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < listView(list).getChildCount(); i++) {
			out.add(String.join(" ", Program.texts(row(list, i))).replace(" 13800000310", "").replace(" 13800000311", ""));
		}
		return out;
	}
}

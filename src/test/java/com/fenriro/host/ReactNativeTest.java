package com.fenriro.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.sdk.utanphotopicker.activity.SelectPhotoActivity;
import com.ixnefen.app.sdk.rn.analyse.UserAnalyseModule;
import com.ixnefen.app.sdk.rn.loading.LoadingModule;
import com.ixnefen.app.sdk.rn.net.ReactApiClientModule;
import com.ixnefen.app.sdk.rn.share.ShareModule;
import com.ixnefen.app.sdk.rn.user.UserCenterModel;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.ui.fragment.tab.Tab02_PyramidFragment;
import com.ixnefen.plug.pyramid.MainActivity;
import com.ixnefen.plug.pyramid.VideoPlayActivity;
import com.ixnefen.plug.pyramid.common.MusicServer;
import com.ixnefen.plug.pyramid.rn.DownloadReactModel;
import com.ixnefen.plug.pyramid.rn.FinishReactModel;
import com.ixnefen.plug.pyramid.rn.LoginReactModel;
import com.ixnefen.plug.pyramid.rn.MusicReactModel;
import com.ixnefen.plug.pyramid.rn.PayBuyReactModel;
import com.ixnefen.plug.pyramid.rn.ResourcePickerReactModel;
import com.ixnefen.plug.pyramid.rn.TabReactModel;
import com.ixnefen.plug.pyramid.rn.VideoPlayReactModel;
import com.ixnefen.plug.pyramid.rn.WhichPageShowReactModel;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * React Native's part, played by hand: the program's screens build their React host (its packages' native
 * modules, from UtanReactPackage and PyramidReactPackage), and the test calls the modules as the JavaScript app
 * would, checking that each does its job in the program.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeTest {

	/** A JavaScript callback: keeps what native code answers. */
	private static final class Answer implements Callback {
		final List<Object> args = new ArrayList<Object>();

		@Override
		public void invoke(Object... values) {
			args.addAll(Arrays.asList(values));
		}
	}

	@Test
	public void nativeModulesDoTheirJobs() throws Exception {
		Loft loft = Program.mainScreen();
		Program.tab(loft, R.id.rl_tab01);
		Tab02_PyramidFragment tab = (Tab02_PyramidFragment) Program.shownFragment(loft);
		ReactContext js = ((ReactRootView) tab.getRnMainFragment().getView()).getReactInstanceManager().getCurrentReactContext();

		// login and user centre, signed out
		Answer login = new Answer();
		js.getNativeModule(LoginReactModel.class).isLogin(login);
		assertEquals(Arrays.asList(""), login.args);
		assertEquals(LoginActivity.class.getName(), Host.nextScreen().getComponent().getClassName());
		Answer wechatPay = new Answer();
		js.getNativeModule(UserCenterModel.class).getUserInfo("WeChatPayment", wechatPay);
		assertEquals(Arrays.asList("1"), wechatPay.args);

		// the API client asks the stand-in; an unreachable host answers through the error callback
		Answer time = new Answer();
		Answer failed = new Answer();
		js.getNativeModule(ReactApiClientModule.class).fetch("http://api.example/", "POST", "rn", 1, Arguments.createMap(),
				params("requestMethod", "system.time"), time, failed);
		assertTrue(Program.runUntil(() -> !time.args.isEmpty(), 5000));
		assertTrue(time.args.toString(), time.args.get(0).toString().contains("\"time\""));
		js.getNativeModule(ReactApiClientModule.class).fetch("http://nowhere.invalid/", "GET", "rn", 2, Arguments.createMap(),
				Arguments.createMap(), time, failed);
		assertTrue(Program.runUntil(() -> !failed.args.isEmpty(), 5000));
		assertEquals(-1, failed.args.get(0));

		// loading, tab bar, analytics
		js.getNativeModule(LoadingModule.class).show("加载中");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		js.getNativeModule(LoadingModule.class).dismiss();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		js.getNativeModule(TabReactModel.class).tabJump("hide");
		Program.run(100);
		assertEquals(View.GONE, loft.findViewById(R.id.tab_host).getVisibility());
		js.getNativeModule(TabReactModel.class).tabJump("show");
		Program.run(100);
		assertEquals(View.VISIBLE, loft.findViewById(R.id.tab_host).getVisibility());
		js.getNativeModule(UserAnalyseModule.class).postLOGWihtActParam("{\"act\":\"rn_course_click\"}",
				"{\"page_id\":\"9\",\"page_name\":\"CourseList\",\"page_type\":\"rn\"}");
		assertTrue(Program.runUntil(() -> backend.Backend.log().contains("rn_course_click"), 5000));

		// share: the program's share dialog, then WeChat
		js.getNativeModule(ShareModule.class).show("课程标题", "课程简介", "http://m.shop.example/course/1.html", "", "课程", "1");
		View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Program.row((AdapterView<?>) share.findViewById(R.id.gv_share_type), "微信好友").findViewById(R.id.ll_share).performClick();
		assertTrue(Program.lastWeChatRequest(), Program.lastWeChatRequest().contains("title=课程标题 description=课程简介 url=http://m.shop.example/course/1.html"));

		// pay: Alipay's stand-in answers unpaid and JavaScript hears it; WeChat pay gets the order's fields
		Answer paying = new Answer();
		js.getNativeModule(PayBuyReactModel.class).payBuy("out_trade_no=\"P1\"&total_fee=\"9.90\"", "2", paying);
		assertEquals(Arrays.asList(""), paying.args);
		assertTrue(Program.runUntil(() -> emitted("pyramid.pay, {result=-1}"), 5000));
		js.getNativeModule(PayBuyReactModel.class).payBuy("{\"appid\":\"wx\",\"prepayid\":\"D9\",\"package\":\"Sign=WXPay\"}", "1", paying);
		assertTrue(Program.lastWeChatRequest(), Program.lastWeChatRequest().startsWith("sendReq type=5"));

		// download: the file from the stand-in, stored encrypted in the download folder
		js.getNativeModule(DownloadReactModel.class).downloadFile("http://img.example/files/course1.png", "course1.png");
		File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download/course1.png");
		assertTrue(Program.runUntil(saved::exists, 20000));
		Program.run(500);
		try (InputStream in = new URL("http://img.example/files/course1.png").openStream()) {
			byte[] plain = new AES256JNCryptor().decryptData(Files.readAllBytes(saved.toPath()), "PLACEHOLDER_PASSWORD".toCharArray());
			assertTrue(Arrays.equals(readAll(in), plain));
		}

		// video and music
		js.getNativeModule(VideoPlayReactModel.class).playVideo("http://www.video-shop.example/v/1.mp4");
		Intent video = Host.nextScreen();
		assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://www.video-shop.example/v/1.mp4", video.getStringExtra("url"));
		String audio = "http://www.video-shop.example/a/1.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(125000, 0));
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), MusicServer.class),
				Robolectric.buildService(MusicServer.class).create().get().onBind(null));
		js.getNativeModule(MusicReactModel.class).audioPlay(audio,
				"{\"classid\":\"1\",\"classtitle\":\"辅食添加第一课\",\"classimage\":\"\",\"classauther\":\"育儿达人安安\"}");
		Program.run(500);
		js.getNativeModule(MusicReactModel.class).audioResume();
		js.getNativeModule(TabReactModel.class).tabJump("show");
		Program.run(500);
		View player = tab.getView().findViewById(R.id.audioPlayer);
		assertEquals(View.VISIBLE, player.getVisibility());
		assertTrue(Program.texts(player).toString(), Program.texts(player).contains("辅食添加第一课"));
		assertTrue(MusicServer.player.isPlaying());
		Answer duration = new Answer();
		js.getNativeModule(MusicReactModel.class).getDuration(duration);
		assertEquals(125000f, duration.args.get(0));

		// signed in: the course screen (user centre, 课程) hosts the same app, which asks which page to show
		Program.signUp("13800000621", "secret1");
		Program.drain();
		js.getNativeModule(LoginReactModel.class).isLogin(login);
		assertTrue(login.args.toString(), login.args.get(1).toString().matches("\\d+"));
		Program.tab(loft, R.id.rl_tab04);
		Program.drain();
		Program.shownFragment(loft).getView().findViewById(R.id.function_course).performClick();
		Activity course = Program.open(Host.nextScreen());
		assertTrue(course instanceof MainActivity);
		Program.run(500);
		ReactContext courseJs = ((ReactRootView) ((ViewGroup) course.findViewById(android.R.id.content)).getChildAt(0))
				.getReactInstanceManager().getCurrentReactContext();
		Answer page = new Answer();
		courseJs.getNativeModule(WhichPageShowReactModel.class).whichPageShow(page);
		assertEquals(Arrays.asList("FFUserView"), page.args);

		// the resource picker: the album opens for the screen, and the picture chosen goes back to JavaScript
		courseJs.getNativeModule(ResourcePickerReactModel.class).selectImage();
		ShadowActivity.IntentForResult album = Shadows.shadowOf(course).getNextStartedActivityForResult();
		assertEquals(SelectPhotoActivity.class.getName(), album.intent.getComponent().getClassName());
		assertEquals(1, album.requestCode);
		Shadows.shadowOf(course).receiveResult(album.intent, 8,
				new Intent().putStringArrayListExtra("photos", new ArrayList<String>(Arrays.asList("/sdcard/DCIM/1.jpg"))));
		assertTrue(emitted("pyramid.upload.image, {result=/sdcard/DCIM/1.jpg}"));
		// the picture's upload (over HTTPS): JavaScript gets the address of the stored file, which the stand-in serves
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1.png");
		try (InputStream in = new URL("http://img.example/files/p2.png").openStream()) {
			Files.write(picture.toPath(), readAll(in));
		}
		Answer uploaded = new Answer();
		courseJs.getNativeModule(ResourcePickerReactModel.class).upLoadImage(picture.getPath(), login.args.get(1).toString(), uploaded);
		assertTrue(Program.runUntil(() -> !uploaded.args.isEmpty(), 10000));
		String address = uploaded.args.get(0).toString();
		assertTrue(address, address.startsWith("http://upload.example/files/"));
		try (InputStream in = new URL(address).openStream()) {
			assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), readAll(in)));
		}
		courseJs.getNativeModule(FinishReactModel.class).finish();
		assertTrue(course.isFinishing());
	}

	private static WritableMap params(String key, String value) {
		WritableMap map = Arguments.createMap();
		map.putString(key, value);
		return map;
	}

	/** Whether the program sent JavaScript this device event (the React Native stand-in logs what it is handed). */
	private static boolean emitted(String event) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNative")) {
			if (item.msg.contains("RCTDeviceEventEmitter.emit [" + event + "]")) {
				return true;
			}
		}
		return false;
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}

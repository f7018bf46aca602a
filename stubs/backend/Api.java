// Backend stand-in: the requestMethod API, answering from in-memory state seeded by catalogue.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

/**
 * Every answer is the envelope {"status": int (0 = success), "msg": text, "data": object, array or
 * string}. Ids come from one counter, so newer records always have larger ids. Calls that need a
 * user find it from the YR-TOKEN the request carries and answer status 401 without one.
 */
final class Api {
	static final int NOT_LOGGED_IN = 401;
	private static final int PAGE = 10;

	private final JSONObject cat;
	private final JSONObject app;
	private final long started = now();
	private final Random random = new Random();
	private int seq = 1000;

	final Map<Integer, JSONObject> users = new LinkedHashMap<Integer, JSONObject>();
	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	private final Map<String, String> sms = new HashMap<String, String>();
	private final Map<Integer, JSONObject> products = new LinkedHashMap<Integer, JSONObject>();
	final Map<Integer, JSONObject> rooms = new LinkedHashMap<Integer, JSONObject>();
	/** Chat messages to a room (groupId) or to one user (to); the chat sockets read and add them too. */
	final List<JSONObject> chat = new ArrayList<JSONObject>();
	private final List<JSONObject> articles = new ArrayList<JSONObject>();
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final List<JSONObject> packs = new ArrayList<JSONObject>();
	private final List<JSONObject> addresses = new ArrayList<JSONObject>();
	private final List<JSONObject> coupons = new ArrayList<JSONObject>();
	private final List<JSONObject> rebates = new ArrayList<JSONObject>();
	private final List<JSONObject> withdrawals = new ArrayList<JSONObject>();
	private final List<JSONObject> relations = new ArrayList<JSONObject>();
	/** System messages, each to one user. */
	final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final List<JSONObject> logs = new ArrayList<JSONObject>();
	/** Likes, favourites and reservations, as "kind:type:id:userid". */
	private final Set<String> marks = new HashSet<String>();
	private final Map<String, Integer> hits = new HashMap<String, Integer>();

	Api(JSONObject catalogue) {
		cat = catalogue;
		app = cat.getJSONObject("app");
		for (JSONObject u : objects(cat, "users")) {
			users.put(u.getIntValue("userid"), newUser(u.getIntValue("userid"), "", u.getString("realname")).fluentPutAll(u));
		}
		for (JSONObject x : objects(cat, "products")) {
			products.put(x.getIntValue("id"), x);
		}
		for (JSONObject r : objects(cat, "chatrooms")) {
			rooms.put(r.getIntValue("id"), r.clone().fluentPut("members", new JSONArray(new ArrayList<Object>(r.getJSONArray("members")))));
		}
		for (JSONObject a : objects(cat, "articles")) {
			articles.add(a.clone());
		}
		// Earlier orders the shop has been paid for, shipped or not yet, with their lines.
		for (JSONObject x : objects(cat, "packs")) {
			for (JSONObject l : objects(x, "lines")) {
				orders.add(l.clone().fluentPut("userid", x.get("userid")).fluentPut("packId", id(x)));
			}
			packs.add(x.clone());
		}
		// Settled rebates: in the user's total and withdrawable.
		for (JSONObject r : objects(cat, "rebates")) {
			JSONObject u = users.get(r.getIntValue("userid"));
			u.put("total", round(u.getDoubleValue("total") + r.getDoubleValue("rebate")));
			u.put("remain", round(u.getDoubleValue("remain") + r.getDoubleValue("rebate")));
			rebates.add(r.clone());
		}
		// System messages only the shop sends (shipping, postage changes, settled rebates, products).
		for (JSONObject m : objects(cat, "messages")) {
			JSONObject content = m.getJSONObject("content").clone();
			notify(nextId(), m.getIntValue("userid"), content.getIntValue("type"), content);
		}
	}

	static final class Fail extends RuntimeException {
		final int status;

		Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	synchronized int nextId() {
		return ++seq;
	}

	synchronized int lastId() {
		return seq;
	}

	int customerService() {
		return app.getJSONObject("customerService").getIntValue("userid");
	}

	String welcomeText() {
		return app.getJSONObject("customerService").getString("welcome");
	}

	synchronized String smsCode(String mobile) {
		return sms.get(mobile);
	}

	synchronized int userOfToken(String token) {
		Integer uid = tokens.get(token);
		return uid == null ? 0 : uid;
	}

	synchronized String call(String method, Map<String, String> p) {
		try {
			String answer = envelope(0, "ok", dispatch(method, p));
			trace(method, 0, "ok");
			return answer;
		} catch (Fail f) {
			trace(method, f.status, f.getMessage());
			return envelope(f.status, f.getMessage(), "");
		} catch (RuntimeException e) {
			e.printStackTrace();
			return envelope(1, "参数错误: " + e, "");
		}
	}

	/** With -Dbackend.trace=true, each call is printed (the start command shows the program's calls this way). */
	private static void trace(String method, int status, String msg) {
		if (Boolean.getBoolean("backend.trace")) {
			System.out.println("[backend] " + method + " -> " + status + (status == 0 ? "" : " " + msg));
		}
	}

	synchronized String uploaded(String url, Map<String, String> p) {
		return url == null ? envelope(1, "没有收到文件", "")
				: envelope(0, "ok", o("source", url, "number", s(p, "number", "")));
	}

	synchronized void release(String version) {
		app.put("version", version);
		app.put("apk", "http://app.example/files/fenriro-" + version + ".apk");
	}

	synchronized String logText() {
		return JSON.toJSONString(logs);
	}

	synchronized String event(String where, Map<String, String> p) {
		logs.add(o("kind", "event", "where", where, "params", new JSONObject(new LinkedHashMap<String, Object>(p)), "time", now()));
		return envelope(0, "ok", "");
	}

	private static String envelope(int status, String msg, Object data) {
		return JSON.toJSONString(o("status", status, "msg", msg, "data", data));
	}

	private Object dispatch(String m, Map<String, String> p) {
		switch (m) {
		// ---- system, start-up, ads
		case "system.startup": return startup(p);
		case "system.checkAppVersion": return o("appIsUpdate", newer(p) ? 1 : 0, "updateTitle", app.get("updateTitle"), "updateContent",
				app.get("updateContent"), "appUpdateUrl", app.get("apk"), "updateVersion", app.get("version"), "systemType", "android");
		case "system.time": return o("time", now());
		case "system.sendSms": case "user.sendSmsOfRegister": return sendSms(s(p, "mobile", ""), s(p, "optype", "common"));
		case "system.getProvince": return pick(objects(cat, "provinces"), "id", "name");
		case "system.getCity": return pick(objects(province(i(p, "provId")), "cities"), "id", "name");
		case "system.getPostage": return o("num", i(p, "num"), "postage", postage(d(p, "price")), "tips", postageTip(d(p, "price")));
		case "system.errorLog": case "system.trace": case "video.addVideoErrorLog":
			logs.add(o("kind", m, "userid", opt(p), "params", new JSONObject(new LinkedHashMap<String, Object>(p)), "time", now()));
			return o("id", nextId());
		case "system.getAdList": return map(objects(cat, "banners"), b -> o("id", b.get("id"), "name", b.get("name"),
				"icon", b.get("picurl"), "link", b.get("link"), "orders", 0, "type", b.get("slot"), "addTime", date(started), "onTime", date(started),
				"offTime", date(started + 365 * 86400L)));
		case "adv.getSplashScreen": return o("startupImageDict", cat.getJSONArray("splash"));
		case "home.getIndexAdv": return o("bannerRecommend", banners("banner"), "banaerRecommend", banners("banner"), "jingpinRecommend",
				banners("jingpin"), "mustBuyRecommend", banners("mustbuy"), "bottomRecommend", banners("bottom"), "homeShare", cat.get("homeShare"));
		case "home.getRecommendIndex": return recommendIndex(opt(p));
		case "home.getRepinAndMustbuy": return o("repinPro", flagged("repin", opt(p)), "mustBuyPro", flagged("mustbuy", opt(p)));
		case "user.getApplyOfRecommend": return cat.getJSONArray("apps");
		case "customerService.getUserid": {
			String before = s(p, "yesterdayUserid", "");
			return o("userid", users.containsKey(toInt(before)) ? before : app.getJSONObject("customerService").getString("userid"));
		}
		case "customerService.getCfg": {
			JSONObject cs = app.getJSONObject("customerService");
			long[] rest = restWindow(cs.getString("begin"), cs.getString("end"));
			return o("welcomes", o("content", cs.get("welcome")), "rest", o("content", cs.get("rest"), "timeRange",
					o("begin", "" + rest[0], "end", "" + rest[1])), "zaiXianKeFuType", 1);
		}
		case "pyramid.course.getVideoToken": {
			String token = UUID.randomUUID().toString().replace("-", "");
			logs.add(o("kind", m, "userid", opt(p), "videoName", s(p, "videoName", ""), "token", token, "time", now()));
			return token;
		}
		// ---- accounts
		case "user.register": return register(p);
		case "user.login": {
			JSONObject u = byMobile(s(p, "account", ""));
			check(u != null && s(p, "passwd", "").equals(u.getString("pwd")), "账号或密码错误");
			return login(u, newToken(u));
		}
		case "user.autoLogin": {
			String token = s(p, "token", s(p, "YR-TOKEN", ""));
			int uid = userOfToken(token);
			if (uid == 0 || !s(p, "userid", "" + uid).equals("" + uid)) {
				throw new Fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
			}
			return login(user(uid), token);
		}
		case "user.oauth": {
			String key = need(p, "type") + ":" + s(p, "openid", need(p, "token"));
			JSONObject u = first(users.values(), x -> key.equals(x.getString("oauth")));
			if (u == null) {
				int id = nextId();
				users.put(id, u = newUser(id, "", "用户" + id).fluentPut("oauth", key));
				welcome(u);
			}
			return login(u, newToken(u));
		}
		case "user.logout": tokens.remove(s(p, "YR-TOKEN", "")); return "";
		case "user.setPwd": {
			JSONObject u = byMobile(s(p, "mobile", ""));
			check(u != null, "该手机号未注册");
			checkCode(p);
			u.put("pwd", need(p, "pwd"));
			return o("userid", "" + u.get("userid"), "token", newToken(u), "utanToGuimi", 0);
		}
		case "user.setMobile": {
			JSONObject u = user(me(p));
			JSONObject other = byMobile(need(p, "mobile"));
			check(other == null || other == u, "该手机号已被绑定");
			checkCode(p);
			u.put("mobile", p.get("mobile"));
			return p.get("mobile");
		}
		case "user.setProfile": {
			JSONObject u = user(me(p));
			for (String k : new String[] {"realname", "sex", "avatar"}) {
				if (!s(p, k, "").isEmpty()) {
					u.put(k, k.equals("sex") ? (Object) i(p, k) : p.get(k));
				}
			}
			return profile(u, u.getIntValue("userid"));
		}
		case "user.getProfile": {
			JSONObject u = users.get(toInt(s(p, "userid", "" + opt(p))));
			check(u != null, "用户不存在");
			return profile(u, opt(p));
		}
		case "user.personalCenter": {
			JSONObject u = user(me(p));
			return o("availableRemain", money(u.getDoubleValue("remain")), "countCoupons", "" + usableCoupons(id(u), -1).size(),
					"udou", "" + u.getIntValue("udou"), "isBlogger", u.getIntValue("isBlogger"));
		}
		case "user.addExpOfShare": {
			JSONObject u = user(me(p));
			return o("exp", u.fluentPut("exp", u.getIntValue("exp") + app.getIntValue("expOfShare")).get("exp"));
		}
		case "user.upLevelCheck": {
			JSONObject u = user(me(p));
			JSONObject level = level(u.getIntValue("exp"));
			if (level.getIntValue("level") > u.getIntValue("level")) {
				u.put("level", level.getString("level"));
				throw new Fail(2, "恭喜您升级为" + level.getString("title"));
			}
			return o("level", u.get("level"));
		}
		case "user.getKpi": return kpi(user(me(p)));
		case "user.setAddress": return setAddress(me(p), p);
		case "user.getAllAddress": return o("addressList", new JSONArray(new ArrayList<Object>(mine(addresses, me(p)))));
		// ---- catalogue and search
		case "product.getCategoryList": return map(objects(cat, "categories"), c -> o("id", c.get("id"), "name", c.get("name"),
				"sortOrder", c.get("sortOrder"), "checkPic", img("c" + c.get("id")), "checkedPic", img("c" + c.get("id") + "on")));
		case "product.getSonCategoryList": return map(objects(category(i(p, "categoryId")), "sons"), s -> o("secondCategory", s.get("secondCategory"),
				"thirdCategory", map(objects(s, "thirdCategory"), t -> o("id", t.get("id"), "name", t.get("name"), "parent_id", i(p, "categoryId"),
						"check_pic", img("c" + t.get("id")), "checked_pic", img("c" + t.get("id") + "on")))));
		case "product.lists": case "product.getListOfCategory": {
			int c = i(p, "categoryId");
			return paged(o("categoryId", c), "pro", where(products.values(), x -> c == 0 || inCategory(x, c)), p, this::productView);
		}
		case "product.getBaseInfo": return productInfo(product(i(p, "id")));
		case "welfare.search.search": {
			if (p.containsKey("id")) {
				boolean brand = "brand".equals(p.get("restype"));
				return o("count", where(products.values(), x -> brand ? x.getIntValue("brandId") == i(p, "id") : inCategory(x, i(p, "id"))).size(),
						"id", p.get("id"), "restype", s(p, "restype", ""));
			}
			JSONObject r = paged(new JSONObject(true), "pro", search(s(p, "keyword", "")), p, this::productView);
			return r.fluentPut("totalPage", r.get("pages"));
		}
		case "welfare.search.searchKeyword": return map(search(s(p, "keyword", "")), x -> o("keyword", x.get("name")));
		case "welfare.search.getHotProduct": return map(products.values(), x -> o("id", "" + x.get("id"), "name", x.get("name"),
				"picurl", img("p" + x.get("id")), "jumpUrl", jump(x), "price_agent", money(x.getDoubleValue("priceAgent"))));
		case "welfare.search.getHotBrand": {
			Map<Object, JSONObject> brands = new LinkedHashMap<Object, JSONObject>();
			for (JSONObject x : products.values()) {
				brands.put(x.get("brandId"), o("id", "" + x.get("brandId"), "name", x.get("brandName"), "picurl", img("brand" + x.get("brandId"))));
			}
			return new JSONArray(new ArrayList<Object>(brands.values()));
		}
		case "product.sendShareInfo": {
			JSONObject x = product(i(p, "id"));
			String content = JSON.toJSONString(o("id", x.get("id"), "name", x.get("name"), "picurl", img("p" + x.get("id")),
					"price", money(x.getDoubleValue("priceAgent")), "jumpurl", jump(x)));
			JSONObject msg = post(me(p), i(p, "gcid"), 0, 4, content, 0, s(p, "appMsgId", ""));
			return o("id", msg.get("id"), "create_time", msg.get("createTime"), "content", content);
		}
		case "theme.getLists": return next(paged(new JSONObject(true), "themeList", objects(cat, "themes"), p, t -> o("id", t.get("id"),
				"name", t.get("name"), "picurl", img("t" + t.get("id")), "numHits", views("theme" + t.get("id")), "numFav", marked("fav:1:" + t.get("id")),
				"numComment", commentsOf(3, t.getIntValue("id")).size(), "jumpUrl", themeUrl(t), "isFavorite", mark("fav:1:" + t.get("id"), opt(p)))));
		case "favorite.doFavorite": {
			boolean on = toggle("fav:" + i(p, "type") + ":" + i(p, "refId") + ":" + me(p));
			return o("favStatus", on ? 1 : 0, "tips", on ? "收藏成功" : "已取消收藏");
		}
		// ---- cart and orders
		case "order.create": return cartView(addToCart(me(p), i(p, "id"), i(p, "num"), s(p, "val_first_id", ""), s(p, "val_second_id", "")), true);
		case "order.multiCreate": {
			int uid = me(p);
			return map(objects(JSON.parseObject("{\"a\":" + need(p, "localOrders") + "}"), "a"), l -> {
				try {
					return o("status", 0, "orderId", "" + addToCart(uid, l.getIntValue("id"), l.getIntValue("num"), l.getString("val_first_id"),
							l.getString("val_second_id")).get("id"));
				} catch (Fail f) {
					return o("status", f.status, "msg", f.getMessage());
				}
			});
		}
		case "order.setNum": setNum(me(p), i(p, "id"), i(p, "num")); return "";
		case "order.multiSetNum":
			for (JSONObject l : objects(JSON.parseObject("{\"a\":" + need(p, "orders") + "}"), "a")) {
				setNum(me(p), l.getIntValue("orderId"), l.getIntValue("num"));
			}
			return "";
		case "order.multiDelOrder": case "user.delOrder": {
			int uid = me(p);
			List<Integer> ids = m.equals("user.delOrder") ? Collections.singletonList(i(p, "id")) : ids(need(p, "ids"));
			for (int id : ids) {
				orders.remove(cartLine(uid, id));
			}
			return o("ids", ids);
		}
		case "user.getOrderList": {
			int offset = i(p, "offsetId");
			List<JSONObject> cart = where(cart(me(p)), l -> offset <= 0 || id(l) < offset);
			cart.sort(Comparator.comparingInt(Api::id).reversed());
			return o("pageNum", PAGE, "type", i(p, "type"), "orderList", map(cart.subList(0, Math.min(PAGE, cart.size())), l -> cartView(l, false)));
		}
		case "user.getNumOfBuycar": return o("num", "" + (int) sum(cart(me(p)), l -> l.getIntValue("num")));
		case "orderPack.prepareOrderPack": return prepare(me(p), need(p, "ids"));
		case "coupon.calculateOrderPrice": {
			int uid = me(p);
			double[] price = price(uid, lines(uid, need(p, "ids")), s(p, "couponId", ""), i(p, "isRebateOn") == 1);
			return o("total", money(price[4]), "availableRebate", user(uid).getDoubleValue("remain"));
		}
		case "orderPack.create": return createPack(me(p), p);
		case "orderPack.pay": {
			JSONObject pack = pack(me(p), i(p, "orderPackId"));
			check(pack.getIntValue("payStatus") == 0, "订单已支付");
			return payInfo(pack.fluentPut("payFrom", i(p, "payFrom"))).fluentPut("changed", 0).fluentPut("msg", "");
		}
		case "orderPack.lists": {
			int type = i(p, "type");
			List<JSONObject> found = where(mine(packs, me(p)), x -> type < 0 || x.getIntValue("status") == type);
			Collections.reverse(found);
			return paged(new JSONObject(true), "orderPackList", found, p, this::packView).fluentPut("bonusShareInfo",
					o("title", "分享红包", "content", "下单成功，分享给闺蜜领红包", "picurl", img("bonus")));
		}
		case "orderPack.getBaseInfo": return packView(pack(me(p), i(p, "id")));
		case "orderPack.delPack": {
			JSONObject pack = pack(me(p), i(p, "id"));
			check(pack.getIntValue("payStatus") == 0, "已支付的订单不能取消");
			cancel(pack);
			return "";
		}
		case "info.getLogisticInfo": {
			JSONObject pack = pack(me(p), i(p, "id"));
			return o("info", o("id", "" + id(pack), "packId", "" + id(pack), "companyName", bill(pack).get("companyName"), "billingNo",
					bill(pack).get("billingNo"), "stateTitle", statusName(pack)),
					"logList", pack.get("log"));
		}
		// ---- coupons, rebates, withdrawals
		case "coupon.getAllCouponList": return paged(new JSONObject(true), "couponList", mine(coupons, me(p)), p, this::couponView);
		case "coupon.getNowAvailableCouponList": {
			int uid = me(p);
			double goods = price(uid, lines(uid, need(p, "ids")), "", false)[0];
			return paged(new JSONObject(true), "couponList", usableCoupons(uid, goods), p, this::couponView);
		}
		case "coupon.getShareConfig": return app.get("couponShare");
		case "user.receiveRegisterGift": {
			JSONObject u = user(me(p));
			if (u.getString("mobile").isEmpty()) {
				checkCode(p); // the program sends an SMS code only for accounts without a mobile
			}
			check(u.getIntValue("isReceiveRegisterGift") == 0, "您已领取过注册礼包");
			if (!s(p, "inviteCode", "").isEmpty()) {
				setInviter(u, p.get("inviteCode"));
			}
			u.put("isReceiveRegisterGift", 1);
			double money = 0;
			for (Object t : app.getJSONArray("registerGift")) {
				money += giveCoupon(id(u), (Integer) t).getDoubleValue("lessenMoney");
			}
			return o("coupons", app.getJSONArray("registerGift").size(), "money", money(money));
		}
		case "user.getRebateList": {
			JSONObject u = user(me(p));
			List<JSONObject> found = mine(rebates, id(u));
			Collections.reverse(found);
			return paged(new JSONObject(true), "rebateList", found, p, r -> o("user", userView(user(r.getIntValue("fromUserid"))), "orderPack",
					o("id", "" + r.get("packId"), "billingDepositId", "D" + r.get("packId"), "packNo", r.get("packNo"), "total", money(r.getDoubleValue("total")),
							"rebate", money(r.getDoubleValue("rebate")), "type", r.get("type"), "createTime", date(r.getLongValue("createTime")))))
					.fluentPut("total", money(u.getDoubleValue("total"))).fluentPut("remain", money(u.getDoubleValue("remain"))).fluentPut("shareCode", u.get("shareCode"));
		}
		case "user.getRebateGraphData": return graph(me(p), Math.max(1, i(p, "num")), s(p, "day", ""));
		case "user.getWorth": {
			JSONObject u = user(me(p));
			return o("shareCode", u.get("shareCode"), "myqrcodeUrl", img("qr" + id(u)), "total", u.getDoubleValue("total"), "shareContent",
					"输入邀请码" + u.get("shareCode") + "一起省钱", "inviteUserid", u.getIntValue("inviteUserid"), "shareTitle", u.get("realname") + "邀请你加入闺蜜联盟",
					"remain", u.getDoubleValue("remain"), "shareUrl", "http://m.shop.example/invite.html?code=" + u.get("shareCode"), "avatar", u.get("avatar"),
					"userid", id(u), "realname", u.get("realname"), "flag", 1);
		}
		case "user.getInviteList": {
			JSONObject u = user(me(p));
			long offset = (long) d(p, "offsetId");
			return o("total", u.getDoubleValue("total"), "userList", map(where(juniors(id(u)), j -> offset <= 0 || id(j) < offset),
					j -> userView(j).fluentPut("rebate", rebateFrom(id(u), id(j))).fluentPut("level", j.getIntValue("level"))));
		}
		case "user.getJuniorListOfOther": {
			int of = toInt(s(p, "userid", "" + me(p)));
			return paged(new JSONObject(true), "userList", juniors(of), p, j -> userView(j).fluentPut("rebate", rebateFrom(of, id(j))));
		}
		case "user.getRebateTop": {
			int uid = me(p);
			List<JSONObject> found = juniors(uid);
			found.sort(Comparator.comparingDouble((JSONObject j) -> rebateFrom(uid, id(j))).reversed());
			return paged(new JSONObject(true), "userList", found, p, j -> userView(j).fluentPut("userid", (long) id(j))
					.fluentPut("rebate", rebateFrom(uid, id(j))).fluentPut("numCount", mine(packs, id(j)).size()));
		}
		case "user.getRecentRelations": {
			int uid = me(p);
			long since = (long) d(p, "offsetDate");
			return o("inviteCount", where(juniors(uid), j -> j.getLongValue("inviteTime") > since).size(),
					"rebateCount", where(mine(rebates, uid), r -> r.getLongValue("createTime") > since).size(), "offsetDate", now());
		}
		case "user.getInviter": {
			JSONObject inviter = users.get(user(me(p)).getIntValue("inviteUserid"));
			check(inviter != null, "您还没有邀请人");
			return userView(inviter).fluentPut("userid", (long) id(inviter));
		}
		case "user.setInviteCode": setInviter(user(me(p)), need(p, "inviteCode")); return "";
		case "user.withdrawApply": {
			JSONObject u = user(me(p));
			double amount = d(p, "withdraw");
			check(amount > 0 && amount <= u.getDoubleValue("remain"), "可提现余额不足");
			checkCode(p);
			u.put("remain", round(u.getDoubleValue("remain") - amount));
			withdrawals.add(o("id", nextId(), "userid", id(u), "withdraw", amount, "alipay", need(p, "alipay"), "mobile", p.get("mobile"),
					"realname", s(p, "realname", ""), "status", 0, "memo", null, "createTime", date(now())));
			return "";
		}
		case "user.withdrawApplyList": {
			List<JSONObject> found = mine(withdrawals, me(p));
			Collections.reverse(found);
			return paged(new JSONObject(true), "withdrawList", found, p, x -> x);
		}
		// ---- relations, messages, chat rooms
		case "message.sendRelationship": {
			JSONObject from = user(me(p));
			JSONObject to = byMobile(need(p, "receiveUserAccount"));
			check(to != null && to != from, "该账号不存在");
			int id = nextId();
			relations.add(o("id", id, "userid", id(from), "to", id(to), "status", 0, "createTime", now()));
			notify(id, id(to), 7, o("userid", "" + id(from), "avatar", from.get("avatar"), "title", "闺蜜邀请",
					"content", from.get("realname") + "邀请你成为TA的闺蜜", "status", 0));
			return o("message", "邀请已发送");
		}
		case "message.setRelationship": {
			int uid = me(p);
			JSONObject r = first(relations, x -> id(x) == i(p, "id") && x.getIntValue("to") == uid);
			check(r != null && r.getIntValue("status") == 0, "该邀请已处理");
			// The message centre accepts with status 2 (the invitation log reads 0 waiting, 1 refused, 2 agreed); the
			// invitation's message then reads 1 (accepted), -1 when declined.
			boolean accept = i(p, "status") == 2;
			if (accept) {
				link(user(uid), user(r.getIntValue("userid")));
			}
			r.put("status", accept ? 2 : 1);
			first(messages, x -> id(x) == id(r)).getJSONObject("content").put("status", accept ? 1 : -1);
			return accept ? "已同意" : "已拒绝";
		}
		case "user.getRelationshipLog": {
			int offset = i(p, "offsetId");
			List<JSONObject> found = where(mine(relations, me(p)), r -> offset <= 0 || id(r) < offset);
			Collections.reverse(found);
			return map(found.subList(0, Math.min(PAGE, found.size())), r -> o("id", r.get("id"), "mobile", user(r.getIntValue("to")).get("mobile"),
					"realname", user(r.getIntValue("to")).get("realname"), "status", r.get("status"), "avatar", user(r.getIntValue("to")).get("avatar")));
		}
		case "message.getListOfSystem": {
			long last = (long) d(p, "lastMsgId");
			return map(where(mine(messages, me(p)), x -> id(x) > last), x -> o("id", x.get("id"), "content", x.get("content")));
		}
		case "user.getListOfChatroom": {
			int uid = me(p);
			return map(where(rooms.values(), r -> r.getJSONArray("members").contains(uid)), r -> o("id", r.get("id"), "name", r.get("name"),
					"userList", map(r.getJSONArray("members"), id -> userView(user((Integer) id)).fluentPut("identity", user((Integer) id).getIntValue("identity")))));
		}
		case "chatRoom.send": {
			JSONObject msg = post(me(p), i(p, "gcid"), 0, i(p, "type"), s(p, "content", ""), i(p, "audio_duration"), s(p, "appMsgId", ""));
			msg.put("atUserInfo", s(p, "at_user_info", ""));
			return o("id", msg.get("id"), "create_time", msg.get("createTime"));
		}
		case "chatRoom.setGroupName": {
			JSONObject r = room(me(p), i(p, "groupId")).fluentPut("name", need(p, "groupName"));
			return o("id", r.get("id"), "name", r.get("name"));
		}
		// ---- articles, comments, likes
		case "blogger.getArticleList": return next(paged(new JSONObject(true), "articleList", newestArticles(0), p, a -> articleView(a, opt(p))));
		case "blogger.bloggerCenter": {
			JSONObject u = users.get(toInt(s(p, "userid", "" + opt(p))));
			check(u != null, "用户不存在");
			return next(paged(new JSONObject(true), "articleList", newestArticles(id(u)), p, a -> articleView(a, opt(p))))
					.fluentPut("userInfo", o("realname", u.get("realname"), "avatar", u.get("avatar"))).fluentPut("isMain", id(u) == opt(p) ? 1 : 0)
					.fluentPut("shareInfo", share(u.get("realname") + "的闺蜜日志", "http://m.shop.example/blogger/" + id(u) + ".html", u.getString("avatar")));
		}
		case "blogger.getBloggerDetail": {
			JSONObject a = article(i(p, "id"));
			hits.merge("article" + id(a), 1, Integer::sum);
			return articleDetail(a, opt(p));
		}
		case "blogger.getBlogLabel": return cat.getJSONArray("labels");
		case "blogger.AddArticle": return "" + saveArticle(me(p), p).get("id");
		case "blogger.DeleteBloggerArticle": {
			JSONObject a = article(i(p, "articleId"));
			check(a.getIntValue("userid") == me(p), "只能删除自己的文章");
			articles.remove(a);
			return "";
		}
		case "blogger.doZan": {
			String key = "zan:" + i(p, "refType") + ":" + id(article(i(p, "id"))) + ":" + me(p);
			if (i(p, "type") == 0) {
				marks.add(key);
			} else {
				marks.remove(key);
			}
			return "" + marked("zan:" + i(p, "refType") + ":" + i(p, "id"));
		}
		case "blogger.getCommentList": {
			List<JSONObject> found = commentsOf(i(p, "refType"), i(p, "id"));
			return next(paged(new JSONObject(true), "commentList", found, p, c -> commentView(c, opt(p)))).fluentPut("numComment", found.size());
		}
		case "discuss.addComment": {
			check(!s(p, "content", "").isEmpty() || !s(p, "picurl", "").isEmpty(), "评论内容不能为空");
			JSONObject c = o("id", nextId(), "refType", i(p, "refType"), "refId", i(p, "discussId"), "userId", me(p), "content", s(p, "content", ""),
					"picurl", s(p, "picurl", ""), "atUserid", s(p, "atUserid", ""), "createTime", now());
			comments.add(c);
			return commentView(c, me(p));
		}
		case "discuss.zanComment": return o("zanStatus", toggle("czan:0:" + i(p, "id") + ":" + me(p)) ? "1" : "0");
		// ---- videos
		case "video.getVideoLists": return map(objects(cat, "videos"), v -> videoView(v, opt(p)));
		case "video.getVideoDetail": return videoDetail(video(i(p, "id")), opt(p));
		case "video.yuyue": return o("yuyueStatus", toggle("yuyue:0:" + id(video(i(p, "videoId"))) + ":" + me(p)) ? 1 : 0);
		default:
			throw new Fail(404, "unknown requestMethod " + m);
		}
	}

	// ------------------------------------------------------------------ accounts

	private JSONObject newUser(int id, String mobile, String realname) {
		return o("userid", id, "mobile", mobile, "pwd", null, "realname", realname, "avatar", img("avatar" + id), "sex", 0, "exp", 0, "level", "1",
				"shareCode", String.format("G%05d", id), "inviteUserid", 0, "total", 0.0, "remain", 0.0, "udou", 0, "isBlogger", 0, "isReceiveRegisterGift", 0,
				"identity", 0, "createTime", now());
	}

	private Object register(Map<String, String> p) {
		String mobile = need(p, "mobile");
		check(byMobile(mobile) == null, "该手机号已注册");
		check(need(p, "pwd").length() >= 6, "密码至少6位");
		checkCode(p);
		int id = nextId();
		JSONObject u = newUser(id, mobile, s(p, "realname", "").isEmpty() ? "闺蜜" + mobile.substring(Math.max(0, mobile.length() - 4)) : p.get("realname")).fluentPut("pwd", p.get("pwd"));
		users.put(id, u);
		welcome(u);
		return login(u, newToken(u));
	}

	private void welcome(JSONObject u) {
		for (JSONObject r : where(rooms.values(), r -> r.getIntValue("join") == 1)) {
			r.getJSONArray("members").add(id(u));
		}
		notify(nextId(), id(u), 10, o("title", "欢迎加入", "content", "欢迎加入闺蜜联盟，新人礼包等你来领！", "status", 0));
	}

	private String newToken(JSONObject u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, id(u));
		return token;
	}

	private JSONObject login(JSONObject u, String token) {
		return o("passport", o("status", 1, "userid", "" + id(u), "email", u.getString("mobile").isEmpty() ? u.getString("oauth") : u.getString("mobile")),
				"user", o("realname", u.get("realname"), "avatar", u.get("avatar"), "level", level(u.getIntValue("exp")).get("title"),
						"sex", u.getIntValue("sex"), "telphone", u.get("mobile")),
				"YR_TOKEN", token, "webView", o("cookies", o("YR_TOKEN", token, "userid", "" + id(u))));
	}

	private Object sendSms(String mobile, String optype) {
		check(mobile.matches("1\\d{10}"), "请输入正确的手机号");
		check(!"register".equals(optype) || byMobile(mobile) == null, "该手机号已注册");
		check(!"findpwd".equals(optype) || byMobile(mobile) != null, "该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(mobile, code);
		System.out.println("[backend] SMS to " + mobile + " (" + optype + "): " + code);
		return o("mobile", mobile, "expire", 300);
	}

	private void checkCode(Map<String, String> p) {
		check(s(p, "captcha", "-").equals(sms.get(s(p, "mobile", ""))), "验证码错误");
		sms.remove(p.get("mobile"));
	}

	private int me(Map<String, String> p) {
		int uid = opt(p);
		if (uid == 0) {
			throw new Fail(NOT_LOGGED_IN, "请先登录");
		}
		return uid;
	}

	private int opt(Map<String, String> p) {
		return userOfToken(s(p, "YR-TOKEN", ""));
	}

	private JSONObject user(int id) {
		JSONObject u = users.get(id);
		check(u != null, "用户不存在");
		return u;
	}

	private JSONObject byMobile(String mobile) {
		return mobile.isEmpty() ? null : first(users.values(), u -> mobile.equals(u.getString("mobile")) || mobile.equals(u.getString("oauth")));
	}

	private JSONObject userView(JSONObject u) {
		return o("userid", "" + id(u), "realname", u.get("realname"), "avatar", u.get("avatar"), "sex", u.getIntValue("sex"), "level", u.get("level"));
	}

	private JSONObject profile(JSONObject u, int me) {
		JSONObject r = userView(u).fluentPut("level", level(u.getIntValue("exp")).get("code")).fluentPut("shareCode", u.get("shareCode"))
				.fluentPut("levelTitle", level(u.getIntValue("exp")).get("title"))
				.fluentPut("inviteUserid", u.getIntValue("inviteUserid")).fluentPut("lecturerLevel", 0).fluentPut("isFreeze", 0);
		if (users.containsKey(u.getIntValue("inviteUserid"))) {
			r.put("inviteUser", userView(users.get(u.getIntValue("inviteUserid"))));
		}
		if (id(u) != me) {
			return r;
		}
		double gift = sum(app.getJSONArray("registerGift"), t -> couponTemplate((Integer) t).getDoubleValue("lessenMoney"));
		r.fluentPut("telphone", u.get("mobile")).fluentPut("productTotal", (int) sum(cart(me), l -> l.getIntValue("num"))).fluentPut("orderTotal", cart(me).size())
				.fluentPut("total", u.getDoubleValue("total")).fluentPut("remain", u.getDoubleValue("remain")).fluentPut("isOpenRegisterGift", 1)
				.fluentPut("isReceiveRegisterGift", u.getIntValue("isReceiveRegisterGift")).fluentPut("couponsMoney", money(gift));
		JSONObject address = defaultAddress(me);
		return address == null ? r : r.fluentPut("address", address);
	}

	private JSONObject level(int exp) {
		return objects(cat, "levels").stream().filter(l -> l.getIntValue("exp") <= exp).reduce((a, b) -> b).get();
	}

	private Object kpi(JSONObject u) {
		List<JSONObject> levels = objects(cat, "levels");
		JSONObject now = level(u.getIntValue("exp"));
		JSONObject next = levels.get(Math.min(levels.size() - 1, levels.indexOf(now) + 1));
		int month = (int) sum(where(mine(packs, id(u)), x -> x.getLongValue("createTime") > now() - 30 * 86400L), x -> x.getDoubleValue("total"));
		int[] members = new int[levels.size()];
		for (JSONObject j : juniors(id(u))) {
			members[levels.indexOf(level(j.getIntValue("exp")))]++;
		}
		int price = now.getIntValue("personMonthPrice");
		return o("now", grade(u.getIntValue("exp"), now, month, members), "next", grade(next.getIntValue("exp"), next, next.getIntValue("personMonthPrice"), members),
				"space", grade(Math.max(0, next.getIntValue("exp") - u.getIntValue("exp")), next, Math.max(0, next.getIntValue("personMonthPrice") - month), members),
				"keepLeagueMonthConsume", price, "keepLeagueMonthRemain", Math.max(0, price - month));
	}

	private JSONObject grade(int exp, JSONObject level, int monthPrice, int[] members) {
		return o("exp", exp, "level", level.get("code"), "personMonthPrice", monthPrice, "leagueMonthPrice", level.get("leagueMonthPrice"),
				"totalOfOneMember", members[0], "totalOfBoJinMember", members[Math.min(1, members.length - 1)],
				"totalOfJinMember", members[Math.min(2, members.length - 1)], "totalOfZuanShiMember", members[members.length - 1]);
	}

	private List<JSONObject> juniors(int uid) {
		return where(users.values(), u -> uid != 0 && u.getIntValue("inviteUserid") == uid);
	}

	private void setInviter(JSONObject u, String code) {
		JSONObject inviter = first(users.values(), x -> code.equalsIgnoreCase(x.getString("shareCode")));
		check(inviter != null && inviter != u, "邀请码无效");
		link(u, inviter);
	}

	private void link(JSONObject u, JSONObject inviter) {
		check(u.getIntValue("inviteUserid") == 0, "您已有邀请人");
		for (JSONObject x = inviter; x != null; x = users.get(x.getIntValue("inviteUserid"))) {
			check(x != u, "不能互相邀请");
		}
		u.fluentPut("inviteUserid", id(inviter)).put("inviteTime", now());
		notify(nextId(), id(inviter), 1, o("userid", "" + id(u), "avatar", u.get("avatar"), "title", "新闺蜜加入",
				"content", u.get("realname") + "成为了你的闺蜜", "status", 1));
	}

	/**
	 * System message types as the message centre reads them: 1 new member of the user's league, 2 postage change,
	 * 3 shipped, 5 product, 6 rebate, 7 invitation, 10 coupons, 13 order; categories 1 league, 2 order, 3 rebates
	 * and coupons, 4 activities.
	 */
	private void notify(int id, int to, int type, JSONObject content) {
		int category = type == 1 || type == 7 ? 1 : type >= 13 && type <= 15 || type == 2 || type == 3 ? 2 : type == 6 || type == 10 || type == 11 ? 3 : 4;
		messages.add(o("id", id, "userid", to, "content", content.fluentPut("type", type).fluentPut("category", category).fluentPut("createTime", now())));
	}

	// ------------------------------------------------------------------ addresses

	private Object setAddress(int uid, Map<String, String> p) {
		JSONObject prov = first(objects(cat, "provinces"), c -> id(c) == i(p, "provId"));
		JSONObject city = prov == null ? null : first(objects(prov, "cities"), c -> id(c) == i(p, "cityId"));
		check(city != null && !need(p, "realname").isEmpty() && !need(p, "address").isEmpty() && need(p, "mobile").matches("1\\d{10}"), "请填写完整的收货信息");
		List<JSONObject> own = mine(addresses, uid);
		JSONObject a = first(own, x -> p.containsKey("id") ? id(x) == i(p, "id") : x.getIntValue("isDefault") == 1);
		if (a == null) {
			addresses.add(a = o("id", nextId(), "userid", uid, "isDefault", own.isEmpty() ? 1 : 0));
		}
		if (i(p, "isDefault") == 1) {
			own.forEach(x -> x.put("isDefault", 0));
			a.put("isDefault", 1);
		}
		return a.fluentPut("realname", p.get("realname")).fluentPut("mobile", p.get("mobile")).fluentPut("zipcode", s(p, "zipcode", ""))
				.fluentPut("proId", prov.get("id")).fluentPut("cityId", city.get("id")).fluentPut("proName", prov.get("name"))
				.fluentPut("cityName", city.get("name")).fluentPut("address", p.get("address")).fluentPut("idcard", s(p, "idcard", ""));
	}

	private JSONObject defaultAddress(int uid) {
		return first(mine(addresses, uid), a -> a.getIntValue("isDefault") == 1);
	}

	private JSONObject province(int id) {
		JSONObject x = first(objects(cat, "provinces"), c -> id(c) == id);
		check(x != null, "省份不存在");
		return x;
	}

	private JSONObject contact(JSONObject a) {
		return o("receive_name", a.get("realname"), "telphone", a.get("mobile"), "local_pro_id", a.get("proId"), "local_city_id", a.get("cityId"),
				"address", a.get("address"), "showAddress", a.get("proName") + " " + a.get("cityName") + " " + a.get("address"), "zip", a.get("zipcode"),
				"idcard", a.get("idcard"));
	}

	// ------------------------------------------------------------------ catalogue

	private JSONObject product(int id) {
		check(products.containsKey(id), "商品不存在");
		return products.get(id);
	}

	private JSONObject category(int id) {
		JSONObject x = first(objects(cat, "categories"), c -> id(c) == id);
		check(x != null, "分类不存在");
		return x;
	}

	/** A product is in its own (third-level) category and in the top category above it. */
	private boolean inCategory(JSONObject x, int c) {
		JSONObject top = first(objects(cat, "categories"), t -> id(t) == c);
		return x.getIntValue("categoryId") == c || top != null && objects(top, "sons").stream()
				.anyMatch(son -> first(objects(son, "thirdCategory"), t -> id(t) == x.getIntValue("categoryId")) != null);
	}

	private List<JSONObject> search(String keyword) {
		return where(products.values(), x -> !keyword.isEmpty() && (x.getString("name").contains(keyword) || x.getString("brandName").contains(keyword)));
	}

	private static String jump(JSONObject x) {
		return "http://m.shop.example/product/detail.html?id=" + x.get("id");
	}

	private static String themeUrl(JSONObject t) {
		return "http://m.shop.example/theme/" + t.get("id") + ".html";
	}

	/** {pieces sold, buyers} over ordered (packed) lines. */
	private int[] sales(JSONObject x) {
		List<JSONObject> sold = where(orders, l -> l.getIntValue("productId") == id(x) && l.getIntValue("packId") != 0);
		return new int[] {(int) sum(sold, l -> l.getIntValue("num")), (int) sold.stream().map(l -> l.get("userid")).distinct().count()};
	}

	private JSONObject productView(JSONObject x) {
		int[] sales = sales(x);
		return o("id", x.get("id"), "name", x.get("name"), "picurl", img("p" + x.get("id")), "numUser", sales[1], "num_user", "" + sales[1],
				"jumpurl", jump(x), "price_market", money(x.getDoubleValue("priceMarket")), "price_agent", money(x.getDoubleValue("priceAgent")),
				"num_order", "" + sales[0], "num_order_pay", "0", "num_weighting", "" + sales[0]);
	}

	private Object productInfo(JSONObject x) {
		JSONArray pics = new JSONArray();
		for (int k = 1; k <= 3; k++) {
			pics.add(o("bigPic", img("p" + x.get("id") + "_" + k + "b"), "smallPic", img("p" + x.get("id") + "_" + k)));
		}
		return o("detailurl", "http://m.shop.example/product/info.html?id=" + x.get("id"), "shareurl", "http://m.shop.example/share/product.html?id=" + x.get("id"),
				"picurl", img("p" + x.get("id")), "picurlList", pics, "name", x.get("name"), "priceMarket", x.getDoubleValue("priceMarket"),
				"priceAgent", x.getDoubleValue("priceAgent"), "priceLevel", x.getDoubleValue("priceLevel"), "numOrder", sales(x)[0], "jumpurl", jump(x),
				"attrVals", x.containsKey("attrVals") ? x.get("attrVals") : new JSONObject(), "tip", x.getIntValue("isOverseas") == 1 ? "海外直邮，需提供身份证号" : "",
				"rules", postageTip(0), "minNum", Math.max(1, x.getIntValue("minNum")),
				"isOverseas", x.getIntValue("isOverseas"), "isInActice", 0, "activePriceTitle", "", "activePrice", "", "activeRosyPicurl", "",
				"activeRosyTitle", "", "activeBuycarRosyPicurl", "", "activeBuycarRosyTitle", "", "rebates", x.get("rebates"));
	}

	private JSONArray banners(String slot) {
		return map(where(objects(cat, "banners"), b -> slot.equals(b.getString("slot"))), b -> o("picurl", b.get("picurl"), "link", b.get("link"),
				"name", b.get("name"), "beginCountDownSecond", "0", "endCountDownSecond", "" + (started + 7 * 86400L - now()), "themeStatus", "1"));
	}

	private JSONArray flagged(String flag, int uid) {
		return map(where(products.values(), x -> x.getIntValue(flag) == 1), x -> {
			String price = money(x.getDoubleValue("priceAgent"));
			return o("id", "" + x.get("id"), "name", x.get("name"), "intro", x.get("brandName"), "picurl", img("p" + x.get("id")),
					"price_big", price.substring(0, price.indexOf('.')), "price_small", price.substring(price.indexOf('.')), "numFav", marked("fav:3:" + x.get("id")),
					"jumpUrl", jump(x), "type", 3, "ptype", 1, "isFavorite", mark("fav:3:" + x.get("id"), uid));
		});
	}

	private Object recommendIndex(int uid) {
		JSONArray live = map(objects(cat, "videos"), v -> videoView(v, uid).fluentPut("publishTime", started + v.getLongValue("begin"))
				.fluentPut("numHits", views("video" + v.get("id"))).fluentPut("numFav", marked("fav:2:" + v.get("id")))
				.fluentPut("jumpUrl", "http://m.shop.example/video/" + v.get("id") + ".html").fluentPut("refId", v.get("id")).fluentPut("orders", 0));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject t : objects(cat, "themes")) {
			items.add(o("type", 1, "ptype", 1, "id", "" + t.get("id"), "name", t.get("name"), "picurl", img("t" + t.get("id")), "jumpUrl", themeUrl(t),
					"numHits", views("theme" + t.get("id")), "numFav", marked("fav:1:" + t.get("id")), "isFavorite", mark("fav:1:" + t.get("id"), uid),
					"time", t.getLongValue("time")));
		}
		for (JSONObject a : articles) {
			items.add(o("type", 2, "ptype", 2, "id", "" + a.get("id"), "name", a.get("title"), "picurl", picOf(a), "jumpUrl",
					"http://m.shop.example/blogger/detail.html?id=" + a.get("id"), "numHits", views("article" + a.get("id")),
					"numFav", marked("fav:2:" + a.get("id")), "isFavorite", mark("fav:2:" + a.get("id"), uid), "time", a.getLongValue("time")));
		}
		items.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("time")).reversed());
		Map<String, JSONArray> byDate = new LinkedHashMap<String, JSONArray>();
		for (JSONObject x : items) {
			byDate.computeIfAbsent(date(x.getLongValue("time")).substring(0, 10), k -> new JSONArray()).add(x.fluentPut("publishTime", date(x.getLongValue("time")))
					.fluentPut("refId", x.get("id")).fluentPut("index_id", x.get("type") + "_" + x.get("id")).fluentPut("orders", 0));
		}
		return o("pastEventUrl", "http://m.shop.example/theme/past.html", "squareList", o("liveVideoList", live, "recommendList",
				map(byDate.keySet(), day -> o("date", day, "themeAndDiscussList", byDate.get(day)))));
	}

	private boolean newer(Map<String, String> p) {
		String[] have = s(p, "YR-CODE-VERSION", "0").split("\\.");
		String[] latest = app.getString("version").split("\\.");
		for (int k = 0; k < latest.length; k++) {
			int h = k < have.length ? toInt(have[k].replaceAll("\\D", "")) : 0;
			if (h != toInt(latest[k])) {
				return toInt(latest[k]) > h;
			}
		}
		return false;
	}

	private Object startup(Map<String, String> p) {
		JSONObject icons = new JSONObject(true);
		for (int k = 1; k <= 4; k++) {
			icons.put("icon" + k, o("d", img("tab" + k), "c", img("tab" + k + "on")));
		}
		return o("appUrl", app.get("apk"), "appcommenturl", app.get("shareUrl"), "appIsUpdate", newer(p) ? 1 : 0, "appUpdateUrl", app.get("apk"),
				"updateTitle", app.get("updateTitle"), "updateContent", app.get("updateContent"), "appVersion", toInt(app.getString("version").replace(".", "")),
				"toolbar", o("bgpic", img("toolbar"), "icons", icons), "htmlUrl", app.get("htmlUrl"), "appSource", "guimi", "appShareUrl", app.get("shareUrl"),
				"lecturerInfoUrl", "http://m.shop.example/info/lecturer.html", "courseRuleUrl", "http://m.shop.example/info/course.html",
				"startupImageSmall", new JSONArray(), "startupImageBig", new JSONArray(), "startupImageDelay", 3,
				"startupImageDict", map(objects(cat, "splash"), x -> o("icon_small", x.get("picurl"), "icon_big", x.get("picurl"), "link", x.get("linkVal"),
						"delay", x.get("waitTime"), "isCountdown", 1)),
				"controlParams", o("upLevelCheck", o("spaceTime", 3600), "server", o("time", now())));
	}

	// ------------------------------------------------------------------ cart, packs, coupons

	private List<JSONObject> cart(int uid) {
		return where(mine(orders, uid), l -> l.getIntValue("packId") == 0);
	}

	private JSONObject cartLine(int uid, int id) {
		JSONObject l = first(cart(uid), x -> id(x) == id);
		check(l != null, "购物车中没有该商品");
		return l;
	}

	/** The chosen value of one attribute as {id, name, value: {id, name}}, or null for a product without it. */
	private JSONObject attr(JSONObject x, String which, String valueId) {
		JSONObject a = x.containsKey("attrVals") ? x.getJSONObject("attrVals").getJSONObject(which) : null;
		JSONObject v = a == null ? null : first(objects(a, "values"), y -> y.getString("id").equals(valueId));
		check(a == null || v != null, a == null ? "" : "请选择" + a.get("name"));
		return a == null ? null : o("id", a.get("id"), "name", a.get("name"), "value", v);
	}

	private JSONObject addToCart(int uid, int productId, int num, String first, String second) {
		JSONObject x = product(productId);
		check(num >= Math.max(1, x.getIntValue("minNum")), "最少购买" + Math.max(1, x.getIntValue("minNum")) + "件");
		JSONObject a1 = attr(x, "first", String.valueOf(first));
		JSONObject a2 = attr(x, "second", String.valueOf(second));
		JSONObject l = first(cart(uid), y -> y.getIntValue("productId") == productId && String.valueOf(y.get("first")).equals(String.valueOf(a1))
				&& String.valueOf(y.get("second")).equals(String.valueOf(a2)));
		if (l != null) {
			return l.fluentPut("num", l.getIntValue("num") + num);
		}
		orders.add(l = o("id", nextId(), "userid", uid, "productId", productId, "num", num, "first", a1, "second", a2, "packId", 0, "createTime", now()));
		return l;
	}

	private void setNum(int uid, int id, int num) {
		JSONObject l = cartLine(uid, id);
		int min = Math.max(1, product(l.getIntValue("productId")).getIntValue("minNum"));
		check(num >= min, "最少购买" + min + "件");
		l.put("num", num);
	}

	/** A cart line; orderStatus 2 is a product on sale (the cart greys out other states). */
	private JSONObject cartView(JSONObject l, boolean created) {
		JSONObject x = product(l.getIntValue("productId"));
		double unit = x.getDoubleValue("priceLevel");
		JSONObject r = o("id", l.get("id"), "picurl", img("p" + x.get("id")), "name", x.get("name"), "priceUnit", unit,
				"priceTotal", round(unit * l.getIntValue("num")), "isPay", 0);
		if (created) {
			return r.fluentPut("orderNumber", "O" + l.get("id")).fluentPut("payurl", "").fluentPut("productTotal", cart(l.getIntValue("userid")).size()).fluentPut("type", 1);
		}
		return r.fluentPut("numProduct", l.get("num")).fluentPut("productId", x.get("id")).fluentPut("jumpurl", jump(x)).fluentPut("orderStatus", 2)
				.fluentPut("minNum", Math.max(1, x.getIntValue("minNum"))).fluentPut("activeRosyPicurl", "").fluentPut("activeRosyTitle", "")
				.fluentPut("attrVals", o("first", l.get("first"), "second", l.get("second")));
	}

	private JSONObject lineView(JSONObject l) {
		JSONObject x = product(l.getIntValue("productId"));
		return o("id", "" + l.get("id"), "brandId", "" + x.get("brandId"), "brandName", x.get("brandName"), "name", x.get("name"),
				"picurl", img("p" + x.get("id")), "productId", "" + x.get("id"), "priceUnit", money(x.getDoubleValue("priceLevel")),
				"numProduct", "" + l.get("num"), "priceTotal", money(x.getDoubleValue("priceLevel") * l.getIntValue("num")),
				"isOverseas", x.getIntValue("isOverseas"), "isUp", 1, "attrVals", o("first", l.get("first"), "second", l.get("second")));
	}

	/** Ids sent as a JSON array (["12","15"]) or as a comma list. */
	private static List<Integer> ids(String text) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String s : text.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
			if (!s.isEmpty()) {
				ids.add(toInt(s));
			}
		}
		return ids;
	}

	private List<JSONObject> lines(int uid, String idText) {
		List<JSONObject> found = map(ids(idText), id -> cartLine(uid, id)).toJavaList(JSONObject.class);
		check(!found.isEmpty(), "请选择商品");
		return found;
	}

	private double postage(double goods) {
		JSONObject rule = app.getJSONObject("postage");
		return goods >= rule.getDoubleValue("freeOver") ? 0 : rule.getDoubleValue("fee");
	}

	/** "满<freeOver>元包邮" while the goods total pays postage, else "已包邮". */
	private String postageTip(double goods) {
		return postage(goods) > 0 ? "满" + app.getJSONObject("postage").get("freeOver") + "元包邮" : "已包邮";
	}

	/** {goods, postage, coupon, rebate used, total to pay}; goods at the price the product page shows (priceLevel). */
	private double[] price(int uid, List<JSONObject> lines, String couponId, boolean rebateOn) {
		double goods = round(sum(lines, l -> product(l.getIntValue("productId")).getDoubleValue("priceLevel") * l.getIntValue("num")));
		double coupon = 0;
		if (!couponId.isEmpty() && !couponId.equals("0")) {
			JSONObject c = first(usableCoupons(uid, goods), x -> x.getString("id").equals(couponId));
			check(c != null, "该优惠券不可用");
			coupon = c.getDoubleValue("lessenMoney");
		}
		double rest = Math.max(0, goods - coupon) + postage(goods);
		double rebate = rebateOn ? round(Math.min(rest, user(uid).getDoubleValue("remain"))) : 0;
		return new double[] {goods, postage(goods), coupon, rebate, round(rest - rebate)};
	}

	private Object prepare(int uid, String idText) {
		List<JSONObject> lines = lines(uid, idText);
		double[] price = price(uid, lines, "", false);
		JSONObject r = new JSONObject(true);
		JSONObject address = defaultAddress(uid);
		// Without a default address the contact is an empty object (the order screen reads it either way).
		r.fluentPut("contactInfoJson", address == null ? new JSONObject() : contact(address)).put("addressId", address == null ? 0 : address.get("id"));
		return r.fluentPut("orderonfoList", map(lines, this::lineView))
				.fluentPut("weightTotal", money(weight(lines))).fluentPut("priceTotal", money(price[0])).fluentPut("postage", money(price[1]))
				.fluentPut("postageTip", postageTip(price[0]))
				.fluentPut("couponCount", usableCoupons(uid, price[0]).size()).fluentPut("remain", user(uid).getDoubleValue("remain"))
				.fluentPut("total", money(price[4])).fluentPut("activeFlag", 0).fluentPut("totalRebates", money(rebates(lines)))
				.fluentPut("isOverseas", first(lines, l -> product(l.getIntValue("productId")).getIntValue("isOverseas") == 1) == null ? 0 : 1);
	}

	private double rebates(List<JSONObject> lines) {
		return round(sum(lines, l -> product(l.getIntValue("productId")).getDoubleValue("rebates") * l.getIntValue("num")));
	}

	private double weight(List<JSONObject> lines) {
		return sum(lines, l -> product(l.getIntValue("productId")).getDoubleValue("weight") * l.getIntValue("num"));
	}

	private Object createPack(int uid, Map<String, String> p) {
		List<JSONObject> lines = lines(uid, need(p, "ids"));
		JSONObject address = first(mine(addresses, uid), a -> id(a) == i(p, "addressId"));
		check(address != null, "请选择收货地址");
		String couponId = s(p, "couponId", "");
		double[] price = price(uid, lines, couponId, i(p, "isRebateOn") == 1);
		JSONObject u = user(uid);
		u.put("remain", round(u.getDoubleValue("remain") - price[3]));
		mine(coupons, uid).stream().filter(c -> c.getString("id").equals(couponId)).forEach(c -> c.put("flagStatus", 1));
		int id = nextId();
		lines.forEach(l -> l.put("packId", id));
		JSONObject pack = o("id", id, "packNo", "P" + (started * 10000 + id), "userid", uid, "contact", contact(address), "goods", price[0],
				"postage", price[1], "couponId", couponId, "couponTotal", price[2], "rebateTotal", price[3], "total", price[4], "totalRebates", rebates(lines),
				"payFrom", i(p, "payFrom"), "payStatus", 0, "status", 0, "createTime", now(), "memo", s(p, "memo", ""),
				"log", new JSONArray().fluentAdd(o("time", date(now()), "context", "订单已提交，等待付款")));
		packs.add(pack);
		JSONObject inviter = users.get(u.getIntValue("inviteUserid"));
		if (inviter != null && pack.getDoubleValue("totalRebates") > 0) {
			// A pending rebate (type 0) for the buyer's inviter: counted in its total, not withdrawable.
			rebates.add(o("id", nextId(), "userid", id(inviter), "fromUserid", uid, "packId", id, "packNo", pack.get("packNo"), "total", price[4],
					"rebate", pack.get("totalRebates"), "type", 0, "createTime", now()));
			inviter.put("total", round(inviter.getDoubleValue("total") + pack.getDoubleValue("totalRebates")));
		}
		notify(nextId(), uid, 13, o("title", "订单已提交", "content", "订单" + pack.get("packNo") + "待支付", "orderPackId", "" + id, "status", 0));
		return payInfo(pack);
	}

	/** What the payment SDKs are handed; the billing stand-ins answer unpaid, so packs stay unpaid. */
	private JSONObject payInfo(JSONObject pack) {
		int payFrom = pack.getIntValue("payFrom");
		Object payData = payFrom == 2 ? "out_trade_no=\"" + pack.get("packNo") + "\"&total_fee=\"" + money(pack.getDoubleValue("total")) + "\"&subject=\"订单"
				+ pack.get("packNo") + "\"" : o("appid", "", "partnerid", "", "prepayid", "D" + id(pack), "package", "Sign=WXPay",
				"noncestr", Integer.toHexString(random.nextInt()), "timestamp", "" + now(), "sign", "");
		return o("payFrom", payFrom, "orderPackId", id(pack), "depositId", "D" + id(pack), "autoPay", 0, "payData", payData);
	}

	private JSONObject pack(int uid, int id) {
		JSONObject x = first(mine(packs, uid), y -> id(y) == id);
		check(x != null, "订单不存在");
		return x;
	}

	private void cancel(JSONObject pack) {
		JSONObject u = user(pack.getIntValue("userid"));
		u.put("remain", round(u.getDoubleValue("remain") + pack.getDoubleValue("rebateTotal")));
		mine(coupons, id(u)).stream().filter(c -> c.getString("id").equals(pack.getString("couponId"))).forEach(c -> c.put("flagStatus", 0));
		for (JSONObject r : where(rebates, r -> r.getIntValue("packId") == id(pack))) {
			rebates.remove(r);
			user(r.getIntValue("userid")).put("total", round(user(r.getIntValue("userid")).getDoubleValue("total") - r.getDoubleValue("rebate")));
		}
		packs.remove(pack);
		orders.removeIf(l -> l.getIntValue("packId") == id(pack));
	}

	private static String statusName(JSONObject pack) {
		return new String[] {"待付款", "待发货", "已发货"}[pack.getIntValue("status")];
	}

	/** The logistic bill of a shipped pack (its courier, bill number and tracking page); empty before shipping. */
	private static JSONObject bill(JSONObject pack) {
		return pack.containsKey("logistic") ? pack.getJSONObject("logistic") : o("companyName", "", "billingNo", "");
	}

	/** The courier's tracking page of a bill: the steps of its pack. */
	synchronized String tracking(String billingNo) {
		JSONObject pack = first(packs, x -> billingNo.equals(bill(x).getString("billingNo")));
		check(pack != null, "运单不存在");
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + billingNo + "</title></head><body><ul>");
		for (JSONObject step : objects(pack, "log")) {
			html.append("<li>").append(step.get("time")).append(' ').append(step.get("context")).append("</li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	/** "total" is the goods total (the order screens add the postage); "realTotal" is what is to be paid. */
	private JSONObject packView(JSONObject pack) {
		List<JSONObject> lines = where(orders, l -> l.getIntValue("packId") == id(pack));
		double coupon = pack.getDoubleValue("couponTotal");
		JSONArray bills = pack.containsKey("logistic") ? new JSONArray().fluentAdd(
				bill(pack).clone().fluentPut("stateTitle", statusName(pack)).fluentPut("orderList", map(lines, this::lineView))) : new JSONArray();
		return o("id", "" + id(pack), "userid", "" + pack.get("userid"), "packNo", pack.get("packNo"), "billingDepositId", "D" + id(pack),
				"orderonfoList", map(lines, this::lineView), "productTotal", (int) sum(lines, l -> l.getIntValue("num")), "contactInfoJson", pack.get("contact"),
				"total", money(pack.getDoubleValue("goods")), "realTotal", money(pack.getDoubleValue("total")),
				"weightTotal", money(weight(lines)),
				"postage", money(pack.getDoubleValue("postage")), "payFrom", "" + pack.get("payFrom"), "payFromName", pack.getIntValue("payFrom") == 2 ? "支付宝" : "微信支付",
				"payStatus", "" + pack.get("payStatus"), "status", "" + pack.get("status"), "statusName", statusName(pack),
				"createTime", date(pack.getLongValue("createTime")), "memo", pack.get("memo"), "logisticCompanyName", bill(pack).get("companyName"),
				"logisticCompanyId", 0, "logisticBillingNo", bill(pack).get("billingNo"), "logisticBillList", bills,
				"logisticBillTotal", bills.size(),
				"deliveryOpUserid", 0, "deliveryOpTime", 0, "couponTotal", money(coupon), "rebateTotal", money(pack.getDoubleValue("rebateTotal")),
				"couponTip", coupon > 0 ? "已使用优惠券，减" + money(coupon) + "元" : "", "totalRebates", money(pack.getDoubleValue("totalRebates")),
				"isShowBonus", pack.getIntValue("isShowBonus"), "bonusShareUrl", pack.getOrDefault("bonusShareUrl", ""));
	}

	private JSONObject couponTemplate(int id) {
		JSONObject t = first(objects(cat, "coupons"), c -> id(c) == id);
		check(t != null, "优惠券不存在");
		return t;
	}

	private JSONObject giveCoupon(int uid, int templateId) {
		JSONObject t = couponTemplate(templateId);
		JSONObject c = o("id", "" + nextId(), "identify", t.get("id"), "userid", "" + uid, "onTime", now(), "expireTime", now() + 86400L * t.getIntValue("days"),
				"flagStatus", 0, "name", t.get("name"), "lessenMoney", t.getDoubleValue("lessenMoney"), "reachMoney", t.getDoubleValue("reachMoney"),
				"mode", t.get("mode"), "limitTitle", t.get("limitTitle"), "remark", t.get("remark"));
		coupons.add(c);
		return c;
	}

	/** Unused, unexpired coupons of the user that the goods total reaches (all of them for a negative total). */
	private List<JSONObject> usableCoupons(int uid, double goods) {
		return where(mine(coupons, uid), c -> c.getIntValue("flagStatus") == 0 && c.getLongValue("expireTime") > now()
				&& (goods < 0 || c.getDoubleValue("reachMoney") <= goods));
	}

	private JSONObject couponView(JSONObject c) {
		int flag = c.getIntValue("flagStatus") == 0 && c.getLongValue("expireTime") <= now() ? 2 : c.getIntValue("flagStatus");
		return c.clone().fluentPut("flagStatus", flag).fluentPut("statusTitle", new String[] {"可使用", "已使用", "已过期"}[flag])
				.fluentPut("onTime", date(c.getLongValue("onTime"))).fluentPut("expireTime", date(c.getLongValue("expireTime")))
				.fluentPut("moneyTip", "满" + money(c.getDoubleValue("reachMoney")) + "减" + money(c.getDoubleValue("lessenMoney")));
	}

	private double rebateFrom(int uid, int from) {
		return round(sum(where(mine(rebates, uid), r -> r.getIntValue("fromUserid") == from), r -> r.getDoubleValue("rebate")));
	}

	/** Rebates earned on each of the `days` days that end on `day` (yyyy-MM-dd, today when empty). */
	private Object graph(int uid, int days, String day) {
		long end = now();
		try {
			end = day.isEmpty() ? end : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime() / 1000 + 86399;
		} catch (ParseException e) {
			throw new Fail(1, "日期格式错误");
		}
		JSONArray a = new JSONArray();
		for (int k = days; k > 0; k--) {
			long from = end - 86400L * k;
			a.add(o("day", date(from + 1).substring(0, 10), "rebate", round(sum(where(mine(rebates, uid),
					r -> r.getLongValue("createTime") > from && r.getLongValue("createTime") <= from + 86400), r -> r.getDoubleValue("rebate")))));
		}
		return a;
	}

	// ------------------------------------------------------------------ chat

	/** Stores a chat message to a room the sender is in (groupId) or to one user (to), and returns it. */
	JSONObject post(int from, int groupId, int to, int type, String content, int audioDuration, String appMsgId) {
		if (groupId != 0) {
			room(from, groupId);
		} else {
			user(to);
		}
		JSONObject msg = o("id", nextId(), "groupId", groupId, "from", from, "to", to, "type", type, "content", content,
				"audioDuration", audioDuration, "appMsgId", appMsgId, "createTime", now());
		chat.add(msg);
		return msg;
	}

	private JSONObject room(int uid, int id) {
		JSONObject r = rooms.get(id);
		check(r != null && r.getJSONArray("members").contains(uid), "你不在该群中");
		return r;
	}

	// ------------------------------------------------------------------ articles, comments, videos

	private List<JSONObject> newestArticles(int userid) {
		List<JSONObject> found = where(articles, a -> userid == 0 || a.getIntValue("userid") == userid);
		found.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("time")).reversed());
		return found;
	}

	private JSONObject article(int id) {
		JSONObject a = first(articles, x -> id(x) == id);
		check(a != null, "文章不存在");
		return a;
	}

	private static String picOf(JSONObject a) {
		JSONObject image = first(objects(a, "content"), c -> "image".equals(c.getString("type")));
		return image != null ? image.getString("content") : a.getString("picurl") != null && !a.getString("picurl").isEmpty() ? a.getString("picurl") : img("a" + a.get("id"));
	}

	private JSONObject articleView(JSONObject a, int uid) {
		JSONObject u = user(a.getIntValue("userid"));
		return o("id", a.get("id"), "userid", a.get("userid"), "avatar", u.get("avatar"), "realname", u.get("realname"), "intro", a.get("intro"),
				"picurl", picOf(a), "numComment", commentsOf(1, id(a)).size(), "numHits", views("article" + a.get("id")), "numZan", marked("zan:1:" + a.get("id")),
				"timeText", date(a.getLongValue("time")), "iszan", mark("zan:1:" + a.get("id"), uid));
	}

	private Object articleDetail(JSONObject a, int uid) {
		JSONObject u = user(a.getIntValue("userid"));
		JSONObject info = o("id", a.get("id"), "userid", a.get("userid"), "numcmt", commentsOf(1, id(a)).size(), "numZan", marked("zan:1:" + a.get("id")),
				"isZan", mark("zan:1:" + a.get("id"), uid), "createtime", date(a.getLongValue("time")), "content", a.get("content"), "title", a.get("title"),
				"intro", a.get("intro"), "picurl", picOf(a), "labels", a.get("labels"));
		return o("bloggerinfo", info, "userinfo", o("realname", u.get("realname"), "avatar", u.get("avatar"), "userid", u.get("userid")),
				"pro", map(a.getJSONArray("products"), id -> productView(product((Integer) id))),
				"shareInfo", share(a.getString("title"), "http://m.shop.example/blogger/detail.html?id=" + a.get("id"), picOf(a)));
	}

	private JSONObject saveArticle(int uid, Map<String, String> p) {
		JSONObject a;
		if (i(p, "id") > 0) {
			a = article(i(p, "id"));
			check(a.getIntValue("userid") == uid, "只能编辑自己的文章");
		} else {
			articles.add(a = o("id", nextId(), "userid", uid, "products", new JSONArray()));
		}
		// The program URL-encodes title, intro, content and each label itself; content is ["image_<url>", "text", ...],
		// labels ["label", ...] or "" without labels.
		JSONArray content = new JSONArray();
		for (Object x : JSON.parseArray(Backend.decode(need(p, "content")))) {
			String piece = String.valueOf(x);
			content.add(piece.startsWith("image_") ? o("type", "image", "content", piece.substring(6)) : o("type", "text", "content", piece));
		}
		String labels = Backend.decode(s(p, "labels", ""));
		JSONArray labelList = labels.startsWith("[") ? JSON.parseArray(labels) : new JSONArray();
		return a.fluentPut("title", Backend.decode(s(p, "title", ""))).fluentPut("intro", Backend.decode(s(p, "intro", ""))).fluentPut("picurl", s(p, "picurl", ""))
				.fluentPut("content", content).fluentPut("labels", labelList).fluentPut("time", now());
	}

	private List<JSONObject> commentsOf(int refType, int refId) {
		List<JSONObject> found = where(comments, c -> c.getIntValue("refType") == refType && c.getIntValue("refId") == refId);
		Collections.reverse(found);
		return found;
	}

	private JSONObject commentView(JSONObject c, int uid) {
		JSONObject u = user(c.getIntValue("userId"));
		JSONObject at = users.get(toInt(c.getString("atUserid")));
		return o("id", c.get("id"), "userId", c.get("userId"), "userName", u.get("realname"), "userAvatar", u.get("avatar"), "atUserid", c.get("atUserid"),
				"atUserName", at == null ? "" : at.get("realname"), "content", c.get("content"), "picurl", c.get("picurl"), "zanNum", marked("czan:0:" + c.get("id")),
				"isZan", mark("czan:0:" + c.get("id"), uid), "createTime", c.get("createTime"), "answerComment", new JSONArray());
	}

	private JSONObject video(int id) {
		JSONObject v = first(objects(cat, "videos"), x -> id(x) == id);
		check(v != null, "视频不存在");
		return v;
	}

	/** The broadcast state (1 coming, 2 live, 3 replay) follows the clock: begin and length are seconds from the stand-in's start. */
	private JSONObject videoView(JSONObject v, int uid) {
		long begin = started + v.getLongValue("begin");
		int status = now() < begin ? 1 : now() < begin + v.getLongValue("length") ? 2 : 3;
		return o("id", v.get("id"), "name", v.get("name"), "picurl", img("v" + v.get("id")), "videoStatus", status,
				"videoPrompt", new String[] {"即将开始", "正在直播", "精彩回放"}[status - 1], "yuyueStatus", mark("yuyue:0:" + v.get("id"), uid),
				"peopleNumOfVideo", status == 1 ? marked("yuyue:0:" + v.get("id")) : views("video" + v.get("id")),
				"countdownTime", status == 1 ? begin - now() : status == 2 ? begin + v.getLongValue("length") - now() : 0, "orderStaus", 0);
	}

	private Object videoDetail(JSONObject v, int uid) {
		hits.merge("video" + v.get("id"), 1, Integer::sum);
		JSONObject view = videoView(v, uid);
		long begin = started + v.getLongValue("begin");
		List<JSONObject> list = map(v.getJSONArray("products"), id -> product((Integer) id)).toJavaList(JSONObject.class);
		return o("videoId", v.get("id"), "videoName", v.get("name"), "nowTime", now(), "liveBeginTime", begin, "liveEndTime", begin + v.getLongValue("length"),
				"share", o("url", "http://m.shop.example/video/" + v.get("id") + ".html", "title", v.get("name"), "content", "一起来看直播", "picurl", img("v" + v.get("id"))),
				"video", map(Arrays.asList("biaoqing", "gaoqing", "chaoqing"), q -> o("type", q, "video", "http://app.example/files/v" + v.get("id") + "_" + q + ".m3u8")),
				"videoLengthTime", v.get("length"), "videoStatus", view.get("videoStatus"), "countdownTime", view.get("countdownTime"),
				"yuyueStatus", view.get("yuyueStatus"), "yuyueBackground", img("yuyue" + v.get("id")), "peopleNumOfVideo", view.get("peopleNumOfVideo"),
				"advertising", o("picurl", img("ad" + v.get("id")), "jumpUrl", "http://m.shop.example/video/" + v.get("id") + ".html"),
				"popProduct", new JSONArray().fluentAdd(o("time", 60, "list", map(list, x -> o("productId", x.get("id"), "picurl", img("p" + x.get("id")))))),
				"productList", map(list, x -> o("productId", x.get("id"), "productName", x.get("name"), "currency", "¥",
						"price_market", x.getDoubleValue("priceMarket"), "price_overseas", x.getDoubleValue("priceAgent"), "price_active", x.getDoubleValue("priceLevel"),
						"price_agent", x.getDoubleValue("priceAgent"), "picurl", img("p" + x.get("id")),
						"zhe", String.format(Locale.US, "%.1f", 10 * x.getDoubleValue("priceAgent") / x.getDoubleValue("priceMarket")))),
				"qianggouRule", v.get("rules"));
	}

	private static JSONObject share(String title, String url, String pic) {
		return o("share_title", title, "share_content", "来闺蜜联盟看看", "share_picurl", pic, "share_url", url);
	}

	// ------------------------------------------------------------------ helpers

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int k = 0; k < kv.length; k += 2) {
			j.put((String) kv[k], kv[k + 1]);
		}
		return j;
	}

	private JSONObject paged(JSONObject into, String key, List<JSONObject> all, Map<String, String> p, Function<JSONObject, Object> view) {
		int page = Math.max(1, i(p, "page"));
		List<JSONObject> part = all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
		return into.fluentPut("page", page).fluentPut("pages", Math.max(1, (all.size() + PAGE - 1) / PAGE)).fluentPut(key, map(part, view));
	}

	/** The community lists (articles, topics, a blogger's page, comments) answer with the page to ask for next. */
	private static JSONObject next(JSONObject paged) {
		return paged.fluentPut("page", paged.getIntValue("page") + 1);
	}

	private static <T> JSONArray map(Collection<T> all, Function<T, Object> f) {
		return new JSONArray(all.stream().map(f).collect(Collectors.toList()));
	}

	private static JSONArray pick(List<JSONObject> all, String... keys) {
		return map(all, x -> {
			JSONObject r = new JSONObject(true);
			for (String k : keys) {
				r.put(k, x.get(k));
			}
			return r;
		});
	}

	private static List<JSONObject> objects(JSONObject from, String key) {
		return from.getJSONArray(key).toJavaList(JSONObject.class);
	}

	private static List<JSONObject> where(Collection<JSONObject> all, Predicate<JSONObject> test) {
		return all.stream().filter(test).collect(Collectors.toList());
	}

	private static <T> T first(Collection<T> all, Predicate<T> test) {
		return all.stream().filter(test).findFirst().orElse(null);
	}

	private static <T> double sum(Collection<T> all, ToDoubleFunction<T> f) {
		return all.stream().mapToDouble(f).sum();
	}

	private static List<JSONObject> mine(Collection<JSONObject> all, int uid) {
		return where(all, x -> x.getIntValue("userid") == uid);
	}

	private static int id(JSONObject x) {
		return x.getIntValue(x.containsKey("id") ? "id" : "userid");
	}

	private static void check(boolean ok, String msg) {
		if (!ok) {
			throw new Fail(1, msg);
		}
	}

	/** Sets or clears a mark and tells whether it is now set. */
	private boolean toggle(String key) {
		return marks.add(key) || !marks.remove(key);
	}

	private int mark(String prefix, int uid) {
		return marks.contains(prefix + ":" + uid) ? 1 : 0;
	}

	private int marked(String prefix) {
		return (int) marks.stream().filter(k -> k.startsWith(prefix + ":")).count();
	}

	private int views(String key) {
		return hits.getOrDefault(key, 0);
	}

	private static String img(String name) {
		return "http://img.example/files/" + name + ".png";
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String date(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	private static String s(Map<String, String> p, String k, String def) {
		String v = p.get(k);
		return v == null || v.equals("null") ? def : v;
	}

	private static String need(Map<String, String> p, String k) {
		String v = s(p, k, "");
		check(!v.isEmpty(), "缺少参数 " + k);
		return v;
	}

	private static int i(Map<String, String> p, String k) {
		return (int) d(p, k);
	}

	private static double d(Map<String, String> p, String k) {
		String v = s(p, k, "").trim();
		return v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	/** The customer service's rest time (HH:mm to HH:mm, local time) that now is in or comes next, as epoch seconds. */
	private static long[] restWindow(String begin, String end) {
		ZonedDateTime now = ZonedDateTime.now();
		ZonedDateTime from = now.with(LocalTime.parse(begin)).minusDays(1);
		ZonedDateTime to = from.with(LocalTime.parse(end));
		to = to.isAfter(from) ? to : to.plusDays(1);
		if (!now.isBefore(to)) {
			from = from.plusDays(1);
			to = to.plusDays(1);
		}
		return new long[] {from.toEpochSecond(), to.toEpochSecond()};
	}

	private static int toInt(String v) {
		try {
			return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

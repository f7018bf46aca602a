/*
 * Product listing, category, home-page and favorite server calls are wrapped in static methods.
 * Each method builds a GET request, runs it through AmsSession.execute, and translates the
 * response for a RequestListener. Calls without parameters use the UtanGetRequest constructor that
 * takes only a method name. Every callback uses 0 for success with parsed data and 1 for failure
 * with the server message. When no AmsResult arrives, the failure payload is null, except in the
 * per-category listing, which substitutes a localized string. List endpoints deliver getContents,
 * while home-page and favorite endpoints deliver getContent.
 */
package com.ixnefen.app.manager;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.response.product.DoFavoriteResponse;
import com.ixnefen.app.network.response.product.IndexAdvResponse;
import com.ixnefen.app.network.response.product.ProductCategoryListResponse;
import com.ixnefen.app.network.response.product.ProductListsResponse;
import com.ixnefen.app.network.response.product.RecommendIndexResponse;
import com.ixnefen.app.network.response.product.RepinAndMustbuyResponse;
import com.ixnefen.app.network.response.product.SystemGetAdListResponse;

import java.util.HashMap;

/**商品及首页相关
 */
public class ProductManager {

	/**获取商品的分页列表
	 * page:页数
	*/
	static public void getProductListsRequest(int page, final RequestListener listener) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		// page goes out as its decimal string with no range check, so 0 or a negative page reaches
		// the server unchanged.
		parameters.put("page", page + "");
		AmsRequest request = new UtanGetRequest(parameters, "product.lists");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null ){
						listener.onResult(1, null);
					} else{
						ProductListsResponse response = new ProductListsResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							// List responses are read with getContents, the plural accessor,
							// unlike the single-content home and favorite responses below.
							listener.onResult(0, response.getContents());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});

	}
	
	/**商品分类列表
	*/
	static public void getProductCategoryListRequest(final RequestListener listener){
		// No parameters are needed, so no map is built and the name-only request constructor is
		// used.
		AmsRequest request = new UtanGetRequest("product.getCategoryList");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null){
						listener.onResult(1, null);
					} else{
						ProductCategoryListResponse response = new ProductCategoryListResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContents());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	/**商品列表，按分类展示
	 * categoryId:商品分类Id
	 * page:页数
	*/
	static public void getProductListOfCategoryRequest(int categoryId, int page, final RequestListener listener){
		HashMap<String, String> parameters = new HashMap<String, String>();
		// String.valueOf yields the same text as the + "" concatenation used elsewhere; for
		// example, categoryId 7 becomes "7".
		parameters.put("categoryId", String.valueOf(categoryId));
		parameters.put("page", String.valueOf(page));
		AmsRequest request = new UtanGetRequest(parameters, "product.getListOfCategory");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null ){
						// Unlike every other method in both managers, a missing AmsResult here
						// yields the api_request_fail string from application resources instead of
						// null. Listeners of this call therefore get text to show on that failure
						// path.
						listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
					} else{
						// The unpaged product list parser is reused, so both listing calls hand
						// listeners the same content shape.
						ProductListsResponse response = new ProductListsResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContents());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	/**广告栏接口
	*/
	static public void getAdvertisementList(final RequestListener listener) {
		// The ad list takes no parameters and, like the product lists, returns its data through
		// getContents.
		AmsRequest request = new UtanGetRequest("system.getAdList");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null ){
						listener.onResult(1, null);
					} else {
						SystemGetAdListResponse response = new SystemGetAdListResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContents());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	/**首页顶部 系统运营图片 获取
	*/
	static public void getIndexAdvRequest(final RequestListener listener){
		// The top-of-home operation images are fetched by method name alone and returned through
		// getContent on success.
		AmsRequest request = new UtanGetRequest("home.getIndexAdv");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null){
						listener.onResult(1, null);
					} else{
						IndexAdvResponse response = new IndexAdvResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContent());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	/**首页推荐 获取
	*/
	static public void getRecommendIndexRequest(final RequestListener listener){
		// The home recommendations follow the same request and callback shape as the index images,
		// with RecommendIndexResponse as the parser.
		AmsRequest request = new UtanGetRequest("home.getRecommendIndex");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null){
						listener.onResult(1, null);
					} else{
						RecommendIndexResponse response = new RecommendIndexResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContent());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	/**首页活动 获取
	*/
	static public void getRepinAndMustbuyRequest(final RequestListener listener){
		// The home activity block uses RepinAndMustbuyResponse, and a null AmsResult reports null
		// rather than a resource string.
		AmsRequest request = new UtanGetRequest("home.getRepinAndMustbuy");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null ){
						listener.onResult(1, null);
					} else{
						RepinAndMustbuyResponse response = new RepinAndMustbuyResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContent());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	
	/** 收藏/取消收藏
	 * 参数: id:收藏对象的ID
	 *      type:收藏类型
	 *      productType:商品类型
	 */
	static public void doFavoriteRequest(String id, int type, int productType, final RequestListener listener){
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The Java parameter names differ from the server keys: id is sent as refId and
		// productType as ptype.
		parameters.put("refId", id);
		parameters.put("type", String.valueOf(type));
		parameters.put("ptype", String.valueOf(productType));
		// The same call is documented for both favoriting and unfavoriting, and no parameter here
		// selects which one happens.
		AmsRequest request = new UtanGetRequest(parameters, "favorite.doFavorite");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null ){
						listener.onResult(1, null);
					} else {
						DoFavoriteResponse response = new DoFavoriteResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							// On success the listener gets the parsed DoFavoriteResponse content,
							// not the base message as in the order-pack delete call.
							listener.onResult(0, response.getContent());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}

}

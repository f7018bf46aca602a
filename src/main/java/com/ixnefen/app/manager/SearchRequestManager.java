/*
 * Static helpers that run the product search calls. Each one builds a GET or POST request from a
 * parameter map and a server method name, then hands it to AmsSession.execute. The callback turns
 * the AmsResult into a typed response and reports to the listener. A success gives code 0 and the
 * parsed contents; a failed parse gives code 1 and the server message; a missing result gives code
 * 1 and null. Nothing is shared between calls, so they can run in any order.
 */
package com.ixnefen.app.manager;

import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.AmsSession.AmsCallback;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.order.GetHotBrandResponse;
import com.ixnefen.app.network.response.order.GetHotProductResponse;
import com.ixnefen.app.network.response.order.SearchProductByKeywordResponse;
import com.ixnefen.app.network.response.order.SearchProductCountResponse;
import com.ixnefen.app.network.response.order.SearchProductResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class SearchRequestManager
{

	/**
	 * 按关键字分页搜索商品
	 * @param listener
	 */
	public static void searchProduct(String keyword,String page, final RequestListener listener)
	{
		// The keyword is URL-encoded as UTF-8 before it enters the map, so "a b" is sent as "a+b".
		// If the encoder throws, the stack trace is printed and the unencoded keyword is sent
		// instead.
		try {
			keyword = URLEncoder.encode(keyword,"UTF-8").toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Both values go in as strings; page is sent exactly as the caller formatted it.
		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("keyword", keyword);
		paraMap.put("page", page);
		UtanGetRequest request = new UtanGetRequest(paraMap, "welfare.search.search");
		AmsSession.execute(request, new AmsCallback()
		{
			// The callback's int result is never read; the outcome depends only on whether
			// amsResult is null and on the parsed success flag.
			@Override
			public void onResult(AmsRequest request, int result,
					AmsResult amsResult)
			{
				// A null listener does not stop the request; the reply is simply dropped.
				if (null != listener) {
					// A null AmsResult is reported as code 1 with a null payload, so listeners
					// must accept a null second argument on failure.
					if (amsResult == null) {
						listener.onResult(1,
								null);
					} else {
						SearchProductResponse searchProductResponse = new SearchProductResponse();
						// parseFrom must run before getIsSuccess, because the success flag and
						// contents come from the parsed result.
						searchProductResponse.parseFrom(amsResult);
						if (searchProductResponse.getIsSuccess()) {
							listener.onResult(0,
								searchProductResponse.getContents());
						} else {
							// On a failed parse the payload is the message string from the base
							// contents, not the typed contents, so the payload type depends on the
							// code.
							listener.onResult(
									1, searchProductResponse.getBaseContents()
											.getMsg());
						}
					}
				}
			
			}
		});
	}
	
	/**
	 * 搜索建议
	 * @param listener
	 */
	public static void searchProductByKeyword(String keyword,final RequestListener listener)
	{
		// Encoded the same way as in searchProduct, falling back to the raw keyword if encoding
		// fails.
		try {
			keyword = URLEncoder.encode(keyword,"UTF-8").toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("keyword", keyword);
		// Only the keyword is sent here, without a page parameter, so suggestions are requested in
		// a single call.
		UtanGetRequest request = new UtanGetRequest(paraMap, "welfare.search.searchKeyword");
		AmsSession.execute(request, new AmsCallback()
		{
			@Override
			public void onResult(AmsRequest request, int result,
					AmsResult amsResult)
			{
				if (null != listener) {
					if (amsResult == null) {
						listener.onResult(1,
								null);
					} else {
						SearchProductByKeywordResponse searchProductResponse = new SearchProductByKeywordResponse();
						searchProductResponse.parseFrom(amsResult);
						if (searchProductResponse.getIsSuccess()) {
							listener.onResult(0,
								searchProductResponse.getContents());
						} else {
							listener.onResult(
									1, searchProductResponse.getBaseContents()
											.getMsg());
						}
					}
				}
			
			}
		});
	}

	/**
	 * 热门搜索
	 * @param listener
	 */
	public static void getHotProduct(final RequestListener listener)
	{
		// No parameter map is given; the request carries only the method name.
		UtanGetRequest request = new UtanGetRequest( "welfare.search.getHotProduct");
		AmsSession.execute(request, new AmsCallback()
		{
			@Override
			public void onResult(AmsRequest request, int result,
					AmsResult amsResult)
			{
				if (null != listener) {
					if (amsResult == null) {
						listener.onResult(1,
								null);
					} else {
						GetHotProductResponse getHotProductRespons = new GetHotProductResponse();
						getHotProductRespons.parseFrom(amsResult);
						if (getHotProductRespons.getIsSuccess()) {
							listener.onResult(0,
								getHotProductRespons.getContents());
						} else {
							listener.onResult(
									1, getHotProductRespons.getBaseContents()
											.getMsg());
						}
					}
				}
			
			}
		});
	}
	
	/**
	 * 热门品牌
	 * @param listener
	 */
	public static void getHotBrand(final RequestListener listener)
	{
		// Same no-parameter request as getHotProduct, with a different method name and response
		// type.
		UtanGetRequest request = new UtanGetRequest( "welfare.search.getHotBrand");
		AmsSession.execute(request, new AmsCallback()
		{
			@Override
			public void onResult(AmsRequest request, int result,
					AmsResult amsResult)
			{
				if (null != listener) {
					if (amsResult == null) {
						listener.onResult(1,
								null);
					} else {
						GetHotBrandResponse getHotBrandResponse = new GetHotBrandResponse();
						getHotBrandResponse.parseFrom(amsResult);
						if (getHotBrandResponse.getIsSuccess()) {
							listener.onResult(0,
									getHotBrandResponse.getContents());
						} else {
							listener.onResult(
									1, getHotBrandResponse.getBaseContents()
											.getMsg());
						}
					}
				}
			
			}
		});
	}
	
	/**
	 * 搜索商品数量
	 * @param listener
	 */
	public static void searchProductCount(String id,String restype,final RequestListener listener)
	{
		// Unlike the keyword searches, id and restype are put in as given, without URL encoding.
		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("id", id);
		paraMap.put("restype", restype);
		// This is a POST to the same method name as searchProduct, but its reply is parsed as a
		// SearchProductCountResponse.
		UtanPostRequest request = new UtanPostRequest( paraMap,"welfare.search.search");
		AmsSession.execute(request, new AmsCallback()
		{
			@Override
			public void onResult(AmsRequest request, int result,
					AmsResult amsResult)
			{
				if (null != listener) {
					if (amsResult == null) {
						listener.onResult(1,
								null);
					} else {
						SearchProductCountResponse searchProductCountResponse = new SearchProductCountResponse();
						searchProductCountResponse.parseFrom(amsResult);
						if (searchProductCountResponse.getIsSuccess()) {
							listener.onResult(0,
									searchProductCountResponse.getContents());
						} else {
							listener.onResult(
									1, searchProductCountResponse.getBaseContents()
											.getMsg());
						}
					}
				}
			
			}
		});
	}
}

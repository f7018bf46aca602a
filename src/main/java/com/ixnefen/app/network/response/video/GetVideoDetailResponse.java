/*
 * Builds a VideoDetailModel from a video-detail payload once the base status is 0. After scalar
 * fields such as ids, names and live times, it reads the share and advertising objects and four
 * arrays. Each array is collected into a list field that is then handed to the model: playable
 * video sources, timed pop-up product groups, the product list and purchase-rule strings. A
 * non-zero status skips parsing, and getIsSuccess turns false on that or when the data isn't a
 * JSON object.
 */
package com.ixnefen.app.network.response.video;

import com.ixnefen.app.model.video.ListModel;
import com.ixnefen.app.model.video.PopProductModel;
import com.ixnefen.app.model.video.ProductListModel;
import com.ixnefen.app.model.video.VideoDetailModel;
import com.ixnefen.app.model.video.VideoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情
 */
public class GetVideoDetailResponse extends GetBaseResponse {
    private boolean mIsSuccess = true;
    private VideoDetailModel mContent = new VideoDetailModel();

    /**
     * These lists are created once per response and filled by parseFrom. A missing or empty array
     * in the payload leaves its list empty, but the list is still passed to the model.
     */
    private List<VideoModel> videoModels = new ArrayList<>();
    private List<PopProductModel> popProductModels = new ArrayList<>();
    private LinkedList<ProductListModel> productListModels = new LinkedList<>();
    private List<String> rule = new ArrayList<>();

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public VideoDetailModel getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        // Status is checked first, and a non-zero value leaves the model with its initial values.
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                // This constructor is the only call here that throws JSONException. Every later
                // lookup uses opt methods, which return defaults instead.
                JSONObject contentsJSONObject = new JSONObject(getBaseContents().getData());
                mContent.setVideoId(contentsJSONObject.optInt("videoId"));
                mContent.setVideoName(contentsJSONObject.optString("videoName"));
                // Times are read as longs that default to 0 when absent, and they are stored as
                // sent without conversion.
                mContent.setNowTime(contentsJSONObject.optLong("nowTime"));
                mContent.setLiveBeginTime(contentsJSONObject.optLong("liveBeginTime"));
                mContent.setLiveEndTime(contentsJSONObject.optLong("liveEndTime"));

                JSONObject jsonShare = contentsJSONObject.optJSONObject("share");
                mContent.setShare_url(jsonShare.optString("url"));
                mContent.setShare_title(jsonShare.optString("title"));
                mContent.setShare_content(jsonShare.optString("content"));
                mContent.setShare_picurl(jsonShare.optString("picurl"));

                JSONArray jsonArray = contentsJSONObject.optJSONArray("video");
                // The null check sits in the loop condition, so an absent video array skips the
                // loop rather than failing.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    VideoModel videoModel = new VideoModel();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    videoModel.setType(jsonObject.optString("type"));
                    videoModel.setVideo(jsonObject.optString("video"));
                    videoModels.add(videoModel);
                }

                // The video list is attached after its loop, so the model receives it fully
                // filled.
                mContent.setVideo(videoModels);
                mContent.setVideoLengthTime(contentsJSONObject.optInt("videoLengthTime"));
                mContent.setVideoStatus(contentsJSONObject.optInt("videoStatus"));
                mContent.setCountdownTime(contentsJSONObject.optInt("countdownTime"));
                mContent.setYuyueStatus(contentsJSONObject.optInt("yuyueStatus"));
                mContent.setYuyueBackground(contentsJSONObject.optString("yuyueBackground"));
                mContent.setPeopleNumOfVideo(contentsJSONObject.optInt("peopleNumOfVideo"));

                JSONObject jsonAdvertising = contentsJSONObject.optJSONObject("advertising");
                mContent.setAdvertising_picurl(jsonAdvertising.optString("picurl"));
                mContent.setAdvertising_jumpUrl(jsonAdvertising.optString("jumpUrl"));

                JSONArray popProductArray = contentsJSONObject.optJSONArray("popProduct");
                // Each pop-up group has a time and its own nested list of product id and picture
                // pairs. That list is built fresh per group, so groups don't share items.
                for (int i = 0; popProductArray != null && i < popProductArray.length(); i++) {
                    PopProductModel popProductModel = new PopProductModel();
                    JSONObject jsonObject = popProductArray.optJSONObject(i);
                    popProductModel.setTime(jsonObject.optInt("time"));

                    List<ListModel> listModels = new ArrayList<>();
                    JSONArray listArray = jsonObject.optJSONArray("list");
                    for (int j = 0; listArray != null && j < listArray.length(); j++) {
                        ListModel listModel = new ListModel();
                        JSONObject listJsonObject = listArray.optJSONObject(j);
                        listModel.setProductId(listJsonObject.optInt("productId"));
                        listModel.setPicurl(listJsonObject.optString("picurl"));

                        listModels.add(listModel);
                    }

                    popProductModel.setList(listModels);
                    popProductModels.add(popProductModel);
                }

                mContent.setPopProduct(popProductModels);

                // Prices go through optDouble, so a missing price becomes NaN rather than 0, while
                // zhe is kept as a string.
                JSONArray productListArray = contentsJSONObject.optJSONArray("productList");
                for (int i = 0; productListArray != null && i < productListArray.length(); i++) {
                    ProductListModel listModel = new ProductListModel();
                    JSONObject jsonObject = productListArray.optJSONObject(i);
                    listModel.setProductId(jsonObject.optInt("productId"));
                    listModel.setProductName(jsonObject.optString("productName"));
                    listModel.setCurrency(jsonObject.optString("currency"));
                    listModel.setPrice_market(jsonObject.optDouble("price_market"));
                    listModel.setPrice_overseas(jsonObject.optDouble("price_overseas"));
                    listModel.setPrice_active(jsonObject.optDouble("price_active"));
                    listModel.setPrice_agent(jsonObject.optDouble("price_agent"));
                    listModel.setZhe(jsonObject.optString("zhe"));
                    listModel.setPicurl(jsonObject.optString("picurl"));

                    productListModels.add(listModel);
                }

                mContent.setProductList(productListModels);

                // optString turns each rule element into text, so non-string entries are stored in
                // their string form.
                JSONArray ruleArray = contentsJSONObject.optJSONArray("qianggouRule");
                for (int i = 0; ruleArray != null && i < ruleArray.length(); i++) {
                    String ruleString = ruleArray.optString(i);
                    rule.add(ruleString);
                }

                mContent.setQianggouRule(rule);
            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }
}

/*
 * Builds the home page advertising content from one server reply. parseFrom reads four optional
 * arrays, banaerRecommend, jingpinRecommend, mustBuyRecommend and bottomRecommend, into matching
 * model lists and hands each list to the IndexAdvModel returned by getContent. Only building the
 * JSONObject from the data can throw here, since the opt calls return defaults instead. A non-zero
 * status or data that is not a JSON object sets the success flag false.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.model.product.BanaerRecommendModel;
import com.ixnefen.app.model.product.BottomRecommendModel;
import com.ixnefen.app.model.product.IndexAdvModel;
import com.ixnefen.app.model.product.JingpinRecommendModel;
import com.ixnefen.app.model.product.MustBuyRecommendModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：获取首页广告
 */

public class IndexAdvResponse extends GetBaseResponse {
    private boolean mIsSuccess = true;
    private IndexAdvModel mContent = new IndexAdvModel();

    /**
     * These four lists are fields passed by reference to mContent, so the model and this response
     * share them, and a second parseFrom appends to the same lists.
     */
    private List<BanaerRecommendModel> banaerRecommendModels = new ArrayList<>();

    private List<JingpinRecommendModel> jingpinRecommendModels = new ArrayList<>();

    private List<MustBuyRecommendModel> mustBuyRecommendModels = new ArrayList<>();

    private List<BottomRecommendModel> bottomRecommendModels = new ArrayList<>();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public IndexAdvModel getContent() { return mContent; }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                String data = getBaseContents().getData();
                JSONObject jsonObject = new JSONObject(data);

                // optJSONArray gives null when the key is absent or not an array, and the loop
                // condition tests for null before each index, so a missing section simply produces
                // no entries.
                JSONArray banaerRecommendArray = jsonObject.optJSONArray("banaerRecommend");

                for(int i=0;banaerRecommendArray != null && i<banaerRecommendArray.length();i++){
                    JSONObject obj = banaerRecommendArray.optJSONObject(i);
                    BanaerRecommendModel banaerRecommendModel = new BanaerRecommendModel();
                    // optString yields an empty string for absent keys, so an entry without a link
                    // is still added, with link "".
                    banaerRecommendModel.setPicurl(obj.optString("picurl"));
                    banaerRecommendModel.setLink(obj.optString("link"));
                    banaerRecommendModel.setName(obj.optString("name"));
                    banaerRecommendModels.add(banaerRecommendModel);
                    // The setter runs on every pass with the same list; if the array is missing or
                    // empty it never runs, and the model keeps whatever it held for this section.
                    mContent.setBanaerRecommendModels(banaerRecommendModels);
                }

                JSONArray jingpinRecommendArray = jsonObject.optJSONArray("jingpinRecommend");
                for(int i=0;jingpinRecommendArray != null && i<jingpinRecommendArray.length();i++){
                    JSONObject obj = jingpinRecommendArray.optJSONObject(i);
                    JingpinRecommendModel jingpinRecommendModel = new JingpinRecommendModel();
                    jingpinRecommendModel.setPicurl(obj.optString("picurl"));
                    jingpinRecommendModel.setLink(obj.optString("link"));
                    jingpinRecommendModel.setName(obj.optString("name"));
                    // The countdown values and themeStatus are stored as the strings optString
                    // returns, so a numeric 3600 becomes "3600".
                    jingpinRecommendModel.setBeginCountDownSecond(obj.optString("beginCountDownSecond"));
                    jingpinRecommendModel.setEndCountDownSecond(obj.optString("endCountDownSecond"));
                    jingpinRecommendModel.setThemeStatus(obj.optString("themeStatus"));
                    jingpinRecommendModels.add(jingpinRecommendModel);
                    mContent.setJingpinRecommendModels(jingpinRecommendModels);
                }

                // Same steps as the banner block: picurl, link and name per entry, appended to the
                // field list and handed to the model.
                JSONArray mustBuyRecommendArray = jsonObject.optJSONArray("mustBuyRecommend");
                for(int i=0;mustBuyRecommendArray != null && i<mustBuyRecommendArray.length();i++){
                    JSONObject obj = mustBuyRecommendArray.optJSONObject(i);
                    MustBuyRecommendModel mustBuyRecommendModel = new MustBuyRecommendModel();
                    mustBuyRecommendModel.setPicurl(obj.optString("picurl"));
                    mustBuyRecommendModel.setLink(obj.optString("link"));
                    mustBuyRecommendModel.setName(obj.optString("name"));
                    mustBuyRecommendModels.add(mustBuyRecommendModel);
                    mContent.setMustBuyRecommendModels(mustBuyRecommendModels);
                }

                // Bottom recommendations follow the same steps; each block reads only its own key,
                // so the order of sections in the reply does not matter.
                JSONArray bottomRecommendArray = jsonObject.optJSONArray("bottomRecommend");
                for(int i=0;bottomRecommendArray != null && i<bottomRecommendArray.length();i++){
                    JSONObject obj = bottomRecommendArray.optJSONObject(i);
                    BottomRecommendModel bottomRecommendModel = new BottomRecommendModel();
                    bottomRecommendModel.setPicurl(obj.optString("picurl"));
                    bottomRecommendModel.setLink(obj.optString("link"));
                    bottomRecommendModel.setName(obj.optString("name"));
                    bottomRecommendModels.add(bottomRecommendModel);
                    mContent.setBottomRecommendModels(bottomRecommendModels);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }

}

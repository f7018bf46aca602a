/*
 * Turns the recommendation home response into a RecommendIndexModel. parseFrom first lets the base
 * class fill in the status and data. Only when the status is 0 does it cache the raw data text in
 * shared preferences and read pastEventUrl plus the squareList section's live video list and
 * date-grouped recommend lists. The parsed lists are gathered in fields, wrapped in a
 * ContentListModel and attached to mContent. Callers read mContent through getContent after
 * checking getIsSuccess.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.model.product.ContentListModel;
import com.ixnefen.app.model.product.LiveVideoListModel;
import com.ixnefen.app.model.product.RecommendIndexModel;
import com.ixnefen.app.model.product.RecommendListModel;
import com.ixnefen.app.model.product.ThemeAndDiscussListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UTAN  推荐模块
 */
public class RecommendIndexResponse extends GetBaseResponse{
    /**
     * Starts true and is cleared only by a nonzero status or a JSON syntax error, so it means no
     * failure was seen, not that any data arrived.
     */
    private boolean mIsSuccess = true;
    private RecommendIndexModel mContent = new RecommendIndexModel();
    private ContentListModel contentListModel = new ContentListModel();
    /**
     * These lists are created once with the object, so each call to parseFrom appends to them
     * instead of starting from empty.
     */
    private List<RecommendListModel> recommendListModels = new ArrayList<>();
    private List<LiveVideoListModel> liveVideoListModels = new ArrayList<>();



    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }
    public RecommendIndexModel getContent() {
        return mContent;
    }
    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        // Logs the raw data before the status check, so responses with a nonzero status are logged
        // as well.
        UtanLogcat.i("RecommendIndexResponse-->",getBaseContents().getData().toString());
        if(getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                String data=getBaseContents().getData();
                // Cached under the key theme_json before any parsing, so the text is stored even
                // when it then fails to parse as a JSON object.
                UtanSharedPreference.setData("theme_json", data);

                // Only this constructor can throw JSONException in the block; every later read
                // uses opt methods, which return defaults instead of throwing.
                JSONObject jsonObject=new JSONObject(data);
                // Without the key the setter is never called, so the model keeps whatever URL it
                // was created with.
                if (jsonObject.has("pastEventUrl"))
                mContent.setPastEventUrl(jsonObject.optString("pastEventUrl"));
                if (jsonObject.has("squareList"))
                {
                    JSONObject listObj=jsonObject.optJSONObject("squareList");
                    if (listObj.has("liveVideoList"))
                    {
                        JSONArray liveVideoListArray=listObj.optJSONArray("liveVideoList");
                        if(liveVideoListArray.length() > 0) {
                            for (int i=0;i<liveVideoListArray.length();i++)
                            {
                                LiveVideoListModel liveVideoListModel=new LiveVideoListModel();
                                JSONObject liveVideoObj=liveVideoListArray.optJSONObject(i);

                                // Missing keys fall back to the opt defaults, zero for numbers and
                                // a blank string for text, so an item with only a name still
                                // yields a full model; publishTime, id and refId are read as longs
                                // here.
                                liveVideoListModel.setPublishTime(liveVideoObj.optLong("publishTime"));
                                liveVideoListModel.setNumHits(liveVideoObj.optInt("numHits"));
                                liveVideoListModel.setNumFav(liveVideoObj.optInt("numFav"));
                                liveVideoListModel.setName(liveVideoObj.optString("name"));
                                liveVideoListModel.setPicurl(liveVideoObj.optString("picurl"));
                                liveVideoListModel.setJumpUrl(liveVideoObj.optString("jumpUrl"));
                                liveVideoListModel.setId(liveVideoObj.optLong("id"));
                                liveVideoListModel.setRefId(liveVideoObj.optLong("refId"));
                                liveVideoListModel.setOrders(liveVideoObj.optInt("orders"));
                                liveVideoListModel.setVideoStatus(liveVideoObj.optInt("videoStatus"));
                                liveVideoListModel.setVideoPrompt(liveVideoObj.optString("videoPrompt"));
                                liveVideoListModel.setPeopleNumOfVideo(liveVideoObj.optInt("peopleNumOfVideo"));
                                liveVideoListModel.setYuyueStatus(liveVideoObj.optInt("yuyueStatus"));
                                liveVideoListModel.setCountdownTime(liveVideoObj.optLong("countdownTime"));
                                liveVideoListModels.add(liveVideoListModel);
                            }
                        }


                    }
                    if (listObj.has("recommendList"))
                    {
                        JSONArray recommendListArray=listObj.optJSONArray("recommendList");

                        if(recommendListArray.length() > 0) {
                            for (int i=0;i<recommendListArray.length();i++)
                            {
                                // A fresh list for each date group keeps one group's items from
                                // mixing with the next.
                                List<ThemeAndDiscussListModel>themeAndDiscussListModels=new ArrayList<>();
                                JSONObject recommendObj=recommendListArray.optJSONObject(i);
                                RecommendListModel recommendListModel=new RecommendListModel();
                                recommendListModel.setDate(recommendObj.optString("date"));
                                // optJSONArray yields null when the key is absent or not an array;
                                // the null test in the loop condition then leaves this group with
                                // an empty list rather than failing.
                                JSONArray themeAndDiscussListArray=recommendObj.optJSONArray("themeAndDiscussList");
                                for (int j=0;themeAndDiscussListArray!=null&&j<themeAndDiscussListArray.length();j++)
                                {
                                    JSONObject themeObj=themeAndDiscussListArray.optJSONObject(j);
                                    ThemeAndDiscussListModel themeAndDiscussListModel=new ThemeAndDiscussListModel();
                                    // Unlike the live video items, publishTime, id and refId are
                                    // read as strings in this list.
                                    themeAndDiscussListModel.setPublishTime(themeObj.optString("publishTime"));
                                    themeAndDiscussListModel.setNumHits(themeObj.optInt("numHits"));
                                    themeAndDiscussListModel.setNumFav(themeObj.optInt("numFav"));
                                    themeAndDiscussListModel.setName(themeObj.optString("name"));
                                    themeAndDiscussListModel.setPicurl(themeObj.optString("picurl"));
                                    themeAndDiscussListModel.setJumpurl(themeObj.optString("jumpUrl"));
                                    themeAndDiscussListModel.setId(themeObj.optString("id"));
                                    themeAndDiscussListModel.setRefId(themeObj.optString("refId"));
                                    themeAndDiscussListModel.setType(themeObj.optInt("type"));
                                    themeAndDiscussListModel.setPtype(themeObj.optInt("ptype"));
                                    themeAndDiscussListModel.setIsFavorite(themeObj.optInt("isFavorite"));
                                    themeAndDiscussListModel.setOrders(themeObj.optInt("orders"));
                                    themeAndDiscussListModel.setIndex_id(themeObj.optString("index_id"));
                                    themeAndDiscussListModel.setVideoStatus(themeObj.optInt("videoStatus"));
                                    themeAndDiscussListModel.setVideoPrompt(themeObj.optString("videoPrompt"));
                                    themeAndDiscussListModel.setPeopleNumOfVideo(themeObj.optInt("peopleNumOfVideo"));
                                    themeAndDiscussListModel.setYuyueStatus(themeObj.optInt("yuyueStatus"));
                                    themeAndDiscussListModel.setCountdownTime(themeObj.optLong("countdownTime"));
                                    themeAndDiscussListModels.add(themeAndDiscussListModel);
                                }
                                recommendListModel.setThemeAndDiscussListModels(themeAndDiscussListModels);
                                // Groups keep the server's order: a recommendList of two dates
                                // gives models at index 0 and 1 in that same order, each holding
                                // its own items.
                                recommendListModels.add(recommendListModel);
                            }
                        }

                    }



                }
                // Reached on every parse that does not throw, even when squareList is absent, so a
                // successful parse attaches a content model whose lists may both be empty.
                contentListModel.setLiveVideoListModels(liveVideoListModels);
                contentListModel.setRecommendListModels(recommendListModels);
                mContent.setContentListModel(contentListModel);
            } catch (JSONException e) {
                e.printStackTrace();
                // Since only the constructor throws, a failure here leaves mContent without a
                // content list model and without a past event URL.
                mIsSuccess = false;
            }
        }
    }
}

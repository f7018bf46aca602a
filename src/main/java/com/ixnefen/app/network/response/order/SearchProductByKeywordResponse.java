/*
 * Reads a keyword search reply into a list of SearchKeyWordModel objects plus a success flag.
 * parseFrom fills both from the base contents, and a non-zero status skips parsing entirely.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.order.SearchKeyWordModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索关键词列表
 */

public class SearchProductByKeywordResponse extends GetBaseResponse {
    /**
     * Created once with the object and only appended to, so a second parseFrom call adds to the
     * entries from the first.
     */
    private List<SearchKeyWordModel> mContent = new ArrayList<SearchKeyWordModel>();
    private boolean mIsSuccess = true;
    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public List<SearchKeyWordModel> getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        UtanLogcat.i("SearchProductByKeywordResponse-->",getBaseContents().toString());
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                mIsSuccess = true;
                // Data must be a top-level JSON array. For [{"keyword":"tea"},{"id":1}] one model
                // with keyword "tea" is added, because entries without that key are skipped.
                JSONArray ja = new JSONArray(getBaseContents().getData());
                if(ja.length() > 0){
                    for (int i = 0; i < ja.length(); i++){
                        // getJSONObject throws for a non-object element; the catch then sets
                        // failure, but models added before that element stay in the list.
                        JSONObject jb = ja.getJSONObject(i);
                        if(jb.has("keyword")){
                            SearchKeyWordModel searchKeyWordModel = new SearchKeyWordModel();
                            searchKeyWordModel.setKeyword(jb.optString("keyword"));
                            mContent.add(searchKeyWordModel);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }
}

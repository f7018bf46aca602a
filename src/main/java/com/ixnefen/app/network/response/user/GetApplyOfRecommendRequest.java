/*
 * Builds the request for the "user.getApplyOfRecommend" method and parses its reply into a list of
 * recommendation entries. setData joins the session host, the session method prefix and the method
 * name into the URL, so it must run before getUrl. The nested response class lets the base
 * parseFrom fill getBaseContents, then reads a JSON array from its data when the status is 0.
 * mIsSuccess starts true and goes false only on a nonzero status or an exception while parsing.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.user.AppRecommendData;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.DefaultAmsRequest;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetApplyOfRecommendRequest extends DefaultAmsRequest {

    /**
     * Null until setData runs; getUrl returns it as is.
     */
    private String url;

    public void setData() {

        // Plain concatenation in the order host, method prefix, method name, with no separators
        // added here.
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.sAmsRequestHost);
        sb.append(AmsSession.sAmsRequestMethod);
        sb.append(getRequestMethod());
        url = sb.toString();

    }

    @Override
    public String getRequestMethod() {

        return "user.getApplyOfRecommend";
    }

    @Override
    public String getUrl() {

        return url;
    }

    public static class GetApplyOfRecommendResponse extends GetBaseResponse {

        private boolean mIsSuccess = true;

        /**
         * Collects one AppRecommendData per array element; stays empty when the status is nonzero.
         */
        private ListEntry mContent = new ListEntry();

        public ListEntry getContents() {
            return mContent;
        }

        /**
         * Returns the same flag as getIsSuccess.
         */
        public boolean getIsSucces() {
            return mIsSuccess;
        }

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        @Override
        public void parseFrom(AmsResult amsResult) {

            // Must run first, because getBaseContents is read right after it.
            super.parseFrom(amsResult);

            String data = getBaseContents().getData();
            if (getBaseContents().getStatus() != 0) {

                mIsSuccess = false;
            } else {

                // A parse error is logged and marks failure; entries added before the error
                // stay in mContent.
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws when an element is not an object; the catch below
                        // turns that into failure.
                        JSONObject jsonObject = array.getJSONObject(i);
                        AppRecommendData recommendData = new AppRecommendData();
                        // Missing keys give 0 for the id and "" for the strings, so incomplete
                        // entries are still added.
                        recommendData.setRecommendId(jsonObject.optInt("id"));
                        recommendData.setIcon(jsonObject.optString("icon"));
                        recommendData.setName(jsonObject.optString("name"));
                        recommendData.setLink(jsonObject.optString("link"));
                        recommendData.setIntro(jsonObject.optString("intro"));
                        mContent.add(recommendData);
                    }
                } catch (Exception e) {
                    mIsSuccess = false;
                    e.printStackTrace();
                }
            }
        }
    }
}

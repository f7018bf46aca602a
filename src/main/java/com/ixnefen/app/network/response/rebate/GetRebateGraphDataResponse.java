/*
 * Builds chart data for rebate amounts over days. The data string is a JSON array: each element's
 * rebate value becomes a y value, and its day string becomes the x label at the same index. The
 * loop also tracks the largest and smallest y. The lists and bounds are stored into GraphicModel
 * only after the whole array has been walked.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.model.rebate.GraphicModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRebateGraphDataResponse extends GetBaseResponse{

    private boolean mIsSuccess = true;

    private GraphicModel mContent = new GraphicModel();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public GraphicModel getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (this.getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
            return;
        }

        // 解析data => GraphicModel
        try {
            JSONArray json = new JSONArray(this.getBaseContents().getData());

            List<Float> yList = new ArrayList<Float>();
            // Sized to the array length so that xList[i] lines up with the i-th entry of yList.
            String[] xList = new String[json.length()];
            // Both bounds start at 0, so the max is never below 0 and the min never above 0; for
            // rebates 3.5, 1.2 and 7.0 the result is max 7.0 and min 0.
            float maxYWeightValue = 0.00f;
            float minYWeightValue = 0.00f;

            for (int i = 0; i < json.length(); i ++) {
                JSONObject jsonGraphData = json.optJSONObject(i);

                float yVaule = (float) jsonGraphData.optDouble("rebate");
                yList.add(yVaule);
                xList[i] = jsonGraphData.optString("day");

                if (maxYWeightValue < yVaule) {
                    maxYWeightValue = yVaule;
                }
                if (minYWeightValue > yVaule) {
                    minYWeightValue = yVaule;
                }

            }

            // 装配返回值
            mContent.setYWeightValues(yList);
            mContent.setxLableValues(xList);
            mContent.setMaxYWeightValue(maxYWeightValue);
            mContent.setMinYWeightValue(minYWeightValue);

        } catch (JSONException e) {
            e.printStackTrace();

            mIsSuccess = false;
        }
    }
}

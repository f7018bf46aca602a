/*
 * Parses a ranking page into a JuniorListModel. After the base parse, a non-zero status means
 * failure. Otherwise each element of the userList in the data object becomes a RebateData holding
 * name, avatar, sex, rebate, count, userid and level, kept in array order, and the list is stored
 * on the model. The page and pages counters are read last.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.model.chat.JuniorListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import message.RebateData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排名 Response
 */
public class RebateTopResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;

    private JuniorListModel juniorListData = new JuniorListModel();


    public RebateTopResponse() {

    }

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public JuniorListModel getContent() {
        return juniorListData;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (this.getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
            return;
        }

        // 解析data => data
        try {

            String data = this.getBaseContents().getData();
            JSONObject json = new JSONObject(data);
            JSONArray userArray = json.optJSONArray("userList");

            // Without a userList the model's list is never set, yet page and pages below are still
            // filled; in the rebate list reply, by contrast, page data depends on the array being
            // present.
            if (userArray != null) {

                List<RebateData> rebateDatas = new ArrayList<>();

                for (int i = 0; i < userArray.length(); i++) {


                    RebateData rebateData = new RebateData();

                    JSONObject jsonObject = userArray.optJSONObject(i);
                    rebateData.setRealname(jsonObject.optString("realname"));
                    rebateData.setAvatar(jsonObject.optString("avatar"));
                    rebateData.setSex(jsonObject.optInt("sex"));
                    rebateData.setRebate(jsonObject.optDouble("rebate"));
                    rebateData.setNumCount(jsonObject.optInt("numCount"));
                    // userid is read as a long and rebate as a double, so missing values become 0
                    // and NaN respectively.
                    rebateData.setUserid(jsonObject.optLong("userid"));
                    rebateData.setLevel(jsonObject.optString("level"));
                    rebateDatas.add(rebateData);

                }

                juniorListData.setRebateDatas(rebateDatas);
            }

            // Missing page or pages keys become 0.
            juniorListData.setPage(json.optInt("page"));
            juniorListData.setPages(json.optInt("pages"));

        } catch (JSONException e) {
            e.printStackTrace();

            mIsSuccess = false;
        }
    }
}

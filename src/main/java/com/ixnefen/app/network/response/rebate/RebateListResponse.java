/*
 * Parses a page of rebate records into a RebateListModel. After the base parse, a non-zero status
 * means failure. Otherwise the rebateList array in the data object is walked: for each element,
 * the nested user object supplies the person's profile and the nested orderPack object supplies
 * the order details, and both are merged into one RebateListInfoModel. The collected list is
 * stored at the end together with the page-level total, remain, shareCode and page values.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.model.rebate.RebateListInfoModel;
import com.ixnefen.app.model.rebate.RebateListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返利列表 Response
 */
public class RebateListResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;

    private RebateListModel rebateListData = new RebateListModel();


    public RebateListResponse() {

    }

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public RebateListModel getRebateListData() {
        return rebateListData;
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
            JSONArray rebateArray = json.optJSONArray("rebateList");

            // Everything below, including total, remain, shareCode and page, is set only when
            // rebateList exists; without it the model keeps its initial state and mIsSuccess stays
            // true.
            if (rebateArray != null) {

                List<RebateListInfoModel> rebateListDatas = new ArrayList<>();

                for (int i = 0; i < rebateArray.length(); i++) {

                    RebateListInfoModel rebateListInfoData = new RebateListInfoModel();

                    JSONObject jsonObject = rebateArray.optJSONObject(i);

                    JSONObject userJsonObject = jsonObject.optJSONObject("user");
                    rebateListInfoData.setUserid(userJsonObject.optString("userid"));
                    rebateListInfoData.setRealname(userJsonObject.optString("realname"));
                    rebateListInfoData.setAvatar(userJsonObject.optString("avatar"));
                    rebateListInfoData.setSex(userJsonObject.optInt("sex"));

                    JSONObject orderPackJsonObject = jsonObject.optJSONObject("orderPack");
                    rebateListInfoData.setId(orderPackJsonObject.optString("id"));
                    rebateListInfoData.setBillingDepositId(orderPackJsonObject.optString("billingDepositId"));
                    rebateListInfoData.setPackNo(orderPackJsonObject.optString("packNo"));
                    // Money values such as total and rebate are kept as strings here, so missing
                    // ones become empty strings rather than 0 or NaN.
                    rebateListInfoData.setTotal(orderPackJsonObject.optString("total"));
                    rebateListInfoData.setRebate(orderPackJsonObject.optString("rebate"));
                    rebateListInfoData.setType(orderPackJsonObject.optInt("type"));
                    rebateListInfoData.setCreateTime(orderPackJsonObject.optString("createTime"));

                    rebateListDatas.add(rebateListInfoData);

                }

                // The page-level total comes from the top-level object, not from the entries, so
                // json.optString("total") is the overall figure while each entry's total comes
                // from its own orderPack.
                rebateListData.setRebateListDatas(rebateListDatas);
                rebateListData.setTotal(json.optString("total"));
                rebateListData.setRemain(json.optString("remain"));
                rebateListData.setShareCode(json.optString("shareCode"));
                rebateListData.setPage(json.optInt("page"));
            }
        } catch (JSONException e) {
            e.printStackTrace();

            mIsSuccess = false;
        }
    }
}

/*
 * Parses one page of withdrawal applications. Each entry of withdrawList becomes a
 * WithdrawListModel, and the resulting list is stored together with the page and pages counters in
 * a WithdrawApplyListModel returned by getContent. A nonzero status or data that is not a JSON
 * object clears the success flag.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.model.rebate.WithdrawApplyListModel;
import com.ixnefen.app.model.rebate.WithdrawListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawApplyListResponse extends GetBaseResponse {

    /**是否成功*/
    private boolean mIsSuccess = true;

    private WithdrawApplyListModel withdrawApplyListData = new WithdrawApplyListModel();
    /**
     * Filled by parseFrom and then passed to the model; it is not cleared at the start of parsing.
     */
    private List<WithdrawListModel> withdrawListDatas = new ArrayList<WithdrawListModel>();

    public WithdrawApplyListResponse() {}

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public WithdrawApplyListModel getContent() {
        return withdrawApplyListData;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            this.mIsSuccess = false;
            return;
        }
        try
        {
            String data = getBaseContents().getData();
            JSONObject jsondata = new JSONObject(data);
            JSONArray array = jsondata.optJSONArray("withdrawList");
            // The null check in the loop condition makes a missing withdrawList yield an empty
            // list instead of an exception, and page and pages are still read.
            for(int i=0;array != null && i<array.length();i++)
            {
                WithdrawListModel withdrawListData = new WithdrawListModel();
                JSONObject dataObj = array.optJSONObject(i);
                withdrawListData.setWithdraw(dataObj.optDouble("withdraw"));
                withdrawListData.setAlipay(dataObj.optString("alipay"));
                withdrawListData.setMobile(dataObj.optString("mobile"));
                withdrawListData.setRealname(dataObj.optString("realname"));
                withdrawListData.setStatus(dataObj.optInt("status"));
                // memo is set only when present and not JSON null, so otherwise the model keeps
                // its own default; the other missing fields read as an empty string, 0, or NaN for
                // withdraw.
                if(!dataObj.isNull("memo"))
                {
                    withdrawListData.setMemo(dataObj.optString("memo"));
                }
                withdrawListData.setCreateTime(dataObj.optString("createTime"));
                withdrawListDatas.add(withdrawListData);
            }
            withdrawApplyListData.setWithdrawListDatas(withdrawListDatas);
            // page and pages default to 0 when absent.
            withdrawApplyListData.setPage(jsondata.optInt("page"));
            withdrawApplyListData.setPages(jsondata.optInt("pages"));

        }
        catch (JSONException e)
        {
            // Only a data string that is not a JSON object reaches here; the flag is cleared and
            // no list is set on the model.
            e.printStackTrace();
            this.mIsSuccess = false;
            return;
        }
    }
}

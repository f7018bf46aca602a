/*
 * Parses the grade reply into one GradeCompareModel. The three grade snapshots "now", "next" and
 * "space" each go through parseJsonToGradeInfoData, and two monthly integers are read directly. A
 * nonzero status or a JSONException sets mIsSuccess false.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.grade.GradeCompareModel;
import com.ixnefen.app.model.grade.GradeInfoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGetKpiResponse extends GetBaseResponse {

    private GradeCompareModel mContent = new GradeCompareModel();

    private boolean mIsSuccess = true;

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public GradeCompareModel getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                JSONObject obj = new JSONObject(getBaseContents().getData());
                // optJSONObject gives null for a missing section; the helper turns that into an
                // empty object, so the section still gets a model.
                mContent.setNow(parseJsonToGradeInfoData(obj.optJSONObject("now")));

                mContent.setNext(parseJsonToGradeInfoData(obj.optJSONObject("next")));

                mContent.setSpace(parseJsonToGradeInfoData(obj.optJSONObject("space")));

                // Missing keys give 0.
                mContent.setKeepLeagueMonthConsume(obj.optInt("keepLeagueMonthConsume"));

                mContent.setKeepLeagueMonthRemain(obj.optInt("keepLeagueMonthRemain"));

            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }

    /**
     * Never returns null: a null input becomes an empty JSONObject, so each field falls back to 0,
     * or to "" for level. Note that the key "personMonthPrice" feeds setPersonMontPrice.
     */
    private GradeInfoModel parseJsonToGradeInfoData(JSONObject obj) {
        GradeInfoModel data = new GradeInfoModel();
        if (obj == null) {
            obj = new JSONObject();
        }
        data.setExp(obj.optInt("exp"));
        data.setLevel(obj.optString("level"));
        data.setPersonMontPrice(obj.optInt("personMonthPrice"));
        data.setLeagueMonthPrice(obj.optInt("leagueMonthPrice"));
        data.setTotalOfOneMember(obj.optInt("totalOfOneMember"));
        data.setTotalOfBoJinMember(obj.optInt("totalOfBoJinMember"));
        data.setTotalOfJinMember(obj.optInt("totalOfJinMember"));
        data.setTotalOfZuanShiMember(obj.optInt("totalOfZuanShiMember"));
        return data;
    }
}

/*
 * Parses a list of subordinate users into LeagueSubordinateModel entries held in an ArrayList.
 * After the base parse, a non-zero status means failure. Otherwise userList is read from the data
 * object, and each element's profile fields and rebate are copied into a new model appended in
 * array order. getContents returns the list directly, so callers see the same instance that
 * parseFrom filled.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.model.rebate.LeagueSubordinateModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * utan 团长页面 下级 接口返回
 */
public class LeagueSubordinateResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;

    private ArrayList<LeagueSubordinateModel> list = new ArrayList<>();


    public LeagueSubordinateResponse() {

    }

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public ArrayList<LeagueSubordinateModel> getContents() {
        return list;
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
            JSONArray jsonArray = json.optJSONArray("userList");

            // A missing userList leaves the list empty while mIsSuccess stays true.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i ++) {

                JSONObject jsonObject = jsonArray.optJSONObject(i);

                LeagueSubordinateModel leagueSubordinateModel = new LeagueSubordinateModel();
                leagueSubordinateModel.userid = jsonObject.optString("userid");
                leagueSubordinateModel.realname =  jsonObject.optString("realname");
                leagueSubordinateModel.avatar =  jsonObject.optString("avatar");
                leagueSubordinateModel.sex = jsonObject.optInt("sex");
                leagueSubordinateModel.level = jsonObject.optString("level");
                // The has check gives a missing rebate 0 instead of the NaN that optDouble would
                // return; a value that is present but not numeric still becomes NaN.
                if (jsonObject.has("rebate")) {
                    leagueSubordinateModel.rebate = jsonObject.optDouble("rebate");
                } else {
                    leagueSubordinateModel.rebate = 0f;
                }

                list.add(leagueSubordinateModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();

            mIsSuccess = false;
        }
    }
}

/*
 * Reads the leader's profile, plus an optional profile of the leader's own inviter, into a
 * LeagueLeaderModel by assigning its public fields directly. After the base parse, a non-zero
 * status means failure. Otherwise the data string is parsed as a JSON object, the six top-level
 * fields are copied, and the nested inviteUser object, when present, becomes a
 * LeagueLeaderOfLeaderData. Callers get the model from getContents once parseFrom has run.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.model.chat.LeagueLeaderModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * utan 团长页面 上级 接口返回
 */
public class LeagueLeaderResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;

    private LeagueLeaderModel leagueLeaderData = new LeagueLeaderModel();


    public LeagueLeaderResponse() {

    }

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public LeagueLeaderModel getContents() {
        return leagueLeaderData;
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
            // userid is kept as a string here, so a missing key gives an empty string rather than
            // 0.
            leagueLeaderData.userid = json.optString("userid");
            leagueLeaderData.realname =  json.optString("realname");
            leagueLeaderData.avatar =  json.optString("avatar");
            leagueLeaderData.sex = json.optInt("sex");
            leagueLeaderData.shareCode = json.optString("shareCode");
            leagueLeaderData.level = json.optString("level");

            // The leader's own inviter is filled in only when the response has an inviteUser object.
            if (json.optJSONObject("inviteUser") != null){
                JSONObject jsonInviteUser = json.optJSONObject("inviteUser");

                leagueLeaderData.leagueLeaderData =
                        new LeagueLeaderModel.LeagueLeaderOfLeaderData();

                leagueLeaderData.leagueLeaderData.userid = jsonInviteUser.optString("userid");
                leagueLeaderData.leagueLeaderData.realname =  jsonInviteUser.optString("realname");
                leagueLeaderData.leagueLeaderData.avatar =  jsonInviteUser.optString("avatar");
                leagueLeaderData.leagueLeaderData.sex = jsonInviteUser.optInt("sex");
                leagueLeaderData.leagueLeaderData.level = jsonInviteUser.optString("level");
            }else{
                // Callers must check leagueLeaderData.leagueLeaderData for null before reading the
                // inviter's fields, because this branch sets it to null whenever inviteUser is
                // missing or is not an object.
                leagueLeaderData.leagueLeaderData = null ;
            }

        } catch (JSONException e) {
            e.printStackTrace();

            mIsSuccess = false;
        }
    }
}

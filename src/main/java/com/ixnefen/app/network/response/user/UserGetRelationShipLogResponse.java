/*
 * Parses a JSON array of relation records into RelationShipsModel entries held in one
 * RelationShipListModel. A nonzero status, or any exception while parsing, sets mIsSuccess false.
 * Entries added before an exception stay in the list.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.order.RelationShipListModel;
import com.ixnefen.app.model.order.RelationShipsModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGetRelationShipLogResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;
    /**
     * Exposed through getContent, singular, unlike the getContents used in the other responses.
     */
    private RelationShipListModel mContent = new RelationShipListModel();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public RelationShipListModel getContent() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                String data = getBaseContents().getData();
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject returns null for a non-object element; the opt calls after it
                    // then throw, and the broad catch below turns that into failure.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    RelationShipsModel relationShipData = new RelationShipsModel();
                    relationShipData.setId(jsonObject.optInt("id"));
                    relationShipData.setMobile(jsonObject.optString("mobile"));
                    // The JSON key is the lowercase "realname".
                    relationShipData.setRealName(jsonObject.optString("realname"));
                    relationShipData.setStatus(jsonObject.optInt("status"));
                    relationShipData.setAvatar(jsonObject.optString("avatar"));
                    mContent.add(relationShipData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }
}

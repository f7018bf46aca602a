/*
 * Parses a JSON array of provinces into ProvinceModel entries, with "id" as the key and "name" as
 * the value, then sorts them with ComparatorEntry. A nonzero status or a JSONException marks
 * failure. On a JSONException, entries added before the error stay in contents, unsorted.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.ComparatorEntry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.address.ProvinceModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public class UserAddressProvinceResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;

    private ListEntry contents = new ListEntry();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public ListEntry getContents() {
        return contents;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(getBaseContents().getData());

                for (int i = 0; i < jsonArray.length(); i++) {
                    ProvinceModel data = new ProvinceModel();
                    // A missing "id" gives key 0, and a missing "name" gives "".
                    data.setKey(jsonArray.optJSONObject(i).optInt("id"));
                    data.setValue(jsonArray.optJSONObject(i).optString("name"));
                    contents.add(data);
                }
                // Runs once after all entries are added; the order is whatever ComparatorEntry
                // defines.
                Collections.sort(contents.getEntries(), new ComparatorEntry());
            } catch (JSONException e) {
                mIsSuccess = false;
            }
        }
    }
}

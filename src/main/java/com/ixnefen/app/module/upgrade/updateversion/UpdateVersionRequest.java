/*
 * Describes the app-version check as a GET request with default priority and no post body, and
 * parses its answer. setData must be called before the request is executed, since getUrl returns
 * the URL it builds. UpdateVersionResponse turns the data string of a status-0 reply into an
 * UpdateVersionData and records whether that worked.
 */
package com.ixnefen.app.module.upgrade.updateversion;

import android.content.Context;
import android.text.TextUtils;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.DefaultAmsRequest;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionRequest extends DefaultAmsRequest {
    private String url;
    public void setData() {
        // Joins host, the request-method query prefix and getRequestMethod, giving the host
        // followed by ?requestMethod=system.checkAppVersion; until this runs url is null.
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.sAmsRequestHost);
        sb.append(AmsSession.sAmsRequestMethod);
        sb.append(getRequestMethod());
        url = sb.toString();
    }
    @Override
    public String getRequestMethod() {
        return "system.checkAppVersion";
    }
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HashMap<String, String> getPost() {
        return null;
    }

    @Override
    public int getHttpMode() {
        return Method.GET;
    }

    public static final class UpdateVersionResponse extends GetBaseResponse {

        /**
         * Starts true and only ever turns false, so a fresh response counts as successful until
         * parseFrom rejects the reply.
         */
        private boolean mIsSuccess = true;
        private UpdateVersionData updateVersionData;
        public UpdateVersionResponse(Context context) {
            updateVersionData = new UpdateVersionData();
        }

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        public UpdateVersionData getContents() {
            return updateVersionData;
        }

        @Override
        public void parseFrom(AmsResult http) {
            // The base parse runs first; status and data below are read from getBaseContents
            // afterwards.
            super.parseFrom(http);
            String result = getBaseContents().getData();
            // Success needs status 0, a non-empty data string and valid JSON; any other case sets
            // mIsSuccess false and leaves updateVersionData with its fields unset.
            if (getBaseContents().getStatus()==0){
                if(!TextUtils.isEmpty(result)){
                    try {
                        JSONObject jb = new JSONObject(result);
                        updateVersionData.setAppIsUpdate(jb.optInt("appIsUpdate"));
                        updateVersionData.setUpdateTitle(jb.optString("updateTitle"));
                        updateVersionData.setUpdateContent(jb.optString("updateContent"));
                        updateVersionData.setAppUpdateUrl(jb.optString("appUpdateUrl"));
                        updateVersionData.setUpdateVersion(jb.optString("updateVersion"));
                        updateVersionData.setSystemType(jb.optString("systemType"));
                    }catch (JSONException e){
                        mIsSuccess = false;
                        e.printStackTrace();
                    }
                }else{
                    mIsSuccess = false;
                }
            }else{
                mIsSuccess = false;
            }
        }
    }
    @Override
    public String getPriority() {
        return PRIORITY.DEFAULT;
    }

}

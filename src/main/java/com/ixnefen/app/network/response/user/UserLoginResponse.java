/*
 * Parses the login reply, and the type of contents depends on the status. Status -110 stores the
 * status itself as a boxed Integer and leaves mIsSuccess true. Status 0 builds an AccountInfoModel
 * from "passport", "user" and "YR_TOKEN". Any other status sets failure and leaves contents a
 * plain Object, so callers must check the runtime type of getContents.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.user.AccountInfoModel;
import com.ixnefen.app.model.user.PassPortInfoModel;
import com.ixnefen.app.model.user.UserInfoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆响应model
 */
public class UserLoginResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;

    /**
     * A bare Object until parseFrom replaces it with an Integer or an AccountInfoModel.
     */
    private Object contents = new Object();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public Object getContents() {
        return contents;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (getBaseContents().getStatus() == -110) {
            // Autoboxed to Integer -110; mIsSuccess is not changed on this path.
            contents = getBaseContents().getStatus();
        } else if (getBaseContents().getStatus() == 0) {
            try {
                String data = getBaseContents().getData();
                AccountInfoModel account = new AccountInfoModel();
                JSONObject obj = new JSONObject(data);
                JSONObject passPortJSON = obj.optJSONObject("passport");
                PassPortInfoModel passPort = new PassPortInfoModel();
                // opt accessors default a missing status to 0 and missing strings to "".
                passPort.setStatus(passPortJSON.optInt("status"));
                passPort.setUserId(passPortJSON.optString("userid"));
                passPort.setEmail(passPortJSON.optString("email"));
                account.setPassPort(passPort);
                JSONObject userJSON = obj.optJSONObject("user");
                UserInfoModel user = new UserInfoModel();
                user.setRealname(userJSON.optString("realname"));
                user.setAvatar(userJSON.optString("avatar"));
                // The JSON key "level" feeds setLevelTitle.
                user.setLevelTitle(userJSON.optString("level"));
                user.setSex(userJSON.optInt("sex"));
                user.setTelphone(userJSON.optString("telphone"));
                account.setUser(user);
                account.setYR_TOKEN(obj.optString("YR_TOKEN"));

                // isNull is true for a missing key or JSON null, so this block runs only when
                // "webView" holds a value.
                if (!obj.isNull("webView")) {
                    JSONObject webViewObject = obj.optJSONObject("webView");
                    if (!webViewObject.isNull("cookies")) {
                        JSONObject cookiesObject = webViewObject.optJSONObject("cookies");
                        Iterator<String> iterator = cookiesObject.keys();
                        StringBuffer sb = new StringBuffer();
                        // Appends "key=value;" for each cookie in iterator order; for example
                        // {"a":"1","b":"2"} gives "a=1;b=2;".
                        while (iterator.hasNext()) {
                            String str = iterator.next();
                            String result = cookiesObject.optString(str);
                            sb.append(str + "=" + result + ";");
                        }
                        sb.substring(0, sb.toString().length() - 1);
                    }
                }

                // Assigned only after all parsing succeeds, so after a JSONException contents
                // keeps its earlier value.
                contents = account;
            } catch (JSONException e) {
                mIsSuccess = false;
            }
        } else {
            mIsSuccess = false;
        }
    }
}

/*
 * Turns the startup API reply into a PsSystemStartupModel and also writes several URLs and a clock
 * offset into UtanSharedPreference. parseFrom must run before getContents is read. A nonzero
 * status or a JSONException stops parsing and leaves mIsSuccess false, and any fields set before
 * the failure stay in contents. Missing keys mostly fall back to the org.json opt defaults, which
 * are an empty string, 0, or NaN for doubles, so callers see those values rather than nulls.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.model.user.PsSystemStartupModel;
import com.ixnefen.app.model.user.StartupDictModel;
import com.ixnefen.app.model.user.ToolbarIconModel;
import com.ixnefen.app.model.user.ToolbarModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动api
 */
public class PsSystemStartupResponse extends GetBaseResponse {

    /**是否成功*/
    private boolean mIsSuccess = true;

    /**
     * Filled in place by parseFrom; until then it holds the model's own defaults.
     */
    private PsSystemStartupModel contents = new PsSystemStartupModel();

    public PsSystemStartupResponse() {}

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public PsSystemStartupModel getContents() {
        return contents;
    }


    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        UtanLogcat.i("getBaseContents-->", getBaseContents().toString());

        // A nonzero base status means the data is not parsed at all.
        if (getBaseContents().getStatus() != 0) {
            this.mIsSuccess = false;
            return;
        }

        try {
            // The data string must be a JSON object; otherwise the constructor throws and the
            // catch below marks the response as failed.
            JSONObject startup = new JSONObject(getBaseContents().getData());
            UtanLogcat.i("startup-->", startup.toString());
            // These top-level fields are read with opt getters, so absent keys give an empty
            // string or 0 instead of throwing.
            contents.setAppUrl(startup.optString("appUrl"));
            // AppStore评论的url
            contents.setAppcommenturl(startup.optString("appcommenturl"));
            contents.setAppIsUpdate(startup.optInt("appIsUpdate"));
            UtanLogcat.i("appIsUpdate-->", contents.getAppIsUpdate() + "");
            contents.setAppUpdateUrl(startup.optString("appUpdateUrl"));

            //Toolbar
            if (!(startup.isNull("toolbar"))) {
                // Reached only when toolbar is present and not JSON null; optJSONObject then
                // returns null if the value is not an object, and in that case contents gets no
                // toolbar.
                JSONObject toolbarObj = startup.optJSONObject("toolbar");
                if (toolbarObj != null) {
                    UtanLogcat.i("toolbar-->", toolbarObj.toString());
                    ToolbarModel toolbarModel = new ToolbarModel();
                    toolbarModel.setBgPic(toolbarObj.optString("bgpic"));
                    JSONObject iconObj = toolbarObj.optJSONObject("icons");
                    JSONObject icon01 = iconObj.optJSONObject("icon1");
                    JSONObject icon02 = iconObj.optJSONObject("icon2");
                    JSONObject icon03 = iconObj.optJSONObject("icon3");
                    JSONObject icon04 = iconObj.optJSONObject("icon4");
                    // The server's icon1 to icon4 are mapped in order to models stored as icons 1,
                    // 2, 4 and 5; "d" fills the default picture and "c" the selected one, and a
                    // missing icon gets empty strings for both.
                    ToolbarIconModel icon01Model = new ToolbarIconModel();
                    ToolbarIconModel icon02Model = new ToolbarIconModel();
                    ToolbarIconModel icon04Model = new ToolbarIconModel();
                    ToolbarIconModel icon05Model = new ToolbarIconModel();
                    if (icon01 != null) {
                        icon01Model.setDefaultPic(icon01.optString("d"));
                        icon01Model.setSelectedPic(icon01.optString("c"));
                    } else {
                        icon01Model.setDefaultPic("");
                        icon01Model.setSelectedPic("");
                    }

                    if (icon02 != null) {
                        icon02Model.setDefaultPic(icon02.optString("d"));
                        icon02Model.setSelectedPic(icon02.optString("c"));
                    } else {
                        icon02Model.setDefaultPic("");
                        icon02Model.setSelectedPic("");
                    }

                    if (icon03 != null) {
                        icon04Model.setDefaultPic(icon03.optString("d"));
                        icon04Model.setSelectedPic(icon03.optString("c"));
                    } else {
                        icon04Model.setDefaultPic("");
                        icon04Model.setSelectedPic("");
                    }

                    if (icon04 != null) {
                        icon05Model.setDefaultPic(icon04.optString("d"));
                        icon05Model.setSelectedPic(icon04.optString("c"));
                    } else {
                        icon05Model.setDefaultPic("");
                        icon05Model.setSelectedPic("");
                    }

                    toolbarModel.setIcon1(icon01Model);
                    toolbarModel.setIcon2(icon02Model);
                    toolbarModel.setIcon4(icon04Model);
                    toolbarModel.setIcon5(icon05Model);
                    contents.setToolbar(toolbarModel);
                }
            }

            // The four page URLs go into contents, while the tab, fav and udouHelper URLs are
            // written to preferences instead of the model.
            if(!(startup.isNull("htmlUrl"))) {
                JSONObject htmlUrlsObj = startup.optJSONObject("htmlUrl");
                UtanLogcat.i("htmlUrl-->", startup.toString());
                contents.setBrandJoin(htmlUrlsObj.optString("brandJoin"));
                contents.setDisclaimer(htmlUrlsObj.optString("disclaimer"));
                contents.setRebateExplain(htmlUrlsObj.optString("rebateExplain"));
                contents.setBrandList(htmlUrlsObj.optString("brandList"));

                // 保存Tab页面链接
                if (htmlUrlsObj.has("tab1")) {
                    // A missing tab key writes an empty string, which clears a URL saved by an
                    // earlier startup; fav and udouHelper below are written only when present, so
                    // their earlier values remain.
                    UtanSharedPreference.setData("key_tab01Url", htmlUrlsObj.optString("tab1"));
                } else {
                    UtanSharedPreference.setData("key_tab01Url", "");
                }
                if (htmlUrlsObj.has("tab2")) {
                    UtanSharedPreference.setData("key_tab02Url", htmlUrlsObj.optString("tab2"));
                } else {
                    UtanSharedPreference.setData("key_tab02Url", "");
                }

                // 保存收藏的地址
                if (htmlUrlsObj.has("fav")) {
                    UtanLogcat.i("KEY_FAV-->", htmlUrlsObj.optString("fav"));
                    UtanSharedPreference.setData("key_fav", htmlUrlsObj.optString("fav"));
                }

                // 保存助手地址
                if (htmlUrlsObj.has("udouHelper")) {
                    UtanSharedPreference.setData("key.udouhelper", htmlUrlsObj.optString("udouHelper"));
                }
            }

            /** 升级弹框更新主题 */
            contents.setUpdateTitle(startup.optString("updateTitle"));
            /** 升级弹框更新内容 */
            if (!startup.isNull("updateContent")) {
                // Semicolons become line breaks: "Fix A;Fix B;" splits into two parts and yields
                // "Fix A\nFix B\n", because split drops trailing empty strings.
                String content = startup.optString("updateContent");
                StringBuffer sb = new StringBuffer(); //定义一个字符串缓存，将字符串存放在缓存中
                String[] str = content.split(";");
                for (String str1 : str) {
                    sb.append(str1 + "\n"); //将拆分的字符再装成一个字符串，并加上\n换行
                }
                contents.setUpdateContent(sb.toString());
            }

            // When appVersion is absent or null the model keeps its own default version name.
            if (!startup.isNull("appVersion")) {
                contents.setVersionName(startup.optInt("appVersion"));
            }
            contents.setAppSource(startup.optString("appSource"));
            contents.setAppShareUrl(startup.optString("appShareUrl"));
            contents.setLecturerInfoUrl(startup.optString("lecturerInfoUrl"));
            contents.setCourseRuleUrl(startup.optString("courseRuleUrl"));

            // Both image lists are set even when their array is missing, and in that case they are
            // empty.
            ArrayList<String> startupImageSmallList = new ArrayList<String>();

            JSONArray startupImageSmall = startup.optJSONArray("startupImageSmall");
            if(startupImageSmall != null) {
                for (int i = 0; i < startupImageSmall.length(); i++) {
                    startupImageSmallList.add(startupImageSmall.optString(i));
                }
            }
            contents.setStartupImageSmall(startupImageSmallList);

            ArrayList<String> startupImageBigList = new ArrayList<String>();
            JSONArray startupImageBig = startup.optJSONArray("startupImageBig");
            if(startupImageBig != null) {
                for (int i = 0; i < startupImageBig.length(); i++) {
                    startupImageBigList.add(startupImageBig.optString(i));
                }
            }
            contents.setStartupImageBig(startupImageBigList);
            // optDouble yields NaN when startupImageDelay is missing.
            contents.setStartupImageDelay(startup.optDouble("startupImageDelay"));

            // An entry that is not a JSON object makes getJSONObject throw, which fails the whole
            // parse; a missing field inside an entry only yields an empty string, 0 or NaN.
            if (!startup.isNull("startupImageDict")) {
                JSONArray startupDictArray = new JSONArray();

                startupDictArray = startup.optJSONArray("startupImageDict");

                ArrayList<StartupDictModel> dictLists = new ArrayList<StartupDictModel>();

                for (int i = 0; i < startupDictArray.length(); i++) {
                    StartupDictModel model = new StartupDictModel();
                    model.setIcon_small(startupDictArray.getJSONObject(i).optString("icon_small"));
                    model.setIcon_big(startupDictArray.getJSONObject(i).optString("icon_big"));
                    model.setLink(startupDictArray.getJSONObject(i).optString("link"));
                    model.setDelay(startupDictArray.getJSONObject(i).optDouble("delay"));
                    model.setIsCountdown(startupDictArray.getJSONObject(i).optInt("isCountdown"));
                    dictLists.add(model);
                }

                contents.setStartupDict(dictLists);
            }

            // spaceTime arrives in seconds and is stored in milliseconds, so 3600 becomes 3600000.
            if (startup.optJSONObject("controlParams") != null && !startup.optJSONObject("controlParams").isNull("upLevelCheck")) {
                long spaceTime = startup.optJSONObject("controlParams").optJSONObject("upLevelCheck").optLong("spaceTime");
                contents.setSpaceTime(spaceTime * 1000);
            }

            // key_time_value holds server time minus local time in seconds, so a server time of
            // 5000 against a local 4990 stores 10; a missing time reads as 0 and gives a large
            // negative offset.
            if (startup.optJSONObject("controlParams") != null && startup.optJSONObject("controlParams").has("server")) {
                UtanLogcat.i("server-time-->", startup.optJSONObject("controlParams").optJSONObject("server").optString("time"));
                UtanLogcat.i("local-time-->", (System.currentTimeMillis() / 1000) + "");
                long startupTime = startup.optJSONObject("controlParams").optJSONObject("server").optLong("time");
                long timeNow = (System.currentTimeMillis() / 1000);
                long timeValue = startupTime - timeNow;
                UtanSharedPreference.setData("key_time_value", timeValue);
            }
        } catch (JSONException e) {
            // Fields set before the exception stay in contents, but the cleared flag tells callers
            // not to rely on them.
            this.mIsSuccess = false;
            return;
        }
    }
}

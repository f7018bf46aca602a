/*
 * Turns raw JSON comment strings into BarrageGroupChatModel objects and keeps several static,
 * process-wide collections of comments that any caller can read or reset. getCommentModelList
 * calls getCommentModel for each string and drops any that fail to parse. barrageEquals checks a
 * model against the shared commentList. clearCommentList empties every shared collection and
 * resets both ConnectionConstants ids, so callers use it to start from an empty state.
 */
package com.ixnefen.app.socket.v3;

import android.text.TextUtils;

import com.ixnefen.app.socket.v2.ConnectionConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseCommentManager {
    /**
     * Shared list scanned by barrageEquals. Unlike commentMap and commentTimeMap, this list and
     * the HashMap fields below are plain collections.
     */
    public static List<BarrageGroupChatModel> commentList = new ArrayList<>();
    public static ConcurrentHashMap<String, BarrageGroupChatModel> commentMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> commentTimeMap = new ConcurrentHashMap<>();

    public static HashMap<String, GetBarrageChatModel> getCommentMap = new HashMap<>();
    public static HashMap<String, String> getCommentTimeMap = new HashMap<>();

    public static ArrayList<String> commentKey = new ArrayList<String>();

    public static void clearCommentList() {
        commentList.clear();
        commentMap.clear();
        commentTimeMap.clear();

        getCommentMap.clear();
        getCommentTimeMap.clear();
        commentKey.clear();

        // Both ids go back to zero along with the collections, so later id comparisons start
        // fresh.
        ConnectionConstants.maxLastId = 0;
        ConnectionConstants.minLastId = 0;
    }

    /**
     * Returns null for a null or empty string or for text that is not a JSON object. Otherwise it
     * returns a model whose setters run only for the keys that are present.
     */
    public static BarrageGroupChatModel getCommentModel(String json) {
        BarrageGroupChatModel groupChatModel = new BarrageGroupChatModel();
        if (TextUtils.isEmpty(json)) {
            groupChatModel = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The has() checks leave absent fields at the model's defaults. Calling optString
                // alone would store an empty string for a missing key.
                if (jsonObject.has("userid")) {
                    groupChatModel.setUserid(jsonObject.optString("userid"));
                }
                if (jsonObject.has("realname")) {
                    groupChatModel.setRealname(jsonObject.optString("realname"));
                }
                if (jsonObject.has("avatar")) {
                    groupChatModel.setAvatar(jsonObject.optString("avatar"));
                }
                if (jsonObject.has("id")) {
                    groupChatModel.setId(jsonObject.optString("id"));
                }
                if (jsonObject.has("content")) {
                    groupChatModel.setContent(jsonObject.optString("content"));
                }
                if (jsonObject.has("subject")) {
                    groupChatModel.setSubject(jsonObject.optString("subject"));
                }
                if (jsonObject.has("create_time")) {
                    groupChatModel.setCreate_time(jsonObject.optString("create_time"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure is logged and reported as null, the same result as empty input.
                groupChatModel = null;
            }
        }
        return groupChatModel;
    }

    /**
     * Returns null, not an empty list, for a null or empty input. A non-empty input whose strings
     * all fail to parse gives an empty list instead.
     */
    public static List<BarrageGroupChatModel> getCommentModelList(List<String> dataList) {
        List<BarrageGroupChatModel> modelList = new ArrayList<BarrageGroupChatModel>();
        if (dataList == null || dataList.size() == 0) {
            modelList = null;
        } else {
            for (String msg : dataList) {
                BarrageGroupChatModel barrageChatModel = getCommentModel(msg);
                if (barrageChatModel != null) {
                    modelList.add(barrageChatModel);
                }
            }
        }

        return modelList;
    }

    /**
     * A model counts as a duplicate when some entry in commentList has both the same create_time
     * and the same content. The id is not compared. A null argument always gives false.
     */
    public static boolean barrageEquals(BarrageGroupChatModel barrageChatModel) {
        if (barrageChatModel != null) {
            for (BarrageGroupChatModel model : commentList) {
                if (model.getCreate_time().equals(barrageChatModel.getCreate_time()) && model.getContent().equals(barrageChatModel.getContent())) {
                    return true;
                }
            }
        }
        return false;
    }
}

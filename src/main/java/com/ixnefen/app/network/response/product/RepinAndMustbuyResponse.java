/*
 * Parses the response holding two product lists, repinPro and mustBuyPro, into a
 * RepinAndMustbuyModel. After the base parse, a nonzero status marks failure. Otherwise the two
 * arrays are read in turn, each element becoming a model with the same set of fields. Each
 * finished list is stored on mContent before the next array is read, and callers check
 * getIsSuccess before using getContent.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.model.product.MustBuyProModel;
import com.ixnefen.app.model.product.RepinAndMustbuyModel;
import com.ixnefen.app.model.product.RepinProModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UTAN  转发商品与必买商品列表返回
 */
public class RepinAndMustbuyResponse extends GetBaseResponse{
    private boolean mIsSuccess = true;
    private RepinAndMustbuyModel mContent = new RepinAndMustbuyModel();

    /**
     * Created once with the object, so repeated calls to parseFrom append to the same lists.
     */
    private List<RepinProModel> repinProModels=new ArrayList<>();
    private List<MustBuyProModel> mustBuyProModels=new ArrayList<>();



    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }
    public RepinAndMustbuyModel getContent() {
        return mContent;
    }
    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if(getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                String data=getBaseContents().getData();
                JSONObject jsonObject=new JSONObject(data);
                // getJSONArray, unlike optJSONArray, throws when the key is missing or its value
                // is not an array, so a response without repinPro fails as a whole.
                JSONArray repinProArray=jsonObject.getJSONArray("repinPro");

                    for (int k=0;k<repinProArray.length();k++)
                    {
                        JSONObject object=repinProArray.optJSONObject(k);
                        RepinProModel repinProModel=new RepinProModel();
                        // Fields use opt reads, so a missing value becomes zero or a blank string
                        // instead of failing the parse.
                        repinProModel.setIntro(object.optString("intro"));
                        repinProModel.setPrice_big(object.optString("price_big"));
                        repinProModel.setPrice_small(object.optString("price_small"));
                        repinProModel.setPicurl(object.optString("picurl"));
                        repinProModel.setId(object.optString("id"));
                        repinProModel.setName(object.optString("name"));
                        repinProModel.setNumFav(object.optInt("numFav"));
                        repinProModel.setJumpUrl(object.optString("jumpUrl"));
                        repinProModel.setType(object.optInt("type"));
                        repinProModel.setPtype(object.optInt("ptype"));
                        repinProModel.setIsFavorite(object.optInt("isFavorite"));
                        repinProModels.add(repinProModel);
                    }
                // Stored before the second array is read, so if mustBuyPro is missing the repin
                // list stays on mContent even though getIsSuccess reports false.
                mContent.setRepinProModels(repinProModels);

                // Same strict read as for repinPro: a response with three repin items but no
                // mustBuyPro key keeps those three items yet ends with the flag cleared.
                JSONArray mustBuyProArray=jsonObject.getJSONArray("mustBuyPro");
                for (int k=0;k<mustBuyProArray.length();k++)
                {
                    JSONObject object=mustBuyProArray.optJSONObject(k);
                    MustBuyProModel mustBuyProModel=new MustBuyProModel();
                    mustBuyProModel.setIntro(object.optString("intro"));
                    mustBuyProModel.setPrice_big(object.optString("price_big"));
                    mustBuyProModel.setPrice_small(object.optString("price_small"));
                    mustBuyProModel.setPicurl(object.optString("picurl"));
                    mustBuyProModel.setId(object.optString("id"));
                    mustBuyProModel.setName(object.optString("name"));
                    mustBuyProModel.setNumFav(object.optInt("numFav"));
                    mustBuyProModel.setJumpUrl(object.optString("jumpUrl"));
                    mustBuyProModel.setType(object.optInt("type"));
                    mustBuyProModel.setPtype(object.optInt("ptype"));
                    mustBuyProModel.setIsFavorite(object.optInt("isFavorite"));
                    mustBuyProModels.add(mustBuyProModel);
                }
                mContent.setMustBuyProModels(mustBuyProModels);




            } catch (JSONException e) {
                e.printStackTrace();
                // Any missing array or malformed data ends here; elements already added stay in
                // the lists.
                mIsSuccess = false;
            }
        }
    }
}

package com.ixnefen.app.model.order;

import android.text.TextUtils;

/**
 * 支付宝支付结果, 由 "resultStatus={...};result={...};memo={...}" 形式的字符串拆出
 */
public class PayResultModel {

    private String resultStatus;
    private String result;

    public PayResultModel(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

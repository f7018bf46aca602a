package com.ixnefen.app.model.browser;

import com.ixnefen.app.model.Entry;
import java.util.Map;

/**
 * 浏览器中自定义协议地址的拆分结果
 */
public class BroswerUrlModel extends Entry {

    private static final long serialVersionUID = 3969410323247495909L;

    private String protocolHeader;
    private String protocolContent;
    private Map<String,String> protocolData;

    public String getProtocolHeader() {
        return protocolHeader;
    }

    public void setProtocolHeader(String protocolHeader) {
        this.protocolHeader = protocolHeader;
    }

    public String getProtocolContent() {
        return protocolContent;
    }

    public void setProtocolContent(String protocolContent) {
        this.protocolContent = protocolContent;
    }

    public Map<String,String> getProtocolData() {
        return protocolData;
    }

    public void setProtocolData(Map<String,String> protocolData) {
        this.protocolData = protocolData;
    }

}

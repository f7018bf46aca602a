/*
 * Fills a response object from an AmsResult, as UpdateVersionResponse does.
 */
package com.ixnefen.app.network;

/**
 * 服务的解析数据接口
 *
 */
public interface AmsResponse {
    void parseFrom(AmsResult http);
}

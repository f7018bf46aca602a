package com.ixnefen.app.network;

import java.util.HashMap;

public interface AmsRequest {

    /**
     * 服务请求优先级
     * default:默认优先级
     * low:IMAGE请求
     * file:
     *
     */
    public static interface PRIORITY {
        String DEFAULT = "high";
        String IMAGE = "low";
        String FILE = "file";
        String FILES = "files";
    }

    /**
     * 服务请求Model
     * GET:JSONOBJECT请求GET
     * POST:JSONOBJECT请求POST
     * GET_STRING:String请求GET
     *
     */
    public static interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int GET_STRING = 3;
    }

    /**
     * 服务模块
     *
     */
    public final static int REQUEST_OTHER = 0;
    public final static int REQUEST_MALL = 1;

    /**
     * 获取服务的URL
     *
     * @return URL
     */
    String getUrl();

    /**
     * 获取服务的Post数据
     *
     * @return 参数
     */
    HashMap<String, String> getPost();

    /**
     * 获取上传文件名
     *
     * @return 文件名称
     */
    String getFileName();

    /**
     * 获取服务请求 GET or POST
     *
     * @return 请求方式
     */
    int getHttpMode();

    /**
     * 获取服务请求 优先级
     *
     * @return
     */
    String getPriority();

    /**
     * 获取服务的唯一标志
     *
     * @return
     */
    String getRequestMethod();

    /**
     * 是否使用UI数据缓存
     *
     * @return
     */
    Boolean isUseUICache();

}

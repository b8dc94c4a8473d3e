/*
 * Contract for supplying request parameter maps, both shared ones and ones derived from a response
 * object.
 */
package com.calneto.money.http;

import com.calneto.money.bean.NoNoBaseResponseInfo;

import java.util.Map;

public interface NoNoSubcriberManager {

    /**
     * 获取公共参数
     */
    Map<String, String> getPublicParams();
    Map<String, String> getParams(NoNoBaseResponseInfo info);
}

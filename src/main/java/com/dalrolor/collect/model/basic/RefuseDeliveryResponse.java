package com.dalrolor.collect.model.basic;

import com.dalrolor.collect.model.Reason;

import java.util.List;

/**
 * @类名称: RefuseDeliveryResponse
 * @类描述: 获取拒单原因服务器响应类
 */
public class RefuseDeliveryResponse {

    /**
     * 拒单原因列表
     */
    public List<Reason> refuseReasons;
}

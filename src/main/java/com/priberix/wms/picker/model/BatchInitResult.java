/*
 * Result of batch order initialisation, holding a changeState value and a front-warehouse flag,
 * which default to 0 and false.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 批量初始化订单实体
 * <p>
 * BeanName：BatchInitResult
 */
public class BatchInitResult extends BaseModel {

    public static final String TAG = "BatchInitResult";

    public int changeState;
    public boolean isFrontOrder;//是否是前置仓订单

}

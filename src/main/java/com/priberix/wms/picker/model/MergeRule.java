/*
 * Describes a merge rule: its id and code, an auto-pack flag, a message, a package id and a task
 * id.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class MergeRule extends BaseModel {

    /**
     * Boxed types let each of these values stay null when absent, rather than defaulting to zero.
     */
    public Long mergeRuleId;

    public String mergeCode;

    // 是否自动打包
    public Integer autoPacked;

    // 提示信息
    public String msg;

    // 打包使用的小箱号
    public String packageId;

    public Long taskId;

}

/*
 * Wraps the store change list under a data field.
 */
package com.priberix.wms.picker.model;

import java.util.List;

/**
 * 门店变更列表接口返回结果
 */

public class GetStoreChangeListResult extends BaseDto {
    public List<ErpStoreChangeMngDto> data;
}

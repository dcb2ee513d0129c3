package com.priberix.wms.picker.containerstatistics;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 重新加载差异
 */

public class ReloadSSEvent extends BaseModel {
}

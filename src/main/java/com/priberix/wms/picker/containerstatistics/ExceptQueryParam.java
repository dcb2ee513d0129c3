package com.priberix.wms.picker.containerstatistics;

import com.priberix.wms.picker.network.params.ApiParam;

/**
 * 查询周转箱信息
 */

public class ExceptQueryParam extends ApiParam {
}

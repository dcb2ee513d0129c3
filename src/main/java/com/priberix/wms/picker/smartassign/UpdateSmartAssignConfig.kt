/*
 * Wraps a PickerConfigReq as the parameter object for the update request.
 */
package com.priberix.wms.picker.smartassign

import com.priberix.wms.picker.api.BaseAppProxyParam

class UpdateSmartAssignConfig(val pickerConfigReq: PickerConfigReq) : BaseAppProxyParam()

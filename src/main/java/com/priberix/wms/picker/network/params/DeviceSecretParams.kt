/*
 * Carries a product key and external code as mutable fields on top of BaseAppProxyParam.
 */
package com.priberix.wms.picker.network.params

import com.priberix.wms.picker.api.BaseAppProxyParam

class DeviceSecretParams(var productKey: String, var externalCode: String) :
    BaseAppProxyParam()

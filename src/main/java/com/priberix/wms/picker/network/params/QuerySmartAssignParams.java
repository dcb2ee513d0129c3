/*
 * Request object whose only field, userId, is read from LocalDataManager when the object is built.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseAppProxyParam;
import com.priberix.wms.picker.base.LocalDataManager;

public class QuerySmartAssignParams extends BaseAppProxyParam {

  public long userId;

  public QuerySmartAssignParams(){
    userId = LocalDataManager.getUserId();
  }
}

/*
 * Request parameters with a login id, login name, ERP store id and group batch number, all set by
 * the constructor and public.
 */
package com.priberix.wms.picker.network.params;

public class QueryPtOrderParams extends ApiParam {

  public long loginId;
  public String loginName;
  public long erpStoreId;
  public String groupBatchNum;

  public QueryPtOrderParams(long loginId, String loginName, long erpStoreId, String groupBatchNum) {
    this.loginId = loginId;
    this.loginName = loginName;
    this.erpStoreId = erpStoreId;
    this.groupBatchNum = groupBatchNum;
  }
}

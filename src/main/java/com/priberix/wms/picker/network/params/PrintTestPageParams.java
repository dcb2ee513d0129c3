/*
 * Holds the device id for printing a test page.
 */
package com.priberix.wms.picker.network.params;

public class PrintTestPageParams extends ApiParam {
  public static final String TAG = "PrintTestPageParams";
  
  public String deviceId;
  
  public PrintTestPageParams(String deviceId) {
    this.deviceId = deviceId;
  }
}

/*
 * Builds parameter maps for picking events such as duplicate or wrong-batch orders. Each event
 * helper starts from a fresh map of the current user and store fields read from LocalDataManager,
 * adds the order id and, for batch events, the batch code, then passes the map with a fixed event
 * id to onEvent. onEvent builds another common map and merges the caller's map into it. Nothing is
 * shared between calls, because every map is created per call.
 */
package com.priberix.wms.picker.util;

import com.priberix.wms.picker.base.LocalDataManager;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {

  public static void onEvent(String eventId) {
  }

  public static void onEvent(String eventId, Map<String, String> args) {
    // Keys in args replace common keys of the same name; a null args map makes HashMap.putAll
    // throw.
    Map<String, String> commonar = getCommonParams();
    commonar.putAll(args);
  }

  /**
   * Returns a new map on every call, so callers can add keys without affecting other events;
   * String.valueOf turns each stored value into text.
   */
  private static Map<String, String> getCommonParams() {
    Map<String, String> commonar = new HashMap<>();
    commonar.put("userId", String.valueOf(LocalDataManager.getUserId()));
    commonar.put("userName", String.valueOf(LocalDataManager.getUserName()));
    commonar.put("storeId", String.valueOf(LocalDataManager.getStoreId()));
    commonar.put("storeName", String.valueOf(LocalDataManager.getStoreName()));
    return commonar;
  }

  public static void onEventOrderDuplicate(long deliveryId, String batchCode) {
    Map<String, String> params = getCommonParams();
    params.put("orderId", String.valueOf(deliveryId));
    params.put("batchCode", batchCode);
    // Same parameters as the wrong-batch helper below; only the event id differs.
    onEvent("duplicate_order_in_batch", params);
  }

  public static void onEventWrongBatchOrder(long deliveryId, String batchCode) {
    Map<String, String> params = getCommonParams();
    params.put("orderId", String.valueOf(deliveryId));
    params.put("batchCode", batchCode);
    onEvent("wrong_batch_orderId", params);
  }

  /**
   * The local and net variants send only the common fields plus orderId, with no batch code.
   */
  public static void onEventOrderDuplicateLocal(long deliveryId) {
    Map<String, String> params = getCommonParams();
    params.put("orderId", String.valueOf(deliveryId));
    onEvent("duplicate_order_local", params);
  }

  public static void onEventOrderDuplicateNet(long deliveryId) {
    Map<String, String> params = getCommonParams();
    params.put("orderId", String.valueOf(deliveryId));
    onEvent("duplicate_order_net", params);
  }

  public static void reportError(Throwable th) {
  }

  public static void reportError(final String errorInfo) {

  }
}

/*
 * Stores PickStoreConfig as a JSON string column through PropertyJsonConverter.
 */
package com.priberix.wms.picker.dao.converter;

import com.priberix.wms.picker.POSPreScan.PickStoreConfig;

public class PickStoreConfigConverter extends PropertyJsonConverter<PickStoreConfig> {
}

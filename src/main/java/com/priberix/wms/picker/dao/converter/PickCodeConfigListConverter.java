/*
 * Stores a list of PickCodeConfig as one JSON array string column.
 */
package com.priberix.wms.picker.dao.converter;

import com.priberix.wms.picker.POSPreScan.PickCodeConfig;

import java.util.List;

public class PickCodeConfigListConverter extends PropertyJsonConverter<List<PickCodeConfig>>{
}

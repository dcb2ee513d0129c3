/*
 * Stores PickVenderConfig as a JSON string column through PropertyJsonConverter.
 */
package com.priberix.wms.picker.dao.converter;

import com.priberix.wms.picker.POSPreScan.PickVenderConfig;

public class PickVenderConfigConverter extends PropertyJsonConverter<PickVenderConfig>{
}

/*
 * Stores PLUParseResult as a JSON string column through PropertyJsonConverter.
 */
package com.priberix.wms.picker.dao.converter;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;

public class PLUParseResultJsonConverter extends PropertyJsonConverter<PLUParseResult>{
}

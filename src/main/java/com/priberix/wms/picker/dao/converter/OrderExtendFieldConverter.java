/*
 * Stores PickTask.OrderExtendField as a JSON string column through PropertyJsonConverter.
 */
package com.priberix.wms.picker.dao.converter;

import com.priberix.wms.picker.model.PickTask;

public class OrderExtendFieldConverter extends PropertyJsonConverter<PickTask.OrderExtendField> {
}

/*
 * Stores PickTask.OrderAmountField as a JSON string column through PropertyJsonConverter.
 */
package com.priberix.wms.picker.dao.converter;

import com.priberix.wms.picker.model.PickTask;

public class OrderAmountFieldConverter extends PropertyJsonConverter<PickTask.OrderAmountField> {
}

/*
 * Stores one OperationRecords value as JSON by fixing the converter's type argument.
 */
package com.dalrolor.collect.db.convert;

import com.dalrolor.collect.response.OperationRecords;

public class OperatePropertyToStr extends TListToString<OperationRecords>{
}

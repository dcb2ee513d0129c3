/*
 * Stores a List of StoreRedeliverTime as JSON, keeping the element type for reading back.
 */
package com.dalrolor.collect.db.convert;

import com.dalrolor.collect.model.basic.StoreRedeliverTime;

import java.util.List;

public class StoreRedeliverListToString extends TListToString<List<StoreRedeliverTime>> {
}

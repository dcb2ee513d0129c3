/*
 * Stores a List of Reason as JSON, keeping the element type for reading back.
 */
package com.dalrolor.collect.db.convert;

import com.dalrolor.collect.model.Reason;

import java.util.List;

public class ReasonListToString extends TListToString<List<Reason>>{
}

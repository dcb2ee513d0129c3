/*
 * Stores a List of Ware as JSON, keeping the element type for reading back.
 */
package com.dalrolor.collect.db.convert;

import com.dalrolor.collect.response.Ware;

import java.util.List;

public class WareListToString extends TListToString<List<Ware>>{
}

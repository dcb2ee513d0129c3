/*
 * Binds the TListToString converter to a list of Store objects.
 */
package com.dalrolor.collect.dto;

import com.dalrolor.collect.db.convert.TListToString;

import java.util.List;

public class StoreToStr extends TListToString<List<Store>> {
}

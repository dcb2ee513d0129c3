/*
 * Stores a List of PackageCheckInfo as JSON, keeping the element type for reading back.
 */
package com.dalrolor.collect.db.convert;

import com.dalrolor.collect.response.PackageCheckInfo;

import java.util.List;

public class PackageCheckInfoToString extends TListToString<List<PackageCheckInfo>>{
}

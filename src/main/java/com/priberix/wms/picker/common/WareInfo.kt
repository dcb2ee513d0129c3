/*
 * Immutable holder of a warehouse id, name and optional code.
 */
package com.priberix.wms.picker.common

class WareInfo(val wareId: Long, val wareName: String, val wareHouseCode: String?)

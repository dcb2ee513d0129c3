/*
 * Three connection states, with NONE meaning no network.
 */
package com.priberix.wms.picker.constants;

/**
 * Description: 网络状况
 */

public enum NetworkType {
	NONE,
	WIFI,
	MOBILE
}

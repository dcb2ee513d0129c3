/*
 * Holds task and sku totals with an int option field.
 */
package com.priberix.wms.picker.model;

public class TaskSkuCount2 {
    public int option;
    public int skuSum;
    public int taskSum;
}

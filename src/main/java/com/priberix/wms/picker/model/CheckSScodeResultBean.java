/*
 * Carries the result of checking a scanned code. It holds a format flag, an integer result type,
 * and optionally a matched ware and a PLU parse result.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.ixlevia.picker.common.model.BaseModel;

public class CheckSScodeResultBean extends BaseModel {

    public static final String TAG = "CheckSScodeResultBean";

    public boolean isFormat;

    public int resultType;
    public Ware checkWare;
    public PLUParseResult pluResult;

    @Override
    public String toJson() {
        // isFormat and resultType are always written, each ending in a newline. checkWare and
        // pluResult are added through their own toJson only when non-null. For example, isFormat
        // true, resultType 2 and both objects null yields just "isFormat: true\nresultType: 2\n".
        StringBuilder sb = new StringBuilder();
        sb.append("isFormat: ").append(isFormat).append("\n");
        sb.append("resultType: ").append(resultType).append("\n");
        if (checkWare != null) {
            sb.append("checkWare: ").append(checkWare.toJson());
        }
        if (pluResult != null) {
            sb.append("pluResult: ").append(pluResult.toJson());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Unlike toJson, nested objects appear through their toString, and absent ones print as
        // null.
        return "CheckSScodeResultBean{" +
                "isFormat=" + isFormat +
                ", resultType=" + resultType +
                ", checkWare=" + checkWare +
                ", pluResult=" + pluResult +
                '}';
    }
}

/*
 * Holds a result code, a parse result, the input code, a ware, a message and two further ints, and
 * renders part of them as labelled text.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.ixlevia.picker.common.model.BaseModel;

public class PerformAddBean extends BaseModel {

    public static final String TAG = "PerformAddBean";

    public int resultCode;//undefined 异常  0 全通过  其他失败

    public PLUParseResult mResult;

    public String inputCode;

    public Ware passedWare;

    public String msg;

    public int noticeId;

    public int addType;

    /**
     * Writes label: value lines rather than JSON. mResult and passedWare appear only when
     * non-null, and noticeId and addType are not written. With resultCode 0, inputCode X and
     * nothing else set, it yields resultCode: 0, inputCode: X and msg: null.
     */
    @Override
    public String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("resultCode: ");
        sb.append(String.valueOf(resultCode));
        sb.append("\n");

        if(mResult != null){
            sb.append("mResult: ");
            sb.append(mResult.toJson());
            sb.append("\n");
        }

        sb.append("inputCode: ");
        sb.append(inputCode);
        sb.append("\n");

        if(passedWare != null){
            sb.append("passedWare: ");
            sb.append(passedWare.toJson());
        }

        sb.append("msg: ");
        sb.append(msg);

        return sb.toString();

    }
}

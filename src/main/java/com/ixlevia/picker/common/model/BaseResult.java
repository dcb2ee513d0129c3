/*
 * Generic response envelope holding a string code, a message, extra text and a typed payload.
 */
package com.ixlevia.picker.common.model;

import android.text.TextUtils;

public class BaseResult<T>{
    public String code;
    public String message;
    public String extra;
    public T data;

    public int intCode(){
        // A null or non-numeric code yields 0; "0000" also parses to 0, so the result alone does
        // not separate these cases.
        try{ return Integer.parseInt(code); }catch (NumberFormatException e){ return 0; }
    }

    /**
     * Success means exactly the string "0000"; a null code is not success.
     */
    public boolean isSuccessful() { return TextUtils.equals(code, "0000"); }

    public BaseResult(String code, String message){
        this.code = code;
        this.message = message;
    }

    public BaseResult() {}
}

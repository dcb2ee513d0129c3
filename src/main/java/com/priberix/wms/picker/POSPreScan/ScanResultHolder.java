/*
 * Holds the outcome of one scan, made up of an error message, a parse result and a log map, and
 * notifies listeners whenever an error message is set. Listeners get only errorMsg events; setting
 * the result or log map, or calling reset, notifies no one.
 */
package com.priberix.wms.picker.POSPreScan;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;

public class ScanResultHolder{
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private String errorMsg;
    private PLUParseResult result;
    private Map<String,String> logMap;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener("errorMsg",listener);
    }
    public String getErrorMsg() {
        return errorMsg;
    }

    public Map<String, String> getLogMap() {
        return logMap;
    }

    public PLUParseResult getResult() {
        return result;
    }

    public void reset(){
        errorMsg=null;
        result=null;
        logMap=null;
    }

    public ScanResultHolder setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        // The old value is always "", so each call fires even for a repeated message. The
        // exception is setting "" itself, which fires nothing because PropertyChangeSupport skips
        // equal non-null values.
        changeSupport.firePropertyChange("errorMsg","",errorMsg);
        return this;
    }
    public ScanResultHolder setErrorMsgWithLog(String errorMsg,Map<String,String> logMap) {
        this.errorMsg = errorMsg;
        this.logMap=logMap;
        changeSupport.firePropertyChange("errorMsg","",errorMsg);
        return this;
    }

    public void setLogMap(Map<String, String> logMap) {
        this.logMap = logMap;
    }

    public ScanResultHolder setResult(PLUParseResult result) {
        this.result = result;
        return this;
    }
}

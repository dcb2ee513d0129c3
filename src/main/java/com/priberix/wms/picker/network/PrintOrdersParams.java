/*
 * Request body carrying a device id, an int print type, the requesting user's id and name, and a
 * list of PrintOrderVo entries. The list is stored as passed, not copied.
 */
package com.priberix.wms.picker.network;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.model.PrintOrderVo;
import com.priberix.wms.picker.network.params.ApiParam;

import java.util.List;

public class PrintOrdersParams extends ApiParam {
    public static final String TAG="PrintOrdersParams";
    public String deviceId;
    public int printType;
    public String userId;
    public String userName;
    public List<PrintOrderVo> printOrderVoList;


    /**
     * Uses the user id and name given by the caller instead of the stored ones.
     */
    public PrintOrdersParams(String deviceId,int printType,String userId,String userName,List<PrintOrderVo> printOrderVoList){
        this.deviceId=deviceId;
        this.printType=printType;
        this.userId=userId;
        this.userName=userName;
        this.printOrderVoList=printOrderVoList;
    }


    /**
     * Fills the user fields from LocalDataManager at construction time, turning the numeric id
     * into a string, so an id of 1024 is sent as "1024".
     */
    public PrintOrdersParams(String deviceId,int printType,List<PrintOrderVo> printOrderVoList){
        this.deviceId=deviceId;
        this.printType=printType;
        this.userId= String.valueOf(LocalDataManager.getUserId());
        this.userName=LocalDataManager.getUserName();
        this.printOrderVoList=printOrderVoList;
    }

}

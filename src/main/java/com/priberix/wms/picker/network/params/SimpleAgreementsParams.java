/*
 * Pairs an agreement id with the client's last version number, held as a double; this class
 * extends no base class.
 */
package com.priberix.wms.picker.network.params;

/**
 * 协议简要参数
 */
public class SimpleAgreementsParams {


    private static final String TAG = "SimpleAgreementsParams";
    /**
     * 用户端最后版本号
     */
    public double lastVersionNumber;

    /**
     * 协议编号
     */
    public int agreementId;

    /**
     * 合作协议简要参数
     */
    public SimpleAgreementsParams(double lastVersionNumber, int agreementId) {

        this.agreementId = agreementId;
        this.lastVersionNumber = lastVersionNumber;
    }


}

/*
 * Holds one user-agreement record: id, name, description, application value, latest version number
 * and name, and URL. The four constructors fill fewer fields in turn. Any field a constructor
 * leaves out keeps the Java default (null for strings, 0 for the int, 0.0 for the version number).
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 用户协议信息表
 */
public class Agreements extends BaseModel{

    public int id;
    public String agreementName;
    public String agreementDescription;
    public int applicationHex;
    public double lastVersionNumber;
    public String lastVersionName;
    public String url;

    public Agreements(int id, String agreementName, String agreementDescription, int applicationHex, double lastVersionNumber, String lastVersionName, String url) {
        this.id = id;
        this.agreementName = agreementName;
        this.agreementDescription = agreementDescription;
        this.applicationHex = applicationHex;
        this.lastVersionNumber = lastVersionNumber;
        this.lastVersionName = lastVersionName;
        this.url = url;
    }

    /**
     * Description, applicationHex and both version fields stay at their defaults here.
     */
    public Agreements(int id, String agreementName, String url) {
        this.id = id;
        this.agreementName = agreementName;
        this.url = url;
    }

    public Agreements(int id, String agreementName) {
        this.id = id;
        this.agreementName = agreementName;
    }

    public Agreements() {
    }

}

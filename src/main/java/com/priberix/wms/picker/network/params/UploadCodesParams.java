/*
 * Holds a product code and an optional weight or quantity string for upload; the constructors set
 * neither, the code only, or both.
 */
package com.priberix.wms.picker.network.params;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 上传商品码
 */
public class UploadCodesParams extends BaseModel {
    //剩余码  & 生成码
    public String inPlu;
    //重量or数量
    public String wareWeight;

    //无参构造器
    public UploadCodesParams() {
    }

    //不带重量的构造器
    public UploadCodesParams(String inPlu) {
        this.inPlu = inPlu;
    }

    //带重量的构造器
    public UploadCodesParams(String wareWeight, String inPlu) {
        this.wareWeight = wareWeight;
        this.inPlu = inPlu;
    }

    @Override
    public String toString() {
        // wareWeight is printed under the label weightOrNum.
        return "UploadCodesParams{" +
                "inPlu='" + inPlu + '\'' +
                ", weightOrNum='" + wareWeight + '\'' +
                '}';
    }
}

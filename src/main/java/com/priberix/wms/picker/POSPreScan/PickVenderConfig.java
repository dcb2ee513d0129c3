/*
 * Holds vendor-wide picking settings: upper and lower warning limits for weight and amount, each
 * with its own condition code, the forced out-of-stock switch, order sort rules, the urgent
 * warning and the logo. A nested VenderExtendFields object carries extra options. Limits and
 * conditions are plain ints, and nothing checks that a minimum stays below its maximum. toString
 * prints every field, including the nested object.
 */
package com.priberix.wms.picker.POSPreScan;

import com.ixlevia.picker.common.model.BaseModel;

public class PickVenderConfig extends BaseModel {

    private static final String TAG = "PickVenderConfig";

    // 供应商id
    private long venderId;

    // 供应商名称
    private String venderName;

    // 预警重量上限
    private int weightMax;

    // 预警重量下限
    private int weightMin;

    // 预警款项上限
    private int priceMax;

    // 预警款项下限
    private int priceMin;

    // 预警重量上限条件
    private int weightMaxCondition;

    // 预警重量下限条件
    private int weightMinCondition;

    // 预警款项上限条件
    private int priceMaxCondition;

    // 预警款项下限条件
    private int priceMinCondition;

    // 是否开启强制拣货
    private int forceOosSign;

    // 订单拣货排序
    private String sortRules;

    // 紧急预警
    private int urgentWarning;

    // 扩展字段
    private VenderExtendFields extendFields;

    // 供应商logo
    private String venderLogo;

    /**
     * Null until set; callers must check before reading nested values such as getPremiumThreshold.
     */
    public VenderExtendFields getExtendFields() {
        return extendFields;
    }

    public int getForceOosSign() {
        return forceOosSign;
    }

    /**
     * An int, so a fractional limit cannot be stored here; the limit and its condition,
     * priceMaxCondition, are set and read separately.
     */
    public int getPriceMax() {
        return priceMax;
    }

    public int getPriceMaxCondition() {
        return priceMaxCondition;
    }

    public int getPriceMin() {
        return priceMin;
    }

    public int getPriceMinCondition() {
        return priceMinCondition;
    }

    /**
     * A free String with no parsing in this class; it stays null until set.
     */
    public String getSortRules() {
        return sortRules;
    }

    public int getUrgentWarning() {
        return urgentWarning;
    }

    public long getVenderId() {
        return venderId;
    }

    public String getVenderLogo() {
        return venderLogo;
    }

    public String getVenderName() {
        return venderName;
    }

    public int getWeightMax() {
        return weightMax;
    }

    public int getWeightMaxCondition() {
        return weightMaxCondition;
    }

    public int getWeightMin() {
        return weightMin;
    }

    public int getWeightMinCondition() {
        return weightMinCondition;
    }

    public void setExtendFields(VenderExtendFields extendFields) {
        this.extendFields = extendFields;
    }

    public void setForceOosSign(int forceOosSign) {
        this.forceOosSign = forceOosSign;
    }

    public void setPriceMax(int priceMax) {
        this.priceMax = priceMax;
    }

    public void setPriceMaxCondition(int priceMaxCondition) {
        this.priceMaxCondition = priceMaxCondition;
    }

    public void setPriceMin(int priceMin) {
        this.priceMin = priceMin;
    }

    public void setPriceMinCondition(int priceMinCondition) {
        this.priceMinCondition = priceMinCondition;
    }

    public void setSortRules(String sortRules) {
        this.sortRules = sortRules;
    }

    public void setUrgentWarning(int urgentWarning) {
        this.urgentWarning = urgentWarning;
    }

    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }

    public void setVenderLogo(String venderLogo) {
        this.venderLogo = venderLogo;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public void setWeightMax(int weightMax) {
        this.weightMax = weightMax;
    }

    public void setWeightMaxCondition(int weightMaxCondition) {
        this.weightMaxCondition = weightMaxCondition;
    }

    public void setWeightMin(int weightMin) {
        this.weightMin = weightMin;
    }

    public void setWeightMinCondition(int weightMinCondition) {
        this.weightMinCondition = weightMinCondition;
    }

    @Override
    public String toString() {
        // extendFields is appended through string concatenation, which calls its own toString, or
        // prints null when it is absent.
        return "PickVenderConfig{" +
                "venderId=" + venderId +
                ", venderName='" + venderName + '\'' +
                ", weightMax=" + weightMax +
                ", weightMin=" + weightMin +
                ", priceMax=" + priceMax +
                ", priceMin=" + priceMin +
                ", weightMaxCondition=" + weightMaxCondition +
                ", weightMinCondition=" + weightMinCondition +
                ", priceMaxCondition=" + priceMaxCondition +
                ", priceMinCondition=" + priceMinCondition +
                ", forceOosSign=" + forceOosSign +
                ", sortRules='" + sortRules + '\'' +
                ", urgentWarning=" + urgentWarning +
                ", extendFields=" + extendFields +
                ", venderLogo='" + venderLogo + '\'' +
                '}';
    }
}

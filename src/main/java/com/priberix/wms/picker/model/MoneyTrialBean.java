/*
 * Holds the figures of a money trial: paid, waiting and difference amounts, freight, promotion and
 * ware totals, coupon and balance usage, and a shipment type. Every figure is a long; the only
 * text is priceTooHighMsg. No computation happens here, so any relationship between the amounts
 * comes only from whoever fills them. Each private field has a getter and a setter that read or
 * write it directly.
 */
package com.priberix.wms.picker.model;

public class MoneyTrialBean extends BaseDto {

    public static final String TAG = "MoneyTrialBean";

    /**
     * The amount fields are primitive long, so any value left unset reads as 0 rather than null.
     */
    private long alreadyPay;

    private long couponCodeAmount;

    private long differenceAmount;

    private long freightFee;

    /**
     * Freight, promotion price and ware total each come as a pair, a value and a Display variant.
     * The two are set and read independently, and neither is derived from the other.
     */
    private long freightFeeDisplay;

    private long orderPrice;

    /**
     * This is the only reference-typed field, so it alone can be null when absent.
     */
    private String priceTooHighMsg;

    private long promotionPrice;

    private long promotionPriceDisplay;

    private long remainBalance;

    /**
     * shipmentType is held as a long like the amounts, though it is a type code rather than an
     * amount.
     */
    private long shipmentType;

    private long totalPrice;

    private long useBalance;

    private long useCoupon;

    private long waitPay;

    private long wareTotalPrice;

    private long wareTotalPriceDisplay;

    /**
     * The getters return the stored value unchanged, with no formatting or unit conversion.
     */
    public long getAlreadyPay() {
        return alreadyPay;
    }

    public long getCouponCodeAmount() {
        return couponCodeAmount;
    }

    public long getDifferenceAmount() {
        return differenceAmount;
    }

    public long getFreightFee() {
        return freightFee;
    }

    public long getFreightFeeDisplay() {
        return freightFeeDisplay;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public String getPriceTooHighMsg() {
        return priceTooHighMsg;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public long getPromotionPriceDisplay() {
        return promotionPriceDisplay;
    }

    public long getRemainBalance() {
        return remainBalance;
    }

    public long getShipmentType() {
        return shipmentType;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public long getUseBalance() {
        return useBalance;
    }

    public long getUseCoupon() {
        return useCoupon;
    }

    public long getWaitPay() {
        return waitPay;
    }

    public long getWareTotalPrice() {
        return wareTotalPrice;
    }

    public long getWareTotalPriceDisplay() {
        return wareTotalPriceDisplay;
    }

    /**
     * The setters accept any long, including negative values. No check ties the totals to their
     * parts.
     */
    public void setAlreadyPay(long alreadyPay) {
        this.alreadyPay = alreadyPay;
    }

    public void setCouponCodeAmount(long couponCodeAmount) {
        this.couponCodeAmount = couponCodeAmount;
    }

    public void setDifferenceAmount(long differenceAmount) {
        this.differenceAmount = differenceAmount;
    }

    public void setFreightFee(long freightFee) {
        this.freightFee = freightFee;
    }

    public void setFreightFeeDisplay(long freightFeeDisplay) {
        this.freightFeeDisplay = freightFeeDisplay;
    }

    public void setOrderPrice(long orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPriceTooHighMsg(String priceTooHighMsg) {
        this.priceTooHighMsg = priceTooHighMsg;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setPromotionPriceDisplay(long promotionPriceDisplay) {
        this.promotionPriceDisplay = promotionPriceDisplay;
    }

    public void setRemainBalance(long remainBalance) {
        this.remainBalance = remainBalance;
    }

    public void setShipmentType(long shipmentType) {
        this.shipmentType = shipmentType;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUseBalance(long useBalance) {
        this.useBalance = useBalance;
    }

    public void setUseCoupon(long useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setWaitPay(long waitPay) {
        this.waitPay = waitPay;
    }

    public void setWareTotalPrice(long wareTotalPrice) {
        this.wareTotalPrice = wareTotalPrice;
    }

    public void setWareTotalPriceDisplay(long wareTotalPriceDisplay) {
        this.wareTotalPriceDisplay = wareTotalPriceDisplay;
    }
}

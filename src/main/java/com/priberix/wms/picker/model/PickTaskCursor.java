/*
 * Writes PickTask objects into an ObjectBox store through a cursor that is bound to one
 * transaction. Property ids are read once from the PickTask_ metadata into static ints. put() then
 * reads every field off the entity and streams the values to the native cursor in a fixed series
 * of collect calls, grouped by value type. Two nested value objects are turned into database
 * values by converters that each cursor holds before they are written. The first collect call
 * opens the record and the last one closes it, sets the database id and writes that id back into
 * the entity, so the calls must stay in that order.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.dao.converter.OrderAmountFieldConverter;
import com.priberix.wms.picker.dao.converter.OrderExtendFieldConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor of entity {@link PickTask}.
 */
public final class PickTaskCursor extends Cursor<PickTask> {
    /**
     * Shared id reader taken from the PickTask_ metadata; getId defers to it instead of reading an
     * entity field itself.
     */
    private static final PickTask_.PickTaskIdGetter ID_GETTER = PickTask_.__ID_GETTER;

    /**
     * Turns the nested extend-field object into the value stored in its column. There is one
     * instance per cursor, and only put uses it.
     */
    private final OrderExtendFieldConverter extendFieldsConverter = new OrderExtendFieldConverter();

    /**
     * Does the same for the order amount object, which is written in the fifth string batch of
     * put.
     */
    private final OrderAmountFieldConverter orderAmountFieldsConverter = new OrderAmountFieldConverter();


    /**
     * Property ids are looked up once when the class loads, so put passes plain ints to the native
     * calls instead of reading the metadata on every write. put reserves the value 0 to mark a
     * slot that carries nothing.
     */
    private final static int __ID_pickerId = PickTask_.pickerId.id;
    private final static int __ID_pickerName = PickTask_.pickerName.id;
    private final static int __ID_affirmTime = PickTask_.affirmTime.id;
    private final static int __ID_allotTime = PickTask_.allotTime.id;
    private final static int __ID_allotSource = PickTask_.allotSource.id;
    private final static int __ID_alreadyPay = PickTask_.alreadyPay.id;
    private final static int __ID_seqNo = PickTask_.seqNo.id;
    private final static int __ID_batchColorTag = PickTask_.batchColorTag.id;
    private final static int __ID_batchCode = PickTask_.batchCode.id;
    private final static int __ID_batchStatus = PickTask_.batchStatus.id;
    private final static int __ID_categorySum = PickTask_.categorySum.id;
    private final static int __ID_consigneePhone = PickTask_.consigneePhone.id;
    private final static int __ID_consigneeAddressPrefix = PickTask_.consigneeAddressPrefix.id;
    private final static int __ID_consigneeName = PickTask_.consigneeName.id;
    private final static int __ID_consigneeAddress = PickTask_.consigneeAddress.id;
    private final static int __ID_storeName = PickTask_.storeName.id;
    private final static int __ID_storeId = PickTask_.storeId.id;
    private final static int __ID_expectedProductionTime = PickTask_.expectedProductionTime.id;
    private final static int __ID_invoiceContent = PickTask_.invoiceContent.id;
    private final static int __ID_invoiceTitle = PickTask_.invoiceTitle.id;
    private final static int __ID_invoiceFlag = PickTask_.invoiceFlag.id;
    private final static int __ID_levelImg = PickTask_.levelImg.id;
    private final static int __ID_levelName = PickTask_.levelName.id;
    private final static int __ID_level = PickTask_.level.id;
    private final static int __ID_taskId = PickTask_.taskId.id;
    private final static int __ID_orderStatus = PickTask_.orderStatus.id;
    private final static int __ID_orderStorageType = PickTask_.orderStorageType.id;
    private final static int __ID_paymentType = PickTask_.paymentType.id;
    private final static int __ID_startTime = PickTask_.startTime.id;
    private final static int __ID_endTime = PickTask_.endTime.id;
    private final static int __ID_pickStatus = PickTask_.pickStatus.id;
    private final static int __ID_productionType = PickTask_.productionType.id;
    private final static int __ID_pickBoxNum = PickTask_.pickBoxNum.id;
    private final static int __ID_remarks = PickTask_.remarks.id;
    private final static int __ID_saleType = PickTask_.saleType.id;
    private final static int __ID_shipmentBeginTime = PickTask_.shipmentBeginTime.id;
    private final static int __ID_shipmentEndTime = PickTask_.shipmentEndTime.id;
    private final static int __ID_shipmentType = PickTask_.shipmentType.id;
    private final static int __ID_sortSerialNum = PickTask_.sortSerialNum.id;
    private final static int __ID_statusCode = PickTask_.statusCode.id;
    private final static int __ID_storeImg = PickTask_.storeImg.id;
    private final static int __ID_vendorName = PickTask_.vendorName.id;
    private final static int __ID_vendorId = PickTask_.vendorId.id;
    private final static int __ID_wareSum = PickTask_.wareSum.id;
    private final static int __ID_extendFields = PickTask_.extendFields.id;
    private final static int __ID_orderAmountFields = PickTask_.orderAmountFields.id;
    private final static int __ID_exceptionStatus = PickTask_.exceptionStatus.id;
    private final static int __ID_locationCode = PickTask_.locationCode.id;
    private final static int __ID_differenceAmount = PickTask_.differenceAmount.id;
    private final static int __ID_waitPay = PickTask_.waitPay.id;
    private final static int __ID_isModifying = PickTask_.isModifying.id;
    private final static int __ID_sync = PickTask_.sync.id;
    private final static int __ID_pickedCount = PickTask_.pickedCount.id;
    private final static int __ID_blockCode = PickTask_.blockCode.id;
    private final static int __ID_blockReason = PickTask_.blockReason.id;
    private final static int __ID_interceptBlockCode = PickTask_.interceptBlockCode.id;
    private final static int __ID_interceptBlockReason = PickTask_.interceptBlockReason.id;
    private final static int __ID_batchOps = PickTask_.batchOps.id;
    private final static int __ID_printCheck = PickTask_.printCheck.id;
    private final static int __ID_lactTip = PickTask_.lactTip.id;
    private final static int __ID_lackTipStr = PickTask_.lackTipStr.id;
    private final static int __ID_addWareState = PickTask_.addWareState.id;
    private final static int __ID_changeOrderState = PickTask_.changeOrderState.id;
    private final static int __ID_hideNum = PickTask_.hideNum.id;
    private final static int __ID_cutDeadline = PickTask_.cutDeadline.id;
    private final static int __ID_boxCodes = PickTask_.boxCodes.id;
    private final static int __ID_zone = PickTask_.zone.id;
    private final static int __ID_tradeTypeDesc = PickTask_.tradeTypeDesc.id;
    private final static int __ID_orderOriginExtDesc = PickTask_.orderOriginExtDesc.id;
    private final static int __ID_orderOrigin = PickTask_.orderOrigin.id;
    private final static int __ID_orderStatusCode = PickTask_.orderStatusCode.id;
    private final static int __ID_orderStatusDesc = PickTask_.orderStatusDesc.id;
    private final static int __ID_confluenceCode = PickTask_.confluenceCode.id;
    private final static int __ID_tradeType = PickTask_.tradeType.id;
    private final static int __ID_orderTag = PickTask_.orderTag.id;
    private final static int __ID_printStatus = PickTask_.printStatus.id;
    private final static int __ID_grabOverTime = PickTask_.grabOverTime.id;
    private final static int __ID_continuePickingTime = PickTask_.continuePickingTime.id;
    private final static int __ID_pickSuspend = PickTask_.pickSuspend.id;
    private final static int __ID_orderId = PickTask_.orderId.id;

    /**
     * Binds the cursor to a transaction and a native cursor handle, with PickTask_ supplying the
     * entity description. Factory below calls this with the same three arguments.
     */
    public PickTaskCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
        super(tx, cursorHandle, PickTask_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PickTask entity) {
        // Delegates to the metadata id getter, so no entity field is read here directly.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database.
     *
     * @return The ID of the object within its database.
     */
    @Override
    public final long put(PickTask entity) {
        // For each string, the property id is replaced by 0 when the value is null. A 0 id tells
        // the native cursor to skip that slot, so a null field is left unwritten rather than
        // stored as an empty string. For example, if pickerName is null, __id2 is 0 and only the
        // other three strings of this batch are stored.
        String pickerName = entity.getPickerName();
        int __id2 = pickerName != null ? __ID_pickerName : 0;
        String batchCode = entity.getBatchCode();
        int __id5 = batchCode != null ? __ID_batchCode : 0;
        String consigneePhone = entity.getConsigneePhone();
        int __id7 = consigneePhone != null ? __ID_consigneePhone : 0;
        String consigneeAddressPrefix = entity.getConsigneeAddressPrefix();
        int __id8 = consigneeAddressPrefix != null ? __ID_consigneeAddressPrefix : 0;
        // Flag 1 marks this as the first collect call for the object and opens a new record. The
        // key is 0 here because the real id is supplied only on the last call. Each collect400000
        // call carries up to four id/value string pairs.
        collect400000(cursor, 0, 1, __id2, pickerName, __id5, batchCode, __id7, consigneePhone, __id8, consigneeAddressPrefix);
        String consigneeName = entity.getConsigneeName();
        int __id10 = consigneeName != null ? __ID_consigneeName : 0;
        String consigneeAddress = entity.getConsigneeAddress();
        int __id11 = consigneeAddress != null ? __ID_consigneeAddress : 0;
        String storeName = entity.getStoreName();
        int __id14 = storeName != null ? __ID_storeName : 0;
        String expectedProductionTime = entity.getExpectedProductionTime();
        int __id16 = expectedProductionTime != null ? __ID_expectedProductionTime : 0;
        // This call and every later one except the last pass flag 0, which keeps the record open
        // for more values.
        collect400000(cursor, 0, 0, __id10, consigneeName, __id11, consigneeAddress, __id14, storeName, __id16, expectedProductionTime);
        String invoiceContent = entity.getInvoiceContent();
        int __id18 = invoiceContent != null ? __ID_invoiceContent : 0;
        String invoiceTitle = entity.getInvoiceTitle();
        int __id19 = invoiceTitle != null ? __ID_invoiceTitle : 0;
        String levelImg = entity.getLevelImg();
        int __id21 = levelImg != null ? __ID_levelImg : 0;
        String levelName = entity.getLevelName();
        int __id22 = levelName != null ? __ID_levelName : 0;
        collect400000(cursor, 0, 0, __id18, invoiceContent, __id19, invoiceTitle, __id21, levelImg, __id22, levelName);
        String remarks = entity.getRemarks();
        int __id26 = remarks != null ? __ID_remarks : 0;
        String storeImg = entity.getStoreImg();
        int __id28 = storeImg != null ? __ID_storeImg : 0;
        String vendorName = entity.getVendorName();
        int __id30 = vendorName != null ? __ID_vendorName : 0;
        // The extend field is converted only when it is present. The same null check sets both the
        // id and the value, so the converter is never handed null and a missing object leaves its
        // slot skipped.
        PickTask.OrderExtendField extendFields = entity.getExtendFields();
        int __id31 = extendFields != null ? __ID_extendFields : 0;
        collect400000(cursor, 0, 0, __id26, remarks, __id28, storeImg, __id30, vendorName, __id31, extendFields != null ? extendFieldsConverter.convertToDatabaseValue(extendFields) : null);
        PickTask.OrderAmountField orderAmountFields = entity.getOrderAmountFields();
        int __id32 = orderAmountFields != null ? __ID_orderAmountFields : 0;
        String locationCode = entity.getLocationCode();
        int __id34 = locationCode != null ? __ID_locationCode : 0;
        String blockReason = entity.getBlockReason();
        int __id39 = blockReason != null ? __ID_blockReason : 0;
        String interceptBlockReason = entity.getInterceptBlockReason();
        int __id41 = interceptBlockReason != null ? __ID_interceptBlockReason : 0;
        // The order amount object follows the same rule: it is converted in place when non-null,
        // otherwise both its id and its value are 0/null.
        collect400000(cursor, 0, 0, __id32, orderAmountFields != null ? orderAmountFieldsConverter.convertToDatabaseValue(orderAmountFields) : null, __id34, locationCode, __id39, blockReason, __id41, interceptBlockReason);
        String lackTipStr = entity.getLackTipStr();
        int __id47 = lackTipStr != null ? __ID_lackTipStr : 0;
        String hideNum = entity.getHideNum();
        int __id48 = hideNum != null ? __ID_hideNum : 0;
        String cutDeadline = entity.getCutDeadline();
        int __id50 = cutDeadline != null ? __ID_cutDeadline : 0;
        String boxCodes = entity.getBoxCodes();
        int __id51 = boxCodes != null ? __ID_boxCodes : 0;
        // Each batch groups four strings regardless of their meaning, so adding a string property
        // means fitting it into a batch with a free slot or adding another call before the numeric
        // calls.
        collect400000(cursor, 0, 0, __id47, lackTipStr, __id48, hideNum, __id50, cutDeadline, __id51, boxCodes);
        String zone = entity.getZone();
        int __id54 = zone != null ? __ID_zone : 0;
        String tradeTypeDesc = entity.getTradeTypeDesc();
        int __id56 = tradeTypeDesc != null ? __ID_tradeTypeDesc : 0;
        String orderOriginExtDesc = entity.getOrderOriginExtDesc();
        int __id64 = orderOriginExtDesc != null ? __ID_orderOriginExtDesc : 0;
        String orderStatusDesc = entity.getOrderStatusDesc();
        int __id66 = orderStatusDesc != null ? __ID_orderStatusDesc : 0;
        collect400000(cursor, 0, 0, __id54, zone, __id56, tradeTypeDesc, __id64, orderOriginExtDesc, __id66, orderStatusDesc);
        String confluenceCode = entity.getConfluenceCode();
        int __id69 = confluenceCode != null ? __ID_confluenceCode : 0;
        String tradeType = entity.getTradeType();
        int __id76 = tradeType != null ? __ID_tradeType : 0;
        String orderTag = entity.getOrderTag();
        int __id77 = orderTag != null ? __ID_orderTag : 0;
        // collect313311 has fixed positional slots: three string pairs, one byte-array pair, then
        // six numeric pairs, then two more numeric pairs. Here the last three strings fill the
        // string slots, the byte-array slot is 0/null, and the trailing 0, 0, 0, 0 leave the final
        // two numeric slots empty. Numeric fields are passed with their real property id and no
        // null check, so each one is always written.
        collect313311(cursor, 0, 0, __id69, confluenceCode, __id76, tradeType, __id77, orderTag, 0, null, __ID_pickerId, entity.getPickerId(),
        __ID_affirmTime, entity.getAffirmTime(), __ID_allotTime, entity.getAllotTime(), __ID_allotSource, entity.getAllotSource(), __ID_seqNo, entity.getSeqNo(),
        __ID_batchColorTag, entity.getBatchColorTag(), 0, 0, 0, 0);
        // The remaining calls of this kind carry numeric fields only, with every string and
        // byte-array slot set to 0/null. A getter moved to another position is written through
        // that slot's type, so each field must stay in a slot that matches its type.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_alreadyPay, entity.getAlreadyPay(),
        __ID_storeId, entity.getStoreId(), __ID_taskId, entity.getTaskId(), __ID_batchStatus, entity.getBatchStatus(), __ID_categorySum, entity.getCategorySum(),
        __ID_invoiceFlag, entity.getInvoiceFlag(), 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_startTime, entity.getStartTime(),
        __ID_endTime, entity.getEndTime(), __ID_shipmentBeginTime, entity.getShipmentBeginTime(), __ID_level, entity.getLevel(), __ID_orderStatus, entity.getOrderStatus(),
        __ID_orderStorageType, entity.getOrderStorageType(), 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_shipmentEndTime, entity.getShipmentEndTime(),
        __ID_vendorId, entity.getVendorId(), __ID_differenceAmount, entity.getDifferenceAmount(), __ID_paymentType, entity.getPaymentType(), __ID_pickStatus, entity.getPickStatus(),
        __ID_productionType, entity.getProductionType(), 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_waitPay, entity.getWaitPay(),
        __ID_grabOverTime, entity.getGrabOverTime(), __ID_continuePickingTime, entity.getContinuePickingTime(), __ID_pickBoxNum, entity.getPickBoxNum(), __ID_saleType, entity.getSaleType(),
        __ID_shipmentType, entity.getShipmentType(), 0, 0, 0, 0);
        // orderId is written here like any other numeric property; it is separate from dbId, which
        // is the key passed to the final call.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_orderId, entity.getOrderId(),
        __ID_sortSerialNum, entity.getSortSerialNum(), __ID_statusCode, entity.getStatusCode(), __ID_wareSum, entity.getWareSum(), __ID_exceptionStatus, entity.getExceptionStatus(),
        __ID_isModifying, entity.getIsModifying(), 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_sync, entity.getSync(),
        __ID_pickedCount, entity.getPickedCount(), __ID_blockCode, entity.getBlockCode(), __ID_interceptBlockCode, entity.getInterceptBlockCode(), __ID_batchOps, entity.getBatchOps(),
        __ID_printCheck, entity.getPrintCheck(), 0, 0, 0, 0);
        // collect004000 takes four id/value pairs in numeric slots, and this call still uses flag
        // 0, so the record stays open.
        collect004000(cursor, 0, 0, __ID_lactTip, entity.getLactTip(), __ID_addWareState, entity.getAddWareState(), __ID_changeOrderState, entity.getChangeOrderState(),
                __ID_orderOrigin, entity.getOrderOrigin());
        // The last call passes flag 2 to close the record and uses entity.dbId as the key. With 0
        // the store assigns a new id; otherwise it overwrites the object stored under that id. The
        // returned id is assigned back into dbId, so a second put of the same object updates it
        // instead of adding another. Only three pairs are used here, and the fourth is left as 0,
        // 0.
        return entity.dbId = collect004000(cursor, entity.dbId, 2, __ID_orderStatusCode, entity.getOrderStatusCode(), __ID_printStatus, entity.getPrintStatus(), __ID_pickSuspend, entity.getPickSuspend(), 0, 0);
    }

    /**
     * Builds a PickTaskCursor from a transaction, a native cursor handle and a store; the Internal
     * hint marks it as not meant for application code.
     */
    @Internal
    static final class Factory implements CursorFactory<PickTask> {
        @Override
        public Cursor<PickTask> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Each call returns a new cursor bound to the given transaction; nothing is cached
            // between calls.
            return new PickTaskCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}

/*
 * ObjectBox cursor that writes ScanWare entities. In a single put it maps each field to its
 * property id from ScanWare_ and passes all of them to the native collect call. ScanWare_ exposes
 * the nested factory so the store can create this cursor for each transaction.
 */
package com.dalrolor.collect.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ScanWareCursor extends Cursor<ScanWare> {
    private static final ScanWare_.ScanWareIdGetter idGetter = ScanWare_.idGetter;


    /**
     * Property ids are read once from ScanWare_, so put does not look them up on every write.
     */
    private static final int orderIdId = ScanWare_.orderId.id;

    private static final int matnrId = ScanWare_.matnr.id;

    private static final int wareNumId = ScanWare_.wareNum.id;

    private static final int pickupNumId = ScanWare_.pickupNum.id;

    private static final int barCodeId = ScanWare_.barCode.id;

    private static final int operationTimeId = ScanWare_.operationTime.id;

    private static final int scanWareNumberId = ScanWare_.scanWareNumber.id;

    public ScanWareCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ScanWare_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ScanWare scanWare) {
        return idGetter.getId(scanWare);
    }

    @Override
    public final long put(ScanWare entity) {
        String orderId = entity.getOrderId();
        // A null string maps to id 0 and is left out of the write, while a non-null one uses
        // orderIdId.
        int __id2 = orderId != null ? orderIdId : 0;
        String matnr = entity.getMatnr();
        int __id3 = matnr != null ? matnrId : 0;
        String barcode = entity.getBarCode();
        int __id6 = barcode != null ? barCodeId : 0;
        Integer pickupNum = entity.getPickupNum();
        // For a null pickupNum the ternary passes a plain 0 with id 0, so null is never unboxed.
        int __id5 = pickupNum != null ? ScanWareCursor.pickupNumId : 0;


        // property id 0 marks an unused slot
        long __assignedId = collect313311(cursor, entity.id, 3,
                __id2, orderId,
                __id3, matnr,
                __id6, barcode,
                0, null,
                operationTimeId, entity.getOperationTime(),
                wareNumId, entity.getWareNum(),
                __id5, __id5 != 0 ? pickupNum : 0,
                scanWareNumberId, entity.getScanWareNumber(),
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Writing the assigned id back means a later put of the same object updates its row
        // instead of inserting a new one.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Creates cursors for ScanWare.
     */
    @Internal
    static final class ScanWareCursorFactory implements CursorFactory<ScanWare> {
        @Override
        public Cursor<ScanWare> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new ScanWareCursor(transaction, cursor, boxStore);
        }
    }
}

/*
 * Writes WareCode entities into an ObjectBox store inside a transaction. put splits the entity's
 * properties over three collect calls on the native cursor. The last of these carries the entity's
 * current id, and the id it returns is written back into dbId. Property ids are copied once from
 * the WareCode_ metadata, and the nested Factory, exposed through WareCode_, builds a cursor for
 * each transaction.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.dao.converter.PLUParseResultJsonConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor用于对数据库进行读写操作
 */
public final class WareCodeCursor extends Cursor<WareCode> {
    /**
     * Reads dbId from the entity; shared with WareCode_.
     */
    private static final WareCode_.WareCodeIdGetter ID_GETTER = WareCode_.__ID_GETTER;

    /**
     * Property ids cached at class load from WareCode_, so they always match the metadata rather
     * than the declaration order.
     */
    private static final int __ID_sku = WareCode_.sku.id;
    private static final int __ID_orderWareId = WareCode_.orderWareId.id;
    private static final int __ID_taksId = WareCode_.taksId.id;
    private static final int __ID_refOrderWareId = WareCode_.refOrderWareId.id;
    private static final int __ID_promotionId = WareCode_.promotionId.id;
    private static final int __ID_hostWareId = WareCode_.hostWareId.id;
    private static final int __ID_wareCode = WareCode_.wareCode.id;
    private static final int __ID_parsedCodeJson = WareCode_.parsedCodeJson.id;
    private static final int __ID_wareType = WareCode_.wareType.id;
    private static final int __ID_source = WareCode_.source.id;
    private static final int __ID_buyGiftSign = WareCode_.buyGiftSign.id;
    private static final int __ID_isSanshou = WareCode_.isSanshou.id;

    /**
     * One converter per cursor, used only to serialize parsedCodeJson.
     */
    private final PLUParseResultJsonConverter parsedCodeJsonConverter = new PLUParseResultJsonConverter();

    public WareCodeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WareCode_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WareCode entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(WareCode entity) {
        String hostWareId = entity.getHostWareId();
        // A null string gets id 0, which tells the collect call to skip that slot, so null
        // properties are not written.
        int __id12 = hostWareId != null ? __ID_hostWareId : 0;
        String wareCode = entity.getWareCode();
        int __id11 = wareCode != null ? __ID_wareCode : 0;
        PLUParseResult parsedCodeJson = entity.getParsedCodeJson();
        // The converter runs only when the parsed result is non-null, as the ternary in the
        // collect call checks __id13.
        int __id13 = parsedCodeJson != null ? __ID_parsedCodeJson : 0;
        // Calling this getter may replace an empty sign on the entity itself with "".
        String buyGiftSign = entity.getBuyGiftSign();
        int __id6 = buyGiftSign != null ? __ID_buyGiftSign : 0;

        // First of the three calls: it passes no id (0) and flag 1, opening the object and sending
        // the four string-type values.
        collect400000(cursor,
                0, 1,
                __id12,
                hostWareId,
                __id11,
                wareCode,
                __id13,
                __id13 != 0 ? parsedCodeJsonConverter.convertToDatabaseValue(parsedCodeJson) : null,
                __id6,
                buyGiftSign);
        // Middle call, again with no id and no flag, adding the four long properties.
        collect004000(cursor,
                0, 0,
                __ID_sku,
                entity.getSku(),
                __ID_orderWareId,
                entity.getOrderWareId(),
                __ID_taksId,
                entity.getTaksId(),
                __ID_refOrderWareId,
                entity.getRefOrderWareId());
        // Final call passes the entity's dbId and flag 2 to complete the object; ints are widened
        // to long and the boolean is sent as 1L or 0L, e.g. wareType 3 goes as 3L. ObjectBox
        // assigns a new id when dbId is 0.
        long id10 = collect004000(cursor,
                entity.dbId,
                2,
                __ID_promotionId,
                entity.getPromotionId(),
                __ID_wareType,
                entity.getWareType(),
                __ID_source,
                entity.getSource(),
                __ID_isSanshou,
                entity.isSanshou() ? 1L : 0L);
        // Storing the returned id means a later put of the same object updates the row instead of
        // inserting a second one.
        entity.dbId = id10;

        return id10;
    }

    @Internal
    static final class Factory implements CursorFactory<WareCode> {
        @Override
        public Cursor<WareCode> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WareCodeCursor(tx, cursor, boxStore);
        }
    }
}

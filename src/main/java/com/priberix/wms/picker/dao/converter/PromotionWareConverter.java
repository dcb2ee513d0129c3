/*
 * Maps a PromotionWare property to and from a fastjson string column, with null kept as null on
 * the way in.
 */
package com.priberix.wms.picker.dao.converter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.model.PromotionWare;

import io.objectbox.converter.PropertyConverter;

/**
 * 促销商品属性转换器.
 */

public class PromotionWareConverter implements PropertyConverter<PromotionWare, String> {
    @Override
    public String convertToDatabaseValue(PromotionWare entityProperty) {
        return entityProperty != null ? JSON.toJSONString(entityProperty) : null;
    }

    @Override
    public PromotionWare convertToEntityProperty(String databaseValue) {

        // A null or empty column yields null without calling the parser.
        if (!TextUtils.isEmpty(databaseValue)) {
            try {
                return JSON.parseObject(databaseValue, PromotionWare.class);
            } catch (Exception e) {
                // A malformed string is swallowed and read back as null, so a bad row never throws
                // here.
                return null;
            }
        }

        return null;
    }
}

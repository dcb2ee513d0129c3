/*
 * Stores one DeliveryExtendProperty value as JSON by fixing the converter's type argument.
 */
package com.dalrolor.collect.db.convert;

import com.dalrolor.collect.response.DeliveryExtendProperty;

public class ExtendPropertyToStr extends TListToString<DeliveryExtendProperty>{
}

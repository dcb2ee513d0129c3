package com.priberix.wms.picker.ktx

import com.google.gson.reflect.TypeToken

/**
 * Captures the full generic type of T for HttpApi: `object : ApiTypeToken<List<Ware>>() {}.type`
 * gives `List<Ware>`, which ApiResultHelper hands to fastjson to parse the response's "data".
 * The type is read from the direct superclass, so subclass this class directly (an anonymous
 * object or a named class such as `class PackOrderToken : ApiTypeToken<PackOrder>()`).
 * getType() is inherited from Gson's TypeToken, so Kotlin can call it as `.type` or `.getType()`.
 */
abstract class ApiTypeToken<T> : TypeToken<T>()

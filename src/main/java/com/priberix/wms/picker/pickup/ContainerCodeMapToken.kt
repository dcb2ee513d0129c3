/*
 * Gives Gson the generic type of a string-to-string map so the persisted container-code JSON can
 * be parsed.
 */
package com.priberix.wms.picker.pickup

import com.google.gson.reflect.TypeToken

class ContainerCodeMapToken : TypeToken<HashMap<String, String>>() {
}

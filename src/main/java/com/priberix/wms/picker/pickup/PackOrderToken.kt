/*
 * Carries the full generic type of PackOrder for typed API responses.
 */
package com.priberix.wms.picker.pickup

import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.model.PackOrder

class PackOrderToken : ApiTypeToken<PackOrder>() {
}

/*
 * Pairs a numeric skuId with its matnr string as a Serializable value.
 */
package com.dalrolor.collect.response

import java.io.Serializable

data class BarCodeInfoResp (

    var skuId : Long,
    var matnr : String
): Serializable

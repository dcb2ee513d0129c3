/*
 * Holds a login response code and message, and reports whether code was set.
 */
package com.ixlevia.picker.common.model

class LoginCodeVo:BaseModel(){
    lateinit var code: String
    lateinit var msg: String

    val isCodeInitialized: Boolean
        get() = this::code.isInitialized
}

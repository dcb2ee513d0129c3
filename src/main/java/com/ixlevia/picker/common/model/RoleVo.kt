/*
 * Holds a role's id, name and yn value; the numeric fields default to 0.
 */
package com.ixlevia.picker.common.model

class RoleVo:BaseModel(){
    var id: Long = 0
    lateinit var roleName: String
    var yn: Int = 0
}

/*
 * Describes a store by id, name and venderId, together with its list of roles.
 */
package com.ixlevia.picker.common.model

class StoreVO:BaseModel(){
    var erpStoreId: Long = 0
    lateinit var erpStoreName: String
    var venderId: Long = 0
    lateinit var roleList: List<RoleVo>
}

/*
 * Lists the three roles a member can hold within a group.
 */
package com.valvotra.plus.model.enum_

enum class GroupMemberRoleEnum {
    /**
     * 负责人
     */
    OWNER,

    /**
     * 管理员
     */
    ADMIN,

    /**
     * 成员
     */
    MEMBER
}

/*
 * Wraps a list of UserGroupInfo entries as one payload object.
 */
package com.valvotra.plus.model

data class UserGroupInfoData(val user_groups: List<UserGroupInfo>)

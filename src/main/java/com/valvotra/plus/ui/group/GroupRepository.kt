/*
 * Wraps each group-related FurnitureCloudApi call in a suspend function that moves the request
 * onto the IO dispatcher, checks the response status and unwraps its data. Every method has the
 * same shape: call remote, log and throw on failure, log the data on success, then return that
 * data or a default built by reflection. The class declares no field besides remote, so its
 * methods do not depend on one another and can be called in any order; sequencing, such as
 * creating a group and then listing groups, is up to callers.
 */
package com.valvotra.plus.ui.group

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.MvvmBase
import com.valvotra.plus.api.FurnitureCloudApi
import com.valvotra.plus.model.GroupInfoData
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.model.Member
import com.valvotra.plus.model.MemberInfoData
import com.valvotra.plus.model.UserGroupInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Each call runs on the IO dispatcher, throws ApiException when the response is not successful
// and falls back to a fresh instance when the response carries no data.
class GroupRepository constructor(
    private val remote: FurnitureCloudApi
) : MvvmBase() {

    /**
     * A successful call never returns null: callers get the server's UserGroupInfoData or an empty
     * one. Failures reach the caller as an ApiException, not as a return value.
     */
    suspend fun getGroupList(): UserGroupInfoData {
        return withContext(Dispatchers.IO) {
            val response = remote.getUserGroups()
            if (!response.isSuccess()) {
                // The failure is logged before the throw, so the message is recorded whatever the
                // caller then does with the exception.
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                // The response code is converted with toInt() so that ApiException holds it as an
                // Int; this conversion runs only on the failure path.
                throw ApiException(response.msg, response.code.toInt())
            }
            // The data is logged through its string form, so a null payload prints as
            // "response.results:null" before the fallback below applies.
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            // Class.newInstance() needs an accessible no-argument constructor and throws without
            // one. Any exception thrown by that constructor also propagates out of this call.
            response.data ?: UserGroupInfoData::class.java.newInstance()
        }
    }

    /**
     * The params map is passed unchanged to remote.createGroup; which keys it must hold is not
     * checked here.
     */
    suspend fun createGroup(params: Map<String, String>): GroupInfoData {
        return withContext(Dispatchers.IO) {
            val response = remote.createGroup(params)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: GroupInfoData::class.java.newInstance()
        }
    }

    /**
     * groupId is not validated; an empty or unknown id shows up only as a failed response status.
     */
    suspend fun getGroupInfo(groupId: String): GroupInfoData {
        return withContext(Dispatchers.IO) {
            val response = remote.getGroup(groupId)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: GroupInfoData::class.java.newInstance()
        }
    }

    /**
     * Returns the repository's Void type rather than group data; when the response has no data the
     * value is built by reflection, so it serves only as a completion signal.
     */
    suspend fun quitGroup(groupId: String): Void {
        return withContext(Dispatchers.IO) {
            val response = remote.quitGroup(groupId)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: Void::class.java.newInstance()
        }
    }

    /**
     * Dismissing calls remote.deleteGroup, with the same failure and fallback handling as
     * quitGroup.
     */
    suspend fun dismissGroup(groupId: String): Void {
        return withContext(Dispatchers.IO) {
            val response = remote.deleteGroup(groupId)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: Void::class.java.newInstance()
        }
    }

    suspend fun updateGroupInfo(groupId: String, params: Map<String, String>): Void {
        return withContext(Dispatchers.IO) {
            val response = remote.updateGroup(groupId, params)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: Void::class.java.newInstance()
        }
    }

    /**
     * Unlike updateGroupInfo, this map takes Any values, so numbers, booleans or other non-string
     * properties are passed to remote.updateGroupProperty as they are.
     */
    suspend fun updateGroupProperty(groupId: String, params: Map<String, Any>): Void {
        return withContext(Dispatchers.IO) {
            val response = remote.updateGroupProperty(groupId, params)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: Void::class.java.newInstance()
        }
    }

    /**
     * furnitureId goes first and groupId second; swapping these two String arguments would still
     * compile but would target the wrong resources.
     */
    suspend fun shareFurniture(furnitureId: String, groupId: String): Void {
        return withContext(Dispatchers.IO) {
            val response = remote.moveFurnitureToGroup(furnitureId, groupId)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: Void::class.java.newInstance()
        }
    }

    /**
     * Only the furniture id is sent to remote.unshareFurniture; no group id is passed.
     */
    suspend fun unShareFurniture(furnitureId: String): Void {
        return withContext(Dispatchers.IO) {
            val response = remote.unshareFurniture(furnitureId)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: Void::class.java.newInstance()
        }
    }

    /**
     * The suppression covers the fallback cast. ListPageData is generic, so newInstance() yields a
     * raw instance, and erasure makes the cast to ListPageData<Member> unchecked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getGroupMemberList(groupId: String, params: Map<String, String>): ListPageData<Member> {
        return withContext(Dispatchers.IO) {
            val response = remote.getGroupMembers(groupId, params)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            // Because of erasure this cast always succeeds; elements are checked against Member
            // only when they are read.
            response.data ?: ListPageData::class.java.newInstance() as ListPageData<Member>
        }
    }

    /**
     * Adding a member sends params through remote.updateGroupMember and returns the MemberInfoData
     * from the response, or an empty one when data is null.
     */
    suspend fun addMember(groupId: String, params: Map<String, String>): MemberInfoData {
        return withContext(Dispatchers.IO) {
            val response = remote.updateGroupMember(groupId, params)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: MemberInfoData::class.java.newInstance()
        }
    }

    /**
     * Updating a member goes through remote.addGroupMember, passing groupId, then memberId, then
     * params, in that order.
     */
    suspend fun updateMemberInfo(groupId: String, memberId: String, params: Map<String, String>): Void {
        return withContext(Dispatchers.IO) {
            val response = remote.addGroupMember(groupId, memberId, params)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: Void::class.java.newInstance()
        }
    }

    /**
     * The caller's own info is sent via remote.joinGroup with only groupId and params; no member
     * id is passed.
     */
    suspend fun updateMyInfoInGroup(groupId: String, params: Map<String, String>): Void {
        return withContext(Dispatchers.IO) {
            val response = remote.joinGroup(groupId, params)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: Void::class.java.newInstance()
        }
    }

    /**
     * Removal passes groupId then memberId to remote.removeGroupMember; like every method here, it
     * returns normally only when isSuccess() is true.
     */
    suspend fun deleteMember(groupId: String, memberId: String): Void {
        return withContext(Dispatchers.IO) {
            val response = remote.removeGroupMember(groupId, memberId)
            if (!response.isSuccess()) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
            com.valvotra.common.util.Logger.a("response.results:${response.data}")
            response.data ?: Void::class.java.newInstance()
        }
    }

}

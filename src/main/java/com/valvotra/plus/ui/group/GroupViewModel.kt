/*
 * Runs group-management actions (creating, renaming, dismissing and quitting groups, adding,
 * editing, deleting and searching members, sharing furniture and setting group properties) through
 * GroupRepository inside BaseViewModel.launch blocks. Each action posts its outcome to its own
 * private MutableLiveData, which a matching getter exposes read-only. Fetched data is posted as
 * returned, except the full member list, which fetchMemberList gathers page by page and passes
 * through assignIndexes. That step labels, sorts and marks the members for an index-letter list.
 * Write-only actions post true after the repository call returns.
 */
package com.valvotra.plus.ui.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvotra.common.mvvm.BaseViewModel
import com.valvotra.common.state.Loading
import com.valvotra.plus.model.GroupInfoData
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.model.Member
import com.valvotra.plus.model.UserGroupInfoData
import com.valvotra.plus.utils.PinyinUtils
import com.valvotra.common.util.Logger
import java.util.Comparator
import java.util.HashMap

class GroupViewModel(
    Api: GroupRepository
) : BaseViewModel() {

    /**
     * Holds the constructor's Api argument; every network action below goes through this one
     * repository.
     */
    private val repository: GroupRepository = Api

    /**
     * Only this class writes these holders. The success flags are only ever posted true, so
     * observers react to a delivery rather than to the value.
     */
    private val userGroupInfo = MutableLiveData<UserGroupInfoData>()
    private val createGroupSuccess = MutableLiveData<Boolean>()
    private val addMemberSuccess = MutableLiveData<Boolean>()
    private val dismissGroupSuccess = MutableLiveData<Boolean>()
    private val quitGroupSuccess = MutableLiveData<Boolean>()
    private val updateGroupInfoSuccess = MutableLiveData<Boolean>()
    private val updateGroupPropertySuccess = MutableLiveData<Boolean>()
    private val memberList = MutableLiveData<List<Member>>()
    private val groupInfo = MutableLiveData<GroupInfoData>()
    private val updateMemberSuccess = MutableLiveData<Boolean>()
    private val deleteMemberSuccess = MutableLiveData<Boolean>()
    private val searchMemberResult = MutableLiveData<ListPageData<Member>>()
    private val shareFurnitureSuccess = MutableLiveData<Boolean>()
    private val unshareFurnitureSuccess = MutableLiveData<Boolean>()

    fun getAddMemberSuccess(): LiveData<Boolean> = addMemberSuccess

    fun getCreateGroupSuccess(): LiveData<Boolean> = createGroupSuccess

    fun getDeleteMemberSuccess(): LiveData<Boolean> = deleteMemberSuccess

    fun getDismissGroupSuccess(): LiveData<Boolean> = dismissGroupSuccess

    fun getGroupInfo(): LiveData<GroupInfoData> = groupInfo

    fun getMemberList(): LiveData<List<Member>> = memberList

    fun getQuitGroupSuccess(): LiveData<Boolean> = quitGroupSuccess

    fun getSearchMemberResult(): LiveData<ListPageData<Member>> = searchMemberResult

    fun getShareFurnitureSuccess(): LiveData<Boolean> = shareFurnitureSuccess

    fun getUnshareFurnitureSuccess(): LiveData<Boolean> = unshareFurnitureSuccess

    fun getUpdateGroupPropertySuccess(): LiveData<Boolean> = updateGroupPropertySuccess

    fun getUpdateGroupInfoSuccess(): LiveData<Boolean> = updateGroupInfoSuccess

    fun getUpdateMemberSuccess(): LiveData<Boolean> = updateMemberSuccess

    fun getUserGroupInfo(): LiveData<UserGroupInfoData> = userGroupInfo

    /**
     * Name and mobile travel as a string map. The flag is posted after repository.addMember
     * returns, so a call that throws never reaches it.
     */
    fun addMember(groupId: String, mobile: String, name: String) {
        launch(loadingState = Loading(true)) {
            val params = HashMap<String, String>().apply {
                this["name"] = name
                this["mobile"] = mobile
            }
            repository.addMember(groupId, params)
            addMemberSuccess.postValue(true)
        }
    }

    fun createGroup(name: String) {
        launch(loadingState = Loading(true)) {
            val params = HashMap<String, String>().apply {
                this["name"] = name
            }
            repository.createGroup(params)
            createGroupSuccess.postValue(true)
        }
    }

    fun deleteMember(groupId: String, memberId: String) {
        launch(loadingState = Loading(true)) {
            repository.deleteMember(groupId, memberId)
            deleteMemberSuccess.postValue(true)
        }
    }

    fun dismissGroup(groupId: String) {
        launch(loadingState = Loading(true)) {
            repository.dismissGroup(groupId)
            dismissGroupSuccess.postValue(true)
        }
    }

    fun fetchGroupInfo(groupId: String) {
        launch(loadingState = Loading(true)) {
            groupInfo.postValue(repository.getGroupInfo(groupId))
        }
    }

    fun fetchGroupList() {
        launch(loadingState = Loading(true)) {
            userGroupInfo.postValue(repository.getGroupList())
        }
    }

    /**
     * Pages start at 0. The first response supplies total_page, and the loop then asks for pages 1
     * to totalPage−1 one after another. For example, total_page 3 fetches pages 0, 1 and 2, up to
     * 300 members, and posts once at the end.
     */
    fun fetchMemberList(groupId: String) {
        launch(loadingState = Loading(true)) {
            val pageSize = 100
            val members = ArrayList<Member>()
            val params = HashMap<String, String>().apply {
                this["page"] = "0"
                this["size"] = pageSize.toString()
            }
            val listPageData = repository.getGroupMemberList(groupId, params)
            val totalPage = listPageData.total_page.toInt()
            members.addAll(listPageData.rows)
            // When total_page is 0 or 1 this range is empty and only the first page's rows are
            // used.
            for (index in 1 until totalPage) {
                // The same params map is reused; only the page entry changes between requests.
                params["page"] = index.toString()
                params["size"] = pageSize.toString()
                val pageData = repository.getGroupMemberList(groupId, params)
                members.addAll(pageData.rows)
            }
            // The list is posted only after every page has arrived and been labelled and sorted,
            // so observers never see a partial list.
            memberList.postValue(assignIndexes(members))
        }
    }

    fun quitGroup(groupId: String) {
        launch(loadingState = Loading(true)) {
            repository.quitGroup(groupId)
            quitGroupSuccess.postValue(true)
        }
    }

    /**
     * Fetches a single page of up to 50 matches for the given page number and posts the raw page
     * data, without the index labelling that fetchMemberList applies. Unlike the other actions, it
     * uses launch's default loading argument.
     */
    fun searchMember(groupId: String, search: String, page: Int) {
        launch {
            val params = HashMap<String, String>().apply {
                this["page"] = page.toString()
                this["size"] = 50.toString()
                this["search"] = search
            }
            searchMemberResult.postValue(repository.getGroupMemberList(groupId, params))
        }
    }

    fun shareFurniture(furnitureId: String, groupId: String) {
        launch(loadingState = Loading(true)) {
            repository.shareFurniture(furnitureId, groupId)
            shareFurnitureSuccess.postValue(true)
        }
    }

    fun unshareFurniture(furnitureId: String) {
        launch(loadingState = Loading(true)) {
            repository.unShareFurniture(furnitureId)
            unshareFurnitureSuccess.postValue(true)
        }
    }

    fun updateGroupInfo(groupId: String, name: String) {
        launch(loadingState = Loading(true)) {
            val params = HashMap<String, String>().apply {
                this["name"] = name
            }
            repository.updateGroupInfo(groupId, params)
            updateGroupInfoSuccess.postValue(true)
        }
    }

    fun updateGroupProperty(groupId: String, propertyName: String, property: Any) {
        // This is the only action that passes Loading(false) instead of Loading(true).
        launch(loadingState = Loading(false)) {
            // The map is typed Any because the property value can be any type, while the property
            // name stays a string.
            val params = HashMap<String, Any>().apply {
                this["property"] = propertyName
                this["value"] = property
            }
            repository.updateGroupProperty(groupId, params)
            updateGroupPropertySuccess.postValue(true)
        }
    }

    fun updateMember(groupId: String, memberId: String, name: String, mobile: String) {
        launch(loadingState = Loading(true)) {
            val params = HashMap<String, String>().apply {
                this["name"] = name
                this["mobile"] = mobile
            }
            repository.updateMemberInfo(groupId, memberId, params)
            updateMemberSuccess.postValue(true)
        }
    }

    fun updateMyInfoInGroup(groupId: String, name: String, mobile: String) {
        launch(loadingState = Loading(true)) {
            val params = HashMap<String, String>().apply {
                this["name"] = name
                this["mobile"] = mobile
            }
            repository.updateMyInfoInGroup(groupId, params)
            // This posts to the same flag as updateMember, so observers of getUpdateMemberSuccess
            // cannot tell which of the two calls finished.
            updateMemberSuccess.postValue(true)
        }
    }

    /**
     * 给成员列表根据名称索引排序
     */
    private fun assignIndexes(members: MutableList<Member>): MutableList<Member> {
        // Members with an empty name skip labelling and keep whatever indexDes they already had.
        for (member in members) {
            Logger.log("it.nickname：" + member.name)
            if (member.name.isEmpty()) {
                continue
            }
            // The temporary labels are chosen for string ordering. " " (0x20) sorts before "A" to
            // "Z", which sort before "`" (0x60). After sorting, the admin comes first, then
            // letters, then symbols and digits.
            val firstChar = member.name[0]
            // 符号归为#
            if (firstChar in '!'..'@'
                ||
                firstChar in '{'..'~'
                ||
                firstChar in '['..'`'
            ) {
                // '!'..'@' also covers the digits 0 to 9, so names starting with a digit land here
                // too.
                member.indexDes = "`"
            } else if (firstChar in 'A'..'Z') {
                // Lowercase initials are also uppercased below, so "alice" and "Bob" get the
                // labels "A" and "B".
                member.indexDes = firstChar.uppercaseChar().toString()
            } else if (firstChar in 'a'..'z') {
                member.indexDes = firstChar.uppercaseChar().toString()
            } else {
                // Initials that are neither ASCII letters nor listed symbols are mapped through
                // PinyinUtils. When no pinyin letter comes back, the member joins the "`" symbol
                // group.
                val pyChar = PinyinUtils.getPinyinChar(firstChar)
                Logger.log("pyChar:$pyChar")
                if (pyChar == null) {
                    member.indexDes = "`"
                } else {
                    member.indexDes = pyChar.uppercaseChar().toString()
                }
            }
            // 所有者置顶
            if (member.isAdmin()) {
                // This runs after the letter was assigned and overrides it, so an admin always
                // gets " " whatever the name.
                member.indexDes = " "
            }
        }

        // sortWith 是稳定排序，相同的 indexDesc 次序保持不变
        if (members.size > 1) {
            // Lists of zero or one member are left as they are.
            members.sortWith(MemberIndexComparator())
        }
        // Only after sorting is "`" turned into the displayed "#". Relabelling before the sort
        // would move symbols ahead of the letters, since '#' (0x23) sorts before 'A'.
        for (c in members) {
            if ("`" == c.indexDes) {
                c.indexDes = "#"
            }
        }
        // 标记那些不显示字母的index
        var index = ""
        // Admins (" ") are skipped, so index starts from "" at the first non-admin member.
        for (member in members) {
            if (" " == member.indexDes) {
                continue
            }
            // This is true when the label differs from the previous non-admin label, which means
            // the first member of each run. For labels A, A, B, #, the values are true, false,
            // true, true.
            member.isHideIndexDes = member.indexDes != index
            index = member.indexDes!!
        }
        return members
    }

    /**
     * This compares only indexDes, so members with equal labels keep their incoming order under
     * the stable sort. The cast assumes every element is a Member.
     */
    private class MemberIndexComparator<T> : Comparator<T> {
        override fun compare(o: T, o1: T): Int {
            return compareValues((o as Member).indexDes, (o1 as Member).indexDes)
        }
    }
}

/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the groups, members, settings, feedback, app update.
 * State in memory, answers from what the app sent.
 */
package com.valvotra.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The routes object of the running stand-in, for tests to put state in and read it back. */
lateinit var groupRoutes: GroupRoutes

class GroupRoutes(private val backend: BackendStandIn) : BackendStandIn.Routes {

    class GroupMember(val memberId: String, var name: String, var mobile: String, var role: String) {
        fun isAdmin() = role != "MEMBER"
    }

    class Group(val groupId: String, var name: String, val ownerMobile: String) {
        val properties = ConcurrentHashMap<String, Any>()
        val members = CopyOnWriteArrayList<GroupMember>()
    }

    /** Groups by id. */
    val groups = ConcurrentHashMap<String, Group>()
    /** Which group each shared furniture id is shared to (the furniture's group that HomeRoutes answers). */
    val shares = ConcurrentHashMap<String, String>()
    /** Feedback received, as sent. */
    val suggestions = CopyOnWriteArrayList<JsonObject>()
    /** The newest app version on the app manager, with its download address and notes; null: none published. */
    @Volatile var latestVersion: String? = null
    @Volatile var latestUrl: String = ""
    @Volatile var latestDescription: String = ""

    init {
        groupRoutes = this
    }

    /** Forgets everything (the stand-in's reset() does not reach this file's state). */
    fun reset() {
        groups.clear(); shares.clear(); suggestions.clear(); latestVersion = null
    }

    /** Creates a group owned by [owner] as the create endpoint would; returns it. */
    fun addGroup(name: String, owner: BackendStandIn.Account): Group {
        val group = Group(backend.nextId("g"), name, owner.mobile)
        group.members.add(GroupMember(backend.nextId("m"), owner.name, owner.mobile, "OWNER"))
        groups[group.groupId] = group
        return group
    }

    /** Adds a member to a group as an admin's add would. */
    fun addMember(group: Group, name: String, mobile: String, role: String = "MEMBER"): GroupMember =
        GroupMember(backend.nextId("m"), name, mobile, role).also { group.members.add(it) }

    private fun memberJson(m: GroupMember, viewer: GroupMember?, group: Group): Map<String, Any?> {
        val account = backend.accounts[m.mobile]
        val masked = group.properties["MOBILE_MASKED"] == true && viewer?.isAdmin() != true && viewer !== m
        val mobile = if (masked && m.mobile.length == 11) m.mobile.substring(0, 3) + "****" + m.mobile.substring(7) else m.mobile
        return mapOf(
            "member_id" to m.memberId, "name" to m.name, "role" to m.role, "mobile" to mobile,
            "activated" to (account != null), "user" to account?.let { backend.userJson(it) }
        )
    }

    private fun groupJson(g: Group): Map<String, Any?> = mapOf(
        "group_id" to g.groupId, "name" to g.name,
        "owner" to backend.accounts[g.ownerMobile]?.let { backend.userJson(it) },
        "extra_properties" to HashMap(g.properties)
    )

    override fun answer(method: String, api: String, r: RecordedRequest, body: JsonObject?, user: BackendStandIn.Account?): MockResponse? {
        fun b(name: String) = body?.get(name)?.takeIf { !it.isJsonNull }?.asString
        val url = r.requestUrl!!
        fun q(name: String) = url.queryParameter(name)
        val path = url.encodedPath.removePrefix("/")

        // The app manager's update check (no session): an absolute URL under the base.
        if (method == "GET" && path.startsWith("1.0.0/app-upgrade/")) {
            if (r.getHeader("sig").isNullOrEmpty() || r.getHeader("app_id").isNullOrEmpty()) return backend.fail("2001", "签名错误")
            val asked = q("version") ?: ""
            val latest = latestVersion
            val newer = latest != null && compareVersions(latest, asked) > 0
            return backend.ok(
                mapOf(
                    "app_code" to path.substringAfterLast('/'), "version" to (if (newer) latest else asked),
                    "url" to (if (newer) latestUrl else null), "checksum" to "", "size" to 0,
                    "min_platform_version" to "", "max_platform_version" to "",
                    "description" to (if (newer) latestDescription else ""), "upgrade_type" to "NORMAL"
                )
            )
        }
        if (!path.startsWith("fm/api/1.0.0/")) return null
        val a = path.removePrefix("fm/api/1.0.0/")
        val mine = a.startsWith("account/password/update") || a.startsWith("account/password/set") ||
            a.startsWith("account/is_password_empty") || a.startsWith("account/logoff") || a == "suggestion" ||
            a.startsWith("group") || (a.startsWith("furniture/") && (a.endsWith("/unshare") || a.contains("/to/group")))
        if (!mine) return null
        if (user == null) return MockResponse().setResponseCode(401)

        when ("$method $a") {
            "POST account/password/update" -> {
                if (user.password != b("password")) return backend.fail("1006", "原密码错误")
                user.password = b("new_password") ?: return backend.fail("1007", "新密码不能为空")
                return backend.ok(null)
            }
            "POST account/password/set" -> {
                if (user.password.isNotEmpty()) return backend.fail("1008", "密码已设置")
                user.password = b("password") ?: return backend.fail("1007", "密码不能为空")
                return backend.ok(null)
            }
            "GET account/is_password_empty" -> return backend.ok(user.password.isEmpty())
            "POST account/logoff" -> {
                val mobile = b("mobile") ?: ""
                if (mobile != user.mobile) return backend.fail("1005", "账号不存在")
                val code = backend.codeSentTo(mobile, "LOGOFF")
                if (code == null || code != b("verify_code")) return backend.fail("1003", "验证码错误")
                backend.accounts.remove(mobile)
                return backend.ok(null)
            }
            "PUT suggestion" -> {
                if (body == null || b("type").isNullOrEmpty() || b("detail").isNullOrEmpty()) return backend.fail("1009", "参数错误")
                if (b("detail")!!.length > 240) return backend.fail("1010", "问题描述过长")
                suggestions.add(body)
                return backend.ok(null)
            }
            "GET group/user/groups" -> {
                val rows = groups.values.mapNotNull { g ->
                    g.members.firstOrNull { it.mobile == user.mobile }?.let { m ->
                        mapOf("group" to groupJson(g), "group_member" to memberJson(m, m, g))
                    }
                }
                return backend.ok(mapOf("user_groups" to rows))
            }
            "PUT group" -> {
                val name = b("name")
                if (name.isNullOrBlank()) return backend.fail("1011", "团队名称不能为空")
                return backend.ok(mapOf("group" to groupJson(addGroup(name, user))))
            }
        }
        if (a.startsWith("furniture/")) {
            val furnitureId = a.removePrefix("furniture/").substringBefore('/')
            if (method == "POST" && a.endsWith("/unshare")) {
                shares.remove(furnitureId)
                return backend.ok(null)
            }
            if (method == "POST" && a.endsWith("/to/group")) {
                val group = groups[q("group_id") ?: ""] ?: return backend.fail("1012", "团队不存在")
                val me = group.members.firstOrNull { it.mobile == user.mobile } ?: return backend.fail("1013", "您不在该团队")
                if (!me.isAdmin()) return backend.fail("1014", "请选择自己创建的团队")
                shares[furnitureId] = group.groupId
                return backend.ok(null)
            }
            return null
        }
        // group/{id}[/rest]
        val rest = a.removePrefix("group/")
        val group = groups[rest.substringBefore('/')] ?: return backend.fail("1012", "团队不存在")
        val sub = rest.substringAfter('/', "")
        val me = group.members.firstOrNull { it.mobile == user.mobile } ?: return backend.fail("1013", "您不在该团队")
        // A member who is not an admin is refused with HTTP 403, as the service does for an action beyond one's rights.
        fun adminOnly(): MockResponse? = if (me.isAdmin()) null else MockResponse().setResponseCode(403)
        when ("$method $sub") {
            "GET " -> return backend.ok(mapOf("group" to groupJson(group)))
            "POST " -> {
                adminOnly()?.let { return it }
                group.name = b("name")?.takeIf { it.isNotBlank() } ?: return backend.fail("1011", "团队名称不能为空")
                return backend.ok(null)
            }
            "DELETE " -> {
                adminOnly()?.let { return it }
                groups.remove(group.groupId)
                shares.values.removeIf { it == group.groupId }
                return backend.ok(null)
            }
            "DELETE quit" -> {
                group.members.remove(me)
                return backend.ok(null)
            }
            "POST property" -> {
                adminOnly()?.let { return it }
                val property = b("property") ?: return backend.fail("1009", "参数错误")
                val value = body!!.get("value")
                group.properties[property] = if (value.isJsonPrimitive && value.asJsonPrimitive.isBoolean) value.asBoolean else value.asString
                return backend.ok(null)
            }
            "POST members" -> {
                val page = b("page")?.toIntOrNull() ?: 0
                val size = b("size")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val search = b("search")
                val found = group.members.filter { search.isNullOrEmpty() || it.name.contains(search) || it.mobile.contains(search) }
                val totalPage = (found.size + size - 1) / size
                val rows = found.drop(page * size).take(size).map { memberJson(it, me, group) }
                return backend.ok(
                    mapOf("page" to page, "size" to size.toString(), "total" to found.size.toString(), "total_page" to totalPage.toString(), "rows" to rows)
                )
            }
            "GET user/member" -> return backend.ok(mapOf("member" to memberJson(me, me, group)))
            "POST user/member" -> {
                b("name")?.takeIf { it.isNotBlank() }?.let { me.name = it }
                return backend.ok(null)
            }
            "PUT member" -> {
                adminOnly()?.let { return it }
                val mobile = b("mobile")
                if (mobile.isNullOrEmpty() || b("name").isNullOrEmpty()) return backend.fail("1009", "参数错误")
                if (group.members.any { it.mobile == mobile }) return backend.fail("1015", "该成员已在团队中")
                return backend.ok(mapOf("member" to memberJson(addMember(group, b("name")!!, mobile), me, group)))
            }
            "POST member" -> {
                adminOnly()?.let { return it }
                val target = group.members.firstOrNull { it.memberId == q("member_id") } ?: return backend.fail("1016", "成员不存在")
                b("name")?.takeIf { it.isNotBlank() }?.let { target.name = it }
                b("mobile")?.takeIf { it.isNotBlank() }?.let { target.mobile = it }
                return backend.ok(null)
            }
            "DELETE member" -> {
                adminOnly()?.let { return it }
                val target = group.members.firstOrNull { it.memberId == q("member_id") } ?: return backend.fail("1016", "成员不存在")
                if (target === me) return backend.fail("1017", "不能移除自己")
                group.members.remove(target)
                return backend.ok(null)
            }
        }
        return null
    }

    private fun compareVersions(x: String, y: String): Int {
        val xs = x.split('.').map { it.toIntOrNull() ?: 0 }
        val ys = y.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(xs.size, ys.size)) {
            val c = (xs.getOrElse(i) { 0 }).compareTo(ys.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}

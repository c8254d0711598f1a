/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the home tab: spaces, furniture, products, banners.
 * State in memory, answers from what the app sent.
 */
package com.valvotra.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap

/** The running stand-in's home routes, for tests (set when the stand-in is built). */
lateinit var homeRoutes: HomeRoutes

class HomeRoutes(private val backend: BackendStandIn) : BackendStandIn.Routes {

    /** One piece of furniture the server knows (its QR code carries furniture_id and product_id). */
    class FurnitureRecord(
        val furnitureId: String, val productId: String, var name: String,
        var owner: BackendStandIn.Account? = null, var spaceId: String? = null
    ) {
        /** The group it is shared to (GroupRoutes' shares), as the furniture's detail names it. */
        val group: Map<String, Any?>?
            get() = groupRoutes.shares[furnitureId]?.let { groupRoutes.groups[it] }?.let { mapOf("group_id" to it.groupId, "name" to it.name) }
    }

    /** Furniture by id; a test registers the pieces that exist with [addFurniture]. */
    val furnitures = ConcurrentHashMap<String, FurnitureRecord>()

    init {
        homeRoutes = this
    }

    /** Registers a piece of furniture, unbound unless [owner] and [spaceId] are given. */
    fun addFurniture(furnitureId: String, productId: String, name: String,
                     owner: BackendStandIn.Account? = null, spaceId: String? = null): FurnitureRecord {
        val f = FurnitureRecord(furnitureId, productId, name, owner, spaceId)
        furnitures[furnitureId] = f
        if (owner != null && spaceId != null) spaceOf(owner, spaceId)?.let { furnitureList(it).add(inSpace(f)) }
        return f
    }

    /** Creates a space for an account as the app's PUT space does. */
    fun addSpace(owner: BackendStandIn.Account, name: String): MutableMap<String, Any?> {
        val space: MutableMap<String, Any?> = HashMap()
        space["space_id"] = backend.nextId("s")
        space["name"] = name
        space["space_owner"] = backend.userJson(owner)
        space["space_furnitures"] = java.util.concurrent.CopyOnWriteArrayList<MutableMap<String, Any?>>()
        backend.spacesOf(owner).add(space)
        return space
    }

    private fun spaceOf(user: BackendStandIn.Account, spaceId: String) =
        backend.spacesOf(user).firstOrNull { it["space_id"] == spaceId }

    @Suppress("UNCHECKED_CAST")
    private fun furnitureList(space: MutableMap<String, Any?>) =
        space["space_furnitures"] as MutableList<MutableMap<String, Any?>>

    private fun inSpace(f: FurnitureRecord): MutableMap<String, Any?> =
        hashMapOf("furniture_id" to f.furnitureId, "product_id" to f.productId, "name" to f.name)

    private fun product(productId: String) = backend.products.firstOrNull { it["product_id"] == productId }

    /** Who may do what with a piece: its owner ADMIN, one who has it in a space USE, unbound BIND, else NONE. */
    private fun permission(f: FurnitureRecord, user: BackendStandIn.Account) = when {
        f.owner == null -> "BIND"
        f.owner === user -> "ADMIN"
        backend.spacesOf(user).any { s -> furnitureList(s).any { it["furniture_id"] == f.furnitureId } } -> "USE"
        else -> "NONE"
    }

    private fun furnitureJson(f: FurnitureRecord): Map<String, Any?> {
        val space = f.owner?.let { o -> f.spaceId?.let { spaceOf(o, it) } }
        return mapOf(
            "furniture_id" to f.furnitureId, "name" to f.name, "bound" to (f.owner != null),
            "extra_properties" to emptyMap<String, Any>(), "group" to f.group,
            "owner" to f.owner?.let { backend.userJson(it) }, "product" to product(f.productId),
            "space" to space?.let { mapOf("space_id" to it["space_id"], "name" to it["name"]) },
            "connection" to null
        )
    }

    /** Takes a piece out of whatever space holds it. */
    private fun unplace(f: FurnitureRecord) {
        backend.spaces.values.forEach { list -> list.forEach { s -> furnitureList(s).removeIf { it["furniture_id"] == f.furnitureId } } }
    }

    override fun answer(method: String, api: String, r: RecordedRequest, body: JsonObject?, user: BackendStandIn.Account?): MockResponse? {
        if (!api.startsWith("fm/api/1.0.0/")) return null
        val path = api.removePrefix("fm/api/1.0.0/")
        val mine = path == "furniture/user/furnitures/own" || path == "furniture" || path == "space" ||
            (path.startsWith("space/") && path != "space/user/spaces") ||
            (path.startsWith("furniture/") && path.count { it == '/' } == 1 && path != "furniture/devices")
        if (!mine) return null
        if (user == null) return MockResponse().setResponseCode(401)
        fun b(name: String) = body?.get(name)?.takeIf { !it.isJsonNull }?.asString
        val id = path.substringAfter('/')
        when {
            method == "GET" && path == "furniture/user/furnitures/own" ->
                return backend.ok(mapOf("furnitures" to furnitures.values.filter { it.owner === user }.map { inSpace(it) }))
            method == "GET" && path.startsWith("furniture/") -> {
                val f = furnitures[id] ?: return backend.fail("2001", "家具不存在")
                if (r.requestUrl?.queryParameter("product_id") != f.productId) return backend.fail("2002", "产品不匹配")
                return backend.ok(mapOf("furniture" to furnitureJson(f), "user_permission" to permission(f, user)))
            }
            method == "PUT" && path == "furniture" -> {
                val f = furnitures[b("furniture_id") ?: ""] ?: return backend.fail("2001", "家具不存在")
                if (f.productId != b("product_id")) return backend.fail("2002", "产品不匹配")
                if (f.owner != null && f.owner !== user) return backend.fail("2003", "该家具已被绑定")
                val space = spaceOf(user, b("space_id") ?: "") ?: return backend.fail("2004", "空间不存在")
                unplace(f)
                f.owner = user
                f.spaceId = space["space_id"] as String
                furnitureList(space).add(inSpace(f))
                return backend.ok(null)
            }
            method == "POST" && path.startsWith("furniture/") -> {
                val f = furnitures[id] ?: return backend.fail("2001", "家具不存在")
                if (f.owner !== user) return backend.fail("2005", "无权限")
                b("name")?.let { name ->
                    f.name = name
                    backend.spaces.values.forEach { l -> l.forEach { s -> furnitureList(s).filter { it["furniture_id"] == f.furnitureId }.forEach { it["name"] = name } } }
                }
                return backend.ok(null)
            }
            method == "DELETE" && path.startsWith("furniture/") -> {
                val f = furnitures[id] ?: return backend.fail("2001", "家具不存在")
                if (f.owner !== user) return backend.fail("2005", "无权限")
                val code = r.requestUrl?.queryParameter("verify_code")
                if (code == null || code != backend.codeSentTo(user.mobile, "FURNITURE_RESET")) return backend.fail("1003", "验证码错误")
                unplace(f)
                f.owner = null; f.spaceId = null; groupRoutes.shares.remove(f.furnitureId)
                return backend.ok(null)
            }
            method == "PUT" && path == "space" -> {
                val name = b("name")?.trim().orEmpty()
                if (name.isEmpty()) return backend.fail("2006", "空间名不能为空")
                return backend.ok(mapOf("space" to addSpace(user, name)))
            }
            method == "POST" && path.startsWith("space/") -> {
                val space = spaceOf(user, id) ?: return backend.fail("2004", "空间不存在")
                b("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { space["name"] = it }
                return backend.ok(null)
            }
            method == "DELETE" && path.startsWith("space/") -> {
                val space = spaceOf(user, id) ?: return backend.fail("2004", "空间不存在")
                // Its furniture is unbound with it.
                furnitureList(space).forEach { fs -> furnitures[fs["furniture_id"]]?.let { it.owner = null; it.spaceId = null } }
                backend.spacesOf(user).remove(space)
                return backend.ok(null)
            }
            method == "GET" && path.startsWith("space/") -> {
                val space = spaceOf(user, id) ?: return backend.fail("2004", "空间不存在")
                return backend.ok(mapOf("space" to space))
            }
        }
        return null
    }
}

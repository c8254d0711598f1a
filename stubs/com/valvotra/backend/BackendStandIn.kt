/*
 * Stand-in for the app's backend (a server that commands the furniture): a small HTTP server on
 * loopback, built on OkHttp's MockWebServer, that keeps its state in memory and answers from what
 * the app sent. It is not the real service; the README names it. Every reply has the backend's
 * envelope {"code": "0" | error code, "msg": text, "data": payload}.
 */
package com.valvotra.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class BackendStandIn {

    /** One area's endpoints: answers a request it knows, else null. [user] is null when signed out. */
    fun interface Routes {
        fun answer(method: String, api: String, r: RecordedRequest, body: JsonObject?, user: Account?): MockResponse?
    }

    /** The areas' endpoints beyond sign-in and the home tab, each in its own file of this folder. */
    private val areas: List<Routes> = listOf(
        AccountRoutes(this), HomeRoutes(this), DeskRoutes(this), StationRoutes(this), GroupRoutes(this), DeviceRoutes(this)
    )

    class Account(val userId: String, val mobile: String, var password: String, var name: String, var avatar: String?)

    private val gson = Gson()
    private val server = MockWebServer()
    private val ids = AtomicInteger(1000)

    /** Accounts by mobile number. */
    val accounts = ConcurrentHashMap<String, Account>()
    /** Signed-in sessions: token to account. */
    private val sessions = ConcurrentHashMap<String, Account>()
    private val refreshTokens = ConcurrentHashMap<String, Account>()
    /** Codes sent by verify_code/send, by mobile and type. */
    private val codes = ConcurrentHashMap<String, String>()
    /** Banners by place, products, and the spaces (with their furniture) of each user id. */
    val banners = ConcurrentHashMap<String, MutableList<Map<String, Any>>>()
    val products = CopyOnWriteArrayList<Map<String, Any>>()
    val spaces = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    /** The privacy text versions, newest last. */
    val privacyVersions = CopyOnWriteArrayList<Map<String, Any>>()
    /** Every request, in order, for checks. */
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    val baseUrl: String get() = server.url("/").toString()

    fun start(): BackendStandIn {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return try {
                    route(request)
                } catch (e: Exception) {
                    fail("500", e.toString())
                }
            }
        }
        server.start(java.net.InetAddress.getLoopbackAddress(), 0)
        return this
    }

    fun shutdown() = server.shutdown()

    /** Forgets everything the app or a test stored. */
    fun reset() {
        accounts.clear(); sessions.clear(); refreshTokens.clear(); codes.clear()
        banners.clear(); products.clear(); spaces.clear(); privacyVersions.clear(); requests.clear()
    }

    /** Creates an account as the register endpoint would; the password is the md5 hex the app sends. */
    fun addAccount(mobile: String, passwordMd5: String, name: String): Account {
        val account = Account(nextId("u"), mobile, passwordMd5, name, null)
        accounts[mobile] = account
        return account
    }

    /** The last code sent to a mobile for a type (LOGIN, REGISTER, ...), as the SMS would carry it. */
    fun codeSentTo(mobile: String, type: String): String? = codes["$mobile/$type"]

    fun nextId(prefix: String) = prefix + ids.incrementAndGet()

    private fun route(r: RecordedRequest): MockResponse {
        val url = r.requestUrl!!
        val path = url.encodedPath.removePrefix("/")
        val method = r.method!!
        val body = bodyJson(r)
        fun q(name: String) = url.queryParameter(name)
        fun b(name: String) = body?.get(name)?.takeIf { !it.isJsonNull }?.asString

        when {
            path.startsWith("v2.0/eprivacy/latest/") ->
                return privacyVersions.lastOrNull()?.let { ok(it) } ?: fail("1404", "no privacy text")
        }
        val api = path.removePrefix("fm/api/1.0.0/")
        // Endpoints that need no session.
        when ("$method $api") {
            "POST account/login" -> {
                val account = accounts[b("mobile")]
                if (account == null || account.password != b("password")) return fail("1001", "手机号或密码错误")
                return ok(signIn(account))
            }
            "POST verify_code/send" -> {
                val mobile = q("mobile") ?: return fail("1002", "手机号不能为空")
                val type = q("type") ?: "LOGIN"
                codes["$mobile/$type"] = (100000 + (Math.random() * 900000).toInt()).toString()
                return ok(null)
            }
            "POST account/login_by_code" -> {
                val mobile = b("mobile") ?: ""
                if (codes["$mobile/LOGIN"] == null || codes["$mobile/LOGIN"] != b("verify_code")) return fail("1003", "验证码错误")
                codes.remove("$mobile/LOGIN")
                val account = accounts.getOrPut(mobile) { Account(nextId("u"), mobile, "", "", null) }
                return ok(signIn(account))
            }
            "PUT account/register" -> {
                val mobile = b("mobile") ?: ""
                if (codes["$mobile/REGISTER"] == null || codes["$mobile/REGISTER"] != b("verify_code")) return fail("1003", "验证码错误")
                if (accounts.containsKey(mobile)) return fail("1004", "该手机号已注册")
                codes.remove("$mobile/REGISTER")
                return ok(signIn(addAccount(mobile, b("password") ?: "", "")))
            }
            "POST account/password/reset" -> {
                val mobile = b("mobile") ?: ""
                val account = accounts[mobile] ?: return fail("1005", "账号不存在")
                if (codes["$mobile/PASSWORD_RESET"] == null || codes["$mobile/PASSWORD_RESET"] != b("verify_code")) return fail("1003", "验证码错误")
                codes.remove("$mobile/PASSWORD_RESET")
                account.password = b("password") ?: ""
                return ok(null)
            }
            "POST token/refresh_token" -> {
                val account = refreshTokens.remove(q("refresh_token") ?: "") ?: return MockResponse().setResponseCode(401)
                return ok(signIn(account))
            }
        }
        // Endpoints for a signed-in user.
        val user = sessions[r.getHeader("token") ?: ""]
        for (area in areas) area.answer(method, path, r, body, user)?.let { return it }
        if (user == null) return MockResponse().setResponseCode(401)
        when ("$method $api") {
            "POST account/logout" -> {
                sessions.values.removeIf { it === user }
                return ok(null)
            }
            "POST user" -> {
                b("name")?.let { user.name = it }
                b("avatar")?.let { user.avatar = it }
                return ok(null)
            }
            "GET furniture/product/products" -> return ok(mapOf("products" to products))
            "GET furniture/user/furnitures" -> return ok(mapOf("furnitures" to spacesOf(user)))
            "GET space/user/spaces" -> return ok(mapOf("spaces" to spacesOf(user)))
        }
        if (method == "GET" && api.startsWith("banner/place/") && api.endsWith("/banners")) {
            val place = api.removePrefix("banner/place/").removeSuffix("/banners")
            return ok(mapOf("banners" to (banners[place] ?: emptyList<Any>())))
        }
        return fail("1404", "no such endpoint: $method /$path")
    }

    fun spacesOf(account: Account) = spaces.getOrPut(account.userId) { CopyOnWriteArrayList() }

    /** Opens a session for an account as a sign-in does; its "session" holds the tokens. */
    fun signIn(account: Account): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        sessions[token] = account
        refreshTokens[refresh] = account
        return mapOf(
            "session" to mapOf(
                "token" to token, "refresh_token" to refresh,
                "expired_at" to "2099-01-01 00:00:00", "refresh_expired_at" to "2099-01-01 00:00:00"
            ),
            "user" to userJson(account)
        )
    }

    fun userJson(account: Account) =
        mapOf("user_id" to account.userId, "name" to account.name, "avatar" to account.avatar, "mobile" to account.mobile)

    private fun bodyJson(r: RecordedRequest): JsonObject? {
        val text = r.body.clone().readUtf8()
        if (text.isBlank() || !text.trimStart().startsWith("{")) return null
        return JsonParser.parseString(text).asJsonObject
    }

    fun ok(data: Any?) = reply(mapOf("code" to "0", "msg" to "success", "data" to data))

    fun fail(code: String, msg: String) = reply(mapOf("code" to code, "msg" to msg, "data" to null))

    private fun reply(envelope: Map<String, Any?>) = MockResponse()
        .setHeader("Content-Type", "application/json;charset=UTF-8")
        .setBody(gson.toJson(envelope))
}

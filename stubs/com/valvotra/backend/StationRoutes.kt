/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the work stations and bookings (sc/api/1.0.0/workspace).
 * A workspace belongs to a group of GroupRoutes, whose members are the station's members. State in memory, answers from
 * what the app sent.
 * Booking statuses follow the clock: BOOKED until 30 min before the start, then CHECKIN_WAITING until 10 min after the
 * start (EXPIRED when nobody signed in), INUSE from sign-in until sign-out or the end (CLOSED), CANCEL when cancelled.
 */
package com.valvotra.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The running stand-in's station routes, for tests (set when the stand-in is built). */
lateinit var stationRoutes: StationRoutes

class StationRoutes(private val backend: BackendStandIn) : BackendStandIn.Routes {

    class Workspace(val workspaceId: String, val furnitureId: String, val productId: String, val groupId: String,
                    var logo: String, var slogan: String)
    /** A cubicle; [card] is the fixed user's card {member_id, name, photo, title, status{status, custom_tips}}. */
    class Cubicle(val workspaceId: String, val cubicleNo: String, val type: String, val position: String,
                  var card: Map<String, Any?>? = null)
    class Booking(val bookingId: String, val workspaceId: String, val cubicleNo: String, val startTime: Long, val endTime: Long,
                  val booker: GroupRoutes.GroupMember, var status: String, var checkinTime: Long? = null, var checkoutTime: Long? = null)

    val workspaces = ConcurrentHashMap<String, Workspace>()
    val cubicles = CopyOnWriteArrayList<Cubicle>()
    val bookings = CopyOnWriteArrayList<Booking>()
    /** The server's clock in ms (a test may move it). */
    @Volatile var now: () -> Long = { System.currentTimeMillis() }

    init {
        stationRoutes = this
    }

    /** Forgets everything a test or the app stored here. */
    fun reset() {
        workspaces.clear(); cubicles.clear(); bookings.clear()
        now = { System.currentTimeMillis() }
    }

    /** The members of the group that a workspace belongs to. */
    private fun membersOf(w: Workspace): List<GroupRoutes.GroupMember> = groupRoutes.groups[w.groupId]?.members ?: emptyList()

    fun addWorkspace(furnitureId: String, productId: String, groupId: String, slogan: String = "", logo: String = ""): Workspace =
        Workspace(backend.nextId("w"), furnitureId, productId, groupId, logo, slogan).also { workspaces[it.workspaceId] = it }

    fun addCubicle(workspaceId: String, cubicleNo: String, type: String = "BOOKABLE", position: String = ""): Cubicle =
        Cubicle(workspaceId, cubicleNo, type, position).also { cubicles.add(it) }

    /** A booking made earlier (times in epoch seconds); its status follows the clock. */
    fun addBooking(workspaceId: String, cubicleNo: String, booker: GroupRoutes.GroupMember, startTime: Long, endTime: Long): Booking =
        Booking(backend.nextId("b"), workspaceId, cubicleNo, startTime, endTime, booker, "BOOKED").also { bookings.add(it); update(it) }

    fun booking(id: String): Booking? = bookings.firstOrNull { it.bookingId == id }?.also { update(it) }

    private fun nowS() = now() / 1000

    /** Moves a booking along by the clock. */
    private fun update(b: Booking) {
        val t = nowS()
        when (b.status) {
            "BOOKED", "CHECKIN_WAITING" -> b.status = when {
                t > b.startTime + 10 * 60 -> "EXPIRED"
                t >= b.startTime - 30 * 60 -> "CHECKIN_WAITING"
                else -> "BOOKED"
            }
            "INUSE" -> if (t >= b.endTime) { b.status = "CLOSED"; b.checkoutTime = b.endTime }
        }
    }

    private fun active(b: Booking) = b.status == "BOOKED" || b.status == "CHECKIN_WAITING" || b.status == "INUSE"

    private fun bookingJson(b: Booking) = mapOf(
        "booking_id" to b.bookingId, "cubicle_no" to b.cubicleNo,
        "start_time" to b.startTime.toString(), "end_time" to b.endTime.toString(),
        "status" to b.status, "active" to active(b),
        "booker" to mapOf("member_id" to b.booker.memberId, "name" to b.booker.name),
        "checkin_time" to b.checkinTime?.toString(), "checkout_time" to b.checkoutTime?.toString(),
        "group_id" to workspaces[b.workspaceId]?.groupId, "workspace_id" to b.workspaceId
    )

    private fun cubicleJson(c: Cubicle): Map<String, Any?> {
        val current = bookings.filter { it.workspaceId == c.workspaceId && it.cubicleNo == c.cubicleNo }.onEach { update(it) }
        val status = when {
            current.any { it.status == "INUSE" } -> "INUSE"
            current.any { it.status == "CHECKIN_WAITING" } -> "CHECKIN_WAITING"
            else -> "IDLE"
        }
        return mapOf("cubicle_no" to c.cubicleNo, "position" to c.position, "type" to c.type, "user" to c.card, "status" to status)
    }

    private fun workspaceJson(w: Workspace) = mapOf(
        "workspace_id" to w.workspaceId, "furniture_id" to w.furnitureId, "product_id" to w.productId,
        "logo" to w.logo, "slogan" to w.slogan
    )

    /** One page of rows; pages count from 0, total_page is the number of pages. */
    private fun page(rows: List<Any?>, body: JsonObject?): Map<String, Any?> {
        val page = body?.get("page")?.asInt ?: 0
        val size = (body?.get("size")?.asInt ?: 20).coerceAtLeast(1)
        val pages = (rows.size + size - 1) / size
        return mapOf(
            "page" to page, "size" to size.toString(), "total" to rows.size.toString(), "total_page" to pages.toString(),
            "rows" to rows.drop(page * size).take(size)
        )
    }

    private fun overlaps(workspaceId: String, cubicleNo: String, start: Long, end: Long) =
        bookings.any { it.workspaceId == workspaceId && it.cubicleNo == cubicleNo && active(it.also { b -> update(b) }) &&
            it.startTime < end && start < it.endTime }

    override fun answer(method: String, api: String, r: RecordedRequest, body: JsonObject?, user: BackendStandIn.Account?): MockResponse? {
        val url = r.requestUrl!!
        fun q(name: String) = url.queryParameter(name)
        fun b(name: String) = body?.get(name)?.takeIf { !it.isJsonNull }?.asString

        if (!api.startsWith("sc/api/1.0.0/workspace")) return null
        if (user == null) return MockResponse().setResponseCode(401)

        if (api == "sc/api/1.0.0/workspace" && method == "GET") {
            val w = workspaces.values.firstOrNull { it.furnitureId == q("furniture_id") && it.productId == q("product_id") }
                ?: return backend.fail("4001", "工位不存在")
            return backend.ok(mapOf("workspace" to workspaceJson(w)))
        }
        val rest = api.removePrefix("sc/api/1.0.0/workspace/")
        val w = workspaces[rest.substringBefore('/')] ?: return backend.fail("4001", "工位不存在")
        val sub = rest.substringAfter('/', "")
        val me = membersOf(w).firstOrNull { it.mobile == user.mobile } ?: return backend.fail("3001", "不是该组织成员")
        val admin = me.isAdmin()
        fun cubicle(no: String?) = cubicles.firstOrNull { it.workspaceId == w.workspaceId && it.cubicleNo == no }
        fun mine(id: String?) = booking(id ?: "")?.takeIf { it.workspaceId == w.workspaceId }
        fun bookingData(x: Booking?) = backend.ok(mapOf("booking" to x?.let { bookingJson(it) }))
        fun book(c: Cubicle?): MockResponse {
            val start = body?.get("start_time")?.asLong ?: return backend.fail("4002", "请设置预约时间")
            val end = body?.get("end_time")?.asLong ?: return backend.fail("4002", "请设置预约时间")
            if (end <= start) return backend.fail("4003", "结束时间须晚于开始时间")
            if (end <= nowS()) return backend.fail("4003", "预约时间已过")
            val booker = membersOf(w).firstOrNull { it.memberId == b("booker_id") } ?: me
            val cubicle = c ?: cubicles.firstOrNull { it.workspaceId == w.workspaceId && it.type == "BOOKABLE" &&
                !overlaps(w.workspaceId, it.cubicleNo, start, end) } ?: return backend.fail("4004", "该时段无空闲工位")
            if (overlaps(w.workspaceId, cubicle.cubicleNo, start, end)) return backend.fail("4005", "该时段已被预约")
            return bookingData(addBooking(w.workspaceId, cubicle.cubicleNo, booker, start, end))
        }
        when {
            method == "POST" && sub == "" -> {
                if (!admin) return backend.fail("3002", "无权限")
                b("logo")?.let { w.logo = it }
                b("slogan")?.let { w.slogan = it }
                return backend.ok(null)
            }
            method == "POST" && sub == "cubicles/page" -> {
                val rows = cubicles.filter { it.workspaceId == w.workspaceId && it.type == q("type") }.map { cubicleJson(it) }
                return backend.ok(page(rows, body))
            }
            method == "POST" && sub == "booking" -> return book(null)
            method == "GET" && sub == "booking" -> return mine(q("booking_id"))?.let { bookingData(it) } ?: backend.fail("4006", "预约不存在")
            method == "POST" && sub == "booker/bookings" -> {
                val act = q("active") == "true"
                val rows = bookings.filter { it.workspaceId == w.workspaceId && it.booker.memberId == q("booker_id") }
                    .onEach { update(it) }.filter { active(it) == act }
                    .sortedBy { if (act) it.startTime else -it.startTime }.map { bookingJson(it) }
                return backend.ok(page(rows, body))
            }
            method == "GET" && sub == "booking/booker/latest" ->
                return bookingData(bookings.filter { it.workspaceId == w.workspaceId && it.booker.memberId == q("booker_id") }
                    .onEach { update(it) }.filter { active(it) }.minByOrNull { it.startTime })
            method == "GET" && sub == "booking/cubicle/booker/latest" ->
                return bookingData(bookings.filter { it.workspaceId == w.workspaceId && it.booker.memberId == q("booker_id") &&
                    it.cubicleNo == q("cubicle_no") }.onEach { update(it) }.filter { active(it) }.minByOrNull { it.startTime })
            method == "POST" && sub == "cubicle/bookings" -> {
                val act = q("active") == "true"
                val rows = bookings.filter { it.workspaceId == w.workspaceId && it.cubicleNo == q("cubicle_no") }
                    .onEach { update(it) }.filter { active(it) == act }.sortedBy { it.startTime }.map { bookingJson(it) }
                return backend.ok(page(rows, body))
            }
            method == "POST" && (sub == "booking/cancel" || sub == "booking/checkin" || sub == "booking/checkout") -> {
                val x = mine(q("booking_id")) ?: return backend.fail("4006", "预约不存在")
                if (x.booker !== me) return backend.fail("3002", "无权限")
                when (sub) {
                    "booking/cancel" -> {
                        if (x.status != "BOOKED" && x.status != "CHECKIN_WAITING") return backend.fail("4007", "该预约不能取消")
                        x.status = "CANCEL"
                    }
                    "booking/checkin" -> {
                        if (x.status != "CHECKIN_WAITING") return backend.fail("4008", "不在签到时间内")
                        x.status = "INUSE"; x.checkinTime = nowS()
                    }
                    else -> {
                        if (x.status != "INUSE") return backend.fail("4009", "未签到")
                        x.status = "CLOSED"; x.checkoutTime = nowS()
                    }
                }
                return bookingData(x)
            }
            method == "POST" && sub.startsWith("booking/") ->
                return book(cubicle(sub.removePrefix("booking/")) ?: return backend.fail("4010", "工位不存在"))
            method == "GET" && sub == "cubicle/member" ->
                return backend.ok(mapOf("cubicle" to cubicles.firstOrNull { it.workspaceId == w.workspaceId &&
                    it.card?.get("member_id") == q("member_id") }?.let { cubicleJson(it) }))
            method == "POST" && (sub == "cubicle/member" || sub == "cubicle/user/member") -> {
                val c = cubicle(q("cubicle_no")) ?: return backend.fail("4010", "工位不存在")
                val memberId = if (sub == "cubicle/member") {
                    if (!admin) return backend.fail("3002", "无权限")
                    q("member_id")?.takeIf { id -> membersOf(w).any { it.memberId == id } }
                        ?: return backend.fail("3003", "成员不存在")
                } else {
                    if (c.card?.get("member_id") != me.memberId) return backend.fail("3002", "无权限")
                    me.memberId
                }
                val status = body?.getAsJsonObject("status")
                c.card = mapOf(
                    "member_id" to memberId, "name" to b("name"), "photo" to b("photo"), "title" to b("title"),
                    "status" to mapOf(
                        "status" to (status?.get("status")?.asString ?: "NONE"),
                        "custom_tips" to (status?.get("custom_tips")?.asString ?: "")
                    )
                )
                return backend.ok(null)
            }
            method == "DELETE" && sub == "cubicle/member" -> {
                if (!admin) return backend.fail("3002", "无权限")
                val c = cubicle(q("cubicle_no")) ?: return backend.fail("4010", "工位不存在")
                c.card = null
                return backend.ok(null)
            }
        }
        return backend.fail("1404", "no such endpoint: $method /$api")
    }
}

/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the the executive desk (ed/api) and its live events (STOMP over a web socket).
 * State in memory, answers from what the app sent.
 */
package com.valvotra.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** The running stand-in's desk routes, for tests (set when the stand-in is built). */
lateinit var deskRoutes: DeskRoutes

class DeskRoutes(private val backend: BackendStandIn) : BackendStandIn.Routes {

    /** One finger lock (lock drawer) of a desk. */
    class Locker(val lockId: String) {
        var battery = 100
        var fingerprints = 0
        var lockOn = true
        var state = "CONNECTED"
        var alert: String? = null
        /** Presses of the finger being enrolled (a finger needs three). */
        var presses = 0
        var remoteUnlocks = 0
        var reconnects = 0
    }

    /** One executive desk: what the desk and the server know of it. Heights in mm. */
    class Desk(val furnitureId: String) {
        var minHeight = 750
        var maxHeight = 1200
        var height = 800
        var sitHeight = 800
        var standHeight = 1100
        var locked = false
        var lifterCode = 0
        var lifterMsg = ""
        var connected = true
        val lockers = CopyOnWriteArrayList<Locker>()
        var remind: MutableMap<String, Any?> = linkedMapOf(
            "on" to false, "sit_remind_after_time" to 3600, "sound_id" to "", "sound_on" to false,
            "stand_remind_after_time" to 1800, "voice_on" to false
        )
        var healthOn = false
        var healthOnTime = System.currentTimeMillis().toString()
        var awakeWord = "你好小岚"
        var versionName = "1.0.0"
        var buildVersion = 100
        /** The firmware the server offers (version name to build version), or null when current. */
        var upgrade: Pair<String, Int>? = null
        var upgrading = false
        var scanningLocker = false
        /** Sit/stand statistics by day (yyyy-MM-dd), as the desk reported them. */
        val behaviors = ConcurrentHashMap<String, Map<String, Any?>>()
        /** Every lift command in order ("rise", "fall", "height:900", "reset"). */
        val moves = CopyOnWriteArrayList<String>()
    }

    val desks = ConcurrentHashMap<String, Desk>()
    /** Height step of one rise/fall command (the app repeats it every 200 ms while held). */
    var step = 10

    init {
        deskRoutes = this
    }

    /** Registers a desk the server commands (its furniture record is the home routes' part). */
    fun addDesk(furnitureId: String, vararg lockIds: String): Desk {
        val desk = Desk(furnitureId)
        lockIds.forEach { desk.lockers.add(Locker(it)) }
        desks[furnitureId] = desk
        return desk
    }

    /** Forgets the desks and drops the app's live connections. */
    fun reset() {
        desks.clear()
        step = 10
        sockets.forEach { runCatching { it.socket.close(1001, "reset") } }
        sockets.clear()
    }

    // ---- live events (STOMP) ----

    private val gson = Gson()
    private val sockets = CopyOnWriteArrayList<Connection>()
    private val messageIds = AtomicInteger()

    /** One app connection to the broker: its subscriptions, id to destination. */
    private inner class Connection : WebSocketListener() {
        lateinit var socket: WebSocket
        val subscriptions = ConcurrentHashMap<String, String>()

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            sockets.add(this)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            for ((command, headers) in parseFrames(text)) {
                // A command not matched below, SEND included, gets an ERROR frame and the web
                // socket stays open. STOMP 1.2 has the server close the connection after it sends
                // an ERROR.
                when (command) {
                    "CONNECT", "STOMP" -> webSocket.send(frame("CONNECTED", mapOf("version" to "1.2", "heart-beat" to "0,0"), ""))
                    "SUBSCRIBE" -> {
                        val id = headers["id"] ?: ""
                        val destination = headers["destination"] ?: ""
                        subscriptions[id] = destination
                        // A new listener first hears whether the desk is online.
                        desks[destination.removePrefix("/furniture/")]?.let { d ->
                            webSocket.send(frame("MESSAGE", linkedMapOf(
                                "subscription" to id, "message-id" to messageIds.incrementAndGet().toString(),
                                "destination" to destination, "content-type" to "application/json"
                            ), gson.toJson(mapOf("event" to "ws.furniture.connection", "payload" to connectionJson(d)))))
                        }
                    }
                    "UNSUBSCRIBE" -> subscriptions.remove(headers["id"] ?: "")
                    "DISCONNECT" -> {
                        // Only DISCONNECT answers a receipt header here. Under STOMP 1.2 a server
                        // sends a RECEIPT for any client frame that carries one, but here a
                        // receipt on SUBSCRIBE or UNSUBSCRIBE gets no reply.
                        headers["receipt"]?.let { webSocket.send(frame("RECEIPT", mapOf("receipt-id" to it), "")) }
                        subscriptions.clear()
                    }
                    else -> webSocket.send(frame("ERROR", mapOf("message" to "unsupported frame $command"), ""))
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(this)
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(this)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(this)
        }
    }

    /** Closes every app web socket from the server's side, as a dropped connection would. */
    fun dropSockets() = sockets.forEach { it.socket.close(1001, "going away") }

    /** How many app web sockets are open now. */
    val openSockets get() = sockets.size

    /** How many app subscriptions listen to a desk's events now. */
    fun listeners(furnitureId: String) = sockets.sumOf { c -> c.subscriptions.values.count { it == "/furniture/$furnitureId" } }

    /** Sends one event {"event", "payload"} to everyone subscribed to the desk. */
    fun push(furnitureId: String, event: String, payload: Map<String, Any?>) {
        val body = gson.toJson(mapOf("event" to event, "payload" to payload))
        for (c in sockets) for ((id, destination) in c.subscriptions) {
            if (destination != "/furniture/$furnitureId") continue
            c.socket.send(frame("MESSAGE", linkedMapOf(
                "subscription" to id, "message-id" to messageIds.incrementAndGet().toString(),
                "destination" to destination, "content-type" to "application/json"
            ), body))
        }
    }

    /**
     * Header names and values are written as given, with no escaping of ':', newline, carriage
     * return or backslash, and no content-length header is added. STOMP 1.2 escapes those
     * characters in every frame but CONNECT and CONNECTED.
     */
    private fun frame(command: String, headers: Map<String, String>, body: String) = buildString {
        append(command).append('\n')
        headers.forEach { (k, v) -> append(k).append(':').append(v).append('\n') }
        append('\n').append(body).append('\u0000')
    }

    /**
     * Frames are split at every NUL and any content-length header is ignored, so a body holding a
     * NUL breaks into pieces. Header values are not unescaped, and a repeated header keeps its
     * last value. Under STOMP 1.2 a body is sized by content-length when present, headers are
     * unescaped, and the first of repeated entries counts.
     */
    private fun parseFrames(text: String): List<Pair<String, Map<String, String>>> =
        text.split('\u0000').map { it.trimStart('\r', '\n') }.filter { it.isNotEmpty() }.map { raw ->
            val lines = raw.substringBefore("\n\n").lines()
            lines.first().trim() to lines.drop(1).filter { ':' in it }
                .associate { it.substringBefore(':') to it.substringAfter(':').trimEnd('\r') }
        }

    // ---- changes of a desk's state, through the app's calls or a test's ----

    fun moveTo(desk: Desk, height: Int) {
        desk.height = height.coerceIn(desk.minHeight, desk.maxHeight)
        push(desk.furnitureId, "ws.lifter.height", mapOf("height" to desk.height))
    }

    fun setLocked(desk: Desk, locked: Boolean) {
        desk.locked = locked
        push(desk.furnitureId, "ws.lockout.state", mapOf("locked" to locked))
    }

    /** The lifter reports a state: 0 normal, 1 at a limit / error, 2 collision. */
    fun lifterState(desk: Desk, code: Int, msg: String) {
        desk.lifterCode = code
        desk.lifterMsg = msg
        push(desk.furnitureId, "ws.lifter.state", mapOf("code" to code, "msg" to msg))
    }

    fun connection(desk: Desk, connected: Boolean) {
        desk.connected = connected
        push(desk.furnitureId, "ws.furniture.connection", connectionJson(desk))
    }

    private fun connectionJson(d: Desk) =
        mapOf("status" to if (d.connected) "CONNECTED" else "DISCONNECTED", "ip" to if (d.connected) "192.168.1.20" else "")

    fun lockState(desk: Desk, locker: Locker) =
        push(desk.furnitureId, "ws.lock.state", lockJson(locker))

    /** The drawer was left open (or a wrong finger was tried): the lock raises an alert. */
    fun lockAlert(desk: Desk, locker: Locker, msg: String?) {
        locker.alert = msg ?: "锁屉未关门，请注意。"
        push(desk.furnitureId, "ws.lock.alert", mapOf("lock" to locker.lockId, "code" to "open",
            "msg" to msg, "timestamp" to now("yyyy-MM-dd'T'HH:mm:ss")))
    }

    /** A finger is pressed on the lock: three presses enrol one fingerprint. */
    fun pressFinger(desk: Desk, locker: Locker) {
        locker.presses++
        push(desk.furnitureId, "ws.fingerprint.progress",
            mapOf("lock" to locker.lockId, "progress" to minOf(100, locker.presses * 100 / 3), "timeout" to false))
        if (locker.presses >= 3) {
            locker.presses = 0
            locker.fingerprints++
            lockState(desk, locker)
        }
    }

    private fun lockJson(l: Locker) = mapOf(
        "lock" to l.lockId, "mac" to l.lockId, "battery" to l.battery, "lock_on" to l.lockOn,
        "lock_model" to "FL-1", "fingerprint_amount" to l.fingerprints, "state" to l.state
    )

    private fun deskJson(d: Desk) = mapOf("desk" to mapOf(
        "awake_conf" to mapOf("awake_word" to d.awakeWord),
        "lifter_conf" to mapOf("max_height" to d.maxHeight, "min_height" to d.minHeight),
        "lockers" to d.lockers.map { it.lockId },
        "pos_conf" to mapOf("sit_height" to d.sitHeight, "stand_height" to d.standHeight),
        "remind_conf" to d.remind,
        "locked" to d.locked,
        "lifter" to mapOf("height" to d.height, "state" to mapOf("code" to d.lifterCode, "msg" to d.lifterMsg)),
        "health_ring_conf" to mapOf("on" to d.healthOn, "on_time" to d.healthOnTime)
    ))

    private fun now(pattern: String) = SimpleDateFormat(pattern, Locale.CHINA).format(Date())

    private fun dayJson(d: Desk, day: String): Map<String, Any?> =
        d.behaviors[day] ?: mapOf("day" to day, "sit" to null, "stand" to null)

    override fun answer(method: String, api: String, r: RecordedRequest, body: JsonObject?, user: BackendStandIn.Account?): MockResponse? {
        if (api == "fm/ws/stomp") return MockResponse().withWebSocketUpgrade(Connection())
        val url = r.requestUrl!!
        fun q(name: String) = url.queryParameter(name)
        // The furniture endpoints of a desk: its firmware.
        if (api.startsWith("fm/api/1.0.0/furniture/") && api.contains("/firmware")) {
            val d = desks[api.removePrefix("fm/api/1.0.0/furniture/").substringBefore('/')] ?: return null
            if (user == null) return MockResponse().setResponseCode(401)
            if (method == "GET" && api.endsWith("/firmware")) {
                val up = d.upgrade
                return backend.ok(mapOf("firmware" to mapOf(
                    "build_version" to d.buildVersion, "version_name" to d.versionName, "can_upgrade" to (up != null),
                    "upgrade_firmware" to up?.let {
                        mapOf("build_version" to it.second, "version_name" to it.first, "min_build_version" to d.buildVersion,
                            "create_time" to "", "firmware_checksum" to "", "firmware_size" to "", "firmware_url" to "",
                            "update_description" to "")
                    }
                )))
            }
            if (method == "POST" && api.endsWith("/firmware/upgrade")) {
                val up = d.upgrade ?: return backend.fail("3010", "当前已是最新版本")
                if (q("version")?.toIntOrNull() != up.second) return backend.fail("3011", "固件版本不存在")
                d.upgrading = true
                return backend.ok(null)
            }
            return null
        }
        if (!api.startsWith("ed/api/1.0.0/desk/")) return null
        if (user == null) return MockResponse().setResponseCode(401)
        val rest = api.removePrefix("ed/api/1.0.0/desk/")
        val d = desks[rest.substringBefore('/')] ?: return backend.fail("3001", "桌子不存在")
        val action = if ('/' in rest) rest.substringAfter('/') else ""
        fun locker(): Locker? = d.lockers.firstOrNull { it.lockId == q("lock_id") }
        fun heightIn(h: Int?) = h != null && h >= d.minHeight && h <= d.maxHeight
        fun lifting(block: () -> Unit): MockResponse {
            if (d.locked) return backend.fail("3002", "桌子已锁定，请先解锁")
            block()
            return backend.ok(null)
        }
        when ("$method $action") {
            "GET " -> return backend.ok(deskJson(d))
            "POST lifter/rise" -> return lifting { d.moves.add("rise"); moveTo(d, d.height + step) }
            "POST lifter/fall" -> return lifting { d.moves.add("fall"); moveTo(d, d.height - step) }
            "POST lifter/height" -> {
                val h = q("height")?.toIntOrNull()
                if (!heightIn(h)) return backend.fail("3003", "高度超出范围")
                return lifting { d.moves.add("height:$h"); moveTo(d, h!!) }
            }
            "POST lifter/reset" -> return lifting {
                d.moves.add("reset"); moveTo(d, d.minHeight); lifterState(d, 0, "")
            }
            "POST pos/sit", "POST pos/stand" -> {
                val h = q("height")?.toIntOrNull()
                if (!heightIn(h)) return backend.fail("3003", "高度超出范围")
                if (action == "pos/sit") d.sitHeight = h!! else d.standHeight = h!!
                return backend.ok(null)
            }
            "POST lock" -> { setLocked(d, true); return backend.ok(null) }
            "POST unlock" -> { setLocked(d, false); return backend.ok(null) }
            "POST awake" -> {
                val word = body?.get("awake_word")?.asString ?: return backend.fail("3004", "唤醒词不能为空")
                d.awakeWord = word
                return backend.ok(null)
            }
            "POST remind_conf" -> {
                body?.entrySet()?.forEach { (k, v) -> d.remind[k] = gson.fromJson(v, Any::class.java) }
                return backend.ok(null)
            }
            "POST health_ring" -> {
                val on = body?.get("on")?.asBoolean ?: return backend.fail("3005", "参数错误")
                // on_time is the switch-on moment in epoch milliseconds (the app reads it with toLong()).
                if (on && !d.healthOn) d.healthOnTime = System.currentTimeMillis().toString()
                d.healthOn = on
                return backend.ok(null)
            }
            "POST locker/change" -> { d.scanningLocker = true; return backend.ok(null) }
            "GET day/behavior" -> return backend.ok(dayJson(d, q("day") ?: ""))
            "GET days/behavior" -> {
                val f = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                val start = runCatching { f.parse(q("start_day") ?: "")!! }.getOrNull()
                val end = runCatching { f.parse(q("end_day") ?: "")!! }.getOrNull()
                if (start == null || end == null || start.after(end)) return backend.fail("3006", "日期错误")
                val days = mutableListOf<Map<String, Any?>>()
                var t = start.time
                while (t <= end.time) { days.add(dayJson(d, f.format(Date(t)))); t += 86_400_000L }
                return backend.ok(days)
            }
        }
        if (action.startsWith("locker")) {
            val l = locker() ?: return backend.fail("3007", "锁屉不存在")
            when ("$method $action") {
                "GET locker" -> return backend.ok(mapOf(
                    "lock_state" to lockJson(l),
                    "lock_alert" to l.alert?.let { mapOf("code" to 1, "lock" to l.lockId, "msg" to it, "timestamp" to "") }
                ))
                "POST locker/reconnect" -> { l.reconnects++; l.state = "CONNECTED"; lockState(d, l); return backend.ok(null) }
                "POST locker/remote_unlock" -> {
                    if (l.state != "CONNECTED") return backend.fail("3008", "锁屉未连接")
                    l.remoteUnlocks++
                    return backend.ok(null)
                }
                "PUT locker/fingerprint" -> {
                    if (l.fingerprints >= 10) return backend.fail("3009", "指纹数量已达上限")
                    l.presses = 0
                    return backend.ok(null)
                }
                "DELETE locker/fingerprint" -> { l.fingerprints = 0; lockState(d, l); return backend.ok(null) }
            }
        }
        return backend.fail("1404", "no such endpoint: $method /$api")
    }
}

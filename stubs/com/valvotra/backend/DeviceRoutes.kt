/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the smart-home devices and scenes linked to a desk.
 * State in memory, answers from what the app sent.
 */
package com.valvotra.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The routes object of the running stand-in, for tests. */
lateinit var deviceRoutes: DeviceRoutes

class DeviceRoutes(private val backend: BackendStandIn) : BackendStandIn.Routes {

    /** The smart-home devices linked to each furniture id: device_id, device_producer, device_type. */
    val linked = ConcurrentHashMap<String, MutableList<Map<String, String>>>()

    init {
        deviceRoutes = this
    }

    /** Links a device to a furniture, as a bind would. */
    fun link(furnitureId: String, deviceId: String, producer: String = "tuya", type: String = "") {
        linked.getOrPut(furnitureId) { CopyOnWriteArrayList() }
            .add(mapOf("device_id" to deviceId, "device_producer" to producer, "device_type" to type))
    }

    fun linkedIds(furnitureId: String): List<String> = linked[furnitureId].orEmpty().map { it.getValue("device_id") }

    fun reset() = linked.clear()

    override fun answer(method: String, api: String, r: RecordedRequest, body: JsonObject?, user: BackendStandIn.Account?): MockResponse? {
        val path = api.removePrefix("fm/api/1.0.0/")
        val furnitureDevices = Regex("furniture/([^/]+)/devices").matchEntire(path)
        val mine = when {
            furnitureDevices != null -> true
            path == "furniture/devices" && method == "POST" -> true
            path.startsWith("furniture/device/") && method == "DELETE" -> true
            else -> false
        }
        if (!mine) return null
        if (user == null) return MockResponse().setResponseCode(401)
        return when {
            furnitureDevices != null && method == "GET" ->
                backend.ok(mapOf("devices" to linked[furnitureDevices.groupValues[1]].orEmpty()))
            furnitureDevices != null && method == "POST" -> {
                // The list sent is the whole set bound to the furniture from now on.
                val sent = body?.getAsJsonArray("devices") ?: return backend.fail("1400", "devices 不能为空")
                val list = CopyOnWriteArrayList<Map<String, String>>()
                sent.forEach { e ->
                    val o = e.asJsonObject
                    fun s(name: String) = o.get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
                    if (s("device_id").isEmpty()) return backend.fail("1400", "device_id 不能为空")
                    list.add(mapOf("device_id" to s("device_id"), "device_producer" to s("device_producer"), "device_type" to s("device_type")))
                }
                linked[furnitureDevices.groupValues[1]] = list
                backend.ok(null)
            }
            path == "furniture/devices" -> {
                // The furniture ids to look up, under whichever list the app sent them.
                val ids = body?.entrySet()?.firstOrNull { it.value.isJsonArray }?.value?.asJsonArray?.map { it.asString }.orEmpty()
                backend.ok(mapOf("devices" to ids.flatMap { linked[it].orEmpty() }))
            }
            else -> {
                val deviceId = path.removePrefix("furniture/device/")
                val found = linked.values.count { list -> list.removeIf { it["device_id"] == deviceId } }
                if (found == 0) backend.fail("1404", "设备不存在") else backend.ok(null)
            }
        }
    }
}

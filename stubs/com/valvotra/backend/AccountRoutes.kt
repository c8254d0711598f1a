/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the sign-in and account screens: codes, register, password reset, profile, file upload.
 * State in memory, answers from what the app sent.
 */
package com.valvotra.backend

import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.util.concurrent.ConcurrentHashMap

/** The account area of the running backend stand-in, for tests. */
lateinit var accountRoutes: AccountRoutes

class AccountRoutes(private val backend: BackendStandIn) : BackendStandIn.Routes {

    /** A file stored by file/upload: its name, type, bytes and the user id that sent it. */
    class UploadedFile(val name: String, val contentType: String?, val bytes: ByteArray, val owner: String)

    /** Uploaded files by id; each is served back at the url the upload answered. */
    val files = ConcurrentHashMap<String, UploadedFile>()

    init {
        accountRoutes = this
    }

    override fun answer(method: String, api: String, r: RecordedRequest, body: JsonObject?, user: BackendStandIn.Account?): MockResponse? {
        when {
            method == "POST" && api == "fm/api/1.0.0/file/upload" -> {
                if (user == null) return MockResponse().setResponseCode(401)
                val boundary = r.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
                    ?: return backend.fail("1006", "不是文件上传请求")
                var file: UploadedFile? = null
                MultipartReader(r.body.clone(), boundary).use { reader ->
                    while (true) {
                        val part = reader.nextPart() ?: break
                        val disposition = part.headers["Content-Disposition"] ?: ""
                        if (!disposition.contains("name=\"file\"")) continue
                        val name = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "file"
                        val bytes = Buffer().also { part.body.readAll(it) }.readByteArray()
                        file = UploadedFile(name, part.headers["Content-Type"], bytes, user.userId)
                    }
                }
                val uploaded = file ?: return backend.fail("1007", "没有文件")
                if (uploaded.bytes.isEmpty()) return backend.fail("1007", "文件为空")
                val id = backend.nextId("f")
                files[id] = uploaded
                return backend.ok(mapOf("url" to "${backend.baseUrl}files/$id/${uploaded.name}"))
            }
            method == "GET" && api.startsWith("files/") -> {
                val file = files[api.removePrefix("files/").substringBefore('/')] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", file.contentType ?: "application/octet-stream")
                    .setBody(Buffer().write(file.bytes))
            }
        }
        return null
    }
}

/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the sign-in and account screens: codes, register, password reset, profile, file upload.
 * State in memory, answers from what the app sent.
 */
package com.valvotra.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class AccountRoutes(private val backend: BackendStandIn) : BackendStandIn.Routes {
    override fun answer(method: String, api: String, r: RecordedRequest, body: JsonObject?, user: BackendStandIn.Account?): MockResponse? {
        return null
    }
}

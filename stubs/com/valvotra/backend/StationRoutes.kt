/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the work stations and bookings (sc/api/1.0.0/workspace).
 * State in memory, answers from what the app sent.
 */
package com.valvotra.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class StationRoutes(private val backend: BackendStandIn) : BackendStandIn.Routes {
    override fun answer(method: String, api: String, r: RecordedRequest, body: JsonObject?, user: BackendStandIn.Account?): MockResponse? {
        return null
    }
}

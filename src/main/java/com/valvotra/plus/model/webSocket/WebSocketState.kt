/*
 * Lists the four connection states of the WebSocket link, scanning among them.
 */
package com.valvotra.plus.model.webSocket

enum class WebSocketState {
    CONNECTING, CONNECTED, DISCONNECTED, SCANNING
}

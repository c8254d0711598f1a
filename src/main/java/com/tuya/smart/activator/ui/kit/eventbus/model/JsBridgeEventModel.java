package com.tuya.smart.activator.ui.kit.eventbus.model;

/**
 * A JSON message from the web page to the pairing flow.
 */
public class JsBridgeEventModel {
    /**
     * Raw JSON text; the receiver does the parsing.
     */
    private final String json;

    public JsBridgeEventModel(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}

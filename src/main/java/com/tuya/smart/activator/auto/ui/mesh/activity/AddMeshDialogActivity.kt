/*
 * Only the launcher is shown. It packs the mesh JSON, the type, the config id and the mesh type
 * into the intent and starts the page for a result.
 */
package com.tuya.smart.activator.auto.ui.mesh.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim

/**
 * Pairs the BLE / SIG mesh sub-devices found by the scan (extras "meshData" JSON, "type", "configId", "meshType").
 */
class AddMeshDialogActivity : DefaultBaseActivityImpl() {

    companion object {
        fun gotoAddMeshDeviceActivity(context: Context, json: String, type: Int, configId: String?, requestCode: Int, meshType: String) {
            val intent = Intent(context, AddMeshDialogActivity::class.java)
            intent.putExtra("meshData", json)
            intent.putExtra("type", type)
            intent.putExtra("configId", configId)
            intent.putExtra("meshType", meshType)
            // The caller chooses the request code, so each caller can tell this page's result
            // apart from the others it starts.
            context.startActivityForResultWithAnim(intent, requestCode)
        }
    }
}

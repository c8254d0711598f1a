/*
 * Only the launcher is shown. It puts the mesh JSON and the config id into the intent and starts
 * the page for a result.
 */
package com.tuya.smart.activator.auto.ui.mesh.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim

/**
 * Pairs a mesh gateway found by the scan (extras "meshData" JSON, "configId").
 */
class AddMeshGwDialogActivity : DefaultBaseActivityImpl() {

    companion object {
        /**
         * configId may be null and is put into the intent as it is; the request code comes from
         * the caller.
         */
        fun gotoAddMeshGwDeviceActivity(context: Context, json: String, configId: String?, requestCode: Int) {
            val intent = Intent(context, AddMeshGwDialogActivity::class.java)
            intent.putExtra("meshData", json)
            intent.putExtra("configId", configId)
            context.startActivityForResultWithAnim(intent, requestCode)
        }
    }
}

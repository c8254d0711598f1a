package com.tuya.smart.activator.ui.kit.utils

import android.content.Context
import com.alibaba.fastjson.JSON

/**
 * Reads a JSON file from the app's assets into a bean; a missing or unreadable file gives an empty
 * bean.
 */
object AssetsUtils {

    inline fun <reified T> getDataFromAssets(context: Context, fileName: String): T {
        val json = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            null
        }
        // An empty file counts as missing. T needs a public no-arg constructor for the fallback.
        return (if (json.isNullOrEmpty()) null else JSON.parseObject(json, T::class.java))
            ?: T::class.java.newInstance()
    }
}

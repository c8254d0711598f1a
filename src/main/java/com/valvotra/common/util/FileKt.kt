/*
 * Makes sure a directory exists at this path, deleting a plain file there first. The result comes
 * from mkdirs, and any exception gives false.
 */
package com.valvotra.common.util

import java.io.File

fun File.ensureDirectory(): Boolean {
    try {
        if (!this.isDirectory) {
            if (this.isFile) {
                Success(this.delete())
            } else {
                Empty
            }
            return this.mkdirs()
        } else {
            Empty
        }
    } catch (e: Exception) {
        e.message
    }
    return false
}

/*
 * Converts between files, numbers, serialised objects and raw byte arrays. Numbers are written
 * big-endian, and a separate helper drops zero bytes.
 */
package com.tuya.smart.transferpeertopeer

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectOutputStream
import java.nio.ByteBuffer

/**
 * Reads the file in 1024-byte chunks. It returns null if the file is missing or a read fails.
 */
fun File2byte(tradeFile: File?): ByteArray? {
    var buffer: ByteArray? = null
    try {
        val fis = FileInputStream(tradeFile)
        val bos = ByteArrayOutputStream()
        val b = ByteArray(1024)
        var n: Int
        while (fis.read(b).also { n = it } != -1) {
            bos.write(b, 0, n)
        }
        fis.close()
        bos.close()
        buffer = bos.toByteArray()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: java.io.IOException) {
        e.printStackTrace()
    }
    return buffer
}

/**
 * Writes the number big-endian, with i=0 taking bits 56–63. For example, 0x0102 gives six zero
 * bytes followed by 01 02.
 */
fun long2ByteArray(num: Long): ByteArray {
    val byteNum: Long = 0xff
    val byteArray = ByteArray(8)
    var ix = 0
    var i = 0
    while (i <= 7) {
        ix = 64 - (i + 1) * 8
        byteArray[i] = (num shr ix and byteNum).toByte()
        i++
    }
    return byteArray
}

@Throws(IOException::class)
fun objectToBytes(obj: Any): ByteArray {
    ByteArrayOutputStream().use { bytesOut ->
        ObjectOutputStream(bytesOut).use { out ->
            out.writeObject(obj)
            out.flush()
            return bytesOut.toByteArray()
        }
    }
}

fun replaceZero(bytes: ByteArray): ByteArray {
    // Writes go into the same array being read. The write position never passes i, so no unread
    // byte is overwritten. For example, [1,0,2] becomes [1,2].
    val buffer = ByteBuffer.wrap(bytes)
    for (i in bytes.indices) {
        if (bytes[i] != 0.toByte()) {
            buffer.put(bytes[i])
        }
    }
    val resultBytes = ByteArray(buffer.position())
    // Rewinds to the start of what was written before reading it back.
    buffer.flip()
    buffer.get(resultBytes, 0, resultBytes.size)
    return resultBytes
}


/**
 * Writes the int big-endian. For example, 258 gives [0,0,1,2], and -1 gives four 0xFF bytes.
 */
fun intToByteArray(iSource: Int): ByteArray {
    val bLocalArr = ByteArray(4)
    bLocalArr[0] = (iSource shr 24 and 0xFF).toByte()
    bLocalArr[1] = (iSource shr 16 and 0xFF).toByte()
    bLocalArr[2] = (iSource shr 8 and 0xFF).toByte()
    bLocalArr[3] = (iSource and 0xFF).toByte()
    return bLocalArr
}

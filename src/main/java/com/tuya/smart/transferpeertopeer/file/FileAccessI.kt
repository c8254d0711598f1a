/*
 * Serves a file as chunks of up to 1300 bytes, the first one prefixed with a header, through one
 * RandomAccessFile opened in the constructor and positioned at nPos. getContent and write are
 * synchronized because both move that shared file pointer.
 */
package com.tuya.smart.transferpeertopeer.file

import com.tuya.smart.transferpeertopeer.long2ByteArray
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.Serializable

class FileAccessI @JvmOverloads constructor(
    private val file: File,
    private val fileId: Long,
    private val fileSuffix: String,
    nPos: Long = 0
) :
    Serializable {
    class Detail {
        var length: Int = 0
        /**
         * This is a fixed 1300-byte chunk; length holds how many bytes of file data (not header)
         * were read into it, and is -1 at end of file.
         */
        var buffer: ByteArray = ByteArray(1300)
    }

    private var oSavedFile: RandomAccessFile = RandomAccessFile(file, "r")

    @Synchronized
    fun getContent(calibration: Long) = Detail().also {
        try {
            oSavedFile.seek(calibration)
            // At offset 0 the buffer starts with fileId, fileLength and the suffix in a 10-byte
            // zero-padded field; a suffix longer than 10 bytes makes copyInto throw.
            if (calibration == 0L) {
                val b1 = long2ByteArray(fileId)
                val b2 = long2ByteArray(fileLength)
                val b3 = ByteArray(10)
                fileSuffix.toByteArray().copyInto(b3)

                b1.copyInto(it.buffer)
                b2.copyInto(it.buffer, b1.size, 0, b2.size)
                b3.copyInto(it.buffer, b1.size + b2.size, 0, b3.size)

                it.length = oSavedFile.read(
                    it.buffer,
                    b1.size + b2.size + b3.size,
                    it.buffer.size - (b1.size + b2.size + b3.size)
                )
            } else {
                it.length = oSavedFile.read(it.buffer)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun write(data: ByteArray?, nStart: Int, nLen: Int): Int {
        var result = nLen
        try {
            oSavedFile.write(data, nStart, nLen)
        } catch (e: IOException) {
            e.printStackTrace()
            result = -1
        }
        return result
    }

    val fileLength: Long
        get() {
            var length: Long = 0
            try {
                length = oSavedFile.length()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Stays 0 when the length cannot be read.
            return length
        }

    init {
        oSavedFile.seek(nPos)
    }
}

/*
 * Writes a string to a file in one call, creating any missing parent directories first and
 * reporting a failed write as an IOException.
 */
package de.fendazo.sharedbase.storage

import de.fendazo.sharedbase.utils.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter

object StorageService {

    private val TAG = StorageService::class.java.simpleName

    @Throws(IOException::class)
    fun writeToFile(file: File, content: String) {
        file.parentFile.mkdirs()
        val fos = FileOutputStream(file)
        val pw = PrintWriter(fos)
        Log.e(TAG, "writing to file: " + file.absolutePath)
        pw.print(content)
        pw.flush()
        pw.close()
        fos.close()
        // PrintWriter swallows IOExceptions, so its error flag is checked after closing to turn a
        // failed write into a thrown exception.
        if (pw.checkError()) throw IOException("failed writing to file: " + file.absolutePath)
    }
}

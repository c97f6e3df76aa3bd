/*
 * Creates uniquely named temporary picture files in the app's external pictures directory and
 * turns them into content URIs through a FileProvider.
 */
package com.fenrotra.equiemandroid.module.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.util.UUID

class FileUtil {

    fun createTempPictureFile(context: Context, extension: String = ".jpg"): File? {
        // Accepts the extension with or without a leading dot: "png" becomes ".png", while ".jpg"
        // stays as it is.
        val sanitizedExtension = when {
            extension.startsWith(".") -> extension
            else -> ".$extension"
        }

        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var tempFile: File? = null
        try {
            tempFile = File.createTempFile("avatar_${UUID.randomUUID()}_", sanitizedExtension, storageDir)
        } catch (ex: IOException) {
            // On IOException the error is only logged, so the method returns null and callers must
            // check for it.
            Log.e("FileUtil", ex.localizedMessage)
        }

        return tempFile
    }

    fun uriForPictureFile(context: Context, file: File): Uri {
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app.
        return FileProvider.getUriForFile(context,
                "${context.packageName}.fileprovider",
                file)
    }

}

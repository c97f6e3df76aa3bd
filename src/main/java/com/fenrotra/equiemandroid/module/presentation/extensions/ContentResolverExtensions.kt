/*
 * Looks up the MIME type and the display name of a URI through the content resolver.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import java.util.Locale

fun ContentResolver.getMimeTypeFromUri(uri: Uri): String? {
    return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        getType(uri)
    } else {
        // Other URIs are typed by the extension in the URI string, lowercased before lookup, and
        // an unknown extension gives null.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase(Locale.getDefault()))
    }
}

fun ContentResolver.getFileNameFromUri(uri: Uri): String? {
    var fileName: String? = null
    // use closes the cursor; a null cursor, no rows or no display-name column leave the result
    // null.
    query(uri, null, null, null, null)?.use {
        val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (it.moveToFirst() && index >= 0) {
            fileName = it.getString(index)
        }
    }
    return fileName
}

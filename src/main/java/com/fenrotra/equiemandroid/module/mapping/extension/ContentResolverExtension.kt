package com.fenrotra.equiemandroid.module.mapping.extension

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

/**
 * In order to be able to upload an existing file to a GraphQL mutation we need to handle it a specific way:
 * using OkHttp we can get a RequestBody which represents the file
 */
fun ContentResolver.readAsRequestBody(uri: Uri): RequestBody {
    // Keeps the receiver, because inside the anonymous object `this` means the RequestBody.
    val resolver = this
    return object : RequestBody() {
        override fun contentType(): MediaType? {
            // No known MIME type yields a null content type.
            val mime = resolver.getType(uri)
            return mime?.let { it.toMediaTypeOrNull() }
        }

        override fun writeTo(sink: BufferedSink) {
            // If the stream cannot be opened, no bytes are written.
            resolver.openInputStream(uri)?.use { inputStream ->
                sink.writeAll(inputStream.source())
            }
        }

        override fun contentLength(): Long {
            // When the query returns null, the default unknown length (-1) is used.
            return resolver.query(uri, null, null, null, null)?.use {
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                it.moveToFirst()
                it.getLong(sizeIndex)
            } ?: super.contentLength()
        }
    }
}

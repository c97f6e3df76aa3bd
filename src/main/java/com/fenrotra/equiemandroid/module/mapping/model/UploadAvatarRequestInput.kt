/*
 * Carries the upload URL, MIME type and local file URI needed to upload an avatar.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import android.net.Uri

data class UploadAvatarRequestInput(
        val urlToUpload: String,
        val mimeType: String,
        val fileUri: Uri
)

package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.Email

interface ForgotPasswordRepository {

    /**
     * Asks for a reset-password email; the Resource carries whether the server sent it.
     */
    fun resetPassword(email: Email): LiveData<Resource<Boolean>>
}

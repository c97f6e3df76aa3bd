package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password

interface LogInRepository {

    /**
     * Logs in and stores the credentials; isBiometric tells how the user logged in.
     */
    fun logIn(email: Email, password: Password, isBiometric: Boolean): LiveData<Resource<Credentials>>
}

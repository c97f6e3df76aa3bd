/*
 * Robolectric test of the view model that requests building access and provisions it. Its three
 * repository dependencies are java.lang.reflect.Proxy fakes. status is a LiveData the test pushes
 * into, and each access-pass call returns a fresh MutableLiveData kept in tokenRequests so the
 * test can answer it later. provision arguments are collected in provisioned.
 */
package com.fenrotra.equiemandroid.openpath.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.openpath.model.StatusModel
import com.fenrotra.equiemandroid.openpath.repository.OpenpathServiceRepository
import com.fenrotra.equiemandroid.repository.AccessPassRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class OpenpathViewModelTest {
    private val status = MutableLiveData(Resource.success(StatusModel()))
    private val tokenRequests = mutableListOf<MutableLiveData<Resource<String>>>()
    private val provisioned = mutableListOf<String>()

    /**
     * Creates a dynamic proxy for the interface that routes every call to answer with the method
     * name and its arguments.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) })

    private val viewModel = OpenpathViewModel(
        fake(OpenpathServiceRepository::class.java) { name, args ->
            if (name == "getStatus") status else if (name == "provision") provisioned.add(args!![0] as String).let { Unit } else null
        },
        fake(AccessPassRepository::class.java) { _, _ -> MutableLiveData<Resource<String>>().also { tokenRequests.add(it) } },
        fake(ProfileRepository::class.java) { _, _ -> null })

    @Test
    fun `access is provisioned with the server's token and a failed request is reported`() {
        viewModel.isActionInProgress.observeForever {}
        viewModel.error.observeForever {}

        viewModel.requestAccess()
        assertEquals(true, viewModel.isActionInProgress.value)
        // Answering the pending request with a success token is expected to pass that exact token
        // to provision.
        tokenRequests.last().value = Resource.success("setup-token")
        assertEquals(listOf("setup-token"), provisioned)

        // A user marked for auto provisioning gets access requested without a tap.
        status.value = Resource.success(StatusModel(shouldAutoProvision = true))
        // The status change alone triggers a second access request, so a new LiveData joins
        // tokenRequests.
        assertEquals(2, tokenRequests.size)
        // Failing the second request clears the in-progress flag and delivers the exception once
        // through contentIfNotHandled. provisioned keeps only the first token.
        tokenRequests.last().value = Resource.error(IllegalStateException("no access"))
        assertEquals(false, viewModel.isActionInProgress.value)
        assertEquals("no access", viewModel.error.value?.contentIfNotHandled?.message)
        assertEquals(listOf("setup-token"), provisioned)
    }
}

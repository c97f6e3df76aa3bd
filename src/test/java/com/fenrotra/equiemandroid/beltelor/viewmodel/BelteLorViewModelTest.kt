/*
 * Checks BelteLorViewModel's opt-in and gate logic without a server. Its four repository
 * interfaces are built by `fake` as dynamic proxies whose answers come from this test's fields.
 * Calls that are not queries are appended to `calls`, and each request's LiveData is kept in
 * `requests`, so the test finishes a request by setting its value. Status starts at an exit gate,
 * lane 7.
 */
package com.fenrotra.equiemandroid.beltelor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.beltelor.model.BelteLorStatusOption
import com.fenrotra.equiemandroid.beltelor.model.LaneType
import com.fenrotra.equiemandroid.beltelor.model.StatusModel
import com.fenrotra.equiemandroid.beltelor.repository.BelteLorRepository
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.repository.AccessParkingRepository
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.EnumSet

@RunWith(RobolectricTestRunner::class)
class BelteLorViewModelTest {
    private val status = MutableLiveData(StatusModel(EnumSet.of(BelteLorStatusOption.STARTED, BelteLorStatusOption.AT_GATE), laneId = 7, laneType = LaneType.EXIT))
    private var optedIn = false
    private val calls = mutableListOf<Pair<String, Any?>>()
    private val requests = mutableListOf<MutableLiveData<Resource<Any>>>()

    /**
     * `Proxy` only implements interfaces. Every method call goes to `answer` with the method name
     * and its arguments, which are null for a method without parameters.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) })

    private val viewModel = BelteLorViewModel(
        fake(AccessParkingRepository::class.java) { name, args ->
            if (name == "isOptIn") optedIn else MutableLiveData<Resource<Any>>().also { calls.add(name to args!![0]); requests.add(it) }
        },
        fake(PaymentMethodRepository::class.java) { _, _ -> null },
        fake(ProfileRepository::class.java) { _, _ -> null },
        fake(BelteLorRepository::class.java) { name, _ -> if (name == "getStatus") status else calls.add(name to null).let { Unit } })

    @Test
    fun `opting in restarts parking and lets the user open the gate at the lane`() {
        // The observers keep both LiveData active, so their derived values are computed while the
        // test reads them.
        viewModel.canOpenGate.observeForever {}
        viewModel.serviceStatus.observeForever {}
        assertEquals(false, viewModel.canOpenGate.value)

        viewModel.toggleOptInOut()
        // `optedIn` is set before the success is posted, so any `isOptIn` read it triggers already
        // sees true.
        optedIn = true
        requests.last().value = Resource.success(Unit)
        // A successful opt-in must be followed by `startup`, in that order.
        assertEquals(listOf("beltelorOptInOut" to true, "startup" to null), calls)
        assertEquals(true, viewModel.canOpenGate.value)

        viewModel.openGate()
        assertEquals("exitCheckout" to 7, calls.last())
        requests.last().value = Resource.error(IllegalStateException("card declined"))
        val event = viewModel.serviceStatus.value!!.peekContent()
        assertEquals(Status.ERROR, event.status)
        // The error event carries the lane from the status, 7, as a Long.
        assertEquals(7L, event.data?.laneId)
    }
}

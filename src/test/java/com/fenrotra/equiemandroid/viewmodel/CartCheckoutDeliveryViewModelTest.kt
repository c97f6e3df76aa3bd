/*
 * Robolectric tests of the checkout delivery view model. A Proxy-backed ProfileRepository records
 * each switchDeliveryPreference call and answers deliverySettings from the latest record, so a
 * second view model built over it sees what the first one saved. The tests check when save rejects
 * a delivery and what it stores.
 */
package com.fenrotra.equiemandroid.viewmodel

import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.mapping.model.AvailableDeliveryMethod
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings
import com.fenrotra.equiemandroid.repository.ProfileRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CartCheckoutDeliveryViewModelTest {

    /** Records switchDeliveryPreference calls and answers deliverySettings with the last one saved. */
    private val saved = mutableListOf<List<Any?>>()
    private val profileRepository = Proxy.newProxyInstance(
        ProfileRepository::class.java.classLoader, arrayOf(ProfileRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "switchDeliveryPreference" -> saved.add(args.toList()).let { Unit }
            "deliverySettings" -> saved.lastOrNull()?.let { DeliverySettings(it[1] as String?, it[2] as String? ?: "") }
            else -> null
        }
    } as ProfileRepository

    private val pickup = AvailableDeliveryMethod("p", "Pick up", DeliveryType.PICKUP, "", "")
    private val delivery = AvailableDeliveryMethod("d", "Deliver", DeliveryType.DELIVERY, "", "")
    /**
     * The response's arguments include d, and setUp is expected to preselect the method with that
     * id.
     */
    private fun response() = ValidateCartResponse(1000, 100, 1100, 15, "d", listOf(pickup, delivery), listOf(), null, null)

    @Test
    fun `a delivery is saved as the vendor's preference only with a location`() {
        val viewModel = CartCheckoutDeliveryViewModel(profileRepository)
        viewModel.setUp("vendor-1", response())
        assertEquals("d", viewModel.selectedDeliveryMethod.value?.id)

        // A delivery without instructions fails: save returns false, sets error_required_text and
        // records nothing.
        assertFalse(viewModel.save())
        assertEquals(R.string.error_required_text, viewModel.deliveryInstructionsErrorResId.value)
        assertTrue(saved.isEmpty())

        viewModel.updateDeliveryInstructions("Level 3, desk 12")
        assertTrue(viewModel.save())
        // A successful save resets the error resource id to 0 rather than to null.
        assertEquals(0, viewModel.deliveryInstructionsErrorResId.value)
        assertEquals(listOf("vendor-1", "d", "Level 3, desk 12"), saved.single())

        // Opening the screen again starts from the saved location.
        val again = CartCheckoutDeliveryViewModel(profileRepository)
        again.setUp("vendor-1", response())
        assertEquals("Level 3, desk 12", again.selectedDeliveryMethod.value?.userDeliveryInstructions)
    }

    @Test
    fun `a pickup needs no location`() {
        val viewModel = CartCheckoutDeliveryViewModel(profileRepository)
        viewModel.setUp("vendor-1", response())
        // Pickup saves even with no instructions, and its recorded instructions slot is null.
        viewModel.selectDeliveryMethod(pickup)
        assertTrue(viewModel.save())
        assertEquals(listOf("vendor-1", "p", null), saved.single())
        assertNull(viewModel.selectedDeliveryMethod.value?.userDeliveryInstructions)
    }
}

/*
 * Backs a history activity feed screen. The feed reloads whenever a RefreshState is set, while
 * order validation and add-to-cart run repository calls triggered by private MutableLiveData
 * inputs, with results wrapped in LiveEvent. validateOrderMediator unwraps validation results and
 * reloads the feed when a loading result already carries data.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.persistence.model.activity.ActivityFeed
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.AddToCartInput
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class HistoryActivityFeedViewModel(
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository
) : ViewModel() {

    private val refreshState = MutableLiveData<RefreshState>()

    private val onAddToCart = MutableLiveData<Pair<List<AddToCartInput>, Boolean>>()
    private val onValidateOrder = MutableLiveData<String>()

    val themeColor: Int
        get() = profileRepository.getThemeColor()

    /**
     * Nothing loads until refreshState gets its first value, and every value set afterwards calls
     * loadHistoryActivityFeed again.
     */
    val feed: LiveData<Resource<List<ActivityFeed>>> =
        refreshState.switchMap { profileRepository.loadHistoryActivityFeed(it) }

    val validateOrder: LiveData<LiveEvent<Resource<Order>>> =
        onValidateOrder.switchMap {
            shopRepository.validateOrder(it).map { LiveEvent(it) }
        }

    fun validateProduct(orderId: String) {
        // A null status, meaning no result yet, lets the request through, while a LOADING result
        // blocks it so a repeated call does not restart validation.
        val status = validateOrder.value?.peekContent()?.status
        if (status != Status.LOADING) {
            onValidateOrder.value = orderId
        }
    }

    val validateOrderMediator = MediatorLiveData<Resource<Order>>().apply {
        addSource(validateOrder) { onEvent ->
            onEvent?.peekContent()?.also { res ->
                when(res.status) {
                    // A LOADING result that already carries data sets a plain RefreshState, so the
                    // feed reloads; other statuses need no side effect.
                    Status.LOADING ->
                        if(res.data != null) {
                            refreshState.value = RefreshState()
                        }
                    else -> {}
                }
                // Every non-null result is forwarded, whatever its status.
                value = res
            }
        }
    }

    /**
     * The pending pair is destructured into the items and the reset flag passed to the repository.
     */
    val addToCart: LiveData<LiveEvent<Boolean>> = onAddToCart.switchMap { (items, reset) ->
        shopRepository
            .addToCart(items, reset)
            .map { LiveEvent(it) }
    }

    fun refresh() {
        // Marks the reload as automatic; manualRefresh below sets isManual instead.
        refreshState.value = RefreshState(isAuto = true)
    }

    fun manualRefresh() {
        refreshState.value = RefreshState(isManual = true)
    }

    fun addToCart(order: Order, reset: Boolean) {
        onAddToCart.value = order
            .addToCartInput() to reset
    }

    /**
     * Drops adjustment lines and maps each remaining item to a cart input with the order's
     * vendorId, the line subtotal as price and no billing cycle. For example, three items with one
     * adjustment give two inputs, and an order of only adjustments gives an empty list.
     */
    private fun Order.addToCartInput() =
        items
            .filterNot { it.isAdjustment }
            .map { lineItem ->
                AddToCartInput(
                    productId = lineItem.productId,
                    vendorId = vendorId,
                    productName = lineItem.productName,
                    mods = lineItem.mods
                        .map { mod -> CartProductMod(mod) },
                    price = lineItem.subTotal,
                    quantity = lineItem.quantity,
                    billingCycle = VendorProductBillingCycle.NONE
                )
            }
}

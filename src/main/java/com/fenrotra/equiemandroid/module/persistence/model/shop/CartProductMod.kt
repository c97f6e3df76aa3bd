/*
 * Holds one modifier chosen for a cart product, along with its choices and an editable comment. It
 * can be built from a vendor product mod or from an order line item mod, and in both cases each
 * source choice is mapped to a CartProductModChoice. Equality and hashing cover all five fields.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import com.fenrotra.equiemandroid.module.network.gateway.type.ModType
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItemMod

data class CartProductMod(
    val id: String,
    val name: String,
    val type: ModType,
    var comment: String?,
    val modChoices: List<CartProductModChoice>) {

  /**
   * Takes the comment from the vendor mod and converts each of its choices, in the same order.
   */
  constructor(data: VendorProductMod) : this(
      data.id,
      data.name,
      data.type,
      data.comment,
      data.choices.map { CartProductModChoice(it) }
  )

  /**
   * Order line item mods supply no comment, so this sets an empty string. As a result, this mod is
   * not equal to an otherwise identical mod whose comment is null.
   */
  constructor(data: OrderLineItemMod) : this(
      data.id,
      data.name,
      data.type,
      "",
      data.choices.map { CartProductModChoice(it) }
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CartProductMod) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (type != other.type) return false
    if (comment != other.comment) return false
    if (modChoices != other.modChoices) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + type.hashCode()
    // A null comment adds 0, while an empty comment adds the empty string's hash.
    result = 31 * result + (comment?.hashCode() ?: 0)
    result = 31 * result + modChoices.hashCode()
    return result
  }

  override fun toString(): String {
    return "CartProductMod(id=$id, name=$name, type=$type, comment=$comment, modChoices=$modChoices)"
  }
}

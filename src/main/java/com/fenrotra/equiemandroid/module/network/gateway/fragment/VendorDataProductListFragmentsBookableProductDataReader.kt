/*
 * Function object that builds a BookableProductData fragment by passing the response reader
 * straight to its constructor.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataProductListFragmentsBookableProductDataReader : (ResponseReader) -> BookableProductData {
  override fun invoke(reader: ResponseReader): BookableProductData {
    return BookableProductData(reader)
  }
}

/*
 * Resolves a theme attribute and returns the resource id it points to or, when it has none, the
 * attribute's raw data.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.content.Context
import android.util.TypedValue

import androidx.annotation.AttrRes

fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return if (typedValue.resourceId != 0) {
        typedValue.resourceId
    } else {
        typedValue.data
    }

}

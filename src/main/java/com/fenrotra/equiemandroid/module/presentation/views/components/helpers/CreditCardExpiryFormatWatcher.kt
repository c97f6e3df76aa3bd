package com.fenrotra.equiemandroid.module.presentation.views.components.helpers

import android.text.Editable
import android.text.TextWatcher

/**
 * Formats a card expiry as MM/YY while typing: a slash is added after the month and removed
 * again when the user deletes back into the month.
 */
class CreditCardExpiryFormatWatcher : TextWatcher {
    private var deleting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        deleting = count > after
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (deleting) {
            if (s.length == 3 && s[2] == '/') s.delete(2, 3)
            return
        }
        if (s.length == 2 && !s.contains('/')) s.append('/')
        else if (s.length == 3 && s[2] != '/') s.insert(2, "/")
    }
}

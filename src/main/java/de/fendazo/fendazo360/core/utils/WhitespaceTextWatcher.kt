package de.fendazo.fendazo360.core.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * Edit text watcher that deletes every whitespace character.
 */
open class WhitespaceTextWatcher: TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if(s == null) { return }
        // looper over characters in edit text, removes any white space
        for (i in (0 until s.length)) {
            if (s[i].isWhitespace()) {
                s.replace(i, i + 1, "")
                break
            }
        }
    }

    companion object {
        private val TAG = WhitespaceTextWatcher::class.java.simpleName
    }
}

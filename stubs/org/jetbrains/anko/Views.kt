// Stand-in for Anko (org.jetbrains.anko:anko-commons/anko-sdk27, no longer served): the view/context properties the app calls.
package org.jetbrains.anko

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var View.backgroundColor: Int
    get() = throw UnsupportedOperationException("'View.backgroundColor' property does not have a getter")
    set(v) = setBackgroundColor(v)

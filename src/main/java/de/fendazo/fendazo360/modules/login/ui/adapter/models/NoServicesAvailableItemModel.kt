/*
 * Wraps one message string as a list item model. Equality, hash code and string form all come from
 * that message alone, so two instances with the same text compare equal.
 */
package de.fendazo.fendazo360.modules.login.ui.adapter.models

class NoServicesAvailableItemModel(
    val mMessage: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoServicesAvailableItemModel) return false
        return mMessage == other.mMessage
    }

    override fun hashCode(): Int {
        return mMessage.hashCode()
    }

    override fun toString(): String {
        return "NoServicesAvailableItemModel(mMessage=$mMessage)"
    }

    companion object {
        private val TAG = NoServicesAvailableItemModel::class.java.simpleName
    }
}

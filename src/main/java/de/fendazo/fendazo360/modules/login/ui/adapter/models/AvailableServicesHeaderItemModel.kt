/*
 * Immutable holder for a section header's title, with equality and hashing based only on that
 * title.
 */
package de.fendazo.fendazo360.modules.login.ui.adapter.models

class AvailableServicesHeaderItemModel(
    val mTitle: String
) {
    companion object {
        private val tag = AvailableServicesHeaderItemModel::class.java.simpleName
    }

    /**
     * Headers with the same title text are equal, whatever instance they are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailableServicesHeaderItemModel) return false
        if (mTitle != other.mTitle) return false
        return true
    }

    override fun hashCode(): Int {
        return mTitle.hashCode()
    }

    override fun toString(): String {
        return "AvailableServicesHeaderItemModel(mTitle=$mTitle)"
    }
}

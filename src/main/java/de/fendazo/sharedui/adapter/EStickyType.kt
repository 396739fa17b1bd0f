/*
 * Tags which edge a sticky view belongs to: header or footer.
 */
package de.fendazo.sharedui.adapter

enum class EStickyType {
    HEADER,
    FOOTER
}

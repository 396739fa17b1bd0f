/*
 * Locates a row as a section plus a position within it, ordered by section first.
 */
package de.fendazo.sharedui.adapter

class IndexPath : Comparable<IndexPath> {
    var positionInSection: Int = 0
    var section: Int = 0

    /**
     * Section decides first, then position: section 1 position 5 sorts before section 2 position
     * 0, giving -1, and equal pairs give 0.
     */
    override fun compareTo(another: IndexPath): Int {
        if (this.section == another.section && this.positionInSection == another.positionInSection) {
            return 0
        } else if (section == another.section) {
            return if (positionInSection >= another.positionInSection) 1 else -1
        } else {
            return if (section >= another.section) 1 else -1
        }
    }

    override fun toString():String {
        return "IndexPath{" +
                "positionInSection=" + positionInSection +
                ", section=" + section +
                '}'
    }
}

/*
 * Chains filter sections in the order they were added, so each section's output feeds the next.
 * With no sections the sample comes back unchanged.
 */
package de.fendazo.sharedlogic.calculations.filter

class IIRFilter : IFilter {
    private val sections: MutableList<ISection> = ArrayList()

    fun addSection(section: ISection) {
        this.sections.add(section)
    }

    override fun filter(sample: Double): Double {
        var nextSample = sample
        for (section in sections) {
            nextSample = section.process(nextSample)
        }
        return nextSample
    }

    override fun reset() {
        for (section in sections) {
            section.reset()
        }
    }

}

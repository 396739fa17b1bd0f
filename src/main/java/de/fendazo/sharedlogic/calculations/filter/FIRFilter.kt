package de.fendazo.sharedlogic.calculations.filter

class FIRFilter : IFilter {
    companion object
}

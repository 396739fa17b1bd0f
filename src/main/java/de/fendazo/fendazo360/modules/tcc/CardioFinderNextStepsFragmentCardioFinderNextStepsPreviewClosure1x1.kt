package de.fendazo.fendazo360.modules.tcc

// No-op step click handler used by the preview.
internal object CardioFinderNextStepsFragmentCardioFinderNextStepsPreviewClosure1x1 : (CardioFinderStepConfig) -> Unit {
    override fun invoke(it: CardioFinderStepConfig) {
    }
}

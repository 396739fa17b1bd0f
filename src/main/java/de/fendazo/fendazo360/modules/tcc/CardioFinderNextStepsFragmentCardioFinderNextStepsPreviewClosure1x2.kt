package de.fendazo.fendazo360.modules.tcc

// No-op finish handler used by the preview.
internal object CardioFinderNextStepsFragmentCardioFinderNextStepsPreviewClosure1x2 : () -> Unit {
    override fun invoke() {
    }
}

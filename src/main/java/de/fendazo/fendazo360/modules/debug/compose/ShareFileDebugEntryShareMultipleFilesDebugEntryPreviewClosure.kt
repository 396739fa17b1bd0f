package de.fendazo.fendazo360.modules.debug.compose

/**
 * Empty action used by ShareMultipleFilesDebugEntryPreview.
 */
internal object ShareFileDebugEntryShareMultipleFilesDebugEntryPreviewClosure : () -> Unit {
    override fun invoke() {}
}

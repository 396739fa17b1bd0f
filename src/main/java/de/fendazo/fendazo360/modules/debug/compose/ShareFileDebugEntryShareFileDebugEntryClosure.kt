package de.fendazo.fendazo360.modules.debug.compose

import java.io.File

/**
 * Callback used by ShareFileDebugEntry that ignores the given file.
 */
internal object ShareFileDebugEntryShareFileDebugEntryClosure : (File) -> Unit {
    override fun invoke(file: File) {}
}

package de.fendazo.fendazo360.modules.debug.compose

/**
 * Empty action used by ShareDebugEntry.
 */
internal object ShareFileDebugEntryShareDebugEntryClosure2 : () -> Unit {
    override fun invoke() {}
}

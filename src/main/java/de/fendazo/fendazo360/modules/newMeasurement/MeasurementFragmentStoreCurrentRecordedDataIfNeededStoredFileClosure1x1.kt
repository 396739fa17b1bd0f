/*
 * Used by storeCurrentRecordedDataIfNeeded, which runs it on the IO dispatcher, and returns the
 * saved file whose name is shown in a toast.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import de.fendazo.fendazo360.core.extensions.app.saveToLocalStorage
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Stores the current recording as a file in the local storage.
 */
internal class MeasurementFragmentStoreCurrentRecordedDataIfNeededStoredFileClosure1x1(
    private val fragment: MeasurementFragment,
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {
        val recording = fragment.frameRecorder
        // requireContext throws if the fragment is no longer attached when this block runs.
        val appContext = fragment.requireContext()
        return recording.saveToLocalStorage(appContext)
    }
}

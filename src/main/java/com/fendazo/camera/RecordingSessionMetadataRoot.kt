/*
 * Nests the session metadata under one metadata field when serialized, as its outer wrapper.
 */
package com.fendazo.camera

import kotlinx.serialization.Serializable

@Serializable
data class RecordingSessionMetadataRoot(
    val metadata: RecordingSessionMetadata
)

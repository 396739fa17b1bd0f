/*
 * Builds an ExoPlayer progressive media source from a SyncIds' localizedText parsed as a URI, with
 * reads going through a cache-backed data source factory.
 */
package de.fendazo.fendazo360.modules.tutorial.ui

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.sharedlogic.FendazoApplication

/**
 * Each call builds a new factory and source; only the passed SimpleCache is shared across calls.
 */
fun SyncIds.toMediaSource(simpleCache: SimpleCache): MediaSource {
  val context = FendazoApplication.getAppContext()
  // 100L * 1024 * 1024 = 104,857,600 bytes, computed in Long arithmetic.
  val cacheSource = CacheDataSourceFactory(context, 100L * 1024 * 1024, simpleCache)
  return ProgressiveMediaSource.Factory(cacheSource).createMediaSource(
    MediaItem.fromUri(Uri.parse(localizedText))
  )
}

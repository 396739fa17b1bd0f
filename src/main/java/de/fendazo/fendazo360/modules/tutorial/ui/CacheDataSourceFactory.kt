/*
 * Gives the media player data sources that share one SimpleCache. Each source serves bytes from
 * the cache when it can, otherwise reads upstream and writes what it reads into cache files of at
 * most fragmentSize bytes.
 */
package de.fendazo.fendazo360.modules.tutorial.ui

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache

/**
 * Data source factory to return a customized DataSourceFactory to the MediaSource.
 */
class CacheDataSourceFactory(
    private val context: Context,
    private val fragmentSize: Long,
    private val simpleCache: SimpleCache
) : DataSource.Factory {

    override fun createDataSource(): DataSource {
        // FLAG_BLOCK_ON_CACHE makes a read wait while another reader locks the same content.
        // FLAG_IGNORE_CACHE_ON_ERROR skips the cache after a cache error. The false argument turns
        // off cross-protocol redirects.
        return CacheDataSource(
            simpleCache,
            DefaultDataSource(context, false),
            FileDataSource(),
            CacheDataSink(simpleCache, fragmentSize),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            null
        )
    }

}

package de.fendazo.fendazo360.modules.tutorial.ui

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import de.fendazo.sharedlogic.FendazoApplication
import java.io.File

/**
 * Need to limit to 256 MB.
 */
private val evictor = LeastRecentlyUsedCacheEvictor(256L * 1024L * 1024L)

/**
 * Keep accumulated information about cached data and provides integrity checks.
 */
private val databaseProvider: DatabaseProvider = StandaloneDatabaseProvider(FendazoApplication.getContext())

/**
 * Main cache class. The directory should be exclusively used by it and cannot be shared among different processes at
 * the same time. (One SimpleCache can’t create another)
 */
private val cache = SimpleCache(
    File(
        FendazoApplication.getContext().cacheDir,
        "media"
    ),
    evictor, databaseProvider
)

/**
 * Returns cached data
 */
fun getCache() = cache

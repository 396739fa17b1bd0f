/*
 * Decodes the image file at this path into a Compose painter, returning null when BitmapFactory
 * cannot decode it.
 */
package de.fendazo.fendazo360.modules.inAppMessaging.extentions

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import java.io.File

internal fun File.toPainter(): Painter? {
    return BitmapFactory.decodeFile(path)
        ?.asImageBitmap()
        ?.let(::BitmapPainter)
}

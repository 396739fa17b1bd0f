/*
 * Renders debug-settings rows for sharing or deleting either one file or a list of files. Both
 * public entries build a title, a confirmation message and a size summary (from describeFile or
 * describeFiles), then hand them with share and delete callbacks to the private ShareDebugEntry.
 * ShareDebugEntry owns a remembered flag that decides whether the yes/no Alert is shown. It lays
 * out the caller's row content followed by a delete icon and a share icon inside
 * DebugSettingEntry. The caller's delete callback runs only from the Alert's confirm action, never
 * directly from the icon.
 */
package de.fendazo.fendazo360.modules.debug.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.fendazo.fendazo360.core.ui.compose.alert.Alert
import de.fendazo.fendazo360.core.ui.compose.alert.config.yesNoAlertConfig
import de.fendazo.fendazo360.core.ui.share.shareFile
import de.fendazo.fendazo360.core.ui.share.shareFiles
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
private fun ShareDebugEntry(
    onDelete: () -> Unit = {},
    onShare: () -> Unit = {},
    description: String? = null,
    title: String? = null,
    message: String,
    content: @Composable RowScope.() -> Unit,
) {
    // Kept with remember, so the flag survives recomposition but is reset when this entry leaves
    // the composition.
    val showAlert = remember { mutableStateOf(false) }

    if (showAlert.value) {
        // Cancel only hides the dialog; confirm first runs onDelete and then hides it, so the
        // deletion happens before the dialog closes.
        Alert(
            config = yesNoAlertConfig(
                title,
                message,
                { showAlert.value = false },
                {
                    onDelete()
                    showAlert.value = false
                },
            )
        )
    }

    // The caller's content comes first, so the delete and share icons always sit at the end of the
    // row.
    DebugSettingEntry(
        description = description,
        content = {
            content()
            IconButton(
                onClick = ShareFileDebugEntryShareDebugEntryClosure5x1x1(showAlert),
                content = { Icon(Icons.Default.Delete, contentDescription = null) },
            )
            IconButton(
                onClick = onShare,
                content = { Icon(Icons.Default.Share, contentDescription = null) },
            )
        }
    )
}

@Composable
fun ShareFileDebugEntry(
    file: File,
    onDelete: (File) -> Unit = {},
) {
    val context = LocalContext.current
    // The summary is recomputed on every recomposition, and each pass queries the file system
    // again.
    val description = describeFile(file)
    val title = "Delete ${file.name}"
    ShareDebugEntry(
        onDelete = { onDelete(file) },
        onShare = { context.shareFile(file, "application/zip") },
        description = description,
        title = title,
        message = "Do you really want to delete the file?",
        content = {
            Column(
                modifier = Modifier.weight(1f).padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(file.name)

                // File.lastModified() returns 0 for a missing file, so such a file shows the epoch
                // as its timestamp.
                val lastModified = Date(file.lastModified())
                Text(
                    style = TextStyle(fontSize = 12.sp),
                    text = SimpleDateFormat(
                        "dd.MM.yy, HH:mm:ss",
                        Locale.GERMAN
                    ).format(lastModified)
                )
            }
        }
    )
}

@Preview
@Composable
fun ShareFileDebugEntryPreview() {
    // This path need not exist, so the preview shows 0Mb and the zero timestamp.
    val fileToShare = File("filename.exe")
    ShareFileDebugEntry(fileToShare)
}

@Composable
fun ShareMultipleFilesDebugEntry(
    files: List<File>,
    onDeleteAllFilesConfirmed: () -> Unit,
    text: String,
) {
    val context = LocalContext.current
    // An empty list gives "0 files" and a total of 0Mb.
    val description = describeFiles(files)
    val title = "Delete ${files.size} files."
    ShareDebugEntry(
        onDelete = onDeleteAllFilesConfirmed,
        onShare = { context.shareFiles(files, "application/zip") },
        description = description,
        title = title,
        message = "Do you really want to delete all measurement recordings?",
        content = {
            Text(
                modifier = Modifier.weight(1f).padding(start = 8.dp),
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
                text = text
            )
        }
    )
}

@Preview
@Composable
fun ShareMultipleFilesDebugEntryPreview() {
    ShareMultipleFilesDebugEntry(
        files = emptyList(),
        onDeleteAllFilesConfirmed = {},
        text = "Multiple files"
    )
}

/**
 * Integer division truncates: a 1,500,000-byte file gives 1500000/1024 = 1464, then 1464/1024 = 1,
 * so it shows "1Mb", and any file under 1 MiB shows 0Mb.
 */
private fun describeFile(file: File) =
    """
        - Size: ${file.length() / 1024 / 1024}Mb
        - Path: ${file.absoluteFile}
    """.trimIndent()

/**
 * Each file is truncated to whole MiB before summing, so two files of 900 KiB each total 0Mb.
 */
private fun describeFiles(files: List<File>) =
    """
        - ${files.size} files
        - Total size: ${files.sumOf { file -> file.length() / 1024 / 1024 }}Mb
    """.trimIndent()

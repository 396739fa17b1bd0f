/*
 * Holds fixed composable lambdas for debug screens: sample entries, a custom row, two sections and
 * three icons. The section lambda reuses the entry lambdas above it as content.
 */
package de.fendazo.fendazo360.modules.debug.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.io.File

/**
 * Composable lambdas without captured state, kept as shared singletons.
 */
object ComposableSingletons {
  /**
   * Calls each entry composable once with fixed placeholder values and empty callbacks, so input
   * on these entries changes nothing.
   */
  val sampleEntries: @Composable () -> Unit = @Composable {
    ActionDebugEntry(
      "trigger some action", description = "info"
    )
    TextInputDebugEntry(
      label = "enter some text", value = "some text", onTextChanged = {}
    )
    ToggleDebugEntry(
      text = "toggle some value", description = "info", checked = true, onCheckedChanged = {}
    )
    // Constructing this File only builds a path and does not touch the disk.
    ShareFileDebugEntry(file = File("file.exe"))
    // An empty list shows the multiple-files entry with no files in it.
    ShareMultipleFilesDebugEntry(
      files = emptyList(), text = "Multiple files", onDeleteAllFilesConfirmed = {}
    )
  }

  val customEntryContent: @Composable RowScope.() -> Unit = @Composable {
    // The RowScope receiver makes weight(1f) give the text the row's remaining width.
    Text("Custom debug entry", Modifier.weight(1f))
  }

  val customEntry: @Composable () -> Unit = @Composable {
    DebugSettingEntry(description = "info", content = customEntryContent)
  }

  val sampleSections: @Composable () -> Unit = @Composable {
    debugSettingsSection(title = "Section 1", content = sampleEntries)
    debugSettingsSection(title = "Section 2", content = customEntry)
  }

  val resetButtonIcon: @Composable () -> Unit = @Composable {
    Icon(Icons.Rounded.Refresh, "Reset Button")
  }

  /**
   * Prefixes each item with a dash, so "a" shows as "- a".
   */
  val selectionItem: @Composable (item: String) -> Unit = @Composable { item ->
    Text("- ${item}")
  }

  val deleteFileIcon: @Composable () -> Unit = @Composable {
    Icon(Icons.Rounded.Delete, "delete file")
  }

  val shareFileIcon: @Composable () -> Unit = @Composable {
    Icon(Icons.Rounded.Share, "share file")
  }
}

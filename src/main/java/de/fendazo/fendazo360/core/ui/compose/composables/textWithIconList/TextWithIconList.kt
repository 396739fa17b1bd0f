/*
 * Renders a vertical list where each entry is an optional icon followed by text, built from a list
 * of TextWithIconListItemConfig values. The Column spaces the rows and aligns them horizontally,
 * and each Row places the icon at its start and the padded text after it. Item colors are resolved
 * per row: the icon tint comes from a Compose Color, while the text color comes from a color
 * resource id.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendazo.heartbeats.R

/**
 * A list of texts with icons
 *
 * @param iconSize default = 24dp
 * @param textStartPadding start padding for the text elements, default = 24dp
 * @param verticalAlignment vertical alignment of the icon/text pair, default = CenterVertically
 * @param horizontalAlignment alignment for the list container, default = CenterHorizontally
 * @param spacing spacing between the items, equal for all items
 */
@Composable
fun TextWithIconList(
    modifier: Modifier = Modifier,
    items: List<TextWithIconListItemConfig>,
    iconSize: Dp = 24.dp,
    textStartPadding: Dp = 24.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    spacing: Dp = 16.dp
) {
    // spacedBy adds gaps only between rows, so three items at 16dp get two gaps (32dp in total),
    // and an empty list draws an empty column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space = spacing),
        horizontalAlignment = horizontalAlignment
    ) {

        items.forEach { item ->
            Row(
                verticalAlignment = verticalAlignment,
                horizontalArrangement = Arrangement.Start
            ) {

                // When icon is null the Icon is skipped but the text keeps its start padding, so
                // that text sits 24dp (by default) from the row start.
                item.icon?.let {
                    // The null contentDescription marks the icon as decorative, and the
                    // Color.Unspecified fallback leaves the painter's own colors untinted.
                    Icon(
                        painter = it,
                        contentDescription = null,
                        modifier = Modifier.size(size = iconSize),
                        tint = item.iconColor ?: Color.Unspecified
                    )
                }

                // colorResource treats textColor as a color resource id, overriding only the color
                // of the body1 style.
                Text(
                    text = item.text,
                    modifier = Modifier.padding(
                        start = textStartPadding
                    ),
                    style = MaterialTheme.typography.body1.copy(
                        color = colorResource(item.textColor)
                    )
                )
            }
        }
    }
}


/**
 * Only the first sample sets iconColor, so the other two icons show untinted, and textColor is
 * left at the config's default.
 */
@Preview
@Composable
private fun TextWithIconListPreview() {
    TextWithIconList(
        items = listOf(
            TextWithIconListItemConfig(
                icon = painterResource(id = R.drawable.ic_account_delete),
                iconColor = Color.Black,
                text = "This is some longer text"
            ),
            TextWithIconListItemConfig(
                icon = painterResource(id = R.drawable.ic_share_white_24dp),
                text = "short text"
            ),
            TextWithIconListItemConfig(
                icon = painterResource(id = R.drawable.ic_action_add),
                text = "This is some really extra super long text"
            )
        )
    )
}

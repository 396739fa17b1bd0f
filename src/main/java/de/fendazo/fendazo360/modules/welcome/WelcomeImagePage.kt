/*
 * Renders one image-based welcome page from a WelcomePageConfig.Image: a centred title, then the
 * configured drawable, then either one centred paragraph or a checkmarked list, chosen by the
 * config's Text variant. Everything stacks top-down in one full-size column, and only the image
 * may shrink when vertical space runs short.
 */
package de.fendazo.fendazo360.modules.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList.TextWithIconList
import de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList.TextWithIconListItemConfig

@Composable
fun WelcomeImagePage(
    config: WelcomePageConfig.Image
) {
    // The 52dp top and 16dp bottom padding apply to the whole stack, while each child adds its own
    // 32dp horizontal inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 52.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = config.title,
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(bottom = 32.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h1
        )
        // Column measures the weighted image after the title and body text, so its height is
        // capped at whatever is left. fill = false lets a smaller image keep its natural height
        // instead of stretching. Crop fills the capped bounds and trims the excess.
        Image(
            painter = painterResource(id = config.imageId),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .weight(0.1f, fill = false)
                .padding(horizontal = 32.dp)
                .padding(bottom = config.imageBottomPadding),
            contentScale = ContentScale.Crop
        )
        when (val text = config.text) {
            is WelcomePageConfig.Image.Text.BulletList -> {
                TextWithIconList(
                    Modifier.padding(horizontal = 32.dp),
                    text.textList.map {
                        // Each string in textList becomes one item, in list order, and every item
                        // gets the same ic_check drawable and colour resources. An empty list
                        // gives no items.
                        TextWithIconListItemConfig(
                            painterResource(id = R.drawable.ic_check),
                            colorResource(id = R.color.main_turqoise),
                            it,
                            R.color.dark_blue
                        )
                    },
                    16.dp,
                    8.dp,
                    Alignment.CenterVertically,
                    Alignment.CenterHorizontally,
                    8.dp
                )
            }

            is WelcomePageConfig.Image.Text.Single -> {
                // The single paragraph uses body1 recoloured to dark_blue, the same colour
                // resource that is passed to the list items.
                Text(
                    text = text.text,
                    modifier = Modifier
                        .padding(horizontal = 32.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(color = colorResource(id = R.color.dark_blue))
                )
            }

            else -> {
            }
        }
    }
}

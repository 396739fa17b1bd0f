/*
 * Draws the visibility toggle icon for a text field, as a class implementing a composable lambda
 * so it can be passed wherever a @Composable () -> Unit slot is taken; the visibility state is
 * held and changed by the caller.
 */
package de.fendazo.fendazo360.core.ui.compose.textfield

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import com.fendazo.heartbeats.R

// Icon that shows whether the text field content is visible.
internal class FilledTextFieldFilledTextFieldClosure1x1x1x3(
    private val visible: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = if (visible.value) {
                // Picked while visible.value is true; reading the state here makes the icon
                // recompose whenever the holder flips it.
                Icons.Filled.VisibilityOff
            } else {
                Icons.Filled.Visibility
            },
            contentDescription = null,
            tint = colorResource(R.color.dark_blue).copy(alpha = 0.45f)
        )
    }
}

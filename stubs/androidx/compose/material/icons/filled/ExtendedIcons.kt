// Stand-in for three icons of androidx.compose.material:material-icons-extended, which is not served for Compose
// 1.0.x: plain shapes of our own drawn with material-icons-core's materialIcon/materialPath.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/** An open eye: an almond outline with a round pupil. */
val Icons.Filled.Visibility: ImageVector by lazy {
    materialIcon(name = "Filled.Visibility") {
        materialPath {
            moveTo(1f, 12f); curveTo(5f, 4f, 19f, 4f, 23f, 12f); curveTo(19f, 20f, 5f, 20f, 1f, 12f); close()
            moveTo(12f, 8f); arcToRelative(4f, 4f, 0f, true, false, 0.01f, 0f); close()
        }
    }
}

/** The eye crossed out. */
val Icons.Filled.VisibilityOff: ImageVector by lazy {
    materialIcon(name = "Filled.VisibilityOff") {
        materialPath {
            moveTo(1f, 12f); curveTo(5f, 4f, 19f, 4f, 23f, 12f); curveTo(19f, 20f, 5f, 20f, 1f, 12f); close()
            moveTo(3f, 4.5f); lineTo(4.5f, 3f); lineTo(21f, 19.5f); lineTo(19.5f, 21f); close()
        }
    }
}

/** A triangle pointing right. */
val Icons.Filled.ArrowRight: ImageVector by lazy {
    materialIcon(name = "Filled.ArrowRight") {
        materialPath { moveTo(10f, 17f); lineTo(15f, 12f); lineTo(10f, 7f); close() }
    }
}

/*
 * Shows the in-app message card inside the overlay, reading its content from the parent fragment's
 * arguments each time a property is accessed. On a button tap, it first records a click for the
 * linked user notification, if there is one. It then dismisses the overlay and passes the stored
 * URL to InAppMessagingUrlHandler in the dismissal callback.
 */
package de.fendazo.fendazo360.modules.inAppMessaging

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.extensions.requireString
import de.fendazo.fendazo360.core.ui.cardOverlayOf
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.inAppMessaging.extentions.toPainter
import de.fendazo.fendazo360.modules.notification.UserNotificationService
import java.io.File
import kotlinx.coroutines.launch

class InAppMessagingFragment : ComposeBaseFragment() {
    private val notificationService = UserNotificationService

    /**
     * Each getter reads the parent's arguments again on every access, so this fragment must be
     * attached under a parent. A missing path gives a null file and so no header image.
     */
    private val file
        get() = requireParentFragment().requireArguments().getString("path")?.let(::File)
    private val title
        get() = requireParentFragment().requireArguments().requireString("title")
    private val text
        get() = requireParentFragment().requireArguments().requireString("text")
    private val buttonText
        get() = requireParentFragment().requireArguments().requireString("buttonText")
    /**
     * Reads the arguments without requiring them, so a missing bundle or id just skips the click
     * report.
     */
    private val userNotificationId
        get() = requireParentFragment().arguments?.getString("userNotificationId")
    private val url
        get() = requireParentFragment().requireArguments().requireString("url").let(Uri::parse)

    @Composable
    override fun FragmentContent() = HeartbeatsTheme {
        InAppMessageCard(
            imagePainter = file?.toPainter(),
            title = title,
            text = text,
            buttonText = buttonText,
            onClick = {
                userNotificationId?.let { notificationId ->
                    toNavigationActivity().lifecycleScope.launch {
                        notificationService.markUserNotificationAsClicked(notificationId)
                    }
                }

                // Close the overlay, then open the message's URL.
                cardOverlayOf().dismiss {
                    InAppMessagingUrlHandler.handleUrl(
                        requireContext(),
                        url
                    )
                }
            }
        )
    }
}

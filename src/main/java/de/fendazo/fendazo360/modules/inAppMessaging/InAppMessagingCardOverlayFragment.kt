/*
 * Packs an in-app message's content into fragment arguments and shows it in a dismissible card
 * overlay whose content is an InAppMessagingFragment. That child reads these arguments back from
 * its parent fragment by the same string keys, so the keys in both files must stay in step.
 */
package de.fendazo.fendazo360.modules.inAppMessaging

import android.net.Uri
import androidx.core.os.bundleOf
import de.fendazo.fendazo360.core.ui.CardOverlayFragment
import java.io.File

class InAppMessagingCardOverlayFragment : CardOverlayFragment() {
    override fun createContentFragment() = InAppMessagingFragment()

    override val isDismissible = true

    companion object {
        /**
         * The image file is stored only as its absolute path, or as null when no file is given,
         * and the button Uri is stored in its string form.
         */
        fun newInstance(
            file: File?,
            title: String,
            text: String,
            buttonText: String,
            buttonAction: Uri,
            userNotificationId: String?
        ): InAppMessagingCardOverlayFragment {
            return InAppMessagingCardOverlayFragment().apply {
                arguments = bundleOf(
                    "path" to file?.absolutePath,
                    "title" to title,
                    "text" to text,
                    "buttonText" to buttonText,
                    "url" to buttonAction.toString(),
                    "userNotificationId" to userNotificationId
                )
            }
        }
    }
}

/*
 * One tutorial step: a media item plus wording keys for its caption and its body text.
 */
package de.fendazo.fendazo360.modules.tutorial.models

import de.fendazo.fendazo360.core.ui.models.MediaContent
import de.fendazo.fendazo360.core.wording.models.SyncIds

data class TutorialStep(
    val captionTextKey: SyncIds,
    val mediaContent: MediaContent,
    val textContentTextKey: SyncIds
)

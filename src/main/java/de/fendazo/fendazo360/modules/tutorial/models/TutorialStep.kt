package de.fendazo.fendazo360.modules.tutorial.models

import de.fendazo.fendazo360.core.ui.models.MediaContent
import de.fendazo.fendazo360.core.wording.models.SyncIds

data class TutorialStep(
    val mCaptionTextKey: SyncIds,
    val mMediaContent: MediaContent,
    val mTextContentTextKey: SyncIds
)

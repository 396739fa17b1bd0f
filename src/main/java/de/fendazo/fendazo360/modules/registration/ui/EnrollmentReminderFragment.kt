package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.extensions.requireString
import de.fendazo.fendazo360.core.ui.cardOverlayOf
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import java.net.URL

class EnrollmentReminderFragment : ComposeBaseFragment() {

    private val enrollmentUrl: URL
        get() = requireParentFragment().requireArguments().let {
            URL(it.requireString("argEnrollmentUrl"))
        }


    @Composable
    override fun FragmentContent() {
        EnrollmentReminder(
            backgroundColor = Color.Transparent,
            bottomImage = painterResource(R.drawable.complete_registration),
            texts = EnrollmentReminderTexts(),
            onClickCompleteEnrollment = {
                cardOverlayOf().dismiss {
                    toNavigationActivity().navigateTo(
                        EnrollmentJSWebViewFragment.newInstance(
                            enrollmentUrl.toString()
                        )
                    )
                }
            },
            onClickDismiss = {
                cardOverlayOf().dismiss()
            }
        )
    }

}

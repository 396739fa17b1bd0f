package de.fendazo.fendazo360.modules.tcc

import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import host.AppRunner
import host.Host
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class CardioFinderNextStepsTest {

    /** A special-care dossier confirms AFib (server notification): its card leads to the next-steps info and on to the next steps. */
    @Test
    fun specialCareReportLeadsToNextSteps() {
        Host.loggedIn()
        Host.backend!!.addNotification(LoginUtil.getUserId()!!, "SpecialCareReportNotification", JSONObject().put("title", "Your dossier is analysed")
            .put("body", "A visit to a cardiologist is recommended.").put("confirmedAfib", true).put("dossierId", "d1").put("dossierUrl", "http://localhost/d1.pdf"))
        val navigation = Host.launchApp().last()
        assertTrue(Host.waitUntil { "Cardio finder disturber button text" in Host.texts(navigation) })

        Host.click(navigation) { it == "Cardio finder disturber button text" }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "CardioFinderNextStepsInfoFragment" })
        Host.click(navigation) { it == "Cardio finder next steps info button text" }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "CardioFinderNextStepsFragment" })
        assertTrue(Host.waitUntil { "Cardio finder step appointment title" in Host.texts(navigation) })
    }
}

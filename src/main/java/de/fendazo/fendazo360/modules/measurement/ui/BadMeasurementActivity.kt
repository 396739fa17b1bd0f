package de.fendazo.fendazo360.modules.measurement.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import de.fendazo.fendazo360.databinding.ActivityBadMeasurementBinding
import de.fendazo.fendazo360.modules.measurement.ui.views.BadMeasurementView
import de.fendazo.fendazo360.modules.tutorial.ui.TutorialActivity

/** Shows [BadMeasurementView]; its button opens the tutorial. */
class BadMeasurementActivity : AppCompatActivity(), BadMeasurementView.IBadMeasurementViewListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = ActivityBadMeasurementBinding.inflate(layoutInflater).root as BadMeasurementView
        setContentView(view)
        view.setViewListener(this)
    }

    override fun onRetryClicked() {
        startActivity(TutorialActivity.createIntent(this, null, true))
        finish()
    }

    companion object {
        @JvmStatic
        fun createIntent(activity: Activity): Intent = Intent(activity, BadMeasurementActivity::class.java)
    }
}

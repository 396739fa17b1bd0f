package de.fendazo.fendazo360.modules.measurement.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.measurement.network.MeasurementResponse
import de.fendazo.fendazo360.databinding.ActivityRecordingBinding
import de.fendazo.fendazo360.modules.measurement.models.ELightResult
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.measurement.ui.views.RecordingView
import de.fendazo.sharedlogic.measurement.MeasurementWrapper

/** Hosts the legacy [MeasurementFragment]; started by the dashboard with request code 145. */
class RecordingActivity : AppCompatActivity(), MeasurementFragment.IMeasurementCallbacks,
    RecordingView.IRecordingViewListener {

    private lateinit var recordingView: RecordingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordingView = ActivityRecordingBinding.inflate(layoutInflater).root as RecordingView
        setContentView(recordingView)
        recordingView.setViewListener(this)
        if (savedInstanceState == null) {
            val type = intent.getSerializableExtra(EXTRA_MEASUREMENT_TYPE) as EMeasurementType
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MeasurementFragment.newInstance(type))
                .commit()
        }
    }

    fun setMeasurementState(state: MeasurementWrapper.EMeasurementState) {
        recordingView.setIndicatorVisible(state == MeasurementWrapper.EMeasurementState.RECORDING)
    }

    override fun onMeasurementStarted(type: EMeasurementType) {
        recordingView.setShowPdfVisible(false)
    }

    override fun onMeasurementResult(success: Boolean, type: EMeasurementType?, result: ELightResult?) {
        recordingView.setShowPdfVisible(success && type?.sdkType?.mIsPremium == true)
    }

    override fun onMeasurementRunning() {}

    override fun onProgressUpdate(remaining: Long, total: Long) {}

    override fun onMeasurementResponse(response: MeasurementResponse) {
        (supportFragmentManager.findFragmentById(R.id.container) as MeasurementFragment).showResponse(response)
    }

    override fun onStartTestClicked() {}

    override fun onShowPdfClicked() {
        setResult(RESULT_OK, Intent().putExtra("REDIRECT_TO_REPORT_LIST", true))
        finish()
    }

    companion object {
        private const val EXTRA_MEASUREMENT_TYPE = "RecordingActivity.extra.MEASUREMENT_TYPE"

        @JvmStatic
        fun createIntent(activity: Activity, type: EMeasurementType): Intent =
            Intent(activity, RecordingActivity::class.java).putExtra(EXTRA_MEASUREMENT_TYPE, type)
    }
}

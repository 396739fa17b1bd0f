package de.fendazo.fendazo360.core.ui

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** Base of the app's activities: toolbar with an up button of the chosen [EUpIcon]. */
open class BaseActivity : AppCompatActivity() {

    enum class EUpIcon { BACK, CLOSE }

    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setUpIcon(icon: EUpIcon) {
        supportActionBar?.setHomeAsUpIndicator(
            when (icon) {
                EUpIcon.BACK -> androidx.appcompat.R.drawable.abc_ic_ab_back_material
                EUpIcon.CLOSE -> android.R.drawable.ic_menu_close_clear_cancel
            }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

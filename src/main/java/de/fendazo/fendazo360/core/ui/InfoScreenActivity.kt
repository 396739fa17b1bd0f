package de.fendazo.fendazo360.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.models.LegacyInfoScreenData
import de.fendazo.fendazo360.core.ui.webview.ConstantHostWebViewFragment

/**
 * This [BaseActivityForModalScreen] represents a screen which will be shown as a full screen
 * overlay. It presents an icon, a headline and a description text (html text possible). On the
 * bottom of the screen action buttons can be placed to drive the user through a process.
 *
 * Use the factory method [createIntent] to show the screen
 * from a new context.
 */
@SuppressWarnings("WeakerAccess")
open class InfoScreenActivity : BaseActivityForModalScreen(),
  LegacyInfoScreenFragment.InfoScreenFragmentListener {

  companion object {

    /** Extra key for the [LegacyInfoScreenData] model. */
    private const val EXTRA_INFO_SCREEN_DATA: String =
      "InfoScreenActivity.extra.INFO_SCREEN_DATA"

    /**
     * Static factory method to create an [android.content.Intent] that carries the data
     * describing the [InfoScreenActivity] appearance and its content. Pass
     * it to [android.app.Activity.startActivity] to show the screen to the user.
     *
     * @param context Any context.
     * @param infoScreenData The data that describes the appearance and its content.
     * @return The [android.content.Intent] holding the given data.
     */
    @JvmStatic
    fun createIntent(context: Context, infoScreenData: LegacyInfoScreenData): Intent {
      // Always targets InfoScreenActivity itself, even when called for a subclass.
      val intent = Intent(context, InfoScreenActivity::class.java)

      // Put given extras
      intent.putExtra(EXTRA_INFO_SCREEN_DATA, infoScreenData)

      return intent
    }

    private fun updateUpIcon(activity: InfoScreenActivity) {
      // BACK while a web view sits on the back stack, CLOSE when only the info screen fragment is
      // left.
      activity.setUpIcon(if (activity.supportFragmentManager.backStackEntryCount > 0)
        BaseActivity.EUpIcon.BACK
      else
        BaseActivity.EUpIcon.CLOSE)
    }

  }

  // region INSTANCE VARIABLES

  /** Logging tag */
  private val TAG: String = InfoScreenActivity::class.java.simpleName

  /** [InfoScreenActivity]'s [LegacyInfoScreenFragment] instance. */
  private lateinit var mInfoScreenFragment: LegacyInfoScreenFragment

  /** The data that describes the screen's appearance and its content. */
  private lateinit var mInfoScreenData: LegacyInfoScreenData

  // endregion


  // region UI EVENT HANDLERS

  /**
   * Handle a click on a link inside the screen's text.
   */
  override fun onLinkClicked(url : String) {
    val fragment = ConstantHostWebViewFragment.create(url)

    // The web view replaces the info screen fragment and goes on the back stack, so Back returns
    // to the text and the back stack listener switches the up icon.
    supportFragmentManager
        .beginTransaction()
        .replace(R.id.fragmentContainer, fragment)
        .addToBackStack(null)
        .commit()
  }

  // endregion

  override fun onButtonClicked(id : String) {
    // Every button closes the screen, whatever its id.
    finish()
  }

  // region LIFECYCLE EVENT HANDLERS

  /**
   * Reads the screen data from the intent, sets up the toolbar and shows the
   * [LegacyInfoScreenFragment]. Always passes calls to super method.
   *
   * @param savedInstanceState State information from before a possible recreate.
   */
  override fun onCreate(savedInstanceState : Bundle?) {
    super.onCreate(savedInstanceState)

    // Retrieve extras and cache required data
    val extras = intent

    // Set screen data
    mInfoScreenData = extras
        .getParcelableExtra<LegacyInfoScreenData>(EXTRA_INFO_SCREEN_DATA)
        ?: throw IllegalArgumentException(
          "$EXTRA_INFO_SCREEN_DATA Extra not found!")

    // Show screen
    setContentView(R.layout.activity_info_screen)

    // Initialize toolbar
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    // The toolbar must be set up before the first back stack change, which calls setUpIcon.
    setupToolbar(toolbar)

    // Observe possible changes in the back stack
    supportFragmentManager.addOnBackStackChangedListener { updateUpIcon(this) }

    // Create and show the info screen fragment
    mInfoScreenFragment = LegacyInfoScreenFragment.newInstance(mInfoScreenData)

    // Add the fragment only on first creation. After a recreate the FragmentManager restores the
    // fragments it held, so adding here again would put a second copy in the container.
    if (savedInstanceState == null) {
      supportFragmentManager
          .beginTransaction()
          .add(R.id.fragmentContainer, mInfoScreenFragment)
          .commit()
    }
  }

  // endregion

}

package de.fendazo.fendazo360.core.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.extensions.app.newlinesToBr
import de.fendazo.fendazo360.core.ui.models.LegacyInfoScreenButtonData
import de.fendazo.fendazo360.core.ui.models.LegacyInfoScreenData
import de.fendazo.fendazo360.core.ui.views.InfoScreenView
import org.jetbrains.anko.backgroundColor

/**
 * Compound fragment that holds a full info screen view representing an [InfoScreenView].
 */
@SuppressWarnings("WeakerAccess")
open class LegacyInfoScreenFragment : BaseFragment() {

  companion object {

    /** Logging tag */
    private val TAG: String = LegacyInfoScreenFragment::class.java.simpleName

    /** Extra key, passed as an argument to [androidx.fragment.app.Fragment.setArguments] */
    private val EXTRA_INFO_SCREEN_DATA: String = "InfoScreenFragment.extra.INFO_SCREEN_DATA"

    /**
     * Static factory method to create a new [LegacyInfoScreenFragment] instance.
     *
     * @param infoScreenData The data that describes the appearance and its content.
     * @return The new [LegacyInfoScreenFragment] instance.
     */
    fun newInstance(infoScreenData: LegacyInfoScreenData): LegacyInfoScreenFragment {
      val instance = LegacyInfoScreenFragment()

      // Extras
      val extras = Bundle()
      extras.putParcelable(EXTRA_INFO_SCREEN_DATA, infoScreenData)

      instance.arguments = extras

      return instance
    }

  }

  interface InfoScreenFragmentListener {

    /**
     * Link clicked handler.
     *
     * @param url The url to a web page.
     */
    fun onLinkClicked(url: String)

    /**
     * Button clicked handler.
     *
     * @param id The id of a clicked button.
     */
    fun onButtonClicked(id: String)

  }

  // region INSTANCE VARIABLES

  /** The listener to handle all ui events that have been registered. */
  var listener: InfoScreenFragmentListener? = null
    private set

  val infoScreenView: InfoScreenView
    get()  = this.view as InfoScreenView

  // endregion


  // region UI EVENT HANDLERS

  /** UI event handler for [InfoScreenView] events. */
  private val mViewListener = object : InfoScreenView.InfoScreenViewListener {

    override fun onLinkClick(url: String) {
      listener?.onLinkClicked(url)
    }

    override fun onButtonClick(id: String) {
      listener?.onButtonClicked(id)
    }

  }

  // endregion

  private fun populateButtons(buttons: ArrayList<LegacyInfoScreenButtonData>) {
    infoScreenView.removeButtons()
    for (button in buttons) {
      infoScreenView.addButton(button)
    }
  }

  // region LIFECYCLE EVENT HANDLERS

  /**
   * Called once the fragment is associated with its activity.
   *
   * Passes calls to super method. Uses the given context as listener if it implements
   * the [InfoScreenFragmentListener] callback interface, otherwise no listener is set.
   *
   * @param context Expected to be an [android.app.Activity].
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Check callback listener implementation
    listener = context as? InfoScreenFragmentListener
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? {
    return InfoScreenView(requireContext())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val data = arguments?.getParcelable<LegacyInfoScreenData>(EXTRA_INFO_SCREEN_DATA)
    if (data != null) {
      bindInfoScreenData(data)
    }
  }

  fun bindInfoScreenData(infoScreenData: LegacyInfoScreenData) {
    infoScreenView.backgroundColor =
      activity?.let { ContextCompat.getColor(it, infoScreenData.backgroundColor) }
        ?: R.color.main_turqoise
    infoScreenView.mIconColor = infoScreenData.iconColor
    infoScreenView.mTextColor = infoScreenData.textColor
    infoScreenView.mIcon = infoScreenData.icon
    infoScreenView.mHeadline = infoScreenData.headline
    infoScreenView.mListener = mViewListener
    populateButtons(infoScreenData.buttons)
    infoScreenView.htmlText = infoScreenData.htmlText.newlinesToBr()
  }

  // endregion

}

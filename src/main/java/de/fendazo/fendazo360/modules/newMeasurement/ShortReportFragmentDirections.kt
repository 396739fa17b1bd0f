/*
 * Builds the navigation directions for leaving the short report screen. The companion factories
 * wrap their arguments in private NavDirections objects, and the navigation component later asks
 * each object for its action id and argument Bundle. There are two destinations: one takes a
 * PdfReport, a view state and a report navigation value, and the other takes a single
 * DisturberCallType. Each getArguments call picks Parcelable or Serializable per argument type at
 * run time and throws if neither applies, so an unsupported type only shows up when navigation is
 * attempted.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.models.EReportNavigation
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.report.models.EReportViewState
import de.fendazo.fendazo360.modules.report.models.PdfReport
import java.io.Serializable

/**
 * The private constructor prevents instances of the outer class, so callers reach the actions only
 * through the companion object.
 */
class ShortReportFragmentDirections private constructor() {
  /**
   * Direction to the report detail screen, carrying three arguments under keys prefixed with
   * ReportDetailFragment.
   */
  private data class ActionShortReportFragmentToReportDetailFragment(
    private val pdfReport: PdfReport,
    private val viewState: EReportViewState,
    private val navigation: EReportNavigation
  ) : NavDirections {
    /**
     * The action id must exist in the navigation graph that is in use, or navigating with this
     * direction fails.
     */
    override fun getActionId(): Int = R.id.action_shortReportFragment_to_reportDetailFragment

    @Suppress("CHECKRESULT")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check tests the declared class, not the runtime object, so the branch is fixed per
      // type, and Parcelable wins when a type implements both interfaces. The destination looks
      // the value up by this exact key string.
      if (Parcelable::class.java.isAssignableFrom(PdfReport::class.java)) {
        result.putParcelable("ReportDetailFragment.argPdfReport",
            this.pdfReport as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PdfReport::class.java)) {
        result.putSerializable("ReportDetailFragment.argPdfReport", this.pdfReport as Serializable)
      } else {
        // This is reached only when PdfReport implements neither interface, and the exception is
        // thrown from getArguments, that is, at navigation time.
        throw UnsupportedOperationException(PdfReport::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(EReportViewState::class.java)) {
        result.putParcelable(
            "ReportDetailFragment.argViewState",
                this.viewState as Parcelable
            )
      } else if (Serializable::class.java.isAssignableFrom(EReportViewState::class.java)) {
        result.putSerializable("ReportDetailFragment.argViewState", this.viewState as Serializable)
      } else {
        throw UnsupportedOperationException(EReportViewState::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The same selection applies to the navigation value, which is stored under its own key.
      if (Parcelable::class.java.isAssignableFrom(EReportNavigation::class.java)) {
        result.putParcelable("ReportDetailFragment.argReportNavigation",
            this.navigation as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EReportNavigation::class.java)) {
        result.putSerializable("ReportDetailFragment.argReportNavigation",
            this.navigation as Serializable)
      } else {
        throw UnsupportedOperationException(EReportNavigation::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    /**
     * Equality depends only on the three arguments, so two directions built with equal arguments
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionShortReportFragmentToReportDetailFragment) return false
      if (pdfReport != other.pdfReport) return false
      if (viewState != other.viewState) return false
      if (navigation != other.navigation) return false
      return true
    }

    /**
     * Combines the hashes in the same field order as equals, keeping the two consistent; with
     * hashes 1, 2 and 3 the result is (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
      var result = pdfReport.hashCode()
      result = 31 * result + viewState.hashCode()
      result = 31 * result + navigation.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionShortReportFragmentToReportDetailFragment(ReportDetailFragmentArgPdfReport=$pdfReport, ReportDetailFragmentArgViewState=$viewState, ReportDetailFragmentArgReportNavigation=$navigation)"
  }

  /**
   * Direction to the disturber screen carrying one call type; unlike the report action, its key
   * has no destination prefix.
   */
  private data class ActionShortReportFragmentToDisturberFragment(
    private val callType: DisturberCallType
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_shortReportFragment_to_disturberFragment

    @Suppress("CHECKRESULT")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The same Parcelable-before-Serializable choice as above, applied to DisturberCallType
      // under the key argCallType.
      if (Parcelable::class.java.isAssignableFrom(DisturberCallType::class.java)) {
        result.putParcelable("argCallType", this.callType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DisturberCallType::class.java)) {
        result.putSerializable("argCallType", this.callType as Serializable)
      } else {
        throw UnsupportedOperationException(DisturberCallType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionShortReportFragmentToDisturberFragment) return false
      if (callType != other.callType) return false
      return true
    }

    override fun hashCode(): Int {
      return callType.hashCode()
    }

    override fun toString(): String =
        "ActionShortReportFragmentToDisturberFragment(argCallType=$callType)"
  }

  /**
   * The factories return the plain NavDirections interface, so the private classes stay hidden and
   * the result can be passed to NavController.navigate.
   */
  companion object {
    fun actionToDisturberFragment(callType: DisturberCallType): NavDirections =
        ActionShortReportFragmentToDisturberFragment(callType)

    fun actionToReportDetailFragment(
      pdfReport: PdfReport,
      viewState: EReportViewState,
      navigation: EReportNavigation
    ): NavDirections = ActionShortReportFragmentToReportDetailFragment(pdfReport, viewState,
        navigation)
  }
}

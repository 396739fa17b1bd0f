/*
 * Builds the navigation actions that leave the result lights screen: a companion factory returns
 * NavDirections for the disturber, report detail and short report destinations. The two actions
 * with arguments are private classes that pair a fixed action id with a Bundle built at call time
 * in getArguments, so callers only see the NavDirections interface. Arguments go under fixed
 * string keys, and the receiving screen has to read them back under exactly those keys. Equality
 * and hashing follow the argument values, so two directions with equal arguments compare equal.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.models.EReportNavigation
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.report.models.EReportViewState
import de.fendazo.fendazo360.modules.report.models.PdfReport
import java.io.Serializable

/**
 * The private constructor means the class is only a holder for its companion factory methods and
 * is never instantiated.
 */
class MeasurementResultLightsFragmentDirections private constructor() {
  public companion object {
    public fun actionToDisturberFragment(argCallType: DisturberCallType): NavDirections =
        ActionResultLightsFragmentToDisturberFragment(argCallType)

    public fun actionToReportDetailFragment(
      ReportDetailFragmentArgPdfReport: PdfReport,
      ReportDetailFragmentArgViewState: EReportViewState,
      ReportDetailFragmentArgReportNavigation: EReportNavigation,
    ): NavDirections = ActionResultLightsFragmentToReportDetailFragment(ReportDetailFragmentArgPdfReport,
        ReportDetailFragmentArgViewState, ReportDetailFragmentArgReportNavigation)

    /**
     * This action has no arguments, so a plain ActionOnlyNavDirections carrying only the action id
     * is enough.
     */
    public fun actionToShortReportFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_resultLightsFragment_to_shortReportFragment)
  }

  /**
   * Carries the single DisturberCallType argument, which is converted into a Bundle entry only
   * when getArguments is called.
   */
  private class ActionResultLightsFragmentToDisturberFragment(
    private val argCallType: DisturberCallType,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_resultLightsFragment_to_disturberFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The check runs on the declared class, not on the value, so the same branch is taken on
        // every call; an enum takes the Serializable branch because java.lang.Enum implements
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(DisturberCallType::class.java)) {
          result.putParcelable("argCallType", this.argCallType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DisturberCallType::class.java)) {
          result.putSerializable("argCallType", this.argCallType as Serializable)
        } else {
          // Reached only if the type is neither Parcelable nor Serializable, so the failure
          // surfaces when navigating rather than when the direction is created.
          throw UnsupportedOperationException(DisturberCallType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Equal only to another instance of this action class with an equal call type; hashCode below
     * uses the same field, so equal directions hash alike.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionResultLightsFragmentToDisturberFragment) return false

      if (argCallType != other.argCallType) return false

      return true
    }

    public override fun hashCode(): Int = argCallType.hashCode()

    public override fun toString(): String = "ActionResultLightsFragmentToDisturberFragment(argCallType=$argCallType)"
  }

  /**
   * Carries the three report detail arguments; getArguments writes each one under a key prefixed
   * with ReportDetailFragment.
   */
  private class ActionResultLightsFragmentToReportDetailFragment(
    private val ReportDetailFragmentArgPdfReport: PdfReport,
    private val ReportDetailFragmentArgViewState: EReportViewState,
    private val ReportDetailFragmentArgReportNavigation: EReportNavigation,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_resultLightsFragment_to_reportDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Arguments are written in a fixed order: pdf report, then view state, then navigation. If
        // any type fails both checks, the exception means no Bundle is returned, so a partial set
        // never reaches the destination.
        if (Parcelable::class.java.isAssignableFrom(PdfReport::class.java)) {
          result.putParcelable("ReportDetailFragment.argPdfReport", this.ReportDetailFragmentArgPdfReport as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PdfReport::class.java)) {
          result.putSerializable("ReportDetailFragment.argPdfReport", this.ReportDetailFragmentArgPdfReport as Serializable)
        } else {
          throw UnsupportedOperationException(PdfReport::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(EReportViewState::class.java)) {
          result.putParcelable("ReportDetailFragment.argViewState", this.ReportDetailFragmentArgViewState as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EReportViewState::class.java)) {
          result.putSerializable("ReportDetailFragment.argViewState", this.ReportDetailFragmentArgViewState as Serializable)
        } else {
          throw UnsupportedOperationException(EReportViewState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(EReportNavigation::class.java)) {
          result.putParcelable("ReportDetailFragment.argReportNavigation", this.ReportDetailFragmentArgReportNavigation as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EReportNavigation::class.java)) {
          result.putSerializable("ReportDetailFragment.argReportNavigation", this.ReportDetailFragmentArgReportNavigation as
              Serializable)
        } else {
          throw UnsupportedOperationException(EReportNavigation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionResultLightsFragmentToReportDetailFragment) return false

      if (ReportDetailFragmentArgPdfReport != other.ReportDetailFragmentArgPdfReport) return false
      if (ReportDetailFragmentArgViewState != other.ReportDetailFragmentArgViewState) return false
      if (ReportDetailFragmentArgReportNavigation != other.ReportDetailFragmentArgReportNavigation) return false

      return true
    }

    /**
     * Combines the three hashes with the multiplier 31, so order matters: hashes 1, 2 and 3 give
     * (1*31+2)*31+3 = 1026, while 3, 2 and 1 give (3*31+2)*31+1 = 2946.
     */
    public override fun hashCode(): Int {
      var result = ReportDetailFragmentArgPdfReport.hashCode()
      result = 31 * result + ReportDetailFragmentArgViewState.hashCode()
      result = 31 * result + ReportDetailFragmentArgReportNavigation.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionResultLightsFragmentToReportDetailFragment(ReportDetailFragmentArgPdfReport=$ReportDetailFragmentArgPdfReport, ReportDetailFragmentArgViewState=$ReportDetailFragmentArgViewState, ReportDetailFragmentArgReportNavigation=$ReportDetailFragmentArgReportNavigation)"
  }
}

/*
 * Static rules for building a dossier from PDF reports: whether one report may be picked, whether
 * a list holds enough qualifying reports, whether a chosen set passes count and time-span checks
 * (with optional alerts), an automatic pick of up to five reports, and whether analyzed results
 * exist. The methods share no state and read only the report and dossier getters of their
 * arguments.
 */
package de.fendazo.fendazo360.modules.tcc;

import android.content.Context;

import de.fendazo.fendazo360.core.alerts.AlertHelper;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.measurement.models.ELightResult;
import de.fendazo.fendazo360.modules.report.models.EAppVersion;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierDownloadState;
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierState;
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState;
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState;

import java.util.ArrayList;
import java.util.Collections;

public class DossierController
{
	/**
	 * In analyzed mode a report is selectable only when its download is not pending and its
	 * analysis was never requested; otherwise only a pending download or a pending analysis blocks
	 * it.
	 */
	public static boolean isSelectable(PdfReport report,
	                                   boolean isAnalyzedReport)
	{
		boolean selectable = true;

		if (isAnalyzedReport)
		{
			if ((report.getDownloadState() == EDownloadState.PENDING) ||
					(report.getAnalyzeState() != EAnalyzeState.NOT_REQUESTED))
			{
				selectable = false;
			}
		}
		else
		{
			if ((report.getDownloadState() == EDownloadState.PENDING) ||
					(report.getAnalyzeState() == EAnalyzeState.PENDING))
			{
				selectable = false;
			}
		}

		return selectable;
	}

	private static boolean isWithinTimeSpan(ArrayList<PdfReport> reports)
	{
		boolean withinTimeSpan = false;
		// 372 days in milliseconds (32,140,800,000); the int product 372*24*60*60 still fits, and
		// the trailing 1000L makes the last multiply long.
		long timeSpan = 372 * 24 * 60 * 60 * 1000L;
		long minTime = Long.MAX_VALUE;
		long maxTime = 0;

		for (PdfReport report : reports)
		{
			long reportTime = report.getDateTime().getTime();
			if (reportTime > maxTime)
			{
				maxTime = reportTime;
			}
			if (reportTime < minTime)
			{
				minTime = reportTime;
			}
		}

		// Span between the oldest and newest report; for an empty list this is 0 - Long.MAX_VALUE,
		// which is negative, so the check passes.
		long collectedReportsTimeSpan = maxTime-minTime;

		if (collectedReportsTimeSpan <= timeSpan)
		{
			withinTimeSpan = true;
		}

		return withinTimeSpan;
	}

	/**
	 * Starts from the list size and subtracts per report: once for V1_3 and once for a result that
	 * does not count (not BAD in analyzed mode, GOOD otherwise), so one report can subtract twice.
	 * E.g. analyzed mode, 4 reports, one of them V1_3 and GOOD: 4 - 2 = 2 < 3, so it returns
	 * false.
	 */
	public static boolean hasEnoughReports(ArrayList<PdfReport> reports,
	                                       boolean isAnalyzedReport)
	{
		int reportCount = reports.size();
		int minimumReports = isAnalyzedReport ? 3 : 1;
		boolean hasEnough = true;

		for (PdfReport report : reports)
		{
			if (report.getReportVersion() == EAppVersion.V1_3)
			{
				reportCount--;
			}

			if (isAnalyzedReport)
			{
				if (report.getMeasureResult() != ELightResult.BAD)
				{
					reportCount--;
				}
			}
			else
			{
				if (report.getMeasureResult() == ELightResult.GOOD)
				{
					reportCount--;
				}
			}
		}

		if (reportCount < minimumReports)
		{
			hasEnough = false;
		}

		return hasEnough;
	}



	public static boolean validateSelection(ArrayList<PdfReport> pdfReports,
	                                        Context context,
	                                        boolean showAlertIfInvalid)
	{
		boolean isValid = true;

		// Checks run in order and only the first failure's alert is shown; a set passes with 1 to
		// 5 reports inside the time span.
		if (pdfReports.size() < 1)
		{
			isValid = false;
			if (showAlertIfInvalid)
			{
				AlertHelper.showOkAlert(context, SyncIds.ALERT_MESSAGE_DOSSER_SELECTION_MINIMUM_COUNT_NOT_FULFILLED.getLocalizedText(), null, false);
			}
		}
		else if (pdfReports.size() > 5)
		{
			isValid = false;
			if (showAlertIfInvalid)
			{
				AlertHelper.showOkAlert(context, SyncIds.ALERT_MESSAGE_DOSSER_SELECTION_MAXIMUM_COUNT_NOT_FULFILLED.getLocalizedText(), null, false);
			}
		}
		else if (!isWithinTimeSpan(pdfReports))
		{
			isValid = false;
			if (showAlertIfInvalid)
			{
				AlertHelper.showOkAlert(context, SyncIds.ALERT_MESSAGE_DOSSER_SELECTION_TOO_BIG_REPORT_CREATION_SPAN.getLocalizedText(), null, false);
			}
		}

		return isValid;
	}

	public static ArrayList<PdfReport> selectReportsForDossier(ArrayList<PdfReport> reports)
	{
		ArrayList<PdfReport> selectedReports = new ArrayList<>();
		ArrayList<PdfReport> suitableReports = new ArrayList<>();
		int maxReports = 5;
		int reportCount = 0;
		int iterator = 0;
		boolean done = false;

		for (PdfReport report : reports)
		{
			// Only reports that are neither GOOD nor uncertain are candidates; they are then
			// sorted by PdfReport's natural ordering.
			if ((report.getMeasureResult() != ELightResult.GOOD) &&
					(!report.getMeasureResult().isUncertain()))
			{
				suitableReports.add(report);
			}
		}

		Collections.sort(suitableReports);

		if (suitableReports.size() == 0)
		{
			return selectedReports;
		}

		while (!done)
		{
			// Takes each non-V1_3 report from the start index onward, stopping once five are
			// taken.
			for (int i = iterator; i < suitableReports.size(); i++)
			{
				PdfReport report = suitableReports.get(i);

				if (report.getReportVersion() != EAppVersion.V1_3)
				{
					reportCount++;
					selectedReports.add(report);

					if (reportCount == maxReports) break;
				}
			}

			if (selectedReports.size() >= 1)
			{
				done = true;
			}

			if (!done)
			{
				iterator++;
				selectedReports.clear();
			}

			// The stop bound is size minus 6; e.g. 3 suitable reports give -3, so the loop ends
			// after its first pass even if nothing was picked, returning an empty list.
			if (iterator >= (suitableReports.size() - maxReports - 1))
			{
				done = true;
			}
		}

		return selectedReports;
	}

	/**
	 * True if any report is ANALYZED, or any dossier is ANALYZED, not downloading, and has neither
	 * cardiofinder nor cardio-call info.
	 */
	public static boolean hasAnalyzedItems(ArrayList<PdfReport> analyzedReports,
	                                       ArrayList<Dossier> dossiers)
	{
		for (PdfReport report : analyzedReports)
		{
			if (report.getAnalyzeState() == EAnalyzeState.ANALYZED)
			{
				return true;
			}
		}

		for (Dossier dossier : dossiers)
		{
			if ((dossier.getState() == EDossierState.ANALYZED) &&
					(dossier.getDownloadState() != EDossierDownloadState.IN_PROGRESS) &&
					dossier.getCardiofinderInfo() == null &&
					dossier.getCardioCallInfo() == null)
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isDossierCandidate(PdfReport selectedReport)
	{
		boolean isCandidate = true;

		// The result depends only on PdfReport.isAnalyzable.
		if (!selectedReport.isAnalyzable())
		{
			isCandidate = false;
		}

		return isCandidate;
	}
}

/*
 * Removes dossiers and their linked data, and builds dossier file names and paths. Each deletion
 * deletes the dossier's file when a path is set, removes it from the report data holder, deletes
 * any linked Cardiofinder info, then deletes the dossier record; both bulk methods reuse that
 * single-dossier routine.
 */
package de.fendazo.fendazo360.modules.tcc;

import de.fendazo.fendazo360.core.utils.FileUtil;
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder;
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.fendazo360.modules.tcc.storage.CardiofinderInfoDao;
import de.fendazo.fendazo360.modules.tcc.storage.DossierDao;

import java.util.ArrayList;

public class DossierProcessor
{
	public static void deleteAllDossiers()
	{
		ArrayList<Dossier> dossiers = DossierDao.getInstance().getAll();

		for (Dossier eachDossier : dossiers)
		{
			deleteDossier(eachDossier);
		}
	}

	public static void deleteDossier(Dossier dossier)
	{
		if (dossier.getFilePath() != null)
		{
			FileUtil.deleteFile(dossier.getFilePath());
		}

		ReportDataHolder.getInstance().removeDossier(dossier);

		CardiofinderInfo info = dossier.getCardiofinderInfo();
		if (info != null)
		{
			CardiofinderInfoDao.INSTANCE.delete(info);
		}

		// The dossier record is deleted last, after its file, report entry and linked info.
		DossierDao.getInstance().delete(dossier);
	}

	public static void deleteDossiers(ArrayList<Dossier> dossiers)
	{
		for (Dossier dossier : dossiers)
		{
			deleteDossier(dossier);
		}
	}

	public static String getDossierPath(long id)
	{
		// No separator is added here, so for id 42 the result is the data directory string
		// followed directly by "dossier_42.pdf".
		return FileUtil.getDataDirectory()+getDossierFileName(id);
	}

	public static String getDossierFileName(long id)
	{
		return "dossier_"+id+".pdf";
	}
}

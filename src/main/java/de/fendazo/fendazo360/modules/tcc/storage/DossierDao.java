/*
 * Stores and reads Dossier rows through one lazily created wrapper around the ORMLite Dao taken
 * from the app's database helper. Every method catches SQLException, logs the stack trace and
 * records it with Crashlytics, then falls back to a neutral result instead of throwing: nothing
 * for writes, an empty list for getAll and 0 for count. update also saves any attached
 * cardiofinder and cardio call info before the dossier row.
 */
package de.fendazo.fendazo360.modules.tcc.storage;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.j256.ormlite.dao.Dao;

import de.fendazo.fendazo360.core.database.DatabaseProvider;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;

import java.sql.SQLException;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DossierDao {
    private static final String TAG = DossierDao.class.getSimpleName();
    private static DossierDao instance;

    private Dao<Dossier, Long> dao;

    private DossierDao() {
        dao = DatabaseProvider.getDatabaseHelper().getDossierDao();
    }

    /**
     * The first call creates the instance, which fetches the Dao once; later calls reuse it.
     */
    public static DossierDao getInstance() {
        if (instance == null) {
            instance = new DossierDao();
        }
        return instance;
    }

    public void save(Dossier dossier) {
        try {
            this.dao.create(dossier);
        } catch (SQLException e) {
            de.fendazo.sharedbase.utils.Log.error(TAG, Log.getStackTraceString(e));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void delete(Dossier dossier) {
        try {
            this.dao.delete(dossier);
        } catch (SQLException e) {
            de.fendazo.sharedbase.utils.Log.error(TAG, Log.getStackTraceString(e));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public ArrayList<Dossier> getAll() {
        ArrayList<Dossier> dossiers = new ArrayList<>();
        try {
            // The query result is copied into a new ArrayList; on failure the empty list made
            // above is returned.
            dossiers = new ArrayList<>(dao.queryForAll());
        } catch (SQLException e) {
            de.fendazo.sharedbase.utils.Log.error(TAG, Log.getStackTraceString(e));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return dossiers;
    }

    public Long count() {
        try {
            return this.dao.countOf();
        } catch (SQLException e) {
            de.fendazo.sharedbase.utils.Log.error(TAG, Log.getStackTraceString(e));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0L;
    }

    @Nullable
    public Dossier findByDossierId(@NotNull String dossierId) {
        for(Dossier dossier : getAll()) {
            if(dossierId.equals(dossier.getDossierId())) {
                return dossier;
            }
        }
        return null;
    }

    /**
     * Child info objects are saved before the dossier row; if any step throws SQLException, the
     * steps after it in the try block are skipped.
     */
    public void update(Dossier dossier){
        try {
            if(dossier.getCardiofinderInfo() != null){
                CardiofinderInfoDao.INSTANCE.save(dossier.getCardiofinderInfo());
            }

            if(dossier.getCardioCallInfo() != null){
                CardioCallInfoDao.INSTANCE.save(dossier.getCardioCallInfo());
            }

            this.dao.update(dossier);
        } catch (SQLException e) {
            de.fendazo.sharedbase.utils.Log.error(TAG, Log.getStackTraceString(e));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}

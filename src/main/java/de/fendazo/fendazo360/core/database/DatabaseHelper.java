/*
 * Opens the app's SQLite file through OrmLite, creates every entity table, migrates older schemas
 * step by step, and hands out one cached DAO per entity. SQLiteOpenHelper calls onCreate when the
 * file is new and onUpgrade when the stored version is below CURRENT_DATABASE_VERSION. onUpgrade
 * runs, in ascending order, every migration block whose threshold is above the old version, then
 * calls onCreate so that any table still absent is built from the current model. The getters and
 * the migrations share the lazily filled DAO fields, and the migrations use those DAOs only to run
 * raw SQL. SQL errors are logged through HeartLog and swallowed, never rethrown.
 */
package de.fendazo.fendazo360.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.fendazo.sdk.core.util.HeartLog;

import de.fendazo.fendazo360.core.wording.models.STEntry;
import de.fendazo.fendazo360.core.wording.models.SyncTableContents;
import de.fendazo.fendazo360.modules.basedata.models.UserInfo;
import de.fendazo.fendazo360.modules.login.models.LoginInformation;
import de.fendazo.fendazo360.modules.payment.models.consumable.Consumable;
import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails;
import de.fendazo.fendazo360.modules.reminder.models.EReminderType;
import de.fendazo.fendazo360.modules.reminder.models.Reminder;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.screening.models.ContractInfo;
import de.fendazo.fendazo360.modules.screening.models.RenewalDisplayedInfo;
import de.fendazo.fendazo360.modules.screening.models.RenewalInfo;
import de.fendazo.fendazo360.modules.screening.models.Screening;
import de.fendazo.fendazo360.modules.sharings.models.Sharing;
import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo;
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.sharedbase.utils.Log;

import java.sql.SQLException;

/**
 * Database helper class used to manage the creation and upgrading of your
 * database.
 * <p/>
 * This class takes care of opening the database if it exists, creating it if it
 * does not, and upgrading it as necessary.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /* Log tag */
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Schema version stored in the file; raising it makes SQLiteOpenHelper call onUpgrade with the
     * previous number, so each new migration block must be guarded by oldVersion below the new
     * value.
     */
    private static final int CURRENT_DATABASE_VERSION = 27;

    /* Cached DAOs, created lazily */
    private Dao<PdfReport, Long> pdfReportDao = null;
    /**
     * Each field starts null and is filled on the first successful call to its getter, then reused
     * for the life of this helper.
     */
    private Dao<UserInfo, Long> userInfoDao = null;
    private Dao<SubscriptionPaymentDetails, Long> subscriptionPaymentDetailsDao = null;
    private Dao<SyncTableContents, Long> syncTableContentsDao = null;
    private Dao<STEntry, Long> stEntryDao = null;
    private Dao<LoginInformation, Long> loginInformationDao = null;
    private Dao<Reminder, Long> reminderDao = null;
    private Dao<Dossier, Long> dossierDao = null;
    private Dao<Screening, Long> screeningDao = null;
    /**
     * Sharing rows are keyed by a String id, while every other entity here uses a Long key.
     */
    private Dao<Sharing, String> sharingDao = null;
    private Dao<ContractInfo, Long> contractInfoDao = null;
    private Dao<RenewalInfo, Long> renewalInfoDao = null;
    private Dao<RenewalDisplayedInfo, Long> renewalDisplayedInfoDao = null;
    private Dao<CardiofinderInfo, Long> cardiofinderInfoDao = null;
    private Dao<Consumable, Long> consumableDao = null;
    private Dao<CardioCallInfo, Long> cardioCallInfoDao = null;

    public DatabaseHelper(Context context) {
        // The file name fixes which database is opened; the null argument selects the default
        // cursor factory.
        super(context, "fendazo_afib.db", null, CURRENT_DATABASE_VERSION);
    }

    /**
     * Get the Dao for reminders objects.
     *
     * @return Dao object
     */
    public Dao<Reminder, Long> getReminderDao() {
        // On the first call getDao builds the DAO and it is stored; if getDao throws, the error is
        // logged, the field stays null, null is returned and the next call tries again.
        if (reminderDao == null) {
            try {
                reminderDao = getDao(Reminder.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        // Callers may receive null here when DAO creation failed, so they must not assume a usable
        // DAO.
        return reminderDao;
    }

    /**
     * Get the Dao for RenewalDisplayedInfo objects.
     *
     * @return Dao object
     */
    public Dao<RenewalDisplayedInfo, Long> getRenewalDisplayedInfoDao() {
        // Same lazy pattern as the reminder getter: built once, null returned and retried later if
        // creation fails.
        if (renewalDisplayedInfoDao == null) {
            try {
                renewalDisplayedInfoDao = getDao(RenewalDisplayedInfo.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return renewalDisplayedInfoDao;
    }

    /**
     * Get the Dao for RenewalInfo objects.
     *
     * @return Dao object
     */
    public Dao<RenewalInfo, Long> getRenewalInfoDao() {
        // Same lazy creation; a failed getDao leaves renewalInfoDao null until a later call
        // succeeds.
        if (renewalInfoDao == null) {
            try {
                renewalInfoDao = getDao(RenewalInfo.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return renewalInfoDao;
    }

    /**
     * Get the Dao for screening objects.
     *
     * @return Dao object
     */
    public Dao<Screening, Long> getScreeningDao() {
        // Also used by onUpgrade, so during a migration this may create the screening DAO before
        // any caller asks for it.
        if (screeningDao == null) {
            try {
                screeningDao = getDao(Screening.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return screeningDao;
    }

    /**
     * Get the Dao for sharing objects.
     *
     * @return Dao object
     */
    public Dao<Sharing, String> getSharingDao() {
        // Lazily created DAO whose id type is String, matching the key declared for Sharing.
        if (sharingDao == null) {
            try {
                sharingDao = getDao(Sharing.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return sharingDao;
    }

    /**
     * Get the Dao for sync table contents objects.
     *
     * @return Dao object
     */
    public Dao<SyncTableContents, Long> getSyncTableContentsDao() {
        // The table behind this DAO is dropped on every upgrade and recreated empty, so its rows
        // never survive a version change.
        if (syncTableContentsDao == null) {
            try {
                syncTableContentsDao = getDao(SyncTableContents.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return syncTableContentsDao;
    }

    /**
     * Get the Dao for user information objects.
     *
     * @return Dao object
     */
    public Dao<UserInfo, Long> getUserInfoDao() {
        // Same lazy creation with logged failure and a null result.
        if (userInfoDao == null) {
            try {
                userInfoDao = getDao(UserInfo.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return userInfoDao;
    }

    /**
     * This callback will be called when the database is created. It is also
     * called at the end of an upgrade. It creates the tables of all entities.
     *
     * @param database        database which will be created
     * @param connectionSource connection source
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // createTableIfNotExists skips tables that already exist, which lets onUpgrade reuse this
        // method after migrating; because all calls share one try, a failure on one table leaves
        // every later table in the list uncreated.
        try {
            TableUtils.createTableIfNotExists(connectionSource, PdfReport.class);
            TableUtils.createTableIfNotExists(connectionSource, UserInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SubscriptionPaymentDetails.class);
            TableUtils.createTableIfNotExists(connectionSource, SyncTableContents.class);
            TableUtils.createTableIfNotExists(connectionSource, STEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, LoginInformation.class);
            TableUtils.createTableIfNotExists(connectionSource, Reminder.class);
            TableUtils.createTableIfNotExists(connectionSource, Dossier.class);
            TableUtils.createTableIfNotExists(connectionSource, Sharing.class);
            TableUtils.createTableIfNotExists(connectionSource, RenewalInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ContractInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Screening.class);
            TableUtils.createTableIfNotExists(connectionSource, RenewalDisplayedInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, CardiofinderInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Consumable.class);
            TableUtils.createTableIfNotExists(connectionSource, CardioCallInfo.class);
        } catch (SQLException e) {
            HeartLog.logThrowable(e);
        }
    }

    /**
     * This callback will be called when the database will be upgraded. It has an
     * ConnectionSource as parameter which can be used for upgrades.
     *
     * @param database        database to upgrade
     * @param connectionSource connection source
     * @param oldVersion      old database version to upgrade
     * @param newVersion      new database version to reach
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The blocks are not else-branches, so they cascade: a database at version 19 skips the
        // first two blocks, then runs the version 20 through 27 blocks in order, including the
        // unconditional table drop between them.
        if (oldVersion < 18) {
            Dao<PdfReport, Long> pdfReportLongDao = getPdfReportDao();
            try {

                // Each statement adds one column to the existing pdf_report table; if one throws,
                // the remaining statements in this try are skipped and only the logged error
                // remains.
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN reportId VARCHAR;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN analyze_state INTEGER NOT NULL DEFAULT 0;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN symptom INTEGER;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN description VARCHAR;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN medical_visit_recommended BOOLEAN;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN analyzed_date TEXT;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN download_state INTEGER NOT NULL DEFAULT 0;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN report_version INTEGER NOT NULL DEFAULT 0;");

                // Passing true ignores errors such as a missing table; the dropped login table is
                // rebuilt empty by the onCreate call at the end of onUpgrade, so stored login rows
                // are lost.
                TableUtils.dropTable(connectionSource, LoginInformation.class, true);

            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }

            Log.e(TAG, "onUpgrade: Finished database migration to 1.4");
        }
        if (oldVersion < 19) {
            Dao<Reminder, Long> reminderLongDao = getReminderDao();
            Dao<PdfReport, Long> pdfReportLongDao = getPdfReportDao();
            try {
                // Existing reminders get type 0 through the NOT NULL DEFAULT clause, since SQLite
                // needs a default to add a NOT NULL column to a table that may hold rows.
                reminderLongDao.executeRaw("ALTER TABLE `reminder` ADD COLUMN type INTEGER NOT NULL DEFAULT 0;");

                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN analyzed_download_url VARCHAR;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN not_analyzed_download_url VARCHAR;");
                // New pdf_report columns for the analyzed download; the retry counters have no
                // default and start as NULL on existing rows.
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN analyzed_download_state INTEGER DEFAULT 0;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN analyzed_download_retries INTEGER;");
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN download_retries INTEGER;");

                // These plain DROP TABLE statements have no IF EXISTS, so each one throws when its
                // table is absent; as they come last, only later statements in this try would be
                // affected.
                pdfReportLongDao.executeRaw("DROP TABLE queued_report");
                pdfReportLongDao.executeRaw("DROP TABLE report_analyze_request");
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }

            Log.e(TAG, "onUpgrade: Finished database migration to 1.5");
        }
        if (oldVersion < 20) {
            Dao<PdfReport, Long> pdfReportLongDao = getPdfReportDao();
            try {
                // Single column addition; existing reports get heart_rate 0 from the default.
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN heart_rate INTEGER DEFAULT 0;");
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }

            Log.e(TAG, "onUpgrade: Finished database migration to 1.6");
        }
        if (oldVersion < 21) {
            Dao<PdfReport, Long> pdfReportLongDao = getPdfReportDao();
            try {
                pdfReportLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN analyzedReportId VARCHAR;");
                // Fills the new column from reportId for every existing row, so old reports point
                // at the same id for both fields.
                pdfReportLongDao.executeRaw("UPDATE `pdf_report` SET analyzedReportId = reportId;");
                // executeRaw runs any SQL on the shared connection, so the pdf_report DAO can
                // alter the reminder and login tables too.
                pdfReportLongDao.executeRaw("ALTER TABLE `reminder` ADD COLUMN notificationRedirection  INTEGER DEFAULT 1;");
                pdfReportLongDao.executeRaw("ALTER TABLE `reminder` ADD COLUMN backendId  VARCHAR;");
                // The login table is rebuilt through a temporary copy because SQLite's ALTER TABLE
                // cannot rename columns in place; the copy maps email to shortenedEmail and
                // sessionId to accessToken while keeping ID and userId.
                pdfReportLongDao.executeRaw("CREATE TABLE `login_information_temp` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT , `shortenedEmail` VARCHAR, `accessToken` VARCHAR NOT NULL , `userId` VARCHAR NOT NULL );");
                pdfReportLongDao.executeRaw("INSERT INTO login_information_temp(ID, shortenedEmail, accessToken, userId) SELECT ID, email, sessionId, userId FROM login_information;");
                pdfReportLongDao.executeRaw("DROP TABLE login_information;");
                // The temporary table takes the old name only after the original is dropped, so
                // the rename never collides.
                pdfReportLongDao.executeRaw("ALTER TABLE login_information_temp RENAME TO login_information;");
                pdfReportLongDao.executeRaw("ALTER TABLE `login_information` ADD COLUMN isAnonymousUser SMALLINT NOT NULL DEFAULT 0;");
                pdfReportLongDao.executeRaw("ALTER TABLE `login_information` ADD COLUMN username VARCHAR;");
                // Marks every existing reminder with the ordinal of EReminderType.USER; since
                // ordinals follow the enum's declaration order, reordering that enum would change
                // what stored values mean.
                pdfReportLongDao.executeRaw("UPDATE reminder SET type = " + EReminderType.USER.ordinal() + ";");
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }

            Log.e(TAG, "onUpgrade: Finished database migration to 1.6.7");
        }

        // Runs on every upgrade, whatever the old version, so the contents of these two tables are
        // always discarded; onCreate at the end recreates them empty.
        try {
            TableUtils.dropTable(connectionSource, SyncTableContents.class, true);
            TableUtils.dropTable(connectionSource, STEntry.class, true);
        } catch (SQLException e) {
            HeartLog.logThrowable(e);
        }
        if (oldVersion < 22) {
            Dao<Screening, Long> screeningLongDao = getScreeningDao();
            getPdfReportDao();
            try {
                // Only a database at exactly version 21 reaches this branch inside the version 22
                // block, so only it gets the screening columns here; older databases skip these
                // two statements.
                if (oldVersion >= 21) {
                    screeningLongDao.executeRaw("ALTER TABLE `screening` ADD COLUMN screeningId VARCHAR NOT NULL DEFAULT ``;");
                    screeningLongDao.executeRaw("ALTER TABLE `screening` ADD COLUMN contractInfo BIGINT;");
                }
                // The screening DAO is used only as a way to run SQL; the foreign-key style
                // columns on pdf_report and dossiers start as NULL.
                screeningLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN cardiofinderInfo BIGINT;");
                screeningLongDao.executeRaw("ALTER TABLE `dossiers` ADD COLUMN cardiofinderInfo BIGINT;");
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }

            Log.e(TAG, "onUpgrade: Finished database migration to 1.6.8");
        }
        if (oldVersion < 23) {
            Dao<Screening, Long> screeningLongDao = getScreeningDao();
            try {
                // Adds a nullable display name; existing screenings keep NULL until written again.
                screeningLongDao.executeRaw("ALTER TABLE `screening` ADD COLUMN displayName VARCHAR;");
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }

            Log.e(TAG, "onUpgrade: Finished database migration to 1.6.10");
        }

        if (oldVersion < 25) {
            // Each ALTER here adds one column to the login table, which was rebuilt in the version
            // 21 block.
            Dao<LoginInformation, Long> loginInformationDao = getLoginInformationDao();
            try {
                // Kept in its own try so that if adding accessToken fails, for instance because
                // the version 21 rebuild already created that column, the refresh and anonymous
                // token columns below are still attempted.
                loginInformationDao.executeRaw("ALTER TABLE `login_information` ADD COLUMN accessToken VARCHAR NOT NULL DEFAULT ``;");
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
            try {
                // refreshToken is NOT NULL, so it needs the default for existing rows;
                // anonymousToken is nullable and needs none.
                loginInformationDao.executeRaw("ALTER TABLE `login_information` ADD COLUMN refreshToken VARCHAR NOT NULL DEFAULT ``;");
                loginInformationDao.executeRaw("ALTER TABLE `login_information` ADD COLUMN anonymousToken VARCHAR;");
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }

            Log.e(TAG, "onUpgrade: Finished database migration to 1.6.10");
        }

        if (oldVersion < 26) {
            Dao<Screening, Long> screeningLongDao = getScreeningDao();
            getPdfReportDao();
            try {
                // Same pattern as the version 22 block: the screening DAO runs SQL against
                // pdf_report and dossiers, and the new columns start as NULL.
                screeningLongDao.executeRaw("ALTER TABLE `pdf_report` ADD COLUMN cardioCallInfo BIGINT;");
                screeningLongDao.executeRaw("ALTER TABLE `dossiers` ADD COLUMN cardioCallInfo BIGINT;");
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
            Log.e(TAG, "onUpgrade: Finished database migration to 1.6.15");
        }
        if (oldVersion < 27) {
            // Fetching the cardiofinder DAO here also fills the cached field, so later callers of
            // getCardiofinderInfoDao reuse it.
            Dao<CardiofinderInfo, Long> cardiofinderInfoDao = getCardiofinderInfoDao();
            try {
                // Adds a nullable column, so existing cardiofinder rows keep NULL until rewritten.
                cardiofinderInfoDao.executeRaw("ALTER TABLE `cardiofinder_info` ADD COLUMN telecardiologist_url VARCHAR;");
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
            Log.e(TAG, "onUpgrade: Finished database migration to 1.7.0");
        }

        // Final pass that creates any table added since the old version and rebuilds the tables
        // dropped above, without touching tables that already exist.
        onCreate(database, connectionSource);
    }

    /**
     * Lazily creates and caches the CardioCallInfo DAO; returns null if creation failed, and
     * retries on the next call.
     */
    public Dao<CardioCallInfo, Long> getCardioCallInfoDao() {
        if (cardioCallInfoDao == null) {
            try {
                cardioCallInfoDao = getDao(CardioCallInfo.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return cardioCallInfoDao;
    }

    /**
     * Lazily created DAO that onUpgrade also uses for the version 27 migration.
     */
    public Dao<CardiofinderInfo, Long> getCardiofinderInfoDao() {
        if (cardiofinderInfoDao == null) {
            try {
                cardiofinderInfoDao = getDao(CardiofinderInfo.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return cardiofinderInfoDao;
    }

    /**
     * Same lazy creation for Consumable, with a logged failure leaving the field null.
     */
    public Dao<Consumable, Long> getConsumableDao() {
        if (consumableDao == null) {
            try {
                consumableDao = getDao(Consumable.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return consumableDao;
    }


    /**
     * Same lazy pattern for ContractInfo; a null result means getDao threw and was logged.
     */
    public Dao<ContractInfo, Long> getContractInfoDao() {
        if (contractInfoDao == null) {
            try {
                contractInfoDao = getDao(ContractInfo.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return contractInfoDao;
    }

    /**
     * Lazily created Dossier DAO; the dossiers table it maps also receives columns in the version
     * 22 and 26 migrations.
     */
    public Dao<Dossier, Long> getDossierDao() {
        if (dossierDao == null) {
            try {
                dossierDao = getDao(Dossier.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return dossierDao;
    }

    /**
     * Get the Dao for login information objects.
     *
     * @return Dao object
     */
    public Dao<LoginInformation, Long> getLoginInformationDao() {
        // Used by the version 25 migration as well as by callers; a failed creation is logged and
        // leaves null for the next attempt.
        if (loginInformationDao == null) {
            try {
                loginInformationDao = getDao(LoginInformation.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return loginInformationDao;
    }

    /**
     * Get the Dao for payment details objects.
     *
     * @return Dao object
     */
    public Dao<SubscriptionPaymentDetails, Long> getSubscriptionPaymentDetailsDao() {
        // Same lazy creation for SubscriptionPaymentDetails with a null result on failure.
        if (subscriptionPaymentDetailsDao == null) {
            try {
                subscriptionPaymentDetailsDao = getDao(SubscriptionPaymentDetails.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return subscriptionPaymentDetailsDao;
    }

    /**
     * Get the Dao for report objects.
     *
     * @return Dao object
     */
    public Dao<PdfReport, Long> getPdfReportDao() {
        // Used by several migration blocks, so during an upgrade this DAO is usually created
        // before any other caller asks for it; on failure it returns null and the next call
        // retries.
        if (pdfReportDao == null) {
            try {
                pdfReportDao = getDao(PdfReport.class);
            } catch (SQLException e) {
                HeartLog.logThrowable(e);
            }
        }
        return pdfReportDao;
    }
}

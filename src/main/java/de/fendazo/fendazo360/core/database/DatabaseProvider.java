package de.fendazo.fendazo360.core.database;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import de.fendazo.fendazo360.core.wording.models.SyncTableContents;
import de.fendazo.fendazo360.modules.basedata.models.UserInfo;
import de.fendazo.fendazo360.modules.login.models.LoginInformation;
import de.fendazo.fendazo360.modules.payment.events.subscription.PremiumHasEndedEvent;
import de.fendazo.fendazo360.modules.payment.events.subscription.PremiumRemainingTimeTickEvent;
import de.fendazo.fendazo360.modules.payment.events.subscription.PremiumStartedEvent;
import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails;
import de.fendazo.fendazo360.modules.reminder.models.Reminder;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState;
import de.fendazo.fendazo360.modules.tcc.storage.CardiofinderInfoDao;
import de.fendazo.sharedbase.eventbus.BusProvider;
import de.fendazo.sharedbase.utils.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Subscriber;

public class DatabaseProvider {

    private static final String TAG = DatabaseProvider.class.getSimpleName();
    private static DatabaseHelper databaseHelper;

    public static SubscriptionPaymentDetails getLatestSubscriptionPaymentDetails() {
        try {
            List<SubscriptionPaymentDetails> spdList = new ArrayList<>(databaseHelper.getSubscriptionPaymentDetailsDao().queryForAll());
            if (!spdList.isEmpty()) {
                //always only return the latest
                return spdList.get(spdList.size() - 1);
            }
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
        return null;
    }

    public static void updateSubscriptionPaymentDetails(SubscriptionPaymentDetails subscription) {
        try {
            SubscriptionPaymentDetails oldSub = getLatestSubscriptionPaymentDetails();
            clearSubscriptionPaymentDetails(); //to make sure there is always only one active payment
            databaseHelper.getSubscriptionPaymentDetailsDao().create(subscription);

            if (oldSub == null && subscription != null && subscription.getRemainingSeconds() > 0) {
                BusProvider.post(new PremiumStartedEvent());
            } else {
                BusProvider.post(new PremiumRemainingTimeTickEvent(subscription));
            }
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void endSubscription() {
        try {
            SubscriptionPaymentDetails subscription = getLatestSubscriptionPaymentDetails();
            databaseHelper.getSubscriptionPaymentDetailsDao().delete(subscription);
            BusProvider.post(new PremiumHasEndedEvent());
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    private static void clearSubscriptionPaymentDetails() {
        try {
            List<SubscriptionPaymentDetails> spdList = new ArrayList<>(databaseHelper.getSubscriptionPaymentDetailsDao().queryForAll());
            for (SubscriptionPaymentDetails spd : spdList) {
                databaseHelper.getSubscriptionPaymentDetailsDao().delete(spd);
            }
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void addDossier(Dossier dossier) {
        try {
            databaseHelper.getDossierDao().createOrUpdate(dossier);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void deleteLoginInformation(LoginInformation loginInformation) {
        try {
            databaseHelper.getLoginInformationDao().delete(loginInformation);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void deletePdfReport(PdfReport pdfReport) {
        try {
            CardiofinderInfo cardiofinderInfo = pdfReport.getCardiofinderInfo();
            if (cardiofinderInfo != null) {
                CardiofinderInfoDao.INSTANCE.delete(cardiofinderInfo);
            }
            databaseHelper.getPdfReportDao().delete(pdfReport);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void deleteReminder(Reminder reminder) {
        try {
            databaseHelper.getReminderDao().delete(reminder);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void deleteAllUserInfo() {
        try {
            List<UserInfo> userInfoList = databaseHelper.getUserInfoDao().queryForAll();
            if (userInfoList != null && !userInfoList.isEmpty()) {
                for (UserInfo userInfo : userInfoList) {
                    deleteUserInfo(userInfo);
                }
            }
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void deleteUserInfo(UserInfo userInfo) {
        try {
            databaseHelper.getUserInfoDao().delete(userInfo);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public static LoginInformation getLoginInformation() {
        try {
            List<LoginInformation> informationList = new ArrayList<>(databaseHelper.getLoginInformationDao().queryForAll());
            if (!informationList.isEmpty()) {
                return informationList.get(0);
            }
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
        return null;
    }

    public static Observable<PdfReport> loadPdfReport(final long id) {
        return Observable.create(new Observable.OnSubscribe<PdfReport>() {
            @Override
            public void call(Subscriber<? super PdfReport> subscriber) {
                try {
                    QueryBuilder<PdfReport, Long> reportQueryBuilder = databaseHelper.getPdfReportDao().queryBuilder();
                    reportQueryBuilder.orderBy("date_time", false);
                    reportQueryBuilder.where().eq("ID", id);
                    PdfReport pdfReport = new ArrayList<>(reportQueryBuilder.query()).get(0);
                    subscriber.onNext(pdfReport);
                } catch (SQLException e) {
                    Log.error(TAG, android.util.Log.getStackTraceString(e));
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Nullable
    public static PdfReport findPdfReportByReportId(String reportId) {
        for (PdfReport report : getValidPdfReports()) {
            if (report.getReportId().equals(reportId)) {
                return report;
            }
        }
        return null;
    }

    public static ArrayList<PdfReport> getPdfReportsByDate() {
        try {
            QueryBuilder<PdfReport, Long> reportQueryBuilder = databaseHelper.getPdfReportDao().queryBuilder();
            reportQueryBuilder.orderBy("date_time", false);
            return new ArrayList<>(reportQueryBuilder.query());
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Get all pdf reports, which are valid.
     *
     * @return List with valid reports
     */
    public static ArrayList<PdfReport> getValidPdfReports() {
        ArrayList<PdfReport> report = getPdfReportsByDate();
        ArrayList<PdfReport> validReports = new ArrayList<>();
        if (report != null) {
            for (PdfReport rep : report) {
                if (rep.getReportId() != null) {
                    validReports.add(rep);
                }
            }
        }
        return validReports;
    }

    @Nullable
    public static ArrayList<Reminder> getAllReminders() {
        ArrayList<Reminder> reminders = null;
        try {
            reminders = new ArrayList<>(databaseHelper.getReminderDao().queryForAll());
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
        return reminders;
    }

    public static void saveLoginInformation(LoginInformation info) {
        try {
            List<LoginInformation> informationList = new ArrayList<>(databaseHelper.getLoginInformationDao().queryForAll());
            if (!informationList.isEmpty()) {
                for (LoginInformation loginInformation : informationList) {
                    deleteLoginInformation(loginInformation);
                }
            }
            databaseHelper.getLoginInformationDao().createOrUpdate(info);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void savePdfReport(PdfReport pdfReport) {
        try {
            databaseHelper.getPdfReportDao().createOrUpdate(pdfReport);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void updatePdfReport(PdfReport pdfReport) {
        try {
            databaseHelper.getPdfReportDao().create(pdfReport);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static void saveReminder(Reminder reminder) {
        try {
            databaseHelper.getReminderDao().createOrUpdate(reminder);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public static Reminder updateReminder(Reminder reminder) {
        try {
            databaseHelper.getReminderDao().create(reminder);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
        return reminder;
    }

    public static SyncTableContents findSyncTableContentsByLanguage(String language) {
        try {
            List<SyncTableContents> syncTableContents = databaseHelper.getSyncTableContentsDao().queryForAll();
            for (SyncTableContents syncTableContentsItem : syncTableContents) {
                if (syncTableContentsItem.getLanguage().equals(language)) {
                    return syncTableContentsItem;
                }
            }
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
        return null;
    }

    public static void saveSyncTableContents(SyncTableContents syncTableContentsItem) {
        try {
            databaseHelper.getSyncTableContentsDao().createOrUpdate(syncTableContentsItem);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    @Nullable
    public static UserInfo getUserInfo() {
        try {
            List<UserInfo> userInfoList = new ArrayList<>(databaseHelper.getUserInfoDao().queryForAll());
            if (!userInfoList.isEmpty()) {
                return userInfoList.get(0);

            }
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
        return null;
    }

    public static void replaceUserInfo(UserInfo user) {
        try {
            deleteAllUserInfo();
            databaseHelper.getUserInfoDao().createOrUpdate(user);
        } catch (SQLException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }
    }


    public static void initDatabase(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Get the languages stored in the sync table contents.
     *
     * @return the list of cached languages
     */
    public static List<String> getLanguages() {
        List<String> languages = new ArrayList<>();

        try {
            QueryBuilder<SyncTableContents, Long> syncTableContentsQueryBuilder = databaseHelper.getSyncTableContentsDao()
                    .queryBuilder();
            syncTableContentsQueryBuilder.groupBy("language");

            List<SyncTableContents> syncTableContentsList = new ArrayList<>(syncTableContentsQueryBuilder.query());
            for (SyncTableContents syncTableContent : syncTableContentsList) {
                if (!TextUtils.isEmpty(syncTableContent.getLanguage())) {
                    languages.add(syncTableContent.getLanguage());
                }
            }
        } catch (Exception ignored) {
        }

        return languages;
    }

    /**
     * Count all analyzed reports and the ones in pending state or the total number.
     *
     * @param isAnalyzedAndPending true to get count of analyzed and pending, false to get total count
     * @return long value for count
     */
    public static long countPdfReports(boolean isAnalyzedAndPending) {
        Dao<PdfReport, Long> pdfReportDao = databaseHelper.getPdfReportDao();
        QueryBuilder<PdfReport, Long> pdfReportQueryBuilder = pdfReportDao.queryBuilder();
        pdfReportQueryBuilder.setCountOf(true);
        long count = 0;
        if (isAnalyzedAndPending) {
            try {
                count = pdfReportQueryBuilder.where()
                        .eq("analyze_state", EAnalyzeState.ANALYZED)
                        .or()
                        .eq("analyze_state", EAnalyzeState.PENDING)
                        .countOf();
            } catch (SQLException e) {
                Log.error(TAG, android.util.Log.getStackTraceString(e));
            }
        } else {
            try {
                count = pdfReportDao.countOf(pdfReportQueryBuilder.prepare());
            } catch (Exception ignored) {
            }
        }
        return count;
    }
}

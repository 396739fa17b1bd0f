/*
 * Sends app analytics events to Firebase Analytics. Each public track method first calls
 * isTrackingDisabled, which reads the ThirdPartyService flag, and returns without doing any work
 * when tracking is off. Otherwise it builds a bundle of user attributes with buildUserBundle, adds
 * any event-specific parameters and logs the bundle under a fixed event name. The three nested
 * enums name where a navigation started, and their constant names become logged values.
 * measurementTypeOf stands apart: it only classifies a measurement response and logs nothing.
 */
package de.fendazo.fendazo360.core.thirdpartyhandling;

import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendazo.sdk.core.network.util.RequestUtil;
import com.fendazo.sdk.modules.measurement.network.MeasurementPremiumResponse;
import com.fendazo.sdk.modules.measurement.network.MeasurementResponse;

import de.fendazo.fendazo360.core.database.DatabaseProvider;
import de.fendazo.fendazo360.core.extensions.app.EMeasurementType_ExtensionsKt;
import de.fendazo.fendazo360.core.extensions.sdk.EHumanGender_ExtensionsKt;
import de.fendazo.fendazo360.modules.basedata.models.UserInfo;
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType;
import de.fendazo.fendazo360.modules.payment.PremiumUtil;
import de.fendazo.sharedbase.utils.TimeUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;

public class EventTracker {

    /**
     * Source of a payment-screen visit; trackPaymentRedirection logs the constant's name() as
     * Redirected_from, so renaming a constant changes the value seen in analytics.
     */
    public enum EPaymentRedirection {
        FOOTER,
        MENU,
        DISTURBER
    }

    /**
     * Source of a report-list visit, logged by name as Redirected_from in Reports_Redirection
     * events.
     */
    public enum EReportListRedirection {
        DASHBOARD_BUTTON,
        NAVDRAWER,
        IN_APP_INFO_MESSAGE,
        PUSH_MESSAGE
    }

    /**
     * Source of a usage-of-app visit, logged by name in Usage_of_App_Redirection events.
     */
    public enum EUsageOfAppRedirection {
        NAVDRAWER,
        DASHBOARD_STAGE,
    }

    /**
     * Builds the user attributes every event carries: serialized gender, an age-range label and
     * Payment_Status. It reads UserInfo from DatabaseProvider and premium state from PremiumUtil
     * on every call, so each event reflects the values current when it is logged.
     */
    private static Bundle buildUserBundle(){

        UserInfo userInfo = DatabaseProvider.getUserInfo();
        Bundle bundle = new Bundle();

        String gender = EHumanGender_ExtensionsKt.toSerializedName(userInfo.getGender());
        bundle.putString("Gender", gender);

        String ageRange = getAgeRange(userInfo);
        bundle.putString("Age_Range", ageRange);

        String paymentStatus = PremiumUtil.isPremium() ? "Premium" : "Free";
        bundle.putString("Payment_Status", paymentStatus);

        return bundle;
    }

    /**
     * Maps the user's birth year to one of four age-bucket labels by array index; the ranges below
     * are contiguous and do not overlap, so any computed age selects exactly one label.
     */
    private static String getAgeRange(UserInfo userInfo) {
        String[] labels = {"unter_30", "zwischen_30_44", "zwischen_45_59", "über_59"};
        int labelIndex = -1;

        if (userInfo != null) {
            Calendar cal = Calendar.getInstance();
            // Only the year is replaced, so month, day and time stay those of the current moment;
            // the age is whatever whole-year span TimeUtils.yearsBetween reports from that date to
            // now.
            cal.set(Calendar.YEAR, userInfo.getYearOfBirth());
            int age = TimeUtils.yearsBetween(cal.getTime(), new Date());

            // Example: an age of 45 fails the first two tests and matches the 45 to 59 range,
            // giving index 2, "zwischen_45_59"; 29 gives index 0 and 60 gives index 3.
            if (age < 30) {
                labelIndex = 0;
            }

            if (age >= 30 && age <= 44) {
                labelIndex = 1;
            }

            if (age >= 45 && age <= 59) {
                labelIndex = 2;
            }

            if (age > 59) {
                labelIndex = 3;
            }
        }

        return labels[labelIndex];
    }

    /**
     * Classifies a measurement response by its meta-type duration and by whether it is a
     * MeasurementPremiumResponse. A five-minute duration on a plain response gives
     * PREMIUM_LONG_MEASUREMENT, and a one-minute duration on a premium response gives
     * PREMIUM_SHORT_MEASUREMENT. Every other combination, for example one minute on a plain
     * response, falls back to FREE_SHORT_MEASUREMENT.
     */
    public static EMeasurementType measurementTypeOf(MeasurementResponse measurement) {
        int duration = EMeasurementType.initByMetaType(measurement.getMetaType()).getDuration();
        boolean isPremium = measurement instanceof MeasurementPremiumResponse;

        if (duration == EMeasurementType.DURATION_FIVE_MINUTES && !isPremium) {
            return EMeasurementType.PREMIUM_LONG_MEASUREMENT;
        } else if (duration == EMeasurementType.DURATION_ONE_MINUTE && isPremium) {
            return EMeasurementType.PREMIUM_SHORT_MEASUREMENT;
        }

        return EMeasurementType.FREE_SHORT_MEASUREMENT;
    }

    /**
     * Evaluated on every track call, so a change to the ThirdPartyService setting takes effect
     * from the next event.
     */
    private static boolean isTrackingDisabled() {
        return !ThirdPartyService.INSTANCE.isTrackingEnabled();
    }

    /**
     * Logs Canceled_Measurements with the elapsed time, bucketed into minute bands, as
     * Time_Interval.
     */
    public static void trackCanceledMeasurement(Context context, int seconds) {
        if(isTrackingDisabled()){
            return;
        }

        String[] labels = {
                "in_1er_Minute",
                "in_2er_Minute",
                "in_3er_Minute",
                "in_4er_Minute",
                "in_5er_Minute",
                "über_5_Minuten"
        };

        int labelIndex = 0;
        // Each band includes its upper end: 60 seconds is still the first minute and 61 moves to
        // the second. 150 falls in the band above 120 up to 180 and gives "in_3er_Minute", and 301
        // gives "über_5_Minuten". Zero or negative seconds land in the first band.
        if (seconds <= 60) {
            labelIndex = 0;
        } else if (seconds > 60 && seconds <= 120) {
            labelIndex = 1;
        } else if (seconds > 120 && seconds <= 180) {
            labelIndex = 2;
        } else if (seconds > 180 && seconds <= 240) {
            labelIndex = 3;
        } else if (seconds > 240 && seconds <= 300) {
            labelIndex = 4;
        } else if (seconds > 300 && seconds <= 100000) {
            labelIndex = 5;
        }

        // The Firebase instance and user bundle are obtained only after the tracking check, so
        // disabled tracking also skips the database read.
        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        bundle.putString("Time_Interval", labels[labelIndex]);

        firebaseInstance.logEvent("Canceled_Measurements", bundle);
    }

    /**
     * Logs DEBUG_TESTEVENT carrying only the user attributes.
     */
    public static void trackDebugTestEvent(Context context) {
        if (isTrackingDisabled()) {
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        firebaseInstance.logEvent("DEBUG_TESTEVENT", buildUserBundle());
    }

    /**
     * Logs freemium_redeemed with the user attributes alone.
     */
    public static void trackFreemiumRedeemed(Context context) {
        if (isTrackingDisabled()) {
            return;
        }

        Bundle b = buildUserBundle();
        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        firebaseInstance.logEvent("freemium_redeemed", b);
    }

    /**
     * Logs Music_Muted with Was_Muted set to "Muted" or "Not_Muted" from the flag passed in.
     */
    public static void trackMusicMuted(Context context, boolean isMuted) {
        if (isTrackingDisabled()) {
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle b = buildUserBundle();
        b.putString("Was_Muted", isMuted ? "Muted" : "Not_Muted");
        firebaseInstance.logEvent("Music_Muted", b);
    }

    public static void trackSuccessfulMeasurement(Context context) {
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle b = buildUserBundle();

        // Phone_Type is the device description from RequestUtil, added on top of the user
        // attributes; the two left-measurement events and User_Info_Changed add it the same way.
        String info = RequestUtil.INSTANCE.getDeviceInfo();
        b.putString("Phone_Type", info);

        firebaseInstance.logEvent("Successful_Measurement", b);
    }

    public static void trackUserLeftStartedMeasurement(Context context) {
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle b = buildUserBundle();

        String info = RequestUtil.INSTANCE.getDeviceInfo();
        b.putString("Phone_Type", info);

        firebaseInstance.logEvent("User_left_started_Measurement", b);
    }

    public static void trackMeasurementInfoViewed(Context context) {
        if (isTrackingDisabled()) {
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        firebaseInstance.logEvent("Measurement_Info_Viewed", bundle);
    }

    /**
     * Logs the Measurement event with the type's tracking name under Measurement_Type.
     */
    public static void trackMeasurement(Context context, EMeasurementType measurementType) {
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();
        bundle.putString("Measurement_Type", EMeasurementType_ExtensionsKt.getTrackingName(measurementType));

        firebaseInstance.logEvent("Measurement", bundle);
    }

    /**
     * Same parameter as trackMeasurement, logged as Measurement_Details_Viewed.
     */
    public static void trackMeasurementDetailsViewed(Context context, EMeasurementType measurementType) {
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();
        bundle.putString("Measurement_Type", EMeasurementType_ExtensionsKt.getTrackingName(measurementType));

        firebaseInstance.logEvent("Measurement_Details_Viewed", bundle);
    }

    /**
     * Also logs the event named Measurement, but puts the caller's raw string under the key Type
     * instead of Measurement_Type, so analytics receives two parameter shapes for one event name.
     */
    public static void trackMeasurementByType(Context context, String aType){
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();
        bundle.putString("Type", aType);
        firebaseInstance.logEvent("Measurement", bundle);
    }

    /**
     * Logs one_month_renewal; its arguments come as SkuDetails then Context, the reverse of
     * trackOneMonth.
     */
    public static void trackOneMonthRenewal(SkuDetails skuDetails, Context context){
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();
        // getPriceAmountMicros is the price times 1,000,000, and BigDecimal.valueOf(long) keeps
        // that integer value, so a price of 4.99 is logged as "4990000" rather than as a decimal
        // amount.
        bundle.putString("price", String.valueOf(BigDecimal.valueOf(skuDetails.getPriceAmountMicros())));
        // Currency.getInstance accepts an ISO 4217 code and throws IllegalArgumentException for an
        // unknown one; String.valueOf then yields that code back, for example "EUR".
        bundle.putString("currency", String.valueOf(Currency.getInstance(skuDetails.getPriceCurrencyCode())));
        bundle.putString("item_category", "1_month");

        firebaseInstance.logEvent("one_month_renewal", bundle);
    }

    /**
     * Same parameters as the renewal event, logged as one_month; the two methods differ only in
     * event name and argument order.
     */
    public static void trackOneMonth(Context context, SkuDetails skuDetails){
        if (isTrackingDisabled()) {
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();
        bundle.putString("price", String.valueOf(BigDecimal.valueOf(skuDetails.getPriceAmountMicros())));
        bundle.putString("currency", String.valueOf(Currency.getInstance(skuDetails.getPriceCurrencyCode())));
        bundle.putString("item_category", "1_month");

        firebaseInstance.logEvent("one_month", bundle);
    }

    /**
     * Logs Report_Created with the user attributes alone.
     */
    public static void trackReportCreated(Context context){
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        firebaseInstance.logEvent("Report_Created", bundle);
    }

    /**
     * Logs Payment_Redirection with the entry point's enum name, for example "FOOTER", as
     * Redirected_from.
     */
    public static void trackPaymentRedirection(Context context, EPaymentRedirection paymentRedirection) {
        if (isTrackingDisabled()) {
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        bundle.putString("Redirected_from", paymentRedirection.name());

        firebaseInstance.logEvent("Payment_Redirection", bundle);
    }


    /**
     * Logs Reports_Redirection with the enum name, for example "PUSH_MESSAGE", as Redirected_from.
     */
    public static void trackReportListRedirection(Context context, EReportListRedirection reportListRedirection){
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        bundle.putString("Redirected_from", reportListRedirection.name());

        firebaseInstance.logEvent("Reports_Redirection", bundle);

    }


    /**
     * Logs Report_Shared with the user attributes alone.
     */
    public static void trackReportShared(Context context){
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        firebaseInstance.logEvent("Report_Shared", bundle);
    }

    /**
     * Logs Usage_of_App_Redirection with "NAVDRAWER" or "DASHBOARD_STAGE" as Redirected_from.
     */
    public static void trackUsageOfAppRedirection(Context context, EUsageOfAppRedirection usageOfAppRedirection) {
        if (isTrackingDisabled()) {
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        bundle.putString("Redirected_from", usageOfAppRedirection.name());

        firebaseInstance.logEvent("Usage_of_App_Redirection", bundle);
    }

    public static void trackUserInfoChanged(Context context) {
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        String info = RequestUtil.INSTANCE.getDeviceInfo();
        bundle.putString("Phone_Type", info);

        firebaseInstance.logEvent("User_Info_Changed", bundle);
    }

    public static void trackUserLeftNotStartedMeasurement(Context context) {
        if(isTrackingDisabled()){
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        String info = RequestUtil.INSTANCE.getDeviceInfo();
        bundle.putString("Phone_Type", info);

        firebaseInstance.logEvent("User_left_not_started_Measurement", bundle);
    }

    /**
     * Logs Usage_of_App_User_Swiped with the user attributes alone.
     */
    public static void trackUsageOfAppUserSwiped(Context context) {
        if (isTrackingDisabled()) {
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        firebaseInstance.logEvent("Usage_of_App_User_Swiped", bundle);
    }

    /**
     * Yearly counterpart of trackOneMonthRenewal, with the same price and currency handling and
     * item_category set to "1_year".
     */
    public static void trackOneYearRenewal(SkuDetails skuDetails, Context context) {
        if (isTrackingDisabled()) {
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        bundle.putString("price", String.valueOf(BigDecimal.valueOf(skuDetails.getPriceAmountMicros())));
        bundle.putString("currency", String.valueOf(Currency.getInstance(skuDetails.getPriceCurrencyCode())));
        bundle.putString("item_category", "1_year");

        firebaseInstance.logEvent("one_year_renewal", bundle);
    }

    /**
     * Logs one_year with the same price, currency and category parameters as trackOneYearRenewal.
     */
    public static void trackOneYear(Context context, SkuDetails skuDetails) {
        if (isTrackingDisabled()) {
            return;
        }

        FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = buildUserBundle();

        bundle.putString("price", String.valueOf(BigDecimal.valueOf(skuDetails.getPriceAmountMicros())));
        bundle.putString("currency", String.valueOf(Currency.getInstance(skuDetails.getPriceCurrencyCode())));
        bundle.putString("item_category", "1_year");

        firebaseInstance.logEvent("one_year", bundle);
    }
}

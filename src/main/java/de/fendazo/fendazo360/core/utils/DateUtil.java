package de.fendazo.fendazo360.core.utils;

import java.util.ArrayList;
import java.util.Calendar;

public class DateUtil {

    /**
     * Tries to find the index of given year in given array
     * @param yearList array to search in
     * @param year year to search for
     * @return the index of year
     *          -1 if not found; -1 if [yearList] = null
     */
    public static int indexOfYear(ArrayList<String> yearList, int year) {

        if (yearList != null) {
            for(int i = 0; i < yearList.size(); i++) {
                if(yearList.get(i).equals(String.valueOf(year))) {
                    return i;
                }
            }
        }

        return -1;

    }

    /**
     * Checks if birth year is at least 16 years in the past and not before 1900
     * @param birthYear the year to check
     * @return true, if valid; otherwise false
     */
    public static boolean isValidBirthYear(int birthYear) {
        int maxBirthYear = Calendar.getInstance().get(Calendar.YEAR)-16;
        return birthYear >= 1900 && birthYear <= maxBirthYear;
    }

}

/*
 * Turns the stored due date (day.month.year under BABYBIRTHDATE) into a live countdown and into
 * one timestamp per pregnancy week. Both methods read the date again on each call and return null
 * when the date check fails. A single shared instance comes from getInstance.
 */
package com.elvozo.babycounter;

import android.content.Context;

import com.elvozo.babycounter.Handler.SharedPreferenceHelper;

import java.util.Calendar;

public class BirthdayTimerHelper {

    /***********************************************
     * Singleton
     ***********************************************/
    private static BirthdayTimerHelper instance = null;

    private BirthdayTimerHelper() {
    }

    public static synchronized BirthdayTimerHelper getInstance() {
        if (instance == null) {
            instance = new BirthdayTimerHelper();
        }

        return instance;
    }

    /**********************************************
     * Singleton End
     **********************************************/

    public String[] getBirthdateCalculatedValues(Context context) {
        String[] arrBirthdateCalculatedValues = null;

        Calendar now = Calendar.getInstance();
        // Expects three dot-separated numbers; a missing part or a non-number makes the parsing
        // below throw.
        String strBabyBirthDate = SharedPreferenceHelper.getSharedPreferenceString(context, "BABYBIRTHDATE", "");

        if (strBabyBirthDate != "") {
            int day = Integer.parseInt(strBabyBirthDate.split("\\.")[0]);
            // Calendar months are zero-based, so a stored 3 becomes 2.
            int month = Integer.parseInt(strBabyBirthDate.split("\\.")[1]) - 1;
            int year = Integer.parseInt(strBabyBirthDate.split("\\.")[2]);

            Calendar birthDate = Calendar.getInstance();
            // Year, month, Day
            birthDate.set(year, month, day, 0, 0, 0);

            // T is the time left until midnight of the due date, in milliseconds. It turns
            // negative once that moment has passed, and / and % then give negative parts.
            long T = birthDate.getTimeInMillis() - (now.getTimeInMillis());
            // Each remainder feeds the next unit, e.g. T of 30 days 5 hours gives M=1, W=0, D=2,
            // h=5. The 28-day constant is 2419200000 ms, beyond int range, hence the L; the week
            // constant of 604800000 still fits an int.
            long M = T / (28L * 24 * 60 * 60 * 1000);
            long R = T % (28L * 24 * 60 * 60 * 1000);
            long W = R / (7 * 24 * 60 * 60 * 1000);
            R = R % (7 * 24 * 60 * 60 * 1000);
            long D = R / (24 * 60 * 60 * 1000);
            R = R % (24 * 60 * 60 * 1000);
            long h = R / (60 * 60 * 1000);
            R = R % (60 * 60 * 1000);
            long m = R / (60 * 1000);
            R = R % (60 * 1000);
            long s = R / (1000);
            R = R % 1000;

            // Elapsed counters taken back from term, 10 four-week months and 40 weeks; with 13
            // weeks left, ssm is 7 and ssw is 27.
            long ssm = 10 - (T / (28L * 24 * 60 * 60 * 1000));
            long ssw = 40 - (T / (7 * 24 * 60 * 60 * 1000));

            // Index 0 to 7 holds M, W, D, h, m, s, ssm, ssw.
            arrBirthdateCalculatedValues = new String[]
                    {String.valueOf(M), String.valueOf(W),
                            String.valueOf(D), String.valueOf(h),
                            String.valueOf(m), String.valueOf(s)
                            , String.valueOf(ssm), String.valueOf(ssw)};
        }

        return arrBirthdateCalculatedValues;
    }

    public Long[] getDatesOfWeekOfPregnant(Context context) {

        Long[] arrLongDates = null;
        Calendar now = Calendar.getInstance();
        String strBabyBirthDate = SharedPreferenceHelper.getSharedPreferenceString(context, "BABYBIRTHDATE", "");

        if (strBabyBirthDate != "") {
            int day = Integer.parseInt(strBabyBirthDate.split("\\.")[0]);
            int month = Integer.parseInt(strBabyBirthDate.split("\\.")[1]) - 1;
            int year = Integer.parseInt(strBabyBirthDate.split("\\.")[2]);

            Calendar birthDate = Calendar.getInstance();
            // Year, month, Day
            birthDate.set(year, month, day, 0, 0, 0);

            // Slot i-1 holds the date after i weekly steps.
            arrLongDates = new Long[40];
            // Wir fangen 280 Tage vor dem Geburtstermin an
            // und machen dann wochenweise die Einträge in das Long-Array
            birthDate.add(Calendar.DAY_OF_YEAR, -1 * 280);

            // Each pass adds 7 days before storing. Slot 0 is therefore 273 days before the due
            // date, and slot 39 is the due date itself (-280 + 40*7 = 0).
            for (int i = 1; i <= 40; i++) {
                birthDate.add(Calendar.DAY_OF_YEAR, 7);

                int arrDate_year = birthDate.get(Calendar.YEAR);
                int arrDate_month = (birthDate.get(Calendar.MONTH)) + 1;
                int arrDate_day = birthDate.get(Calendar.DAY_OF_MONTH);
                String dayOfMonth, monthOfYear;

                dayOfMonth = arrDate_day + "";
                monthOfYear = arrDate_month + "";

                // Dates not after now become null, so weeks already past leave null leading slots.
                if (((birthDate.getTimeInMillis() - now.getTimeInMillis()) > 0)) {
                    // Positive Zahl übergeben
                    arrLongDates[i - 1] = birthDate.getTimeInMillis();
                } else {
                    arrLongDates[i - 1] = null;
                }
            }
        }

        return arrLongDates;
    }
}

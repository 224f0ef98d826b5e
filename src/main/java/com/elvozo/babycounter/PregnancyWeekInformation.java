/*
 * Builds a pregnancy week's display text from string resources found by constructed names, and
 * works out the current week from the stored due date. The text starts with the week's info
 * string. From week 8 it adds the average size in centimetres or inches with the measuring method,
 * then the average weight in grams or ounces. The unit depends on the stored measureMethod. The
 * current week is 40 minus the whole weeks left until the due date.
 */
package com.elvozo.babycounter;

import android.content.Context;

import com.elvozo.babycounter.Handler.SharedPreferenceHelper;

import java.util.Calendar;

public class PregnancyWeekInformation {

    public static String GetGesamteSSWInformation(Context context, int SSW) {
        // Stays empty for weeks outside 1 to 40.
        String strSSW_Info = "";

        if(SSW > 0 && SSW <41) {

            // 0 = Zentimeter, 1 = Inches
            int measureMethod = SharedPreferenceHelper.getSharedPreferenceInt(context, "measureMethod", 0);

            // E.g. week 12 looks up ssw12_pregnancyWeekInfo.
            String stringID = "ssw" + SSW + "_pregnancyWeekInfo";
            // getIdentifier returns 0 for a name that does not exist, and getString(0) then throws
            // Resources.NotFoundException, so every week 1 to 40 needs this string.
            int nInfoTextID = context.getResources().getIdentifier(stringID, "string", context.getPackageName());

            strSSW_Info = context.getResources().getString(nInfoTextID);

            // The upper bound repeats the outer check, so this block covers weeks 8 to 40, weight
            // included.
            if (SSW > 7 && SSW < 41) {
            /* Durchschnittliche Größe im Mutterleib */
                int nInfoAverageSize = context.getResources().getIdentifier("average_Size_Text", "string", context.getPackageName());
                strSSW_Info = strSSW_Info + "\n\n" + context.getResources().getString(nInfoAverageSize);

                // Zentimeter oder Zoll
                if(measureMethod == 0) {
                    String stringIDSizeNumber = "ssw" + SSW + "_SizeInCM";
                    int nInfoAverageSizeNumber = context.getResources().getIdentifier(stringIDSizeNumber, "string", context.getPackageName());
                    // The resource value is inserted as written, between single spaces.
                    strSSW_Info = strSSW_Info + " " + context.getResources().getString(nInfoAverageSizeNumber) + " ";

                    int nInfoZentimeter = context.getResources().getIdentifier("zentimeter", "string", context.getPackageName());
                    strSSW_Info = strSSW_Info + context.getResources().getString(nInfoZentimeter);
                } else {
                    // Inches are derived from the centimetre resource; there is no separate inch
                    // string.
                    String stringIDSizeNumber = "ssw" + SSW + "_SizeInCM";
                    int nInfoAverageSizeNumber = context.getResources().getIdentifier(stringIDSizeNumber, "string", context.getPackageName());
                    // 2.54 cm per inch, so a stored 30 gives about 11.81, printed unrounded. A
                    // value that is not a plain number makes parseFloat throw
                    // NumberFormatException.
                    float sizeNumber = Float.parseFloat(context.getResources().getString(nInfoAverageSizeNumber))/2.54F;
                    strSSW_Info = strSSW_Info + " " + sizeNumber + " ";

                    int nInfoZoll = context.getResources().getIdentifier("zoll", "string", context.getPackageName());
                    strSSW_Info = strSSW_Info + context.getResources().getString(nInfoZoll);
                }

                /* Messart der Größenangabe */
                // CRL = crown-rump length
                if(SSW < 21) {
                    // Weeks 8 to 20 take this label; weeks 21 to 40 take the crown-heel one below.
                    String stringIDSizeMeasure = "measure_CRL";
                    int nInfoSizeMeasure = context.getResources().getIdentifier(stringIDSizeMeasure, "string", context.getPackageName());
                    strSSW_Info = strSSW_Info + " " + context.getResources().getString(nInfoSizeMeasure)+ " ";
                } else {
                    // CHL = crown-heel length
                    String stringIDSizeMeasure = "measure_CHL";
                    int nInfoSizeMeasure = context.getResources().getIdentifier(stringIDSizeMeasure, "string", context.getPackageName());
                    strSSW_Info = strSSW_Info + " " + context.getResources().getString(nInfoSizeMeasure)+ " ";
                }

            /* Durchschnittliches Gewicht im Mutterleib */
            int nInfoAverageWeight = context.getResources().getIdentifier("average_Weight_Text", "string", context.getPackageName());
            // Weight follows after a blank line.
            strSSW_Info = strSSW_Info + "\n\n" + context.getResources().getString(nInfoAverageWeight);

            // Gramm oder Unzen
            if(measureMethod == 0){
                String stringIDWeightNumber = "ssw" + SSW + "_WeightInGramm";
                int nInfoAverageWeightNumber = context.getResources().getIdentifier(stringIDWeightNumber, "string", context.getPackageName());
                strSSW_Info = strSSW_Info + " " + context.getResources().getString(nInfoAverageWeightNumber) + " ";

                int nInfoGramm = context.getResources().getIdentifier("gramm", "string", context.getPackageName());
                // The trailing newline ends the weight line in both unit branches.
                strSSW_Info = strSSW_Info + context.getResources().getString(nInfoGramm) + "\n";
            } else {
                String stringIDWeightNumber = "ssw" + SSW + "_WeightInGramm";
                int nInfoAverageWeightNumber = context.getResources().getIdentifier(stringIDWeightNumber, "string", context.getPackageName());
                // 28.35 Gramm sind eine Unze
                float babyWeight = Float.parseFloat(context.getResources().getString(nInfoAverageWeightNumber))/28.35F;
                // E.g. 100 g gives about 3.53 ounces, again unrounded.
                strSSW_Info = strSSW_Info + " " + babyWeight + " ";

                int nInfoUnze = context.getResources().getIdentifier("unze", "string", context.getPackageName());
                strSSW_Info = strSSW_Info + context.getResources().getString(nInfoUnze) + "\n";

            }
        }
        }

        return strSSW_Info;
    }

    public static int GetCurrentPregnancyWeek(Context context) {
        // Returned unchanged when the date check fails.
        int intCurrentPregnancyWeek = 1;
        Calendar now = Calendar.getInstance();
        String strBabyBirthDate = SharedPreferenceHelper.getSharedPreferenceString(context, "BABYBIRTHDATE", "");

        if (strBabyBirthDate != "") {
            int day = Integer.parseInt(strBabyBirthDate.split("\\.")[0]);
            int month = Integer.parseInt(strBabyBirthDate.split("\\.")[1]) - 1;
            int year = Integer.parseInt(strBabyBirthDate.split("\\.")[2]);

            Calendar birthDate = Calendar.getInstance();
            // Year, month, Day
            birthDate.set(year, month, day, 0, 0, 0);

            // Milliseconds left until midnight of the due date.
            long T = birthDate.getTimeInMillis() - (now.getTimeInMillis());
            // Whole weeks left truncate toward zero: with 10.5 weeks left the result is 30, and at
            // 40.5 weeks left it is 0. Once more than a week past the due date, T is negative and
            // the result goes above 40.
            intCurrentPregnancyWeek = (int) (40 - (T / (7 * 24 * 60 * 60 * 1000)));
        }

        return intCurrentPregnancyWeek;
    }
}

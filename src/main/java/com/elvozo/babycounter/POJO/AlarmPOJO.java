package com.elvozo.babycounter.POJO;

import com.google.gson.annotations.Expose;

/**
 * Model for the class Alarm, the class handles the alarm-properties.
 * Needed for a Plain Old Java Object Class (POJO).
 *
 */

public class AlarmPOJO {

    @Expose
    private int intPendingIntentID;

    @Expose
    private long longDateWeekOfPregnancy;

    @Expose
    private int intWeekOfPregnancy;

    @Expose
    private boolean boolInfoTextShown;


    /**
     *
     * Constructor of the Alarm.
     * Needed for a Plain Old Java Object Class (POJO).
     *
     */
    public AlarmPOJO()  {

        // The no-argument constructor leaves every value at zero and the info text marked as not
        // shown.
        intPendingIntentID = 0;
        longDateWeekOfPregnancy = 0;
        intWeekOfPregnancy = 0;

        boolInfoTextShown = false;

    }

    /**
     *
     * Constructor of the Alarm
     * @param pIntentID with PendingIntentID
     * @param dateWeekOfPregnancy with Date Week of Pregnancy
     * @param WeekOfPregnancy with Week of Pregnancy
     */
    public AlarmPOJO(int pIntentID, long dateWeekOfPregnancy, int WeekOfPregnancy) {

        intPendingIntentID = pIntentID;
        longDateWeekOfPregnancy = dateWeekOfPregnancy;
        intWeekOfPregnancy = WeekOfPregnancy;

        // A new alarm always starts with its info text not yet shown, whatever the other arguments
        // are.
        boolInfoTextShown = false;

    }

    /**
     *
     * Sets the PendingIntentID.
     *
     * @param PendingIntentID
     */
    public void setPendingIntentID(int PendingIntentID) {

        // Only the stored number changes here; nothing else in this class reacts to it.
        intPendingIntentID = PendingIntentID;

    }

    /**
     *
     * Sets the Date of Week of Pregnancy.
     *
     * @param DateWeekOfPregnancy
     */
    public void setDateWeekOfPregnancy(long DateWeekOfPregnancy) {

       longDateWeekOfPregnancy = DateWeekOfPregnancy;

    }

    /**
     *
     * Sets the Week of Pregnancy.
     *
     * @param WeekOfPregnancy
     */
    public void setWeekOfPregnancy(int WeekOfPregnancy) {

         intWeekOfPregnancy = WeekOfPregnancy;

    }

    /**
     *
     * Sets boolean InfoTextShown.
     *
     * @param InfoTextShown
     */
    public void setInfoTextShown(boolean InfoTextShown) {

        boolInfoTextShown = InfoTextShown;

    }

    /**
     *
     * Returns boolean InfoTextShown.
     *
     * @return boolInfoTextShown
     */
    public boolean getInfoTextShown() {

        return boolInfoTextShown;

    }
    /**
     *
     * Returns the Date of the Week of Pregnancy.
     *
     *
     * @return Date of the Week of Pregnancy
     */
    public long getLongDateWeekOfPregnancy() {

        return longDateWeekOfPregnancy;

    }
    /**
     *
     * Returns PendingIntent-ID.
     *
     * @return PendingIntentID
     */
    public int getIntPendingIntentID() {

        return intPendingIntentID;

    }
}

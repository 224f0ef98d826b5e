/*
 * Two-value enum, BUTTONCLICK or BROADCAST, telling a button click from a broadcast.
 */
package com.elvozo.babycounter;

public enum DialogAusloeser {

    BUTTONCLICK, BROADCAST;
}

/*
 * Stand-in for the platform's units of a repeated schedule.
 */
package net.jalnero.jmp.cmp.jobManager;

public enum ScheduleUnit { Minutes, Hours, Days, Weeks, Months, Years }

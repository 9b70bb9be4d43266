/*
 * Keeps programme reminders as events in the device calendar through the CalendarContract
 * provider. An event is found again by matching its title and its start time in milliseconds,
 * parsed from the bean's update_time. setOrderWithEndTime writes an event into the first calendar
 * the provider lists and attaches an alert reminder, and cancelOrder deletes the matching event.
 * Each provider failure, including missing calendar permission, is caught and reported as false or
 * -1 rather than thrown.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zenbefen.android.factory.bean.FavorBean;

import java.util.TimeZone;

/**
 * Programme subscriptions kept as events of the device calendar: an event per programme, found by
 * its title and start time (FavorBean.update_time, milliseconds), reminding ten minutes before.
 */
public class AppointmentUtil {

    /**
     * Minutes before the event start at which the reminder alerts; written into the Reminders row.
     */
    private static final int REMIND_MINUTES = 10;

    /**
     * A time that is null or not a whole number becomes 0, so such a programme is both stored and
     * looked up at epoch 0.
     */
    private static long parseTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the _ID of an event whose title and DTSTART equal the programme's, or -1 when none
     * matches or the query fails; a null title is matched as the empty string.
     */
    private static long findEvent(Context context, FavorBean bean) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID},
                    CalendarContract.Events.TITLE + "=? and " + CalendarContract.Events.DTSTART + "=?",
                    new String[]{bean.getTitle() == null ? "" : bean.getTitle(), String.valueOf(parseTime(bean.getUpdate_time()))}, null);
            // Only the first row counts; further events with the same title and start are left
            // alone.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closing in finally releases the cursor on the early return as well as after an
                // exception.
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * The _ID of the first calendar row the provider returns, with no selection or sort order, or
     * -1 if there is none or the query fails.
     */
    private static long calendarId(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Whether the programme has its calendar event.
     */
    public static boolean isOrder(Context context, FavorBean bean) {
        // True only when findEvent returned a real id; its -1 for a missing event or a failed
        // query both read as not subscribed.
        return findEvent(context, bean) >= 0;
    }

    /**
     * Removes the programme's calendar event; true when one was removed.
     */
    public static boolean cancelOrder(Context context, String sign, FavorBean bean) {
        // The event is located by title and start time, so the bean must carry the same values it
        // had when the event was written.
        long id = findEvent(context, bean);
        if (id < 0) {
            return false;
        }
        try {
            // Deleting through the event's own URI removes that row alone; the provider returns
            // the number of rows deleted.
            Uri uri = Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, String.valueOf(id));
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the programme's event from its start to its end time (FavorBean.endTime; the start
     * time when none) with a reminder; true when written.
     */
    public static boolean setOrderWithEndTime(Context context, String sign, FavorBean bean) {
        long calId = calendarId(context);
        // Without any calendar there is nowhere to insert, so nothing is written.
        if (calId < 0) {
            return false;
        }
        long start = parseTime(bean.getUpdate_time());
        long end = parseTime(bean.getEndTime());
        // An end before the start collapses to a zero-length event; e.g. start 1700000000000 with
        // endTime null parses end as 0, so end becomes 1700000000000.
        if (end < start) {
            end = start;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.TITLE, bean.getTitle());
            event.put(CalendarContract.Events.DESCRIPTION, bean.getBrief());
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The calendar provider requires an event time zone on insert; the device default is
            // used, with the times themselves being absolute milliseconds.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            // A null URI means the provider did not store the event, so no reminder is attached.
            if (uri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the returned URI, which ties the
            // reminder to that event.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            // True is returned once the event exists; the reminder insert's own result is not
            // checked.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

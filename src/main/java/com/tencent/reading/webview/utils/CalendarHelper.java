/*
 * Adds a daily repeating reminder to the system calendar on behalf of a web page and reports the
 * outcome back by calling a JavaScript function. Callers set the callback name and reminder
 * fields, then call insertEvent. That method checks calendar permission, finds or creates the
 * app's own local calendar, and inserts the event asynchronously. Completion chains through
 * CalendarEventHandler, which inserts an alert reminder, and then CalendarReminderHandler, which
 * reports success. Every failure along the way reports 0 to the page instead.
 */
package com.tencent.reading.webview.utils;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.thinker.bootloader.init.permission.PermissionCallbacks;
import com.tencent.thinker.bootloader.init.permission.PermissionRequester;
import com.tencent.thinker.bootloader.init.permission.PermissionType;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

    /**
     * The same color value is used for the created calendar and for each event.
     */
    private static final int EVENT_COLOR = 0xBFFF;
    /**
     * Calendars table URI, used both to look up and to create the app calendar.
     */
    private static final String CALENDER_URL = "content://com.android.calendar/calendars";
    private static final String CALENDARS_NAME = "TencentReading";
    /**
     * checkCalendarAccount matches rows on this account name, so it must stay equal to the
     * ACCOUNT_NAME written in addCalendarAccount.
     */
    private static final String CALENDARS_ACCOUNT_NAME = "TencentReading";
    private static final String CALENDARS_ACCOUNT_TYPE = "LOCAL";
    private static final String CALENDARS_DISPLAY_NAME = "TencentReading";
    private WebView mWebView;
    private Context mContext;
    /**
     * Name of the page's JavaScript function; handleCallBack calls it with 1 or 0.
     */
    private String mCallBack;

    // 提醒标题
    private String remindText;

    //提醒时间
    private String remindTime;

    // 提醒时长
    private String duration;

    // 提醒重复
    private String repeat;

    //提醒描述
    private String description;

    public CalendarHelper(Context context, WebView webview) {
        mWebView = webview;
        mContext = context;
    }

    public void setCallBack(String callBack) {
        this.mCallBack = callBack;
    }

    public void setRemindText(String text) {
        remindText = text;
    }

    public void setRemindTime(String time) {
        this.remindTime = time;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets every reminder field at once. addCalendarEvent reads all of them, so they must be set
     * before insertEvent is called.
     */
    public void setDetail(String callback, String text, String description, String time, String duration, String repeat) {
        setCallBack(callback);
        setRemindText(text);
        setDescription(description);
        setRemindTime(time);
        setDuration(duration);
        setRepeat(repeat);
    }

    /**
     * 添加任务提醒到系统日历
     */
    public void insertEvent() {
        // When request reports the permission is already held, the event is added right away.
        // Otherwise the callback continues the flow, adding the event on grant or reporting 0 on
        // denial.
        CalendarRequestPermissionCallback callback = new CalendarRequestPermissionCallback(mContext, CalendarHelper.this);
        boolean hasPermission = PermissionRequester.request(mContext, PermissionType.CALENDAR, callback, false);
        if (hasPermission) {
            addCalendarEvent(mContext);
        }
    }

    private void addCalendarEvent(Context context) {
        //先添加帐户
        int calendarID = checkAndAddCalendarAccount(context);
        // A negative id means no calendar could be found or created, so the page is told 0 and
        // nothing is inserted.
        if (calendarID < 0) {
            handleCallBack(false);
            return;
        }
        // remindTime must have the form "HH:mm". A value without a colon, or with non-numeric
        // parts, throws here.
        String[] remindTimeArray = remindTime.split(":");
        int remindHour = Integer.valueOf(remindTimeArray[0]);
        int remindMinite = Integer.valueOf(remindTimeArray[1]);
        // The start is the next day at the given hour and minute, keeping seconds from the current
        // time. For example, "08:30" gives tomorrow at 08:30.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, remindHour);
        mCalendar.add(Calendar.DATE, 1);
        mCalendar.set(Calendar.MINUTE, remindMinite);
        long start = mCalendar.getTimeInMillis();
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.TITLE, remindText);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.CALENDAR_ID, String.valueOf(calendarID));
        values.put(CalendarContract.Events.DTSTART, start);
        // duration counts hours: "2" gives "PT2H", a two-hour event.
        values.put(CalendarContract.Events.DURATION, "PT" + duration + "H");//DURATION接收的是英文标准日历中的日期的单位，持续一小时"PT1H"
        // repeat is the number of daily occurrences: "7" gives "FREQ=DAILY;COUNT=7;WKST=SU", seven
        // days counting the first.
        values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=" + repeat + ";WKST=SU");
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.EVENT_COLOR, EVENT_COLOR);//设置event的颜色
        // Permission is checked again right before the provider insert; without it the page is
        // told 0.
        if (PermissionRequester.hasPermissions(context, PermissionType.CALENDAR.getPermissions())) {
            CalendarEventHandler calendarEventHandler = new CalendarEventHandler(context, context.getContentResolver(), mWebView, CalendarHelper.this);
            // The insert runs through AsyncQueryHandler. Its result arrives in
            // CalendarEventHandler.onInsertComplete, which goes on to add the reminder.
            calendarEventHandler.startInsert(0, null, CalendarContract.Events.CONTENT_URI, values);
        } else {
            handleCallBack(false);
        }
    }

    /**
     * Returns the id of an existing app calendar, or creates one and looks it up again. Returns -1
     * when creation fails or the new row is not found.
     */
    private int checkAndAddCalendarAccount(Context context) {
        int oldID = checkCalendarAccount(context);
        if (oldID >= 0) {
            return oldID;
        } else {
            long addID = addCalendarAccount(context);
            if (addID >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 添加日历账户
     *
     * @param context Context
     * @return 添加的日历Id
     */
    private long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, EVENT_COLOR);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = Uri.parse(CALENDER_URL);
        // Inserting into the calendars table requires acting as a sync adapter, with the account
        // name and type also given as query parameters.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // The new row id is the last path segment of the returned URI; a null result maps to -1.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 检测日历账号是否存在，在已存在的情况下返回id 否则返回-1
     *
     * @param context Context
     * @return int
     */
    private int checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            // Scans rows in order and returns the _ID of the first row whose ACCOUNT_NAME matches.
            // It returns -1 for no rows or no match, and the finally block closes the cursor on
            // every return path.
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                    String name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                    if (CALENDARS_ACCOUNT_NAME.equals(name)) {
                        return id;
                    }
                    cursor.moveToNext();
                }
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    public void handleCallBack(final boolean isAllowed) {
        String isRemindStr;
        if (isAllowed) {
            isRemindStr = "1";
        } else {
            isRemindStr = "0";
        }
        // For example, callback "onRemind" with success gives "javascript:onRemind(1)", which runs
        // that function in the page.
        final String command = "javascript:" + mCallBack + "(" + isRemindStr + ")";
        if (mWebView != null) {
            mWebView.loadUrl(command);
        }
    }

    /**
     * Receives the event insert result and, on success, inserts the matching reminder row through
     * a second handler.
     */
    public static class CalendarEventHandler extends AsyncQueryHandler {
        private WebView mWebView;
        private Context mContext;
        private CalendarHelper mCalendarHelper;

        public CalendarEventHandler(Context context, ContentResolver cr, WebView webView, CalendarHelper calendarHelper) {
            super(cr);
            mContext = context;
            mWebView = webView;
            mCalendarHelper = calendarHelper;
        }

        /*
        * (non-Javadoc)
        * @see android.content.AsyncQueryHandler#onInsertComplete(int, java.lang.Object, android.net.Uri)
        * 添加数据添加完成后回调
        */
        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            super.onInsertComplete(token, cookie, uri);
            // A null URI means the event row was not inserted.
            if (uri == null) {
                mCalendarHelper.handleCallBack(false);
                return;
            }
            ContentValues values = new ContentValues();
            // The reminder fires at event start using the alert method (value 1). It is tied to
            // the new event by the id parsed from the event's URI.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));//提醒的事件
            values.put(CalendarContract.Reminders.MINUTES, 0);// 事件开始时提醒
            values.put(CalendarContract.Reminders.METHOD, 1);//提醒的方法alerts
            if (PermissionRequester.hasPermissions(mContext, PermissionType.CALENDAR.getPermissions())) {
                CalendarReminderHandler reminderHandler = new CalendarReminderHandler(mContext, mContext.getContentResolver(), mWebView, mCalendarHelper);
                reminderHandler.startInsert(0, cookie, CalendarContract.Reminders.CONTENT_URI, values);
            } else {
                mCalendarHelper.handleCallBack(false);
            }
        }
    }

    /**
     * Final step of the chain. A non-null URI means both the event and reminder rows were written,
     * so the page gets 1 and a toast confirms the reminder.
     */
    public static class CalendarReminderHandler extends AsyncQueryHandler {
        private WebView mWebView;
        private CalendarHelper mCalendarHelper;
        private Context mContext;

        public CalendarReminderHandler(Context context, ContentResolver cr, WebView webView, CalendarHelper calendarHelper) {
            super(cr);
            mContext = context;
            mWebView = webView;
            mCalendarHelper = calendarHelper;
        }

        /*
         * (non-Javadoc)
         * @see android.content.AsyncQueryHandler#onInsertComplete(int, java.lang.Object, android.net.Uri)
         * 添加数据插入后回调
         */
        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            super.onInsertComplete(token, cookie, uri);
            if (uri == null) {
                mCalendarHelper.handleCallBack(false);
                return;
            }

            mCalendarHelper.handleCallBack(true);
            Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
            toast.setText("任务提醒已添加到系统日历");
            toast.show();
        }
    }

    /**
     * Handles the permission result. A grant resumes addCalendarEvent with the stored context; a
     * denial reports 0 to the page and shows a toast.
     */
    public static class CalendarRequestPermissionCallback extends PermissionCallbacks.PermissionCallback {
        private Context mContext;
        private CalendarHelper mCalendarHelper;

        CalendarRequestPermissionCallback(Context context, CalendarHelper calendardHelper) {
            mContext = context;
            mCalendarHelper = calendardHelper;
        }

        @Override
        public void onPermissionGrant(Context context, int requestCode) {
            mCalendarHelper.addCalendarEvent(mContext);
        }

        @Override
        public void onPermissionDenied(Context context, int requestCode) {
            mCalendarHelper.handleCallBack(false);
            Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
            toast.setText("日历权限申请失败");
            toast.show();
        }
    }
}

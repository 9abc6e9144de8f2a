package com.selrivik.face.util;

import java.util.Calendar;
import java.util.Date;

/**
 * The start of the periods that pass counts cover: now less a day, a week or a month.
 */
public class DateUtils {

    public static Date getPassedDay() {
        return passed(Calendar.DAY_OF_MONTH);
    }

    public static Date getPassedWeek() {
        return passed(Calendar.WEEK_OF_YEAR);
    }

    public static Date getPassedMonth() {
        return passed(Calendar.MONTH);
    }

    private static Date passed(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -1);
        return calendar.getTime();
    }
}

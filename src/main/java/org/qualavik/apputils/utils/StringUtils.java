package org.qualavik.apputils.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Text, JSON and conversion helpers shared by the models and web resources.
 */
@SuppressWarnings("unused")
public final class StringUtils {

    /**
     * A JSONObject is returned as it is, a Map is copied, and anything else is parsed from its
     * text. What is not a JSON object (null, "", an array, plain text) gives null.
     */
    public static JSONObject toJsonObject(Object value) {
        if (value instanceof JSONObject) return (JSONObject) value;
        if (value instanceof Map) return new JSONObject((Map<?, ?>) value);
        return toJsonOrNull(value == null ? null : value.toString());
    }

    /**
     * As toJsonObject, but what is not a JSON object gives an empty object, for stored values that
     * may be absent.
     */
    public static JSONObject toJsonObjectOrEmpty(Object value) {
        final JSONObject json = toJsonObject(value);
        return json != null ? json : new JSONObject();
    }

    public static JSONObject toJsonOrNull(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String extractValue(String json, String key) {
        return toJsonObjectOrEmpty(json).optString(key);
    }

    public static JSONObject optObject(JSONObject json, String key) {
        return toJsonObjectOrEmpty(json.opt(key));
    }

    public static JSONObject getJsonExtra(Intent intent, String key) {
        return toJsonObjectOrEmpty(intent.getStringExtra(key));
    }

    /**
     * Calls action with the index and each object of a JSON array text; other items are skipped.
     */
    public static void forEachJsonObject(String json, Functions.F2<Integer, JSONObject> action) {
        try {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject item = array.optJSONObject(i);
                if (item != null) action.invoke(i, item);
            }
        } catch (Exception e) {
            LogUtils.logException(e, json == null ? "" : json);
        }
    }

    /**
     * The first non-empty value among keys, or "".
     */
    public static String optFirstString(JSONObject json, String... keys) {
        return optFirstString("", json, keys);
    }

    public static String optFirstString(String fallback, JSONObject json, String... keys) {
        for (String key : keys) {
            final String value = json.optString(key);
            if (!value.isEmpty() && !json.isNull(key)) return value;
        }
        return fallback;
    }

    /**
     * "Y" and "true", in any case, are set.
     */
    public static boolean optFlag(JSONObject json, String key) {
        return toBoolean(json.optString(key));
    }

    public static Integer optInteger(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optInt(key) : null;
    }

    public static boolean toBoolean(String text) {
        return "Y".equalsIgnoreCase(text) || "true".equalsIgnoreCase(text);
    }

    public static String toFlag(boolean value) {
        return value ? "Y" : "N";
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String[] arrayOf(String... values) {
        return values;
    }

    /**
     * Each word starts with a capital letter and goes on in small letters.
     */
    public static String formatName(String name) {
        final StringBuilder builder = new StringBuilder();
        for (String word : name.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (word.isEmpty()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    public static Bitmap decodeBitmap(String base64) {
        try {
            final byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    public static String toLogString(String text) {
        return String.valueOf(text);
    }

    // ------------------------------------------------------------------------
    // Dates. The server sends "yyyy-MM-dd HH:mm:ss.S" text and takes dates as "dd-MMM-yyyy".
    // ------------------------------------------------------------------------

    private static final String SERVER_DATE = "dd-MMM-yyyy";

    /**
     * The first pattern that reads the start of text wins; text that none reads gives null.
     */
    private static Date parse(String text, String... patterns) {
        if (text == null || text.trim().isEmpty()) return null;
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Date parseDate(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", SERVER_DATE + " HH:mm:ss", SERVER_DATE);
    }

    /**
     * "yyyy-MM-dd HH:mm", as in "2021-05-12 08:30".
     */
    public static Date parseDateTime(String text) {
        return parse(text, "yyyy-MM-dd HH:mm");
    }

    /**
     * A time of day, as in "8:30 AM", "08:30:15" or "08:30".
     */
    public static Date parseTime(String text) {
        return parse(text, "h:mm a", "HH:mm:ss", "HH:mm");
    }

    /**
     * "yyyy-MM-dd h:mma", as in "2021-05-12 8:30am".
     */
    public static Date parseDateTimeAmPm(String text) {
        return parse(text == null ? null : text.toUpperCase(Locale.US).replace(" AM", "AM").replace(" PM", "PM"),
                "yyyy-MM-dd h:mma");
    }

    public static String formatServerDate(Date date) {
        return format(date, SERVER_DATE);
    }

    /**
     * The server's own timestamp form, "yyyy-MM-dd HH:mm:ss.S".
     */
    public static String formatTimeStamp(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss.S");
    }

    public static String formatDateTime(Date date) {
        return format(date, SERVER_DATE + " HH:mm:ss");
    }

    /**
     * A server date text shown as formatDateTime shows it.
     */
    public static String formatDateString(String text) {
        return formatDateTime(parseDate(text));
    }

    public static String formatDate(Date date) {
        return format(date, "dd MMM yyyy");
    }

    /**
     * Month and year, as in "May 2021".
     */
    public static String formatDateYear(Date date) {
        return format(date, "MMMM yyyy");
    }

    public static String formatYear(Date date) {
        return format(date, "yyyy");
    }

    /**
     * The device's medium date form.
     */
    public static String formatDate(Context context, Date date) {
        return date == null ? "" : DateFormat.getMediumDateFormat(context).format(date);
    }

    /**
     * The device's time form (12 or 24 hours).
     */
    public static String formatTime(Context context, Date date) {
        return date == null ? "" : DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * Weekday and date, as in "Wed, May 12, 2021".
     */
    public static String formatDisplayDate(Context context, Date date) {
        return date == null ? "" : DateUtils.formatDateTime(context, date.getTime(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * Both days included, as in "Dec 10 – 12, 2026". DateUtils takes an end at midnight as
     * exclusive, so the end goes one millisecond past it.
     */
    public static String formatDateRange(Context context, Date from, Date to) {
        return DateUtils.formatDateRange(context, from.getTime(), to.getTime() + 1,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * A range with no end, as in "From May 12, 2021".
     */
    public static String formatStartDate(Context context, Date from) {
        return "From " + formatDate(context, from);
    }

    /**
     * Now.
     */
    public static Calendar getToday() {
        return Calendar.getInstance();
    }

    /**
     * Today at 00:00:00.000.
     */
    public static Calendar getTodayStart() {
        final Calendar calendar = getToday();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Today at 23:59:59.999.
     */
    public static Calendar getTodayEnd() {
        final Calendar calendar = getTodayStart();
        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar;
    }

    /**
     * The last moment of the current year.
     */
    public static Calendar getYearEnd() {
        final Calendar calendar = getTodayEnd();
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DATE, 31);
        return calendar;
    }

    /**
     * Now moved by the given years, months and days (negative goes back).
     */
    public static Calendar getDateFromToday(int years, int months, int days) {
        final Calendar calendar = getToday();
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    /**
     * The time in milliseconds moved by the given minutes.
     */
    public static Calendar offsetCalendar(long time, int minutes) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar;
    }

    // ------------------------------------------------------------------------
    // Lists and icons
    // ------------------------------------------------------------------------

    /**
     * Each item's toString, for choice dialogs.
     */
    public static String[] toStringArray(List<?> items) {
        final String[] result = new String[items.size()];
        for (int i = 0; i < result.length; i++) result[i] = String.valueOf(items.get(i));
        return result;
    }

    private static final int[] TEXT_DRAWABLE_COLORS = {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD,
            0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65,
            0xFFA1887F, 0xFF90A4AE};

    /**
     * A circle holding text in white; its color follows colorKey, so equal keys give equal colors.
     */
    public static Drawable getTextDrawable(String text, String colorKey) {
        final int color = TEXT_DRAWABLE_COLORS[Math.abs(String.valueOf(colorKey).hashCode() % TEXT_DRAWABLE_COLORS.length)];
        return new TextDrawable(text == null ? "" : text, color);
    }

    /**
     * The first letter of name, in capitals, on a circle colored after the whole name.
     */
    public static Drawable getLetterDrawable(String name) {
        return getTextDrawable(firstLetter(name), name == null ? "" : name.trim());
    }

    /**
     * As getLetterDrawable, on a circle of the given color value.
     */
    public static Drawable getColoredLetterDrawable(String name, int color) {
        return new TextDrawable(firstLetter(name), color);
    }

    private static String firstLetter(String name) {
        final String text = name == null ? "" : name.trim();
        return text.isEmpty() ? "" : text.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    private static class TextDrawable extends ShapeDrawable {
        private final String text;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextDrawable(String text, int color) {
            super(new OvalShape());
            this.text = text;
            getPaint().setColor(color);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            final Rect bounds = getBounds();
            textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / (text.length() > 2 ? 3f : 2f));
            canvas.drawText(text, bounds.centerX(),
                    bounds.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        }
    }

    // ------------------------------------------------------------------------
    // Employee screens
    // ------------------------------------------------------------------------

    /**
     * Text for display: null and "null" give "", anything else is trimmed.
     */
    public static String sanitize(String text) {
        return text == null || text.trim().equalsIgnoreCase("null") ? "" : text.trim();
    }

    /**
     * Each word longer than length is cut to length letters and a dot: "Internal Medicine" with 5
     * gives "Inter. Medic.".
     */
    public static String abbreviate(String text, int length) {
        final StringBuilder builder = new StringBuilder();
        for (String word : sanitize(text).split("\\s+")) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(word.length() > length ? word.substring(0, length) + "." : word);
        }
        return builder.toString();
    }

    /**
     * Today's weekday in English, as in "Monday".
     */
    public static String getCurrentDayName() {
        return format(new Date(), "EEEE");
    }

    // ------------------------------------------------------------------------
    // Text and colors
    // ------------------------------------------------------------------------

    /**
     * The first letter in capitals, the rest as it is.
     */
    public static String capitalize(String text) {
        return text == null || text.isEmpty() ? "" : text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    /**
     * True when key holds a value other than value (case ignored); a missing key counts as value.
     */
    public static boolean optNotEquals(JSONObject json, String key, String value) {
        return !json.optString(key, value).equalsIgnoreCase(value);
    }

    /**
     * A color such as "#RRGGBB" or "red"; what can't be read gives white.
     */
    public static int parseColor(String text) {
        try {
            return Color.parseColor(text.trim());
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    /**
     * Light colors take dark text.
     */
    public static boolean isLightColor(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5;
    }
}

/*
 * Groups stateless helpers for content URIs, decimal parsing and formatting, connectivity, strings
 * and locale. parseDecimalScaled, roundDecimal and divideSafely share one rounding rule, HALF_EVEN
 * from getRoundingMode. The formatting helpers all build on buildDecimalFormat, which uses either
 * English symbols or the display locale. getDisplayLocale swaps right-to-left default locales for
 * English, and that choice decides the symbols used by grouped formats.
 */
package com.xe.shared.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.core.text.TextUtilsCompat;

import com.xe.shared.utils.constants.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class GeneralUtils {

    /**
     * Reads the SIZE column from the first row that the resolver returns for the uri. A result of
     * -1 means the query returned no cursor; in every other case the finally block closes the
     * cursor.
     */
    public static long getFileSize(Context context, Uri uri){

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor != null){
            try {
                cursor.moveToFirst();
                long size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                return size;
            } finally {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * Reads the whole stream into memory in 2048-byte chunks and returns
     * "<mimeType>;charset=utf-8;base64,<data>". It returns null when the stream cannot be opened
     * or yields no bytes. An IOException during reading is swallowed, so any bytes read before it
     * are still encoded.
     */
    public static String toDataUri(Context context, String mimeType, Uri sourceUri) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri)) {
            if (inputStream == null) {
                return null;
            }

            int bytesRead;
            byte[] buffer = new byte[2048];

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException ex) {
        }

        if (byteArrayOutputStream.size() > 0) {
            return String.format("%s;charset=utf-8;base64,%s", mimeType, Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        }

        return null;
    }

    public static BigDecimal parseDecimal(String inputString) {
        // Scale 0 skips rescaling, so the result keeps the scale of the parsed text.
        return parseDecimalScaled(inputString, 0);
    }

    public static BigDecimal parseDecimalScaled(String inputString, int scale) {

        final char deviceDecimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        final char systemDecimalSeparator = AppConstants.decimalSeparator;

        // Input typed with the device's decimal separator is rewritten to
        // AppConstants.decimalSeparator before cleaning and parsing.
        if (deviceDecimalSeparator != systemDecimalSeparator) {
            inputString = inputString.replace(deviceDecimalSeparator, systemDecimalSeparator);
        }

        String pattern = "[^[-]\\d+\\.\\d+]";
        String cleanedInput = inputString.replaceAll(pattern, "");

        // The BigDecimal constructor throws NumberFormatException when the cleaned text is not a
        // valid number, including when it is empty.
        BigDecimal inputAsDecimal = new BigDecimal(cleanedInput);
        // Only a positive scale triggers rounding, which uses HALF_EVEN.
        if (scale > 0) {
            inputAsDecimal = inputAsDecimal.setScale(scale, getRoundingMode());
        }

        return inputAsDecimal;
    }

    /**
     * round decimal rounds to scale place with HALF_EVEN
     */
    public static BigDecimal roundDecimal(final BigDecimal value, final int scale) {
        // Ties go to the even neighbour: 12.345 at scale 2 gives 12.34, while 12.355 gives 12.36.
        // Widening the scale only pads zeros.
        return value.setScale(scale, getRoundingMode());
    }

    public static BigDecimal divideSafely(BigDecimal numerator, BigDecimal divisor, int decimalPlaces) {
        // A zero on either side returns zero at the requested scale instead of dividing, so
        // divideSafely(10, 0, 2) is 0.00 rather than an ArithmeticException. Otherwise 1 / 3 at 2
        // places gives 0.33.
        if (numerator.compareTo(BigDecimal.ZERO) == 0 || divisor.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO.setScale(decimalPlaces, getRoundingMode());
        } else {
            return numerator.divide(divisor, decimalPlaces, getRoundingMode());
        }
    }

    public static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /* Format Methods */
    public static DateFormat getDateTimeFormat() {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    }

    /**
     * Create a new instance of DecimalFormat for formatting or parsing decimal numbers, using English
     * symbols and no grouping.
     */
    public static DecimalFormat createDecimalFormat(int decimalPlaces) {
        return buildDecimalFormat(decimalPlaces, Locale.ENGLISH, false);
    }

    public static DecimalFormat getGroupedDecimalFormat(int decimalPlaces) {
        // Uses getDisplayLocale, so right-to-left default locales format with English symbols.
        return buildDecimalFormat(decimalPlaces, getDisplayLocale(), true);
    }

    /**
     * The pattern is "#0", plus "." and one "0" per place when there are places. With 2 places it
     * is "#0.00", so 1234.5 gives "1234.50", or "1,234.50" with grouping in English.
     */
    public static DecimalFormat buildDecimalFormat(int decimalPlaces, Locale localeToApply, boolean hasGrouping)
    {
        StringBuilder formatPattern = new StringBuilder(decimalPlaces > 0 ? "#0." : "#0");
        for (int i = 0; i < decimalPlaces; i++) {
            formatPattern.append("0");
        }

        // The locale supplies only the symbols. With Locale.GERMAN and grouping, 1234.5 at 2
        // places formats as "1.234,50".
        DecimalFormat decimalFormat = new DecimalFormat(formatPattern.toString(), DecimalFormatSymbols.getInstance(localeToApply));

        if (hasGrouping) {
            decimalFormat.setGroupingSize(3);
            decimalFormat.setGroupingUsed(true);
        }
        return decimalFormat;
    }

    /**
     * Uses grouping, two decimal places and display-locale symbols, e.g. "1,234.50" in English.
     */
    public static DecimalFormat getDefaultDecimalFormat() { return getGroupedDecimalFormat(getDefaultDecimalPlaces()); }

    public static int getDefaultDecimalPlaces() { return 2; }

    /**
     * Returns true only when a ConnectivityManager exists and its active network reports
     * connected. Having no active network counts as disconnected.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
            if (nwInfo != null && nwInfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    public static boolean containsIgnoreCase(String string, String cs) {
        // Lowercases both sides with the default locale before searching. An empty cs always
        // matches.
        return string.toLowerCase().contains(cs.toLowerCase());
    }

    public static boolean areEqual(String a, String b) {
        // Null-safe: two nulls are equal, and a single null is not.
        return Objects.equals(a, b);
    }

    public static String getMimeType(Context context, Uri uri) {
        String mimeType;
        // Content URIs ask the resolver for their type. Any other scheme looks up the lowercased
        // extension of the URI string in MimeTypeMap, so an unknown or missing extension gives
        // null.
        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }

        return mimeType;
    }

    public static RoundingMode getRoundingMode() {
        return RoundingMode.HALF_EVEN;
    }

    /**
     * Applies the same rule as DeviceIdentityUtils.getLanguageCode. Chinese tags listed in
     * AppConstants.chineseLanguageTags become "zh-HK", other Chinese tags "zh-CN", and every other
     * locale gives its bare language.
     */
    public static String getLanguageCode() {
        String languageCode = Locale.getDefault().getLanguage();

        // Chinese needs further differentiation to support traditional vs simplified
        if (languageCode.equals("zh")) {
            if (Arrays.asList(AppConstants.chineseLanguageTags).contains(Locale.getDefault().toLanguageTag())) {
                languageCode = "zh-HK";
            } else {
                languageCode = "zh-CN";
            }
        }

        return languageCode;
    }

    public static Locale getDisplayLocale() {
        // A layout direction of 1 is right-to-left, so right-to-left default locales get English
        // formatting symbols; all others keep the default locale.
        return (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) ? Locale.ENGLISH : Locale.getDefault(); // use english
    }
}

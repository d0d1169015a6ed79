/*
 * Helps show currency amounts in text views. On the display side, createSymbolSpan and insertSpan
 * swap an "@" placeholder for an image span drawn from base64 data. On the accessibility side,
 * replaceAmountWithName rewrites symbol-plus-number text into number-plus-name text using
 * locale-aware regexes, and applyCurrencyAndUnitSymbols sets that text as the view's spoken label.
 */
package com.xe.shared.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.model.ProfileData;
import com.xe.currencypro.R;
import com.xe.shared.utils.span.AvatarImageSpan;

import java.text.DecimalFormatSymbols;
import java.util.Map;

/**
 * Static helpers for currency symbol spans and accessibility text in views.
 */
public class CurrencyTextUtils {

    /**
     * Paint bounds give the glyph top as a negative value above the baseline, so negating it
     * yields the height of a "0" above the baseline in pixels.
     */
    public static int getTextTopOffset(TextView textView) {
        Rect bounds = getTextBounds2(textView);
        return -bounds.top;
    }

    public static Rect getTextBounds2(TextView textView) {
        Paint paint = textView.getPaint();
        Rect bounds = new Rect();
        paint.getTextBounds("0", 0, 1, bounds);
        return bounds;
    }

    public static SpannableString insertSymbolSpan(String str, ImageSpan span) {
        return insertSpan(str, span, "@");
    }

    /**
     * Only the first occurrence is spanned, and only one character, so the indicator must be one
     * character long. A null span or a missing indicator returns the text unstyled.
     */
    public static SpannableString insertSpan(String originalString, ImageSpan imageSpan, String spanIndicator) {
        SpannableString spannable = new SpannableString(originalString);
        if (imageSpan != null && originalString.contains(spanIndicator)) {
            int index = originalString.indexOf(spanIndicator);
            spannable.setSpan(imageSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * matchWidth is false, so the bitmap's height is fixed to size and the width follows the
     * image's aspect ratio. An empty b64 falls back to the square default image.
     */
    public static ImageSpan createSymbolSpan(Context context, String b64, float size) {
        AvatarImageSpan span =
            new AvatarImageSpan(context, BitmapUtils.createAvatarBitmap(b64, size, false, ImageShape.SQUARE), DynamicDrawableSpan.ALIGN_BASELINE);
        span.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.padding_xxx_small));
        return span;
    }

    public static ImageSpan createTintedSymbolSpan(Context context, String b64, float size, int color) {
        ImageSpan span = createSymbolSpan(context, b64, size);
        if (span != null) {
            // mutate gives this drawable its own state, so the colour filter does not tint other
            // drawables that share the same bitmap state.
            span.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return span;
    }

    // Escapes every character as \\uXXXX so the symbol can be used literally in a regex
    private static String toUnicodeEscapes(String str) {
        StringBuilder out = new StringBuilder();
        char[] chars = str.toCharArray();
        for (char c : chars) {
            out.append(String.format("\\u%04x", (int)c));
        }
        return out.toString();
    }

    public static String replaceSymbolPlaceholder(String text, CurrencyMetadata metadata) {
        return text.contains("@") && metadata != null ?
            replaceAmountWithName(text, "@", DeviceIdentityUtils.getLocalizedValue(metadata.getCurrencyName())) : text;
    }

    private static String replaceAmountWithName(String text, String symbol, final String name) {
        if (text != null && symbol != null) {
            DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(GeneralUtils.getDisplayLocale());
            String symbolUnicode = toUnicodeEscapes(symbol);

            String regexBefore = String.format
                (
                    "(%s)\\s?((?:[\\d]+\\%s)*(?:[\\d]+)(?:\\%s[\\d]+)?)",
                    symbolUnicode,
                    decimalFormatSymbols.getGroupingSeparator(),
                    decimalFormatSymbols.getDecimalSeparator()
                );

            String regexAfter = String.format
                (
                    "((?:[\\d]+\\%s)*(?:[\\d]+)(?:\\%s[\\d]+)?)\\s?(%s)",
                    decimalFormatSymbols.getGroupingSeparator(),
                    decimalFormatSymbols.getDecimalSeparator(),
                    symbolUnicode
                );

            if (text.contains(symbol)) {
                text = text.replaceAll(regexBefore, String.format("$2 %s", name));
            }

            if (text.contains(symbol)) {
                text = text.replaceAll(regexAfter, String.format("$1 %s", name));
            }
        }

        return text;
    }

    public static String getSymbolOrPlaceholder(Map<String, String> nameTranslations, CurrencyMetadata meta) {
        // Returns "@" when a non-null translated name exists for the currency code, so callers can
        // later swap the placeholder for a span or name. Otherwise it returns the plain symbol, or
        // "" when the symbol is null.
        return containsKey(nameTranslations, meta.getCurrencyCode()) ? "@" : meta.getSymbol() == null ? "" : meta.getSymbol();
    }

    public static boolean containsKey(Map<String, String> map, String key) {
        return map.get(key) != null;
    }

    public static void applyCurrencySymbol(TextView pTextView, CurrencyMetadata pCurrencyMetadata) {
        applyCurrencyAndUnitSymbols(pTextView, pCurrencyMetadata, null);
    }

    public static void applyCurrencyAndUnitSymbols(
        final TextView textView,
        final CurrencyMetadata metadata,
        final ProfileData pProfileData) {

        String s = textView.getText().toString();
        boolean matched = false;
        if (s.contains("@") && metadata != null) {
            s = replaceAmountWithName(s, "@", DeviceIdentityUtils.getLocalizedValue(metadata.getCurrencyName()));
            matched = true;
        }

        // Each unit that exists marks the text as matched, even if its symbol never appears in it.
        // The description set here is always replaced below: by the same text when matched, or by
        // null otherwise.
        if (pProfileData != null) {
            ProfileData.Unit primaryUnit = pProfileData.getUnitPrimary();
            ProfileData.Unit subUnit = pProfileData.getUnitMinor();

            if (primaryUnit != null) {
                s = replaceAmountWithName(s, primaryUnit.getSymbol(), DeviceIdentityUtils.getLocalizedValue(primaryUnit.getName().getLangMap()));
                matched = true;
            }

            if (subUnit != null) {
                s = replaceAmountWithName(s, subUnit.getSymbol(), DeviceIdentityUtils.getLocalizedValue(subUnit.getName().getLangMap()));
                matched = true;
            }
            textView.setContentDescription(s);
        }


        if (matched) {
            // A final copy is needed because s is reassigned above, and the anonymous delegate can
            // only capture effectively final locals.
            final String label = s;
            textView.setContentDescription(s);
            // For an EditText the delegate also puts the label into the accessibility node's text,
            // so the rewritten wording is exposed in place of the raw field contents.
            if (textView instanceof EditText) {
                textView.setAccessibilityDelegate(
                    new View.AccessibilityDelegate() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            info.setText(label);
                        }
                    });
            }
        } else {
            // Clearing both resets a view that matched earlier, so it does not keep a stale label.
            textView.setContentDescription(null);
            if (textView instanceof EditText) {
                textView.setAccessibilityDelegate(null);
            }
        }
    }
}

package com.xe.currency.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.xe.currencypro.R;

/**
 * Class responsible to lazily load the Typefaces used by the application.  This reduces the need
 * to continuously declare Typefaces every time an instance of @CurrencyView is inflated.
 *
 * Notes: This is a stand-alone utility class.
 *
 */
public class FontManager {

    private static Typeface arial;

    private static Typeface arialBold;

    public enum Font {
        ARIAL, ARIAL_BOLD;
    }

    /**
     * Each typeface is read from assets once, then kept in a static field for the life of the
     * process, and later calls ignore the context. A null fontType throws NullPointerException at
     * the switch.
     */
    public static Typeface getFont(Context context, Font fontType) {
        Typeface typeface;

        switch(fontType) {
            case ARIAL:
                if (arial == null) {
                    arial = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.arial_font));
                }
                typeface = arial;
                break;
            case ARIAL_BOLD:
                if (arialBold == null) {
                    arialBold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.arialbd_font));
                }
                typeface = arialBold;
                break;
            // Unreached with the current enum values; any value added later falls back to regular
            // Arial.
            default:
                if (arial == null) {
                    arial = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.arial_font));
                }
                typeface = arial;
                break;
        }
        return typeface;
    }
}

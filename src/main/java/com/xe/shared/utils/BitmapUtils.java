package com.xe.shared.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.xe.shared.utils.constants.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides collections of functions that perform {@link Bitmap} manipulations such as creating images appropriate for sizing and
 * processing that results.
 *
 */
public class BitmapUtils {

    /**
     * Calculates a sample size for a bitmap resample operation. Given the set of parameters it will reduce the image size to be as large as
     *  possible while still fitting within the requested dimensions.
     *
     * @param pOptions the {@link BitmapFactory.Options} object from the initial decode.
     * @param pReqWidth the requested width to fit the image into.
     * @param pReqHeight the requested height to fit the image into.
     * @return an appropriate integer representing a sample size based on the input parameters.
     */
    private static int calculateInSampleSize(BitmapFactory.Options pOptions, int pReqWidth, int pReqHeight) {
        // Raw height and width of image
        final int height = pOptions.outHeight;
        final int width = pOptions.outWidth;
        // Stays 1 when the image already fits inside the requested size.
        int inSampleSize = 1;

        // For example, 4000x3000 against 720 wide by 1280 high gives halves of 2000 and 1500.
        // 1500/1 ≥ 1280 doubles the factor to 2, and 1500/2 < 1280 stops it. The image decodes at
        // 2000x1500, which stays at least the requested size on both sides.
        if (height > pReqHeight || width > pReqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= pReqHeight && (halfWidth / inSampleSize) >= pReqWidth)
                inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * Generates a {@link Bitmap} from a drawable resource in Android.
     *
     * @param pContext the application context.
     * @param pResourceId an int representing the resource id.
     * @return a generated {@link Bitmap}.
     */
    public static Bitmap getBitmapFromResource(Context pContext, int pResourceId) {
        // The drawable needs a positive intrinsic size. createBitmap throws on a width or height
        // of zero or less.
        final Drawable drawable = ContextCompat.getDrawable(pContext, pResourceId);
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Generates a downsampled {@link Bitmap} from a {@link Uri}.
     *
     * @param context
     * @param uri
     * @param reqWidth
     * @param reqHeight
     * @return Bitmap Created
     * @throws IOException
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        InputStream imageStream = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Reopened because the first stream was consumed and closed by the bounds pass.
        imageStream = context.getContentResolver().openInputStream(uri);
        // Returns null if the data cannot be decoded as an image.
        bitmap = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        return bitmap;
    }


    /**
     * Defaults to matching width and the CIRCLE fallback.
     */
    public static Bitmap createAvatarBitmap(String pB64, float pSize) {
        return createAvatarBitmap(pB64, pSize, true);
    }

    /**
     * Generates a {@link Bitmap} avatar image based on a base 64 encoded string. If no base 64 string is supplied then a default
     * {@link Bitmap} is utilized for use as an avatar.
     *
     * @param pB64 a base 64 encoded string representing an image.
     * @param pSize the size used to scale the image.
     * @return the generated {@link Bitmap}.
     */
    public static Bitmap createAvatarBitmap(String pB64, float pSize, boolean matchWidth) {
        return createAvatarBitmap(pB64, pSize, matchWidth, ImageShape.CIRCLE);
    }

    /**
     * Generates a {@link Bitmap} avatar image based on a base 64 encoded string. If no base 64 string is supplied then a default
     * {@link Bitmap} is utilized for use as an avatar.
     *
     * @param b64 a base 64 encoded string representing an image.
     * @param size the size used to scale the image.
     * @param matchWidth specifies the width or height members as the 'to maintain' side in rescaling
     * @param shape specifies the default image shape
     * @return the generated {@link Bitmap}.
     */
    public static Bitmap createAvatarBitmap(String b64, float size, boolean matchWidth, ImageShape shape) {
        // A null or empty string falls back to a built-in image chosen by shape.
        if (b64 == null || b64.isEmpty()) {
            switch (shape) {
                case SQUARE:
                    b64 = AppConstants.pngImageBase64Secondary;
                    break;
                default:
                    b64 = AppConstants.pngImageBase64Primary;

            }
        }
        // Flag 0 is Base64.DEFAULT. Malformed base64 throws IllegalArgumentException, and
        // non-image bytes make avatar null.
        final byte[] bitmapByteArray = Base64.decode(b64, 0);
        final Bitmap avatar = BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.length);
        // The fixed side is size and the other side keeps the aspect ratio. With matchWidth,
        // 200x100 at size 48 gives 48x24; without it, the same image gives 96x48. The size is
        // rounded before scaling, and each product is truncated.
        final double scale = (double) (matchWidth ? avatar.getHeight() : avatar.getWidth()) / (matchWidth ? avatar.getWidth() : avatar.getHeight());
        return Bitmap.createScaledBitmap(avatar, (int)(Math.round(size) * ((matchWidth ? 1 : scale))), (int)(Math.round(size) * ((!matchWidth ? 1 : scale))), true);
    }

    /**
     * Generates a {@link BitmapDrawable} avatar drawable file based on a base 64 encoded string. If no base 64 string is supplied then a
     * default {@link BitmapDrawable} is utilized for use as an avatar.
     *
     * @param resources the app's current resources
     * @param b64 a base 64 encoded string representing an image.
     * @param size the size used to scale the image.
     * @return the generated {@link BitmapDrawable}.
     */
    public static BitmapDrawable createAvatarDrawable(Resources resources, String b64, float size) {
        final Bitmap avatarBitmap = createAvatarBitmap(b64, size);
        return new BitmapDrawable(resources, avatarBitmap);
    }


    public static String encodeUriAsBase64Jpeg(Context context, Uri uri) {
        try {
            // Bounds of 720 wide by 1280 high at JPEG quality 100. An IOException yields null.
            final Bitmap bitmap = decodeSampledBitmap(context, uri, 720, 1280);
            if (bitmap == null) {
                return null;
            }
            return toBase64Jpeg(bitmap,100);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String toBase64Jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        byte[] jpegData = stream.toByteArray();
        // The prefix has no "data:" scheme. Base64 flag 0 wraps lines in the encoded output.
        String jpegB64 = String.format("image/jpeg;charset=utf-8;base64,%s", Base64.encodeToString(jpegData,0));
        return jpegB64;
    }
}

/*
 * Small helpers over app-private files and assets. They serialise objects to and from named files,
 * delete files, read an asset as UTF-8 text, and purge legacy currency files once. Failures are
 * absorbed: a failed write does nothing, and a failed read returns null or an empty string.
 */
package com.xe.shared.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.shared.utils.constants.OldCurrencyFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LocalStorageUtils {

	public static void deleteOldCurrencyFiles(final Context context, final SharedPreferences preferences) {

		// The flag ensures the old files are only deleted once
		if (!preferences.getBoolean("old_currency_files_deleted", false)) {

			for (final OldCurrencyFiles oldCurrencyFile : OldCurrencyFiles.values()) {

				deleteFile(oldCurrencyFile.getFileName(), context);
			}

			// The flag is set after one deletion attempt per listed file, whether or not each file
			// existed, so failed deletes are never retried.
			preferences.edit().putBoolean("old_currency_files_deleted", true).apply();
		}
	}

	/**
	 * A null object or context makes this a no-op. MODE_PRIVATE replaces any existing file of that
	 * name, and try-with-resources closes both streams even when writing fails.
	 */
	public static <T extends Serializable> void writeObjectToFile(final T pObject, final String pFileName, final Context pContext) {

	    if (pObject != null) {
            if (pContext != null) {
                try (FileOutputStream fileOutputStream = pContext.openFileOutput(pFileName, Context.MODE_PRIVATE);
                     ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {

                    objectOutputStream.writeObject(pObject);

                } catch (Exception e) {
                    // write failures are ignored
                }
            }
        }
    }

	public static void deleteFile(final String fileName, final Context context) {

		// The path is resolved against the context's internal files directory. A missing file is
		// skipped, and the result of delete is not checked.
		final String filePathString = context.getFilesDir().getAbsolutePath() + "/" + fileName;
		final File file = new File(filePathString);

		if (file.exists()) {

			file.delete();
		}
	}

    public static String readAssetAsString(final String pFileName, final Context pContext) {
        String json;
        try {
            InputStream inputStream = pContext.getAssets().open(pFileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including a missing asset, yields an empty string rather than null.
            json = "";
        }
        return json;
    }

	public static <T extends Serializable> T readObjectFromFile(final String pFileName, final Context pContext) {

	    // Stays null when the context is null, the file is missing, or reading or deserialising
	    // throws.
	    T newObject = null;

        if (pContext != null) {
            try (FileInputStream fileInputStream = pContext.openFileInput(pFileName);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {

                newObject = (T)objectInputStream.readObject();

            } catch (Exception e) {
                // read failures are ignored and yield null
            }
        }

        return newObject;
    }
}

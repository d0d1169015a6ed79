/*
 * There are only two AlertDialog.Builder chains. One takes the message as a string resource id and
 * the other takes it as a String. The overloads that take a resource id all end in
 * createDialogWithAction with a null listener, and the String overloads end in the four-argument
 * createDialog.
 */
package com.xe.shared.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds simple message dialogs with a single OK button. The dialogs are returned unshown.
 */
public class DialogUtils {

    /**
     * Same as createDialog with resource ids; it only delegates.
     */
    public static AlertDialog createAlertDialog(Context context, int titleRes, int messageRes) {
        return createDialog(context, titleRes, messageRes);
    }

    public static AlertDialog createDialog(Context context, int titleRes, int messageRes) {
        // Passing null still gives an OK button, but pressing it only dismisses the dialog.
        return createDialogWithAction(context, titleRes, messageRes, null);
    }

    public static AlertDialog createDialog(Context context, int titleRes, String message) {
        // A null listener here gives an OK button that only closes the dialog.
        return createDialog(context, titleRes, message, null);
    }

    /**
     * The listener runs when OK is pressed; null just dismisses.
     */
    public static AlertDialog createDialog(Context context, int titleRes, String message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }

    /**
     * The message is a resource id that the builder resolves against context. The listener, if not
     * null, runs when OK is pressed, and the dialog is dismissed either way.
     */
    public static AlertDialog createDialogWithAction(Context context, int titleRes, int messageRes, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }
}

/*
 * Opens DocumentUploadActivity the way the money-transfer tab does, by posting a /documentUpload
 * message with a dfx token, and runs it against StandInServers and a DocumentUploadService bound
 * by hand. PickedFiles acts as the file picker's content provider: a test registers a file with a
 * type, a reported size and real bytes, then answers the picker intent that the row's change
 * button and the source sheet start. The tests cover a full upload followed by URC submission, an
 * expired token, a rejected URC, an oversized file, and an upload whose only file can't be read.
 * Every test relies on the servers and the provider set up in start().
 */
package com.xe.moneytransfer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.fragment.MoneyTransferFragment;
import com.xe.currency.fragment.MoneyTransferTab;
import com.xe.currency.host.AppStart;
import com.xe.currencypro.R;
import com.xe.moneytransfer.services.DocumentUploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.server.StandInServers;

/** Document upload, opened from the money-transfer page's /documentUpload link, against the document API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DocumentUploadActivityTest {

    /** The picker's side: files the user can pick, each with its type and the size it reports. */
    public static class PickedFiles extends ContentProvider {
        static final String AUTHORITY = "picker.files";
        /**
         * Static and never cleared, so entries outlive a single test and adding the same name
         * again replaces its entry; the stored size is only what query reports and need not match
         * the bytes.
         */
        static final Map<String, Object[]> FILES = new HashMap<>(); // name -> {type, size}

        static Uri add(String name, String type, long size, byte[] bytes) {
            FILES.put(name, new Object[] {type, size});
            // The URI's last path segment is the file name, which query and getType use as the
            // FILES key.
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + name);
            // the file's content, as the picker's provider would stream it
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row with the two OpenableColumns an app reads for a picked file; projection,
            // selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // A name that was never added makes FILES.get return null, and indexing it throws
            // NullPointerException; getType behaves the same.
            cursor.addRow(new Object[] {uri.getLastPathSegment(), FILES.get(uri.getLastPathSegment())[1]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Returns the MIME type given to add for this name.
            return (String) FILES.get(uri.getLastPathSegment())[0];
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StandInServers servers;
    private DocumentUploadService service;

    @Before
    public void start() throws Exception {
        // A fresh StandInServers instance on port 8765 for each test, stopped after it in stop().
        servers = StandInServers.start(8765);
        // Registers PickedFiles under its authority, so the content URIs from add resolve through
        // it for query and getType.
        Robolectric.setupContentProvider(PickedFiles.class, PickedFiles.AUTHORITY);
    }

    @After
    public void stop() {
        servers.stop();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The money-transfer page posts /documentUpload?dfxToken=…; the app opens the upload screen. */
    private DocumentUploadActivity openFromTransferPage(String dfxToken) {
        // The app is launched and the money-transfer tab opened; posting the message is what
        // starts the upload screen.
        MoneyTransferFragment tab = MoneyTransferTab.open(AppStart.launch());
        tab.postMessage("https://127.0.0.1/documentUpload?dfxToken=" + dfxToken);
        // Picks the started intent aimed at the upload activity, skipping any started intents that
        // have no component.
        Intent intent = MoneyTransferTab.nextStarted(started -> started.getComponent() != null
                && DocumentUploadActivity.class.getName().equals(started.getComponent().getClassName()));
        // the upload service, as Android creates it for the screen's bindService
        Application app = RuntimeEnvironment.getApplication();
        // Created before the activity and registered for binding, so the activity's bindService
        // for DocumentUploadService receives this binder; the field keeps the instance so tests
        // can read isUploading.
        service = Robolectric.buildService(DocumentUploadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DocumentUploadService.class), service.onBind(null));
        DocumentUploadActivity activity = Robolectric.buildActivity(DocumentUploadActivity.class, intent).setup().get();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.documents_recyclerview);
    }

    private static void awaitDocuments(Activity activity) {
        // Waits until the list has at least one row and the loading layout is hidden, meaning the
        // document list has loaded.
        MoneyTransferTab.await(() -> list(activity).getAdapter().getItemCount() > 0
                && activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    /** Taps the row's "change" button, picks "gallery" in the source sheet and returns the picker intent. */
    private static Intent chooseFromGallery(DocumentUploadActivity activity, int row) {
        return chooseSource(activity, row, R.id.gallery_option);
    }

    /** Taps the row's "change" button, picks the source (gallery, document) and returns the picker intent. */
    private static Intent chooseSource(DocumentUploadActivity activity, int row, int option) {
        RecyclerView list = list(activity);
        // Measures and lays out the list at exactly 1080 × 1920 so it binds view holders; without
        // a layout, findViewHolderForAdapterPosition returns null for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.change_document_button).performClick();
        // Idling commits the fragment transaction that shows the "source" dialog, so the lookup by
        // tag can find it.
        ShadowLooper.idleMainLooper();
        DialogFragment source = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("source");
        source.getDialog().findViewById(option).performClick();
        // Idling runs the chosen option's click handling, which is expected to start the picker.
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Both the gallery and the document option are expected to start ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        return picker;
    }

    private static void pick(DocumentUploadActivity activity, Intent picker, Uri file) {
        // Answers the picker with RESULT_OK and the file URI, plus read and persistable grant
        // flags as a real picker result carries; idling then runs the screen's handling of it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        ShadowLooper.idleMainLooper();
    }

    private static byte[] smallJpeg() throws IOException {
        // A 64 × 48 RGB image with one coloured pixel; ImageIO encodes it as a real JPEG, so the
        // bytes decode as an image.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0x3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static String latestDialogMessage() {
        return MoneyTransferTab.latestDialogMessage();
    }

    @Test
    public void uploadsPickedImageForRequestedDocumentThenSubmitsUrc() throws Exception {
        DocumentUploadActivity activity = openFromTransferPage("dfx-token-1");
        awaitDocuments(activity);
        // the two required documents are listed; the address needs a URC
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.urc_card).getVisibility());

        // Row 0 gets a 2,000-byte JPEG, well under the size limit; the save button should then
        // appear.
        pick(activity, chooseFromGallery(activity, 0), PickedFiles.add("passport.jpg", "image/jpeg", 2_000, smallJpeg()));
        Button upload = activity.findViewById(R.id.save_button);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();

        // uploaded: the list comes back with the identity proof in review
        MoneyTransferTab.await(() -> !service.isUploading()
                && activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE
                && list(activity).getAdapter().getItemCount() == 2 && !upload.isShown());
        // Reads only the first active notification and expects the complete-description string
        // formatted with 1 and 0.
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(String.format(string(R.string.notification_documents_description_complete), 1, 0),
                shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentText().toString());

        ((EditText) activity.findViewById(R.id.urc_code)).setText("K7Q2ZP");
        activity.findViewById(R.id.submit_urc).performClick();
        // Waits until a successful URC check hides the URC card.
        MoneyTransferTab.await(() -> activity.findViewById(R.id.urc_card).getVisibility() == View.GONE);
        assertEquals(string(R.string.urc_validation_successful), latestDialogMessage());
    }

    @Test
    public void expiredTokenClosesScreen() {
        // An empty token is expected to make the screen show the token-expired dialog instead of
        // loading documents.
        DocumentUploadActivity activity = openFromTransferPage("");
        MoneyTransferTab.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals(string(R.string.token_expired), latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog button's handler, which must finish the activity.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidUrcReenablesSubmit() {
        DocumentUploadActivity activity = openFromTransferPage("dfx-token-2");
        awaitDocuments(activity);

        ((EditText) activity.findViewById(R.id.urc_code)).setText("WRONG1");
        Button submit = activity.findViewById(R.id.submit_urc);
        submit.performClick();
        // Submit is disabled at once on click, before any reply arrives; the await then waits for
        // the rejection to re-enable it.
        assertFalse(submit.isEnabled());
        MoneyTransferTab.await(submit::isEnabled);

        assertEquals(string(R.string.invalid_urc), latestDialogMessage());
        // After a rejected code the URC card stays visible so the user can try again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.urc_card).getVisibility());
    }

    @Test
    public void fileOverFiveMegabytesIsRefused() throws Exception {
        DocumentUploadActivity activity = openFromTransferPage("dfx-token-3");
        awaitDocuments(activity);

        // The reported size is 6 × 1024 × 1024 = 6,291,456 bytes, above 5 × 1024 × 1024 =
        // 5,242,880, while the actual bytes are a small JPEG, so the refusal rests on the reported
        // size alone.
        pick(activity, chooseFromGallery(activity, 0), PickedFiles.add("scan.jpg", "image/jpeg", 6L * 1024 * 1024, smallJpeg()));

        assertEquals(string(R.string.file_too_big), latestDialogMessage());
        // The refused file leaves the save button hidden, so there is nothing to upload.
        assertEquals(View.GONE, activity.findViewById(R.id.save_button).getVisibility());
    }

    @Test
    public void uploadOfOnlyUnreadableFilesEnds() throws Exception {
        DocumentUploadActivity activity = openFromTransferPage("dfx-token-4");
        awaitDocuments(activity);

        // an empty file can't be read, so the service skips it and has nothing to upload
        pick(activity, chooseSource(activity, 1, R.id.document_option), PickedFiles.add("empty.pdf", "application/pdf", 0, new byte[0]));
        activity.findViewById(R.id.save_button).performClick();
        // Waits for the service to stop uploading even though it had no file it could read.
        MoneyTransferTab.await(() -> !service.isUploading());

        assertFalse(service.isUploading());
        // The loading layout must also be hidden once the empty upload ends.
        MoneyTransferTab.await(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
    }
}

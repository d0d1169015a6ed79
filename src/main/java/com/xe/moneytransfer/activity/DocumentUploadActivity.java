/*
 * Shows the documents the server asks for, lets the user attach a camera photo, an image or a PDF
 * to each row, and hands the selection to DocumentUploadService for upload; it also submits a URC
 * code when the address status is Outstanding. Server calls go through DocumentViewModel, whose
 * list, URC-success and error LiveData feed the three observer fields that rebuild the rows and
 * screen sections. The service is started and bound in onStart and unbound in onStop; work that
 * needs it before it connects is parked in pendingUiUpdate and pendingDocumentRequest and replayed
 * in onServiceConnected. Local broadcasts on upload-document-broadcast either reload the list now
 * or defer the reload. Each picker request code packs the row position with the chosen source, so
 * onActivityResult can update the right row.
 */
package com.xe.moneytransfer.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.api.ProgressListener;
import app.security.keystore.DocumentTypeInfo;
import app.session.TextValue;
import app.ui.viewmodel.DocumentViewModel;
import app.ui.viewmodel.factory.DocumentViewModelFactory;

import com.xe.currency.XeApplication;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;
import com.xe.moneytransfer.adapter.DocumentAdapter;
import com.xe.moneytransfer.request.AuthorizedRequest;
import com.xe.moneytransfer.request.SubmitURCRequest;
import com.xe.moneytransfer.response.DocumentListResponse;
import com.xe.moneytransfer.response.SuccessfulApiResponse;
import com.xe.moneytransfer.response.types.XemtDocument;
import com.xe.moneytransfer.services.DocumentUploadService;
import com.xe.moneytransfer.utils.enums.DocumentUploadType;
import com.xe.moneytransfer.utils.ui.DocumentListData;
import com.xe.moneytransfer.utils.ui.dialog.FileUploadSourceDialog;
import com.xe.shared.utils.GeneralUtils;
import com.xe.shared.utils.dialog.DialogUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as the ProgressListener handed to DocumentAdapter; onProgress receives a row position and
 * opens the upload source picker for that row.
 */
public class DocumentUploadActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, ProgressListener {

    /**
     * Taken from the launching intent's dfx_token extra and left empty when the extra is absent;
     * it is sent with every list request, URC submission and upload.
     */
    private String token = "";

    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private static final String DATA_KEY_DOCUMENT_REQUESTS = "documents";
    private static final String DATA_KEY_URC = "urc";
    private static final String DATA_KEY_PHOTO_PATH = "photo_path";

    private static final String DFX_TOKEN = "dfx_token";
    private static final String APP_VERSION = "2.1.4";

    /**
     * Error tokens that handleUrcError answers with a dialog; FILETOOBIG is also raised locally by
     * onActivityResult when a picked file is too large.
     */
    private static final String CC_00058 = "CC-00058";
    private static final String EXPIRED = "EXPIRED";
    private static final String FILETOOBIG = "FILETOOBIG";

    // Low byte of the activity request code; the upper bits hold the document position
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_DOCUMENTS = 2;

    /**
     * Upper bound compared with GeneralUtils.getFileSize for gallery and PDF picks; camera photos
     * are not checked against it.
     */
    private static final long UPLOAD_MAX_SIZE = 5242880L;

    /**
     * The same list object is given to documentAdapter; on state restore it is replaced by a new
     * list, which is then handed to the adapter again.
     */
    private ArrayList<DocumentListData> documents = new ArrayList<>();

    private DocumentAdapter documentAdapter;

    /**
     * Set by serviceConnection while bound and null otherwise; each use outside onServiceConnected
     * checks for null first.
     */
    private DocumentUploadService uploadService = null;

    // UI components
    RelativeLayout loadingLayout;
    ScrollView documentContent;
    TextView descriptionTextView;
    ImageView descriptionImageView;
    CardView neededDocumentsCardView;
    CardView urcCardView;
    Button submitUrcButton;
    EditText urcCodeEditText;
    CardView informationCardView;
    RecyclerView documentsRecyclerView;
    Button uploadButton;

    // Work deferred until the upload service is connected
    private boolean pendingUiUpdate = false;
    /**
     * Set by a broadcast with what 1 and cleared by one with what 0; the next service connection
     * runs requestDocuments if no upload is in progress.
     */
    private boolean pendingDocumentRequest = false;

    DocumentViewModelFactory viewModelFactory;
    private DocumentViewModel viewModel;

    /**
     * True when the last list response had address status Outstanding; it controls the URC card
     * and is saved across recreation.
     */
    private boolean urcRequired = false;
    /**
     * Absolute path of the camera's temp file, set by createImageFile; it is saved in instance
     * state so it survives recreation while the camera app is open, and cleared once the result is
     * handled.
     */
    private String photoPath;

    /**
     * These colours, the size and the strings are filled in from resources by
     * DocumentUploadActivity_ViewBinding during ButterKnife.bind.
     */
    int disabledButtonColor;
    int defaultButtonColor;
    int documentPreviewSize;

    String documentsDescription;
    String allDocumentsInReviewDescription;
    String noDocumentsDescription;
    String verifyingString;
    String submitString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_upload);
        ButterKnife.bind(this);

        ((XeApplication) getApplication()).getSecondaryComponent().inject(this);

        // Order matters: ButterKnife.bind has set the views used by setupRecyclerView, and the
        // injection above has set viewModelFactory, which setupViewModel needs before
        // requestDocuments can use viewModel.
        loadTokenFromIntent();
        setupRecyclerView();
        setupViewModel();

        // Only a fresh start fetches the list; after recreation onRestoreInstanceState restores
        // the rows from the bundle.
        if (savedInstanceState == null) {
            requestDocuments();
        }
    }

    private void loadTokenFromIntent() {
        if (getIntent().hasExtra(DFX_TOKEN)) {
            token = getIntent().getExtras().getString(DFX_TOKEN);
        }
    }

    /**
     * Shows the standard description and all sections, with the URC card only when urcRequired;
     * documentsObserver may afterwards override the description or hide sections.
     */
    private void showDocumentSections() {
        setDescription(R.drawable.ic_alert, documentsDescription);

        neededDocumentsCardView.setVisibility(View.VISIBLE);
        urcCardView.setVisibility(urcRequired ? View.VISIBLE : View.GONE);
        informationCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loader with the content hidden; it is cleared by updateLoadingState once the list
     * arrives, or by errorCodeObserver on failure.
     */
    private void requestDocuments() {
        setLoading(true);
        viewModel.fetchDocumentList(new AuthorizedRequest(token, Build.MODEL, APP_VERSION));
    }

    /**
     * Runs after onStart, so the service may not be bound yet; in that case updateLoadingState
     * defers itself through pendingUiUpdate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restore UI state
        urcRequired = savedInstanceState.getBoolean(DATA_KEY_URC, false);
        urcCardView.setVisibility(urcRequired ? View.VISIBLE : View.GONE);
        photoPath = savedInstanceState.getString(DATA_KEY_PHOTO_PATH, null);

        if (savedInstanceState.containsKey(DATA_KEY_DOCUMENT_REQUESTS)) {
            // Restore data
            documents = Objects.requireNonNull(savedInstanceState.getParcelableArrayList(DATA_KEY_DOCUMENT_REQUESTS));
            // documents now refers to the restored list, so the adapter must be given it or it
            // would keep showing the old list.
            documentAdapter.setDocuments(documents);
            updateUploadButton();
            updateLoadingState();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save data
        outState.putParcelableArrayList(DATA_KEY_DOCUMENT_REQUESTS, documents);
        // Save UI state
        outState.putBoolean(DATA_KEY_URC, urcRequired);
        outState.putString(DATA_KEY_PHOTO_PATH, photoPath);
    }

    /**
     * Also enables the action bar's up arrow, which onOptionsItemSelected handles by finishing.
     */
    private void setupRecyclerView() {
        // Always enable back navigation
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        documentAdapter = new DocumentAdapter(this, documents, this);
        documentsRecyclerView.setAdapter(documentAdapter);
        documentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * LiveData observers are tied to this activity's lifecycle, so they only fire while it is
     * started.
     */
    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DocumentViewModel.class);
        // Create the observable that gets triggered when we receive our document requests
        viewModel.getDocumentListData().observe(this, documentsObserver);
        // Add the observer for when we complete the URC submission
        viewModel.getUploadResultData().observe(this, urcValidationObserver);
        // Add the observer for failed requests
        viewModel.getErrorData().observe(this, errorCodeObserver);
    }

    /**
     * Shows the upload button only if at least one row has a URI and is checked; an empty list or
     * no such row hides it.
     */
    private void updateUploadButton() {
        if (documents.size() > 0) {
            for (final DocumentListData d : documents) {
                if (d.hasUri() && d.isChecked()) {
                    uploadButton.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        uploadButton.setVisibility(View.GONE);
    }

    private void setDescription(int iconId, String imageText) {
        descriptionTextView.setText(imageText);
        descriptionImageView.setImageResource(iconId);
    }

    /**
     * Grants read access to this app's own package, then persists it so the URI stays readable
     * later; the intent flags are masked to the read bit, so a write grant is never persisted.
     */
    private void persistUriPermission(Uri uri, int intentFlags) {
        // Create the URI permission
        grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Persist the URI locally
        getContentResolver().takePersistableUriPermission(uri, intentFlags & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private void setLoading(boolean isLoading) {
        setLoadingState(isLoading, false);
    }

    /**
     * Example: (true, false) shows the loader and makes the content INVISIBLE, keeping its layout
     * space; (true, true) shows the loader over visible content; (false, either) hides the loader.
     * The upload button is disabled while loading.
     */
    private void setLoadingState(boolean isLoading, boolean contentVisible) {
        loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        documentContent.setVisibility((isLoading && !contentVisible) ? View.INVISIBLE : View.VISIBLE);

        uploadButton.setEnabled(!isLoading);
    }

    /**
     * Replaces the description and hides all three cards; used when no documents are needed and no
     * URC is required.
     */
    private void showEmptyState(int iconId, String imageText) {
        setDescription(iconId, imageText);
        neededDocumentsCardView.setVisibility(View.GONE);
        urcCardView.setVisibility(View.GONE);
        informationCardView.setVisibility(View.GONE);
    }

    /**
     * Only the exact, case-sensitive string Outstanding shows the URC card; null or any other
     * status hides it.
     */
    private void updateUrcVisibility(DocumentListResponse response) {
        urcRequired = "Outstanding".equals(response.getAddressStatus());
        urcCardView.setVisibility(urcRequired ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty field does nothing. Otherwise the button stays disabled, gray and showing the
     * verifying text until handleUrcError receives CC-00058.
     */
    public void submitUrcButtonClicked() {
        String urcCode = readUrcCode();
        if (urcCode != null) {
            UiUtils.hideKeyboard(this);
            urcCodeEditText.clearFocus();
            viewModel.submitUrc(new SubmitURCRequest(token, Build.MODEL, APP_VERSION, urcCode));

            // Disable URC button
            submitUrcButton.setEnabled(false);
            submitUrcButton.setText(verifyingString);
            ViewCompat.setBackgroundTintList(submitUrcButton, ColorStateList.valueOf(disabledButtonColor));
        }
    }

    /**
     * Unknown tokens show nothing. Only CC-00058 restores the URC button; EXPIRED shows a dialog
     * whose action finishes the activity.
     */
    private void handleUrcError(String error) {
        Dialog dialog;
        switch (error) {
            case CC_00058:
                dialog = DialogUtils.createDialog(this, R.string.error_title, R.string.invalid_urc);

                // Re-enable URC button
                ViewCompat.setBackgroundTintList(submitUrcButton, ColorStateList.valueOf(defaultButtonColor));
                submitUrcButton.setText(submitString);
                submitUrcButton.setEnabled(true);

                break;
            case EXPIRED:
                dialog = DialogUtils.createDialogWithAction(this, R.string.error_title, R.string.token_expired, (dialog1, which) -> finish());
                break;
            case FILETOOBIG:
                dialog = DialogUtils.createDialog(this, R.string.error_title, R.string.file_too_big);
                break;
            default:
                return;
        }

        dialog.show();
    }

    /**
     * Ignored while the service is unbound or already uploading. Each checked row with a URI
     * becomes a pair: a non-empty MIME type gives a REQUEST_ID entry carrying it, otherwise a TYPE
     * entry carrying the row name; the list may be empty.
     */
    public void uploadButtonClicked() {
        if (uploadService == null || uploadService.isUploading()) {
            return;
        }

        // Compile all the document types and their URIs (if any)
        ArrayList<Pair<DocumentTypeInfo, Uri>> documentList = new ArrayList<>();
        for (final DocumentListData d : documents) {
            if (d.hasUri() && d.isChecked()) {
                DocumentTypeInfo documentTypeInfo;
                if (d.getMimeType() != null && d.getMimeType().length() > 0) {
                    documentTypeInfo = new DocumentTypeInfo(DocumentUploadType.REQUEST_ID, d.getMimeType());
                } else {
                    documentTypeInfo = new DocumentTypeInfo(DocumentUploadType.TYPE, d.getName());
                }
                documentList.add(new Pair<>(documentTypeInfo, d.getUri()));
            }
        }

        uploadService.startUpload(token, documentList);
    }

    /**
     * Returns null for an empty field so the caller can skip submission; whitespace is not
     * trimmed, so a code of only spaces is returned as is.
     */
    public String readUrcCode() {
        String code = urcCodeEditText.getText().toString();
        return code.length() <= 0 ? null : code;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Example: row 3 with the gallery source gives (3 << 8) | 1 = 769; onActivityResult reads 769
     * & 0xFF = 1 and 769 >> 8 = 3.
     */
    private void showUploadSourceDialog(final int requestCode) {
        final int shiftedRequestCode = (requestCode << 8);
        FileUploadSourceDialog fileUploadSourceDialog = new FileUploadSourceDialog();
        fileUploadSourceDialog.setCameraAction(() -> {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Ensure that there's a camera activity to handle the intent
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = createImageFile();

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority must match a FileProvider declared for this app; the content
                    // URI lets the camera app write into this app's pictures directory.
                    Uri photoURI = FileProvider.getUriForFile(
                            DocumentUploadActivity.this,
                            getApplication().getPackageName() + ".fileprovider",
                            photoFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(cameraIntent, shiftedRequestCode | REQUEST_CAMERA);
                }
            }
        });
        fileUploadSourceDialog.setGalleryAction(() -> {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a document URI whose read grant
            // persistUriPermission can persist; this source offers only images.
            Intent galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, shiftedRequestCode | REQUEST_GALLERY);
        });
        fileUploadSourceDialog.setDocumentAction(() -> {
            Intent documentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            documentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            documentIntent.setType("application/pdf");
            startActivityForResult(documentIntent, shiftedRequestCode | REQUEST_DOCUMENTS);
        });

        // The picker is added as a fragment tagged source; each tap adds a new one.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(fileUploadSourceDialog, "source");
        transaction.commit();
    }

    /**
     * Callback function when one of the document display boxes is clicked
     *
     * @param requestCode position of the document in the list
     */
    @Override
    public void onProgress(int requestCode) {
        showUploadSourceDialog(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final int actionCode = requestCode & 0xFF;
        // From here requestCode is the row position passed to onProgress, used for documents.get
        // and notifyItemChanged.
        requestCode >>= 8;

        // On cancel or failure only a camera request needs cleanup, since its temp file was
        // created before the camera was launched.
        if (resultCode != RESULT_OK) {
            // If this was a camera request that didn't succeed or the user cancelled the request,
            // delete the temporary file
            if (actionCode == REQUEST_CAMERA) {
                File photo = new File(photoPath);
                if (photo.exists()) {
                    photo.delete();
                }
                photoPath = null;
            }
            return;
        }

        DocumentListData documentListData = documents.get(requestCode);

        switch (actionCode) {
            case REQUEST_GALLERY:
            case REQUEST_DOCUMENTS:
                Uri fileUri = Objects.requireNonNull(data).getData();

                // An oversized pick shows the FILETOOBIG dialog and leaves the row unchanged.
                if (GeneralUtils.getFileSize(this, fileUri) > UPLOAD_MAX_SIZE) {
                    handleUrcError(FILETOOBIG);
                    return;
                }

                // The URI stays in the row for a later upload, so read access is persisted before
                // it is stored.
                persistUriPermission(fileUri, data.getFlags());
                documentListData.setUri(fileUri);
                documentListData.setChecked(true);
                break;
            case REQUEST_CAMERA:
                // A camera row gets a file URI for the temp file and, unlike the picker rows, is
                // also marked selected.
                documentListData.setUri(Uri.fromFile(new File(photoPath)));
                documentListData.setSelected(true);
                documentListData.setChecked(true);
                photoPath = null;
                break;
        }

        documentAdapter.notifyItemChanged(requestCode);
        updateUploadButton();
    }

    /**
     * createTempFile appends a unique suffix to JPEG_yyyyMMdd_HHmmss, so two shots in the same
     * second still get distinct files. Sets photoPath as a side effect and returns null on I/O
     * failure, which makes the camera action do nothing.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * This emits an update whenever the ViewModel successfully retrieves a list of documents.
     */
    private Observer<DocumentListResponse> documentsObserver = response -> {
        // allReviewDocuments starts true only for a non-empty response and turns false at the
        // first document not in review, including documents filtered out below. Example: one
        // review and one required non-review document give false; two review documents give true.
        boolean allReviewDocuments = false;
        if (response != null) {
            allReviewDocuments = response.getRequiredDocuments().size() > 0;
            documents.clear();
            for (final XemtDocument document : response.getRequiredDocuments()) {
                if (allReviewDocuments && !document.isReview()) {
                    allReviewDocuments = false;
                }

                // Only required or in-review documents become rows; the rest only affect
                // allReviewDocuments.
                if (document.isRequired() || document.isReview()) {
                    DocumentListData data = new DocumentListData(
                            document.getType(),
                            document.getDocumentRequestId(),
                            document.getName(),
                            document.getDescription(),
                            document.isRequired(),
                            document.isReview());

                    // A non-empty preview URL becomes the row URI, so such a row counts as having
                    // a URI in updateUploadButton and uploadButtonClicked.
                    if (document.getPreviewUrl() != null && !document.getPreviewUrl().isEmpty()) {
                        data.setUri(Uri.parse(document.getPreviewUrl()));
                    }

                    documents.add(data);
                }
            }
            documentAdapter.setDocuments(documents);
            updateUrcVisibility(response);
        }

        // A null response keeps the previous rows and URC flag but still refreshes the loader,
        // sections and upload button.
        updateLoadingState();

        showDocumentSections();
        updateUploadButton();

        // With no rows and a URC pending, only the needed-documents card is hidden; with no URC,
        // the empty state replaces all sections.
        if (documents.size() <= 0) {
            if (urcRequired) {
                neededDocumentsCardView.setVisibility(View.GONE);
            } else {
                showEmptyState(R.drawable.ic_circle_checkmark, noDocumentsDescription);
            }
        } else if (allReviewDocuments) {
            setDescription(R.drawable.ic_in_review, allDocumentsInReviewDescription);
        }
    };

    /**
     * Called when we submit a URC and it's successful.
     */
    private Observer<SuccessfulApiResponse> urcValidationObserver = response -> {
        // Hides the URC card after showing the success dialog.
        DialogUtils.createDialog(DocumentUploadActivity.this, R.string.success, R.string.urc_validation_successful).show();
        urcCardView.setVisibility(View.GONE);
    };

    /**
     * Called when an API request returns an error.
     */
    private Observer<TextValue> errorCodeObserver = textValue -> {
        // Also clears the loader, since a failed list request would otherwise leave it showing.
        handleUrcError(textValue.getToken());
        setLoading(false);
    };

    /**
     * The loader follows the service's uploading flag, with content kept visible when there are
     * rows; without a bound service the update waits for onServiceConnected.
     */
    private void updateLoadingState() {
        if (uploadService != null) {
            setLoadingState(uploadService.isUploading(), documents.size() > 0);
        } else {
            pendingUiUpdate = true;
        }
    }

    /**
     * The cast assumes the service returns its LocalBinder, so the service must run in this
     * process.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            DocumentUploadService.LocalBinder binder = (DocumentUploadService.LocalBinder) service;
            uploadService = binder.getService();

            if (pendingUiUpdate) {
                updateLoadingState();
                pendingUiUpdate = false;
            }

            // A deferred reload waits while an upload is running; it then stays pending until a
            // later connection or a what 0 broadcast.
            if (pendingDocumentRequest && !uploadService.isUploading()) {
                pendingDocumentRequest = false;
                requestDocuments();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            uploadService = null;
        }
    };

    /**
     * Registered only between onStart and onStop. Intents without a message extra and other what
     * values are ignored.
     */
    private BroadcastReceiver documentsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("message")) {
                Message message = intent.getParcelableExtra("message");
                switch (message.what) {
                    // what 0 reloads now and cancels any deferred reload; what 1 defers the reload
                    // to the next service connection and refreshes the loader.
                    case 0:
                        pendingDocumentRequest = false;
                        requestDocuments();
                        break;
                    case 1:
                        pendingDocumentRequest = true;
                        updateLoadingState();
                        break;
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        LocalBroadcastManager.getInstance(this).registerReceiver(documentsBroadcastReceiver, new IntentFilter("upload-document-broadcast"));

        Intent intent = new Intent(this, DocumentUploadService.class);
        // A started service keeps running until it is stopped, even after onStop unbinds, so an
        // upload can continue while the activity is stopped; binding gives access to isUploading
        // and startUpload.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Mirrors onStart; the pending flags stay set for the next connection.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(documentsBroadcastReceiver);

        unbindService(serviceConnection);
    }
}

/*
 * Turns a list of chosen document URIs into upload requests on a background AsyncTask, then sends
 * them through DocumentRepository one at a time while a foreground notification shows progress.
 * Preparing the documents moves the bar from 0 to 50 and uploading moves it from 50 to 100. Each
 * result or error arrives through LiveData observers that update the counters and call uploadNext,
 * which polls the next request until the queue is empty, then resets the counters and stops the
 * service. The repository must be injected in onCreate before startUpload runs. Cancelling comes
 * either from a bound caller or from the notification's cancel action, which is delivered to
 * onStartCommand.
 */
package com.xe.moneytransfer.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.util.Pair;

import app.security.keystore.DocumentTypeInfo;
import app.remote.repo.DocumentRepository;
import app.session.TextValue;

import com.xe.currency.XeApplication;
import com.xe.currencypro.R;
import com.xe.moneytransfer.request.UploadDocumentRequest;
import com.xe.moneytransfer.response.SuccessfulApiResponse;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.GeneralUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;

public class DocumentUploadService extends Service {

  /**
   * Builds the requests off the main thread and returns them as a FIFO queue, dropping any
   * document that cannot be read or is too large.
   */
  private class UploadTask extends AsyncTask<ArrayList<Pair<DocumentTypeInfo, Uri>>,
                                             Integer, Queue<UploadDocumentRequest>> {

    private Context context;
    private String deviceId;
    private int totalDocuments = 0;

    UploadTask(Context context, String deviceId) {
      super();
      this.context = context;
      this.deviceId = deviceId;
    }

    @Override
    protected Queue<UploadDocumentRequest> doInBackground(ArrayList<Pair<DocumentTypeInfo, Uri>>... params) {
      // Only a single list argument is accepted; a null result makes onPostExecute skip starting
      // the queue.
      if (params.length != 1) {
        return null;
      }

      ArrayList<Pair<DocumentTypeInfo, Uri>> selectedDocuments = params[0];
      Queue<UploadDocumentRequest> uploadDocumentRequests = new LinkedList<>();
      totalDocuments = selectedDocuments.size();

      int count = 0;
      for (Pair<DocumentTypeInfo, Uri> selectedDocument : selectedDocuments) {
        // Checked before each document so that cancelUpload's cancel(true) stops the work between
        // documents.
        if (isCancelled()) {
          return null;
        }

        // Counted before the document is read, so the second of four documents reports 2, which
        // becomes 25 percent.
        count++;
        publishProgress(count);

        String requestId = UUID.randomUUID().toString();
        // A pair with a null part throws NullPointerException, which fails the whole task.
        DocumentTypeInfo documentTypeInfo = Objects.requireNonNull(selectedDocument.first);
        Uri documentUri = Objects.requireNonNull(selectedDocument.second);

        UploadDocumentRequest request = new UploadDocumentRequest(
            deviceId,
            Build.MODEL,
            "2.1.4");

        // The description fills either the type field or the document request id field, depending
        // on the kind of document.
        switch (documentTypeInfo.getDocumentType()) {
          case TYPE:
            request.setType(documentTypeInfo.getDescription());
            break;
          case REQUEST_ID:
            request.setDocumentRequestId(documentTypeInfo.getDescription());
            break;
        }
        request.setUrl(documentUri.toString());
        request.setRequestId(requestId);

        // The MIME type chooses the encoding: images are re-encoded as Base64 JPEG labelled "jpg",
        // and anything else becomes a data URI labelled "pdf".
        String type = GeneralUtils.getMimeType(context, documentUri);
        String data;
        String dataType;
        if (type.startsWith("image")) {
          data = BitmapUtils.encodeUriAsBase64Jpeg(context, documentUri);
          if (data == null) {
            continue;
          }

          // The limit is checked against the UTF-8 size of the encoded text, not the original
          // file: 5 * 1024 * 1024 is 5,242,880 bytes. A skipped document counts as neither a
          // success nor a failure.
          byte[] rawData = data.getBytes(StandardCharsets.UTF_8);
          long fileSize = (long) rawData.length;
          long maxFileSize = 5 * 1024 * 1024;  // 5MB
          if (fileSize > maxFileSize) {
            // The file is larger than 5MB, so skip
            continue;
          }

          request.setData(data);
          dataType = "jpg";
        } else {
          data = GeneralUtils.toDataUri(context, type, documentUri);
          if (data == null) {
            // Skip this file if we can't read the contents
            continue;
          }

          byte[] rawData = data.getBytes(StandardCharsets.UTF_8);
          long fileSize = (long) rawData.length;
          long maxFileSize = 5 * 1024 * 1024;  // 5MB
          if (fileSize > maxFileSize) {
            // The file is larger than 5MB, so skip
            continue;
          }

          request.setData(data);
          dataType = "pdf";
        }
        request.setDataType(dataType);

        uploadDocumentRequests.add(request);
      }

      return uploadDocumentRequests;
    }

    @Override
    protected void onPostExecute(final Queue<UploadDocumentRequest> queue) {
      if (queue != null) {
        startQueue(queue);
      }
    }

    /**
     * values[0] is the running count; for example, 3 of 4 documents gives 0.75 * 50 = 37.5, which
     * is truncated to 37.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
      // Preparing the documents fills the first half of the progress bar
      int progress = (int) ((float) values[0] / (float) totalDocuments * 50.0f);
      updateNotification(progress);
    }

  }

  /**
   * Lets a bound client in the same process reach the service to call startUpload, cancelUpload or
   * isUploading.
   */
  public class LocalBinder extends Binder {
    public DocumentUploadService getService() {
      return DocumentUploadService.this;
    }
  }

  /**
   * Package-private so that DocumentUploadServiceMembersInjector can assign it during onCreate.
   */
  DocumentRepository documentRepository;

  /**
   * Set by cancelUpload so that results arriving afterwards do not advance the queue.
   */
  private boolean cancelled;
  /**
   * Created in startUpload; the progress branch of updateNotification reuses it, so that branch
   * needs startUpload to have run first.
   */
  private NotificationCompat.Builder notificationBuilder;
  private IBinder binder = new DocumentUploadService.LocalBinder();

  private UploadTask uploadTask = null;
  private Queue<UploadDocumentRequest> pendingRequests = null;

  /**
   * Holds the number of selected documents, including any that preparation skipped.
   */
  private int totalCount = 0;
  private int successCount = 0;
  private int failureCount = 0;

  private void broadcastStatus(int what) {
    broadcastMessage(what, null);
  }

  /**
   * Wraps the code in a Message and sends it as a local broadcast; this service sends 1 when an
   * upload starts and 0 when the summary is shown.
   */
  private void broadcastMessage(int what, Object obj) {
    Message message = new Message();
    message.what = what;
    message.obj = obj;

    Intent intent = new Intent("upload-document-broadcast");
    intent.putExtra("message", message);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  /**
   * The repository posts each upload's outcome into one of these two LiveData objects, and
   * onCreate attaches the observers below to them.
   */
  private MutableLiveData<SuccessfulApiResponse> uploadResults =
      new MutableLiveData<>();
  private MutableLiveData<TextValue> uploadErrors =
      new MutableLiveData<>();

  private Observer<SuccessfulApiResponse> uploadResultObserver = response -> {
    final String message = "Successfully uploaded document? " + response.isSuccessful();

    // A response counts as a failure when isSuccessful is false; either way, the next request is
    // started.
    if (response.isSuccessful()) {
      successCount++;
    } else {
      failureCount++;
    }

    uploadNext();
  };

  private Observer<TextValue> uploadErrorObserver =
      error -> {
        // An error counts as one failure and the queue continues, so one bad document does not
        // halt the rest.
        failureCount++;

        uploadNext();
      };

  /**
   * If every document was skipped, the queue is empty and the notification jumps straight to the
   * summary; the counters are then reset as after the last upload.
   */
  private void startQueue(final Queue<UploadDocumentRequest> queue) {
    // poll removes the first request, or returns null when preparation produced nothing.
    pendingRequests = queue;

    if (!uploadRequest(pendingRequests.poll())) {
      updateNotification(100);
      resetCounters();
      stopSelf();
    }
  }

  /**
   * A null request means the queue is drained; callers read the false result as the end of the
   * run.
   */
  private boolean uploadRequest(UploadDocumentRequest uploadDocumentRequest) {
    if (uploadDocumentRequest == null) {
      return false;
    }

    documentRepository.uploadDocument(uploadDocumentRequest, uploadResults, uploadErrors);
    return true;
  }

  private void updateNotification(int progress) {
    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

    // At 100 the service leaves the foreground and replaces the notification with a summary of
    // success and failure counts. The new builder has no progress bar or cancel action, and
    // reusing id 1000 overwrites the progress notification.
    if (progress >= 100) {
      stopForeground(true);
      broadcastStatus(0);

      notificationBuilder = new NotificationCompat.Builder(
          this, "upload_documents");
      notificationBuilder.setSmallIcon(R.drawable.ic_xe_logo);

      String title = getResources().getString(R.string.notification_documents_name);
      notificationBuilder.setContentTitle(title);

      String formatString = getResources().getString(R.string.notification_documents_description_complete);
      String content = String.format(formatString, successCount, failureCount);
      notificationBuilder.setContentText(content);
    } else {
      notificationBuilder.setProgress(100, progress, false);
    }

    notificationManager.notify(1000, notificationBuilder.build());
  }

  /**
   * The request in flight has already been polled, so after the first of 4 results the remaining
   * size is 3, giving (4-3)/4*50 = 12, plus 50, which is 62. When none remain the value is exactly
   * 100, which triggers the summary.
   */
  private int calculateProgress() {
    // Uploading the documents fills the second half of the progress bar
    return ((int) ((float) (totalCount - pendingRequests.size()) / totalCount * 50.0f)) + 50;
  }

  private void resetCounters() {
    totalCount = 0;
    failureCount = 0;
    successCount = 0;
  }

  /**
   * Called after each result: it shows progress first, so the last result displays the summary
   * before the empty poll resets the counters and stops the service.
   */
  private void uploadNext() {
    if (cancelled) {
      return;
    }

    int progress = calculateProgress();
    updateNotification(progress);

    if (!uploadRequest(pendingRequests.poll())) {
      resetCounters();
      stopSelf();
    }
  }

  /**
   * The summary is drawn before resetCounters, so it reports the counts reached before cancelling.
   */
  public void cancelUpload() {
    cancelled = true;
    if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
      uploadTask.cancel(true);
    }

    if (pendingRequests != null) {
      pendingRequests.clear();
    }

    documentRepository.cancelUpload();
    updateNotification(100);
    resetCounters();
    stopSelf();
  }

  /**
   * Returns false without changes while a run is in progress, and true once preparation and the
   * foreground notification have started.
   */
  public boolean startUpload(String deviceId, ArrayList<Pair<DocumentTypeInfo, Uri>> selectedDocuments) {
    if (isUploading()) {
      return false;
    }
    cancelled = false;
    successCount = 0;
    failureCount = 0;

    uploadTask = new UploadTask(this, deviceId);
    // execute is asynchronous; totalCount is assigned right after on the main thread, before any
    // result observer can read it.
    uploadTask.execute(selectedDocuments);
    this.totalCount = selectedDocuments.size();

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Notification channels exist only from API 26, and the channel must exist before the first
    // notification is posted to it.
    if (Build.VERSION.SDK_INT >= 26) {
      int importance = NotificationManager.IMPORTANCE_LOW;
      NotificationChannel notificationChannel =
          new NotificationChannel(
              "upload_documents",
              getResources().getString(R.string.notification_documents_name),
              importance);
      notificationChannel.setDescription(
          getResources().getString(R.string.notification_documents_channel_description));
      notificationManager.createNotificationChannel(notificationChannel);
    }

    // The cancel action restarts this service with a "stop" extra, which onStartCommand turns into
    // cancelUpload.
    Intent cancelIntent = new Intent(this, DocumentUploadService.class);
    cancelIntent.putExtra("stop", true);
    PendingIntent cancelPendingIntent = PendingIntent.getService(this, 0, cancelIntent, 0);

    notificationBuilder = new NotificationCompat.Builder(
        this,
        "upload_documents");

    notificationBuilder
        .setSmallIcon(R.drawable.ic_xe_logo)
        .setContentTitle(getResources().getString(R.string.notification_documents_name))
        .setContentText(getResources().getString(R.string.notification_documents_description))
        .setProgress(100, 0, false)
        .addAction(R.drawable.ic_full_cancel,
            getString(R.string.generic_cancel), cancelPendingIntent);

    startForeground(1000, notificationBuilder.build());
    broadcastStatus(1);

    String message = String.format(
        Locale.US,
        "Starting document upload: %d documents",
        selectedDocuments.size());

    return true;
  }

  /**
   * True while fewer results than totalCount have been counted and no cancel has occurred; for
   * example, 3 total with 1 success and 1 failure is still uploading. Once resetCounters zeroes
   * the counters, it returns false.
   */
  public boolean isUploading() {
    return totalCount != (successCount + failureCount) && !cancelled;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    XeApplication application = (XeApplication) getApplication();
    // Injects documentRepository before the observers are attached and before any client can bind.
    application.getSecondaryComponent().inject(this);

    // observeForever keeps the observers active without a lifecycle owner, so results are handled
    // for as long as the service exists.
    uploadResults.observeForever(uploadResultObserver);
    uploadErrors.observeForever(uploadErrorObserver);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);

    // Under START_STICKY the system may restart the service with a null intent, so the intent is
    // checked before reading the extra.
    if (intent != null) {
      if (intent.hasExtra("stop")) {
        cancelUpload();
      }
    }

    return START_STICKY;
  }
}

/*
 * Declares the two targets the upload component fills: the upload activity and the upload service.
 */
package app.di.upload;

import com.xe.moneytransfer.activity.DocumentUploadActivity;
import com.xe.moneytransfer.services.DocumentUploadService;

public interface DocumentUploadInjector {
    void inject(DocumentUploadActivity activity);
    void inject(DocumentUploadService service);
}

package app.ui.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.o;

import app.remote.repo.DocumentRepository;
import app.session.TextValue;

import com.xe.moneytransfer.request.AuthorizedRequest;
import com.xe.moneytransfer.request.SubmitURCRequest;
import com.xe.moneytransfer.response.DocumentListResponse;
import com.xe.moneytransfer.response.SuccessfulApiResponse;

/**
 * Every fetch reuses the same targets, so each new result of a kind replaces the earlier one.
 */
public class DocumentViewModel extends ViewModel {
    private o<TextValue> errorData;
    private o<Integer> phaseData;
    private DocumentRepository repository;
    private o<DocumentListResponse> documentListData = new o<>();
    private o<SuccessfulApiResponse> uploadResultData = new o<>();

    public DocumentViewModel(DocumentRepository repository) {
        // created but never stored
        new o<>();
        this.phaseData = new o<>();
        this.errorData = new o<>();
        this.repository = repository;
    }

    public void fetchDocumentList(AuthorizedRequest request) {
        this.repository.fetchDocumentList(request, this.documentListData, this.errorData);
    }

    public void submitUrc(SubmitURCRequest request) {
        // No success target is passed, so a 200 reaches errorData with a null value.
        this.repository.submitUrc(request, null, this.errorData);
    }

    public o<DocumentListResponse> getDocumentListData() {
        return this.documentListData;
    }

    public o<TextValue> getErrorData() {
        return this.errorData;
    }

    public void fetchPhase() {
        // phaseData receives 0 on failure or a non-200 status, and also when the previous phase
        // request is cancelled by this one.
        this.repository.fetchPhase(this.phaseData);
    }

    public o<Integer> getPhaseData() {
        return this.phaseData;
    }

    public o<SuccessfulApiResponse> getUploadResultData() {
        return this.uploadResultData;
    }
}

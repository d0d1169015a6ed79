/*
 * Hands its own LiveData holders to DocumentRepository and exposes them for observation, so values
 * posted by the repository's callbacks reach any screen observing them. The document list and URC
 * submission share one errorData stream, so an observer cannot tell from that stream which request
 * failed.
 */
package app.ui.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.remote.repo.DocumentRepository;
import app.session.TextValue;

import com.xe.moneytransfer.request.AuthorizedRequest;
import com.xe.moneytransfer.request.SubmitURCRequest;
import com.xe.moneytransfer.response.DocumentListResponse;
import com.xe.moneytransfer.response.SuccessfulApiResponse;

public class DocumentViewModel extends ViewModel {
    private MutableLiveData<TextValue> errorData;
    private MutableLiveData<Integer> phaseData;
    private DocumentRepository repository;
    private MutableLiveData<DocumentListResponse> documentListData = new MutableLiveData<>();
    private MutableLiveData<SuccessfulApiResponse> uploadResultData = new MutableLiveData<>();

    public DocumentViewModel(DocumentRepository repository) {
        // created but never stored
        new MutableLiveData<>();
        this.phaseData = new MutableLiveData<>();
        this.errorData = new MutableLiveData<>();
        this.repository = repository;
    }

    public void fetchDocumentList(AuthorizedRequest request) {
        // If this is called again before the first call returns, the repository cancels the
        // earlier call, so only the newer list is posted.
        this.repository.fetchDocumentList(request, this.documentListData, this.errorData);
    }

    public void submitUrc(SubmitURCRequest request) {
        // A 200 reaches uploadResultData, which the screen observes for a validated URC.
        this.repository.submitUrc(request, this.uploadResultData, this.errorData);
    }

    public MutableLiveData<DocumentListResponse> getDocumentListData() {
        return this.documentListData;
    }

    public MutableLiveData<TextValue> getErrorData() {
        return this.errorData;
    }

    public void fetchPhase() {
        // phaseData receives the body on a 200 and 0 on any other status, on failure, or when a
        // newer fetch cancels this one.
        this.repository.fetchPhase(this.phaseData);
    }

    public MutableLiveData<Integer> getPhaseData() {
        return this.phaseData;
    }

    public MutableLiveData<SuccessfulApiResponse> getUploadResultData() {
        return this.uploadResultData;
    }
}

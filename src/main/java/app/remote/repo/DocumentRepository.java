/*
 * Wraps DocumentApi calls for the phase number, the document list, URC submission and document
 * upload, and delivers results into MutableLiveData supplied by the caller, using postValue. Each
 * kind of request keeps its latest Call in its own field, and starting a new request of that kind
 * first cancels the previous one. The three data calls share one pattern: an HTTP 200 posts the
 * body, any other status posts the parsed error body, and a transport failure posts a TextValue
 * holding the exception message unless the call was cancelled. cancelUpload stops an upload
 * without starting another.
 */
package app.remote.repo;

import androidx.lifecycle.MutableLiveData;

import app.api.DocumentApi;
import app.security.keystore.ErrorResponseParser;
import app.session.TextValue;

import com.xe.moneytransfer.request.AuthorizedRequest;
import com.xe.moneytransfer.request.SubmitURCRequest;
import com.xe.moneytransfer.request.UploadDocumentRequest;
import com.xe.moneytransfer.response.DocumentListResponse;
import com.xe.moneytransfer.response.SuccessfulApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentRepository {
    private final DocumentApi apiService;
    private Call<DocumentListResponse> documentListCall;
    private Call<Integer> phaseCall;
    private Call<SuccessfulApiResponse> uploadCall;
    private Call<SuccessfulApiResponse> urcCall;

    public DocumentRepository(DocumentApi apiService) {
        this.apiService = apiService;
    }

    /**
     * Accepts null so that the first request of each kind, made while its field is still null, can
     * call this without a check.
     */
    private void cancelCall(Call<?> call) {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * The field keeps the cancelled call, and that call's onFailure sees isCanceled() and posts
     * nothing.
     */
    public void cancelUpload() {
        cancelCall(this.uploadCall);
    }

    public void fetchPhase(final MutableLiveData<Integer> liveData) {
        cancelCall(this.phaseCall);
        this.phaseCall = null;
        this.phaseCall = this.apiService.fetchApolloPhase();
        this.phaseCall.enqueue(new Callback<Integer>() {
            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // This also runs when a newer fetchPhase cancels this call, so a superseded
                // request posts 0 too.
                liveData.postValue(0);
            }

            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // Only exactly 200 counts as success; any other status, such as 404, posts 0
                // rather than an error.
                if (response.code() != 200) {
                    liveData.postValue(0);
                } else {
                    liveData.postValue(response.body());
                }
            }
        });
    }

    public void fetchDocumentList(AuthorizedRequest request, final MutableLiveData<DocumentListResponse> documentListData, final MutableLiveData<TextValue> errorData) {
        cancelCall(this.documentListCall);
        this.documentListCall = null;
        this.documentListCall = this.apiService.fetchDocuments(request);
        this.documentListCall.enqueue(new Callback<DocumentListResponse>() {
            @Override
            public void onResponse(Call<DocumentListResponse> call, Response<DocumentListResponse> response) {
                // If documentListData is null, a 200 falls through to the error branch, and
                // errorData receives null because a successful response has no error body.
                if (response.code() == 200 && documentListData != null) {
                    documentListData.postValue(response.body());
                    return;
                }
                if (errorData == null) {
                    return;
                }
                // Other 2xx codes also land here: for a 201, Retrofit supplies no error body, so
                // parseErrorBody returns null and null is posted.
                errorData.postValue(ErrorResponseParser.parseErrorBody(response));
            }

            @Override
            public void onFailure(Call<DocumentListResponse> call, Throwable t) {
                // A cancelled call reports nothing. Other transport failures go to errorData.
                if (call.isCanceled() || errorData == null) {
                    return;
                }
                // The token carries the raw exception message, which Throwable allows to be null.
                TextValue error = new TextValue();
                error.setToken(t.getMessage());
                errorData.postValue(error);
            }
        });
    }

    /**
     * Follows the same rules for 200, error status and failure as fetchDocumentList; a submission
     * made while another is pending cancels the earlier one.
     */
    public void submitUrc(SubmitURCRequest request, final MutableLiveData<SuccessfulApiResponse> documentListData, final MutableLiveData<TextValue> errorData) {
        cancelCall(this.urcCall);
        this.urcCall = null;
        this.urcCall = this.apiService.submitUrc(request);
        this.urcCall.enqueue(new Callback<SuccessfulApiResponse>() {
            @Override
            public void onResponse(Call<SuccessfulApiResponse> call, Response<SuccessfulApiResponse> response) {
                if (response.code() == 200 && documentListData != null) {
                    documentListData.postValue(response.body());
                    return;
                }
                if (errorData == null) {
                    return;
                }
                errorData.postValue(ErrorResponseParser.parseErrorBody(response));
            }

            @Override
            public void onFailure(Call<SuccessfulApiResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                TextValue error = new TextValue();
                error.setToken(t.getMessage());
                errorData.postValue(error);
            }
        });
    }

    /**
     * Any upload still pending is cancelled first, so only the newest upload can post a result.
     */
    public void uploadDocument(UploadDocumentRequest request, final MutableLiveData<SuccessfulApiResponse> documentListData, final MutableLiveData<TextValue> errorData) {
        cancelCall(this.uploadCall);
        this.uploadCall = null;
        this.uploadCall = this.apiService.uploadDocument(request);
        this.uploadCall.enqueue(new Callback<SuccessfulApiResponse>() {
            @Override
            public void onResponse(Call<SuccessfulApiResponse> call, Response<SuccessfulApiResponse> response) {
                if (response.code() == 200 && documentListData != null) {
                    documentListData.postValue(response.body());
                    return;
                }
                if (errorData == null) {
                    return;
                }
                errorData.postValue(ErrorResponseParser.parseErrorBody(response));
            }

            @Override
            public void onFailure(Call<SuccessfulApiResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                TextValue error = new TextValue();
                error.setToken(t.getMessage());
                errorData.postValue(error);
            }
        });
    }
}

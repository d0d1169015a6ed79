/*
 * Retrofit interface for document calls: one GET returning an integer phase and three POSTs whose
 * request objects are sent as JSON bodies. Paths are relative, so they resolve against the base
 * URL of whichever Retrofit instance creates this interface, and the bodies go through that
 * instance's converter.
 */
package app.api;

import com.xe.moneytransfer.request.AuthorizedRequest;
import com.xe.moneytransfer.request.SubmitURCRequest;
import com.xe.moneytransfer.request.UploadDocumentRequest;
import com.xe.moneytransfer.response.DocumentListResponse;
import com.xe.moneytransfer.response.SuccessfulApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DocumentApi {
    @GET("rest/apollo-phase") Call<Integer> fetchApolloPhase();

    @POST("rest/customer/documents") Call<DocumentListResponse> fetchDocuments(@Body AuthorizedRequest authorizedRequest);

    @POST("rest/customer/submit-urc") Call<SuccessfulApiResponse> submitUrc(@Body SubmitURCRequest submitURCRequest);

    @POST("rest/customer/upload-document") Call<SuccessfulApiResponse> uploadDocument(@Body UploadDocumentRequest uploadDocumentRequest);
}

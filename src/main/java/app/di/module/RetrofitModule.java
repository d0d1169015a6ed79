/*
 * Builds Retrofit client interfaces for two base URLs that are read from string resources through
 * the given Context. Each method makes its own Jackson ObjectMapper, with mixins registered for
 * the types its endpoints exchange. It then attaches the shared OkHttpClient, an RxJava2 call
 * adapter and a new single-thread callback executor. Nothing is cached, so every call yields a
 * fresh Retrofit instance and a fresh executor.
 */
package app.di.module;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.xe.currencypro.R;
import com.xe.moneytransfer.request.AuthorizedRequest;
import com.xe.moneytransfer.request.ForgotPasswordRequest;
import com.xe.moneytransfer.request.SubmitURCRequest;
import com.xe.moneytransfer.request.UploadDocumentRequest;
import com.xe.moneytransfer.response.ConfigurationResponse;
import com.xe.moneytransfer.response.DocumentListResponse;
import com.xe.moneytransfer.response.types.ClientIdObject;
import com.xe.moneytransfer.response.types.XemtDocument;
import com.xe.moneytransfer.utils.mixin.AuthorizedRequestMixin;
import com.xe.moneytransfer.utils.mixin.ClientIdObjectMixin;
import com.xe.moneytransfer.utils.mixin.ConfigurationResponseMixin;
import com.xe.moneytransfer.utils.mixin.DocumentListResponseMixin;
import com.xe.moneytransfer.utils.mixin.ForgotPasswordRequestMixin;
import com.xe.moneytransfer.utils.mixin.UploadDocumentRequestMixin;
import com.xe.moneytransfer.utils.mixin.XemtDocumentMixin;

import app.api.ConfigApi;
import app.api.DocumentApi;

import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitModule {

    public ConfigApi provideConfigApi(Context context, OkHttpClient client) {
        // Mixins apply Jackson annotations to the target classes without changing them. Only the
        // classes registered on this mapper get them, and other types use default bean mapping.
        ObjectMapper mapper = new ObjectMapper();
        mapper.addMixIn(ConfigurationResponse.class, ConfigurationResponseMixin.class);
        mapper.addMixIn(ClientIdObject.class, ClientIdObjectMixin.class);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(context.getString(R.string.login_url));
        // Retrofit runs asynchronous Callback methods on this executor instead of its platform
        // default, so callbacks arrive one at a time off the main thread.
        builder.callbackExecutor(Executors.newSingleThreadExecutor());
        builder.addConverterFactory(JacksonConverterFactory.create(mapper));
        // This adapter allows interface methods to return RxJava2 types. The shown interfaces
        // return plain Call, which Retrofit supports without it.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(client);
        return builder.build().create(ConfigApi.class);
    }

    public DocumentApi provideDocumentApi(Context context, OkHttpClient client) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.addMixIn(AuthorizedRequest.class, AuthorizedRequestMixin.class);
        // SubmitURCRequest is registered with the AuthorizedRequest mixin, so both classes are
        // serialized under the same annotations.
        mapper.addMixIn(SubmitURCRequest.class, AuthorizedRequestMixin.class);
        mapper.addMixIn(UploadDocumentRequest.class, UploadDocumentRequestMixin.class);
        mapper.addMixIn(XemtDocument.class, XemtDocumentMixin.class);
        mapper.addMixIn(DocumentListResponse.class, DocumentListResponseMixin.class);
        mapper.addMixIn(ForgotPasswordRequest.class, ForgotPasswordRequestMixin.class);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(context.getString(R.string.mobile_api_url));
        builder.callbackExecutor(Executors.newSingleThreadExecutor());
        builder.addConverterFactory(JacksonConverterFactory.create(mapper));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(client);
        return builder.build().create(DocumentApi.class);
    }
}

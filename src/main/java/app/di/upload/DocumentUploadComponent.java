/*
 * Dagger component that builds the document-upload dependency chain and injects it into
 * DocumentUploadActivity and DocumentUploadService. The Builder collects four modules, and only
 * AppModule is required. Initialize links the providers in dependency order, from Context to
 * OkHttpClient to DocumentApi to DocumentRepository to DocumentViewModelFactory. Each is wrapped
 * in DoubleCheck, so it is created once per component on first use. The activity receives the
 * view-model factory and the service receives the repository, and both share the same repository
 * instance.
 */
package app.di.upload;

import android.content.Context;

import app.api.DocumentApi;
import app.di.module.AppModule;
import app.di.module.ContextFactory;
import app.di.module.DocumentApiFactory;
import app.di.module.DocumentViewModelFactoryFactory;
import app.di.module.DocumentRepositoryFactory;
import app.di.module.RetrofitModule;
import app.di.module.ServiceModule;
import app.remote.repo.DocumentRepository;
import app.ui.viewmodel.factory.DocumentViewModelFactory;

import com.xe.currency.di.module.NetworkModule;
import com.xe.currency.di.module.OkHttpClientFactory;
import com.xe.moneytransfer.activity.DocumentUploadActivity;
import com.xe.moneytransfer.activity.DocumentUploadActivity_MembersInjector;
import com.xe.moneytransfer.services.DocumentUploadService;
import com.xe.moneytransfer.services.DocumentUploadServiceMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DocumentUploadComponent implements DocumentUploadInjector {
    /**
     * These providers belong to one component instance, so a component built by another Builder
     * creates its own instances.
     */
    private Provider<Context> contextProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<DocumentApi> documentApiProvider;
    private Provider<DocumentRepository> documentRepositoryProvider;
    private Provider<DocumentViewModelFactory> documentViewModelFactoryProvider;
    private MembersInjector<DocumentUploadActivity> documentUploadActivityMembersInjector;
    private MembersInjector<DocumentUploadService> documentUploadServiceMembersInjector;

    private DocumentUploadComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory captures the provider field assigned on an earlier line. Moving
     * a line above its dependency would pass a still-null field into the factory.
     */
    private void initialize(Builder builder) {
        // DoubleCheck caches the first value under a lock, so the wrapped factory's get runs at
        // most once for this component.
        contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
        okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.httpModule, contextProvider));
        documentApiProvider = DoubleCheck.provider(DocumentApiFactory.create(builder.retrofitModule, contextProvider, okHttpClientProvider));
        documentRepositoryProvider = DoubleCheck.provider(DocumentRepositoryFactory.create(builder.serviceModule, documentApiProvider));
        documentViewModelFactoryProvider = DoubleCheck.provider(DocumentViewModelFactoryFactory.create(builder.serviceModule, documentRepositoryProvider));
        // Only providers are captured here. No network client, repository or view-model factory is
        // built until a provider's get is first called.
        documentUploadActivityMembersInjector = DocumentUploadActivity_MembersInjector.create(documentViewModelFactoryProvider);
        documentUploadServiceMembersInjector = DocumentUploadServiceMembersInjector.create(documentRepositoryProvider);
    }

    /**
     * Repeated injections read the same DoubleCheck providers, so every injected activity gets the
     * same view-model factory.
     */
    @Override
    public void inject(DocumentUploadActivity activity) {
        documentUploadActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DocumentUploadService service) {
        documentUploadServiceMembersInjector.injectMembers(service);
    }

    /**
     * Setters reject null at once through checkNotNull, so leaving a module unset is the only way
     * to reach the defaults in build.
     */
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule httpModule;
        private RetrofitModule retrofitModule;
        private ServiceModule serviceModule;

        private Builder(){}

        public Builder appModule(AppModule appModule){
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder serviceModule(ServiceModule serviceModule){
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public Builder retrofitModule(RetrofitModule retrofitModule){
            this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
            return this;
        }

        public Builder httpModule(NetworkModule httpModule){
            this.httpModule = Preconditions.checkNotNull(httpModule);
            return this;
        }

        /**
         * AppModule has no default because it carries the Context. The other three modules fall
         * back to their no-argument constructors when unset.
         */
        public DocumentUploadInjector build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName()
                        + " must be set");
            }

            if (httpModule == null) {
                this.httpModule = new NetworkModule();
            }

            if (retrofitModule == null) {
                this.retrofitModule = new RetrofitModule();
            }

            if (serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }

            // The component is returned as DocumentUploadInjector, so callers see only the two
            // inject methods.
            return new DocumentUploadComponent(this);
        }
    }
}

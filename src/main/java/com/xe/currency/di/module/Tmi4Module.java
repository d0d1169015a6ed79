/*
 * Builds one Retrofit TmiApi client and layers repositories and view-model factories over it. The
 * API goes into five repositories, each paired with its own processor: ChartRepository,
 * HistoricRateRepository, MetadataRepository, RateRepository and WidgetRateRepository. Four of
 * these are then wrapped by their own view-model factory, and the widget repository gets none
 * here. Every method constructs a new object per call and the module has no fields, so whether the
 * layers share one TmiApi depends on how callers keep the results.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xe.currency.api.ChartRepository;
import com.xe.currency.api.HistoricRateRepository;
import com.xe.currency.api.MetadataRepository;
import com.xe.currency.api.RateRepository;
import com.xe.currency.api.WidgetRateRepository;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.ChartDataProcessor;
import com.xe.currency.processors.HistoricRateProcessor;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.processors.WidgetRateProcessor;
import com.xe.currency.services.WearableDataService;
import com.xe.currency.viewmodel.factories.DataSourceViewModelFactory;
import com.xe.currency.viewmodel.factories.GatewayViewModelFactory;
import com.xe.currency.viewmodel.factories.SecondRepositoryViewModelFactory;
import com.xe.currency.viewmodel.factories.ServiceViewModelFactory;
import com.xe.currencypro.R;

import java.util.concurrent.Executors;

public class Tmi4Module {

    TmiApi provideTmi4Api(okhttp3.OkHttpClient okHttpClient, Context context) {

        ObjectMapper mapper = new ObjectMapper();
        // With this setting, JSON property names match fields regardless of letter case; for
        // example, a response field named Rate would still fill a property named rate. The other
        // two Retrofit modules in this package use Jackson's default mapper instead.
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        // As in the other Retrofit modules, each call starts a new single-thread callback
        // executor, and the base URL comes from a string resource rather than a constant.
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder()
                .baseUrl(context.getString(R.string.tmi4_url))
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .addConverterFactory(retrofit2.converter.jackson.JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .client(okHttpClient);

        return builder.build().create(TmiApi.class);
    }

    ChartRepository provideTmi4Service(TmiApi tmi4Api, ChartDataProcessor chartDataProcessor) {
        return new ChartRepository(tmi4Api, chartDataProcessor);
    }

    SecondRepositoryViewModelFactory provideTmi4Presenter(ChartRepository tmi4Service) {
        return new SecondRepositoryViewModelFactory(tmi4Service);
    }

    HistoricRateRepository provideTmi4Cache(TmiApi tmi4Api, HistoricRateProcessor historicRateProcessor) {
        return new HistoricRateRepository(tmi4Api, historicRateProcessor);
    }

    ServiceViewModelFactory provideTmi4Mapper(HistoricRateRepository tmi4Store) {
        return new ServiceViewModelFactory(tmi4Store);
    }

    MetadataRepository provideTmi4Store(TmiApi tmi4Api, MetadataProcessor metadataProcessor) {
        return new MetadataRepository(tmi4Api, metadataProcessor);
    }

    DataSourceViewModelFactory provideTmi4Formatter(MetadataRepository tmi4Store) {
        return new DataSourceViewModelFactory(tmi4Store);
    }

    /**
     * The only repository here with a third dependency: besides the API and the rate processor, it
     * also receives the WearableDataService.
     */
    RateRepository provideTmi4Source(TmiApi tmi4Api, RateProcessor rateProcessor,
                                     WearableDataService wearableDataService) {

        return new RateRepository(tmi4Api, rateProcessor, wearableDataService);
    }

    GatewayViewModelFactory provideTmi4Parser(RateRepository tmi4Source) {
        return new GatewayViewModelFactory(tmi4Source);
    }

    WidgetRateRepository provideTmi4Reader(TmiApi tmi4Api, WidgetRateProcessor provider) {
        return new WidgetRateRepository(tmi4Api, provider);
    }

}

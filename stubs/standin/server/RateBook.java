/*
 * Stand-in for the app's rate server (the TMI API, see TmiStandIn): its book of rates, read from rates.json.
 * Rates are units of a currency per 1 USD. The file gives each currency's rate now and at a few ages
 * (7 days ago, 30 days ago, ... 10 years ago); the rate at any moment is the log-linear interpolation between
 * the two neighbouring ages, times a small wave that is fixed in time (sines with periods of hours, days and
 * weeks, phases from the currency code) and is measured from "now", so that the rate now is the file's rate.
 * Cross rates are rate(to) / rate(from). Everything is deterministic for a given "now".
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RateBook {

    static final long MINUTE = 60_000L;
    static final long DAY = 86_400_000L;

    /** Periods (days) and weights of the wave's sines. */
    private static final double[] WAVE_DAYS = {0.29, 2.7, 19.3};
    private static final double[] WAVE_WEIGHTS = {1.0, 0.6, 0.4};

    /** One currency of the book. */
    static final class Currency {
        final String code;
        final String name;
        final String symbol;
        final int decimals;
        final double[] history;
        final JsonNode profile;

        Currency(String code, JsonNode node) {
            this.code = code;
            this.name = node.get("name").asText();
            this.symbol = node.get("symbol").asText();
            this.decimals = node.get("decimals").asInt();
            this.history = new double[node.get("history").size()];
            for (int i = 0; i < history.length; i++) {
                history[i] = node.get("history").get(i).asDouble();
            }
            this.profile = node.get("profile");
        }
    }

    final String base;
    final Map<String, String> versions = new LinkedHashMap<>();
    final Map<String, Currency> currencies = new LinkedHashMap<>();
    final Map<String, Double> margins = new LinkedHashMap<>();
    final double minUsd;
    final double maxUsd;
    private final double[] ages;
    private final double wave;

    private RateBook(JsonNode data) {
        base = data.get("base").asText();
        data.get("versions").fields().forEachRemaining(entry -> versions.put(entry.getKey(), entry.getValue().asText()));
        ages = new double[data.get("historyDaysAgo").size()];
        for (int i = 0; i < ages.length; i++) {
            ages[i] = data.get("historyDaysAgo").get(i).asDouble();
        }
        wave = data.get("wave").asDouble();
        JsonNode tradeable = data.get("tradeable");
        tradeable.get("margins").fields().forEachRemaining(entry -> margins.put(entry.getKey(), entry.getValue().asDouble()));
        minUsd = tradeable.get("minUsd").asDouble();
        maxUsd = tradeable.get("maxUsd").asDouble();
        for (Iterator<Map.Entry<String, JsonNode>> it = data.get("currencies").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            Currency currency = new Currency(entry.getKey(), entry.getValue());
            if (currency.history.length != ages.length) {
                throw new IllegalArgumentException(currency.code + ": history needs one rate per historyDaysAgo entry");
            }
            currencies.put(currency.code, currency);
        }
    }

    public static RateBook load(Path file) throws IOException {
        return new RateBook(StandInServers.MAPPER.readTree(file.toFile()));
    }

    public boolean knows(String code) {
        return currencies.containsKey(code);
    }

    /** How far back the history reaches, in milliseconds. */
    public long historyMillis() {
        return (long) (ages[ages.length - 1] * DAY);
    }

    /** Units of code per 1 USD at time t, seen from now (epoch milliseconds, t no later than now). */
    public double rate(String code, long t, long now) {
        Currency currency = currencies.get(code);
        double age = (now - t) / (double) DAY;
        int i = 0;
        while (i < ages.length - 2 && age > ages[i + 1]) {
            i++;
        }
        double share = (age - ages[i]) / (ages[i + 1] - ages[i]);
        double log = Math.log(currency.history[i]) + share * (Math.log(currency.history[i + 1]) - Math.log(currency.history[i]));
        if (!code.equals(base)) {
            log += wave * (wave(code, t) - wave(code, now));
        }
        return round(Math.exp(log));
    }

    /** Units of to per 1 from at time t, seen from now. */
    public double crossRate(String from, String to, long t, long now) {
        return round(rate(to, t, now) / rate(from, t, now));
    }

    private static double wave(String code, long t) {
        double days = t / (double) DAY;
        double sum = 0;
        for (int k = 0; k < WAVE_DAYS.length; k++) {
            double phase = Math.floorMod((code.hashCode() + 7919L * k) * 2654435761L, 1_000_003L) / 1_000_003.0;
            sum += WAVE_WEIGHTS[k] * Math.sin(2 * Math.PI * (days / WAVE_DAYS[k] + phase));
        }
        return sum;
    }

    /** Ten significant digits, as rates are quoted. */
    static double round(double value) {
        return new BigDecimal(value).round(new MathContext(10)).doubleValue();
    }
}

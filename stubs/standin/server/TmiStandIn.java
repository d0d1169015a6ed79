/*
 * Stand-in for the app's rate server, the TMI API (base R.string.tmi4_url = http://localhost:8765/tmi/, called
 * through com.xe.currency.callbacks.TmiApi). Every endpoint takes a JSON POST and answers from RateBook
 * (rates.json), computed for the request and for "now" (the clock's time, to the minute):
 *   rates           the asked currencies' rates per 1 USD now, the time of those rates and the metadata versions
 *   metadata        per asked asset and currency: "list" (name, symbol, decimals as a JSON string),
 *                   "flags:circle_medium" and "symbols:large" (plain placeholder PNGs, base64), "profile"
 *   charts          the pair's rates over the asked period in years: daily up to a week ago, hourly up to a day
 *                   ago, every ten minutes up to now; rates[0] of each batch is the rate at the period's start
 *   historicrate    the pair's mid-market rate at the asked time (to the minute)
 *   tradeablerates  buy and sell amounts for the amount of the fixed currency, at the mid-market rate less the
 *                   account type's margin, with a warning outside the send limits
 * The answers hold only the fields the app's response classes know (its Jackson fails on unknown ones).
 * A request it can't answer (unknown currency, time outside the history, missing or bad field) gets HTTP 400
 * with the body of a TmiException, {"error":{"code":<ErrorCode>,"message":"..."}}: the app treats any non-2xx
 * answer as an error, and reads that body where it reads one (tradeablerates shows the message).
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.xe.android.commons.exception.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static standin.server.RateBook.DAY;
import static standin.server.RateBook.MINUTE;
import static standin.server.StandInServers.json;

final class TmiStandIn implements StandInServers.Route {

    private static final long HOUR = 60 * MINUTE;
    private static final long TEN_MINUTES = 10 * MINUTE;

    /** An answer the app reads as a TmiException. */
    private static final class TmiError extends RuntimeException {
        final int status;
        final int code;

        TmiError(int status, ErrorCode code, String message) {
            super(message);
            this.status = status;
            this.code = code.getErrorCode();
        }
    }

    private final RateBook book;
    private final Clock clock;
    private final Map<String, Function<JsonNode, Object>> endpoints = new LinkedHashMap<>();

    TmiStandIn(RateBook book, Clock clock) {
        this.book = book;
        this.clock = clock;
        endpoints.put("rates", this::rates);
        endpoints.put("metadata", this::metadata);
        endpoints.put("charts", this::charts);
        endpoints.put("historicrate", this::historicRate);
        endpoints.put("tradeablerates", this::tradeableRates);
    }

    @Override
    public void handle(HttpExchange exchange, String path) throws IOException {
        try {
            Function<JsonNode, Object> endpoint = endpoints.get(path);
            if (endpoint == null) {
                throw new TmiError(404, ErrorCode.BAD_REQUEST, "No endpoint " + path);
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new TmiError(405, ErrorCode.BAD_REQUEST, path + " takes a POST");
            }
            JsonNode body;
            try {
                body = StandInServers.readJson(exchange);
            } catch (IOException e) {
                throw new TmiError(400, ErrorCode.JSON_CONVERSION, "The body is not JSON");
            }
            if (body == null || !body.isObject()) {
                throw new TmiError(400, ErrorCode.EMPTY_REQUEST_BODY, "The request has no body");
            }
            StandInServers.send(exchange, 200, endpoint.apply(body));
        } catch (TmiError e) {
            StandInServers.send(exchange, e.status, json("error", json("code", e.code, "message", e.getMessage())));
        }
    }

    // Endpoints

    private Object rates(JsonNode body) {
        long now = now();
        Map<String, Double> rates = new LinkedHashMap<>();
        for (String code : codes(body.get("currencies"), "currencies")) {
            rates.put(code, book.rate(code, now, now));
        }
        return json("rates", rates, "timestamp", now, "versions", book.versions);
    }

    private Object metadata(JsonNode body) {
        JsonNode assets = body.get("assets");
        if (assets == null || !assets.isArray() || assets.size() == 0) {
            throw missing("assets");
        }
        Map<String, Map<String, String>> metadataAssets = new LinkedHashMap<>();
        for (JsonNode asset : assets) {
            String key = text(asset, "key");
            Function<RateBook.Currency, String> value;
            switch (key) {
                case "list": value = this::currencyMetadata; break;
                case "flags:circle_medium": value = currency -> png(md5Colour(currency.code)); break;
                case "symbols:large": value = currency -> png(0x000000); break;
                case "profile": value = this::profile; break;
                default: throw illegal("Unknown metadata asset " + key);
            }
            Map<String, String> values = new LinkedHashMap<>();
            for (String code : codes(asset.get("currencies"), "currencies")) {
                values.put(code, value.apply(book.currencies.get(code)));
            }
            metadataAssets.put(key, values);
        }
        return json("metadataAssets", metadataAssets, "versions", book.versions);
    }

    private Object charts(JsonNode body) {
        String from = currency(body, "fromCurrency");
        String to = currency(body, "toCurrency");
        int years = body.path("period").asInt(0);
        if (years < 1 || years > 10) {
            throw illegal("period is a number of years from 1 to 10");
        }
        long now = now();
        long end = now - now % TEN_MINUTES;
        long today = end - end % DAY;
        long start = Instant.ofEpochMilli(today).atZone(ZoneOffset.UTC).minusYears(years).toInstant().toEpochMilli();
        long hourlyFrom = today - 7 * DAY;
        long tenMinutesFrom = (end - DAY) - (end - DAY) % HOUR;
        // The app plots rates[i] for i >= 1, point i at startTime + (i - 1) * interval; rates[0], each
        // batch's opening rate, is the rate at the period's start.
        double first = book.crossRate(from, to, start, now);
        List<Object> batches = new ArrayList<>();
        batches.add(batch(from, to, start, hourlyFrom, DAY, first, now));
        batches.add(batch(from, to, hourlyFrom, tenMinutesFrom, HOUR, first, now));
        batches.add(batch(from, to, tenMinutesFrom, end + 1, TEN_MINUTES, first, now));
        return json("from", from, "to", to, "batchList", batches);
    }

    private Object historicRate(JsonNode body) {
        String from = currency(body, "fromCurrency");
        String to = currency(body, "toCurrency");
        JsonNode timestamp = body.get("timestamp");
        if (timestamp == null || !timestamp.canConvertToLong()) {
            throw missing("timestamp");
        }
        long now = now();
        long at = timestamp.asLong() - Math.floorMod(timestamp.asLong(), MINUTE);
        if (at > now || now - at > book.historyMillis()) {
            throw new TmiError(400, ErrorCode.INVALID_RATE_TIMESTAMP, "No rate at " + Instant.ofEpochMilli(timestamp.asLong())
                    + ": rates go back to " + Instant.ofEpochMilli(now - book.historyMillis()) + " and up to now");
        }
        return json("from", from, "to", to, "timestamp", at, "historicRate", book.crossRate(from, to, at, now));
    }

    private Object tradeableRates(JsonNode body) {
        String sell = currency(body, "sellCurrency");
        String buy = currency(body, "buyCurrency");
        String fixed = text(body, "fixedCurrency");
        if (!fixed.equals(sell) && !fixed.equals(buy)) {
            throw illegal("fixedCurrency must be " + sell + " or " + buy);
        }
        double amount = body.path("amount").asDouble(0);
        if (!(amount > 0)) {
            throw illegal("amount must be more than 0");
        }
        Double margin = book.margins.get(text(body, "accountType"));
        if (margin == null) {
            throw illegal("accountType must be one of " + book.margins.keySet());
        }
        long now = now();
        double rate = RateBook.round(book.crossRate(sell, buy, now, now) * (1 - margin));
        double sellAmount = amount(sell, fixed.equals(sell) ? amount : amount / rate);
        double buyAmount = amount(buy, fixed.equals(buy) ? amount : amount * rate);
        double min = amount(sell, book.minUsd * book.rate(sell, now, now));
        double max = amount(sell, book.maxUsd * book.rate(sell, now, now));
        Map<String, Object> answer = json("isIndicative", sellAmount < min || sellAmount > max,
                "buyAmount", buyAmount, "sellAmount", sellAmount, "buyCcy", buy, "sellCcy", sell,
                "rate", rate, "fees", 0.0, "inverseRate", RateBook.round(1 / rate), "fixedCcy", fixed);
        if (sellAmount < min || sellAmount > max) {
            boolean low = sellAmount < min;
            answer.put("warning", json("code", low ? "AMOUNT_BELOW_MINIMUM" : "AMOUNT_ABOVE_MAXIMUM",
                    "context", json("CCY", sell, "MIN", min, "MAX", max),
                    "message", String.format(Locale.ROOT, "You can send from %s to %s %s.", format(sell, min), format(sell, max), sell)));
        }
        return answer;
    }

    // Parts

    private Object batch(String from, String to, long startTime, long until, long interval, double first, long now) {
        List<Double> rates = new ArrayList<>();
        rates.add(first);
        for (long t = startTime; t < until; t += interval) {
            rates.add(book.crossRate(from, to, t, now));
        }
        return json("rates", rates, "startTime", startTime, "interval", (int) interval);
    }

    private String currencyMetadata(RateBook.Currency currency) {
        return write(json("currencyCode", currency.code, "currencyName", json("en", currency.name),
                "symbol", currency.symbol, "decimals", currency.decimals));
    }

    /**
     * ProfileData as JSON: the units (the major one with the currency's symbol, the minor one worth
     * 10^-decimals), nicknames, and the notes and coins in use, each in the unit it is counted in.
     */
    private String profile(RateBook.Currency currency) {
        JsonNode data = currency.profile;
        String major = data != null && data.hasNonNull("major") ? data.get("major").asText() : currency.name;
        JsonNode minor = data == null ? null : data.get("minor");
        Map<String, Object> units = json("primary", json("name", json("langMap", json("en", major)),
                "symbol", currency.symbol, "symbolOnRight", false, "value", 1.0));
        double minorValue = Math.pow(10, -currency.decimals);
        if (minor != null) {
            units.put("minor", json("name", json("langMap", json("en", minor.get(0).asText())),
                    "symbol", minor.get(1).asText(), "symbolOnRight", true, "value", minorValue));
        }
        Map<String, Object> facts = json("currencyNameShort", json("singular", json("langMap", json("en", major))), "units", units);
        if (data != null) {
            facts.put("banknotes", json("currencyValueList", values(data, "notes", "rareNotes", minor != null, minorValue, false)));
            facts.put("coins", json("currencyValueList", values(data, "coins", "rareCoins", minor != null, minorValue, true)));
            facts.put("nicknames", data.get("nicknames"));
        }
        return write(json("facts", facts, "isoInfo", json("symbol", currency.symbol)));
    }

    private static List<Object> values(JsonNode data, String frequent, String rare, boolean hasMinor, double minorValue, boolean coins) {
        List<Object> values = new ArrayList<>();
        for (String list : new String[]{frequent, rare}) {
            for (JsonNode value : data.path(list)) {
                boolean inMinor = coins && hasMinor && value.asDouble() < 1;
                BigDecimal counted = BigDecimal.valueOf(inMinor ? Math.round(value.asDouble() / minorValue) : value.asDouble());
                values.add(json("value", counted.stripTrailingZeros().toPlainString(),
                        "frequency", list.equals(rare) ? "rare" : "frequent", "unit", inMinor ? "minor" : "primary"));
            }
        }
        return values;
    }

    /**
     * An 8x8 PNG of one colour, base64: the placeholder flags (MD5 colour) and symbols (black), byte for byte
     * the ones in src/main/assets/default_metadata.json.
     */
    static String png(int rgb) {
        byte[] pixels = new byte[8 * (1 + 8 * 4)];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int at = y * 33 + 1 + x * 4;
                pixels[at] = (byte) (rgb >> 16);
                pixels[at + 1] = (byte) (rgb >> 8);
                pixels[at + 2] = (byte) rgb;
                pixels[at + 3] = (byte) 0xff;
            }
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(pixels);
        deflater.finish();
        byte[] compressed = new byte[1024];
        int length = deflater.deflate(compressed);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0, 0});
        chunk(out, "IDAT", Arrays.copyOf(compressed, length));
        chunk(out, "IEND", new byte[0]);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.writeBytes(name);
        out.writeBytes(data);
        long sum = crc.getValue();
        out.writeBytes(new byte[]{(byte) (sum >> 24), (byte) (sum >> 16), (byte) (sum >> 8), (byte) sum});
    }

    /** A flag's placeholder colour: the first three bytes of the MD5 of the code. */
    private static int md5Colour(String code) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(code.getBytes(StandardCharsets.UTF_8));
            return (digest[0] & 0xff) << 16 | (digest[1] & 0xff) << 8 | (digest[2] & 0xff);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // Requests

    /** The clock's time to the minute: the time the rates are for. */
    private long now() {
        long millis = clock.millis();
        return millis - millis % MINUTE;
    }

    /** The listed codes, each known; ["*"] lists every currency of the book. */
    private List<String> codes(JsonNode list, String field) {
        if (list == null || !list.isArray() || list.size() == 0) {
            throw missing(field);
        }
        if (list.size() == 1 && "*".equals(list.get(0).asText())) {
            return new ArrayList<>(book.currencies.keySet());
        }
        List<String> codes = new ArrayList<>();
        for (JsonNode code : list) {
            codes.add(known(code.asText()));
        }
        return codes;
    }

    private String currency(JsonNode body, String field) {
        return known(text(body, field));
    }

    private String known(String code) {
        if (!book.knows(code)) {
            throw illegal("Unknown currency " + code);
        }
        return code;
    }

    private static String text(JsonNode body, String field) {
        JsonNode value = body.get(field);
        if (value == null || value.isNull() || value.asText().isEmpty()) {
            throw missing(field);
        }
        return value.asText();
    }

    private static TmiError missing(String field) {
        return new TmiError(400, ErrorCode.EMPTY_OR_NULL_REQUEST_FIELD, "The request has no " + field);
    }

    private static TmiError illegal(String message) {
        return new TmiError(400, ErrorCode.ILLEGAL_FIELD_VALUE, message);
    }

    private double amount(String code, double value) {
        return BigDecimal.valueOf(value).setScale(book.currencies.get(code).decimals, RoundingMode.HALF_UP).doubleValue();
    }

    private String format(String code, double value) {
        return String.format(Locale.ROOT, "%,." + book.currencies.get(code).decimals + "f", value);
    }

    private static String write(Object value) {
        try {
            return StandInServers.MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for two servers of the public web site, from site.json:
 *   the cookie-notice ping (com.xe.currency.callbacks.ServerPingApi, base R.string.xe_url = http://localhost:8765/xe/):
 *     GET a/b/c.php -> a bare JSON integer, 1 when the visitor's country gets the cookie notice, else 0. The
 *     country is the region of the request's first Accept-Language tag, else the data's default country.
 *   the market-analysis articles (com.xe.currency.callbacks.ArticleService, base R.string.market_analysis_url =
 *     http://localhost:8765/market/): GET marketanalysis/ajax/?pagesize=20&page=&page=N -> the JSON array of the
 *     Nth page (from 0) of the articles, newest first; the last "page" value counts (the app sends an empty one
 *     first), an empty one means 0, a page past the end is empty.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.server.StandInServers.json;

final class SiteStandIn {

    private final String defaultCountry;
    private final Set<String> noticeCountries = new HashSet<>();
    /** Newest first. */
    private final List<JsonNode> articles = new ArrayList<>();

    SiteStandIn(JsonNode site) {
        defaultCountry = site.get("cookieNotice").get("defaultCountry").asText();
        site.get("cookieNotice").get("countries").forEach(country -> noticeCountries.add(country.asText()));
        site.get("articles").forEach(articles::add);
        articles.sort(Comparator.comparing((JsonNode article) -> Instant.parse(article.get("date").asText())).reversed());
    }

    void ping(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("a/b/c.php")) {
            StandInServers.send(exchange, 404, null);
            return;
        }
        String languages = exchange.getRequestHeaders().getFirst("Accept-Language");
        String country = defaultCountry;
        if (languages != null) {
            String region = Locale.forLanguageTag(languages.split("[,;]")[0].trim()).getCountry();
            country = region.isEmpty() ? country : region;
        }
        StandInServers.send(exchange, 200, noticeCountries.contains(country) ? 1 : 0);
    }

    void articles(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("marketanalysis/ajax/") && !path.equals("marketanalysis/ajax")) {
            StandInServers.send(exchange, 404, null);
            return;
        }
        Map<String, List<String>> query = StandInServers.query(exchange);
        int size;
        int page;
        try {
            size = last(query, "pagesize", 20);
            page = last(query, "page", 0);
        } catch (NumberFormatException e) {
            size = page = -1;
        }
        if (size < 1 || page < 0) {
            StandInServers.send(exchange, 400, null);
            return;
        }
        String site = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/market";
        List<Object> answer = new ArrayList<>();
        for (int i = page * size; i < Math.min(articles.size(), (page + 1) * size); i++) {
            JsonNode article = articles.get(i);
            String articlePath = "/marketanalysis/" + article.get("title").asText().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
            StringBuilder body = new StringBuilder();
            for (JsonNode paragraph : article.get("body")) {
                body.append("<p>").append(escape(paragraph.asText())).append("</p>\n");
            }
            answer.add(json("nid", article.get("nid").asInt(), "title", article.get("title").asText(), "path", articlePath,
                    "uri", site + articlePath, "changed", Instant.parse(article.get("date").asText()).getEpochSecond(),
                    "body_summary", article.get("summary").asText(), "body_value", body.toString()));
        }
        StandInServers.send(exchange, 200, answer);
    }

    /** The last value of the parameter as a number; absent or empty gives the default. */
    private static int last(Map<String, List<String>> query, String name, int otherwise) {
        List<String> values = query.get(name);
        String value = values == null ? "" : values.get(values.size() - 1);
        return value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

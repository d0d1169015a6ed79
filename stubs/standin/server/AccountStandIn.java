/*
 * Stand-in for two money-transfer servers, from account.json:
 *   the login configuration (app.api.ConfigApi, base R.string.login_url = http://localhost:8765/login/):
 *     GET configuration -> {"UserPoolId", "AppClients": {"XEMT-MOBILE": {"ClientId", ...}, "XERA-MOBILE": {...}}}
 *   the document API (app.api.DocumentApi, base R.string.mobile_api_url = http://localhost:8765/mobile/):
 *     GET  rest/apollo-phase            -> the steer phase, a bare JSON integer
 *     POST rest/customer/documents      -> the customer's document list and statuses
 *     POST rest/customer/submit-urc     -> {"response":true} when "urc" is the customer's code (the address
 *                                          becomes "Verified"), else 400 {"token":"CC-00058"}
 *     POST rest/customer/upload-document -> {"response":true} when "data" holds a document of "data_type"
 *                                          (jpg or pdf, base64, at most 5 MiB as sent) for one of the customer's
 *                                          documents ("document_request_id", else "type"); that document goes
 *                                          to review and the upload is listed in upload_info
 *   The POSTs need "authorization": "Bearer <token>", else 401 {"token":"EXPIRED"}. Errors carry the token the
 *   app's DocumentUploadActivity looks for (CC-00058, EXPIRED, FILETOOBIG) or another upper-case word.
 *   The customer's state lives as long as the server.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Base64;

import static standin.server.StandInServers.json;

final class AccountStandIn {

    private static final int MAX_DATA = 5 * 1024 * 1024;

    /** An answer the app reads as a TextValue token. */
    private static final class AccountError extends RuntimeException {
        final int status;

        AccountError(int status, String token) {
            super(token);
            this.status = status;
        }
    }

    private final JsonNode configuration;
    private final int phase;
    private final String urc;
    private final ObjectNode customer;

    AccountStandIn(JsonNode account) {
        configuration = account.get("configuration");
        phase = account.get("apolloPhase").asInt();
        urc = account.get("urc").asText();
        customer = account.get("customer").deepCopy();
    }

    void login(HttpExchange exchange, String path) throws IOException {
        boolean found = path.equals("configuration") && "GET".equals(exchange.getRequestMethod());
        StandInServers.send(exchange, found ? 200 : 404, found ? configuration : null);
    }

    void mobile(HttpExchange exchange, String path) throws IOException {
        try {
            switch (path) {
                case "rest/apollo-phase":
                    if (!"GET".equals(exchange.getRequestMethod())) {
                        throw new AccountError(405, "METHOD_NOT_ALLOWED");
                    }
                    StandInServers.send(exchange, 200, phase);
                    break;
                case "rest/customer/documents":
                    authorizedBody(exchange);
                    synchronized (customer) {
                        StandInServers.send(exchange, 200, customer);
                    }
                    break;
                case "rest/customer/submit-urc":
                    submitUrc(authorizedBody(exchange));
                    StandInServers.send(exchange, 200, json("response", true));
                    break;
                case "rest/customer/upload-document":
                    upload(authorizedBody(exchange));
                    StandInServers.send(exchange, 200, json("response", true));
                    break;
                default:
                    StandInServers.send(exchange, 404, null);
            }
        } catch (AccountError e) {
            StandInServers.send(exchange, e.status, json("token", e.getMessage()));
        }
    }

    private void submitUrc(JsonNode body) {
        String code = text(body, "urc");
        if (code == null || !code.trim().equalsIgnoreCase(urc)) {
            throw new AccountError(400, "CC-00058");
        }
        synchronized (customer) {
            customer.put("address_status", "Verified");
        }
    }

    private void upload(JsonNode body) {
        String data = text(body, "data");
        String dataType = text(body, "data_type");
        if (data == null || data.isEmpty()) {
            throw new AccountError(400, "NO_DATA");
        }
        if (data.length() > MAX_DATA) {
            throw new AccountError(413, "FILETOOBIG");
        }
        if (!"jpg".equals(dataType) && !"pdf".equals(dataType)) {
            throw new AccountError(400, "INVALID_DATA_TYPE");
        }
        // Sent as "<mime type>;charset=utf-8;base64,<base64 in lines>" (or bare base64).
        int start = data.indexOf("base64,");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(start < 0 ? data : data.substring(start + "base64,".length()));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0 || ("jpg".equals(dataType) && (bytes.length < 2 || bytes[0] != (byte) 0xFF || bytes[1] != (byte) 0xD8))) {
            throw new AccountError(400, "INVALID_DATA");
        }
        String requestId = text(body, "document_request_id");
        String type = text(body, "type");
        synchronized (customer) {
            ObjectNode document = null;
            for (JsonNode candidate : customer.get("required_documents")) {
                if (requestId != null ? requestId.equals(candidate.path("requestId").asText()) : candidate.path("type").asText().equals(type)) {
                    document = (ObjectNode) candidate;
                }
            }
            if (document == null) {
                throw new AccountError(400, "UNKNOWN_DOCUMENT");
            }
            document.put("required", false);
            document.put("review", true);
            ((ArrayNode) customer.get("upload_info")).add(StandInServers.MAPPER.valueToTree(json(
                    "requestId", document.get("requestId").asText(), "type", document.get("type").asText(),
                    "data_type", dataType, "size", bytes.length, "url", text(body, "url"))));
        }
    }

    /** The JSON body of a POST whose "authorization" is "Bearer <token>". */
    private static JsonNode authorizedBody(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            throw new AccountError(405, "METHOD_NOT_ALLOWED");
        }
        JsonNode body;
        try {
            body = StandInServers.readJson(exchange);
        } catch (IOException e) {
            throw new AccountError(400, "BAD_REQUEST");
        }
        if (body == null) {
            throw new AccountError(400, "BAD_REQUEST");
        }
        String authorization = text(body, "authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
        if (token.isEmpty() || token.equals("null")) {
            throw new AccountError(401, "EXPIRED");
        }
        return body;
    }

    private static String text(JsonNode body, String field) {
        JsonNode value = body.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }
}

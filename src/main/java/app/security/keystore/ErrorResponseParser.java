/*
 * Turns a Retrofit error body into a TextValue by reading it as a string and mapping the JSON with
 * Jackson. It returns null if the response or its error body is null, or if reading or mapping
 * fails.
 */
package app.security.keystore;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import app.session.TextValue;
import retrofit2.Response;

public class ErrorResponseParser {

    public static TextValue parseErrorBody(Response response) {
        TextValue error = null;
        if(response != null && response.errorBody() != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // string() reads and closes the body, so a response's error body can be parsed
                // only once.
                String errorBody = response.errorBody().string();
                error = objectMapper.readValue(errorBody, TextValue.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return error;
    }
}

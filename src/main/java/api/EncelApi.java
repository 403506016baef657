/*
 * Declares the two GET calls that Retrofit builds against baseUrl(): the notice as a plain String
 * and the entries as a list of Item.
 */
package api;

import java.util.List;

import model.Item;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's API: the startup notice and the entries of the last hours.
 */
public interface EncelApi {
    /** The server's address: the system property encel.api.url, else port 8080 of this machine. */
    static String baseUrl() {
        // Read on every call, so the property must be set before a client is built; the trailing
        // slash is kept because Retrofit resolves relative paths against it.
        return System.getProperty("encel.api.url", "http://localhost:8080/");
    }

    @GET("notice")
    Call<String> fetchInitial();

    /**
     * With hours 12 the request path is /entries?hours=12.
     */
    @GET("entries")
    Call<List<Item>> fetchEntries(@Query("hours") int hours);
}

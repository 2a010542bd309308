/*
 * Both lookups send a GET to the maps base URL with the query value and the Places API key, then
 * pass the parsed JSON object to a per-call answer on the main looper; a network failure or
 * non-2xx status passes null, which search turns into an empty prediction list while fetchPlace
 * calls no callback.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shared.AppPreferences;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for the Places SDK client (not served): place autocomplete and place details over the
 * Places web service paths of the maps base URL setting (the local server in runs and tests).
 * Answers come back on the main thread.
 */
public class PlacesSearcher {
    public interface Callback {
        void onPredictionsReceived(List<AutocompletePrediction> predictions);

        void onPlaceSelected(Place place);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;

    public PlacesSearcher(Callback callback) {
        this.callback = callback;
    }

    public void search(String query) {
        get("maps/api/place/autocomplete/json", "input", query, body -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            if (body != null && body.has("predictions")) {
                for (JsonElement element : body.getAsJsonArray("predictions")) {
                    JsonObject prediction = element.getAsJsonObject();
                    JsonObject formatting = prediction.getAsJsonObject("structured_formatting");
                    predictions.add(new AutocompletePrediction(prediction.get("place_id").getAsString(),
                            formatting.get("main_text").getAsString(), formatting.get("secondary_text").getAsString()));
                }
            }
            callback.onPredictionsReceived(predictions);
        });
    }

    public void fetchPlace(String placeId) {
        get("maps/api/place/details/json", "place_id", placeId, body -> {
            if (body == null || !body.has("result")) return;
            JsonObject result = body.getAsJsonObject("result");
            JsonObject location = result.getAsJsonObject("geometry").getAsJsonObject("location");
            callback.onPlaceSelected(new Place(result.get("place_id").getAsString(), result.get("name").getAsString(),
                    result.get("formatted_address").getAsString(),
                    new LatLng(location.get("lat").getAsDouble(), location.get("lng").getAsDouble())));
        });
    }

    private interface Answer {
        void accept(JsonObject body);
    }

    private void get(String path, String name, String value, Answer answer) {
        HttpUrl url = HttpUrl.get(AppPreferences.getInstance().getMapsBaseUrl()).newBuilder(path)
                .addQueryParameter(name, value)
                .addQueryParameter("key", AppPreferences.getInstance().getGooglePlaceApiKey())
                .build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                handler.post(() -> answer.accept(null));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                response.close();
                JsonObject body = response.isSuccessful() ? JsonParser.parseString(text).getAsJsonObject() : null;
                handler.post(() -> answer.accept(body));
            }
        });
    }
}

// Server replacement for the app's backend: reverse geocoding (GET geocode?latlng=LAT,LNG in the answer form of Google's geocode service) from data/places.txt.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class Places {
    Places(StubServer s) {
        s.on("geocode", (p, x) -> {
            String[] at = p.getString("latlng").split(",");
            double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]), best = 0.05;
            JSONArray results = new JSONArray();
            for (String line : StubServer.data("places.txt")) {
                String[] f = line.split(" ", 3);
                double d = Math.hypot(Double.parseDouble(f[0]) - lat, Double.parseDouble(f[1]) - lng);
                if (d <= best) {
                    best = d;
                    results = new JSONArray().put(new JSONObject().put("formatted_address", f[2]));
                }
            }
            return new JSONObject().put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS").put("results", results);
        });
    }
}

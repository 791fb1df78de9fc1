// Server replacement for the app's backend: pick-lists of provinces, cities, schools and institutes (from data/*.txt).
package stubserver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Schools {
    final JSONArray provinces = new JSONArray(), schools = new JSONArray();
    final Map<String, JSONArray> cities = new HashMap<>(), schoolsByCity = new HashMap<>(), institutes = new HashMap<>();

    Schools(StubServer s) {
        try {
            String province = null, school = null;
            for (String line : StubServer.data("regions.txt")) {
                String[] f = line.trim().split(" ", 2);
                if (line.startsWith(" ")) list(cities, province).put(item(f[0], f[1]));
                else provinces.put(item(province = f[0], f[1]));
            }
            for (String line : StubServer.data("schools.txt")) {
                String[] f = line.trim().split(" ", 3);
                if (line.startsWith(" ")) list(institutes, school).put(item(f[0], f[1]));
                else {
                    schools.put(item(school = f[0], f[2]));
                    list(schoolsByCity, f[1]).put(item(f[0], f[2]));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        s.on("getProvinceList", (p, x) -> new JSONObject().put("provinceList", provinces));
        s.on("getCityList", (p, x) -> new JSONObject().put("cityList", cities.getOrDefault(p.getString("pid"), new JSONArray())));
        s.on("getSupSchoolList", (p, x) -> new JSONObject().put("schoolList", schools));
        s.on("getSupSchoolListByAddress", (p, x) -> new JSONObject().put("schoolList", schoolsByCity.getOrDefault(p.getString("cityId"), new JSONArray())));
        s.on("getSupInstituteList", (p, x) -> new JSONObject().put("instituteList", institutes.getOrDefault(p.getString("schoolId"), new JSONArray())));
    }

    static JSONObject item(String id, String name) throws JSONException {
        return new JSONObject().put("id", Integer.parseInt(id)).put("name", name);
    }

    static JSONArray list(Map<String, JSONArray> map, String key) {
        return map.computeIfAbsent(key, k -> new JSONArray());
    }
}

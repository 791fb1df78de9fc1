/*
 * Base class for id/name choices read from JSON. Its subclasses supply a constructor as the
 * factory, and the shared parser fills the package-private fields directly.
 */
package com.teldalix.daokoudai.daokoujihua.core.model.school;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * 服务器选择列表的一项：{"id", "name"}
 */
abstract class NamedItem implements Serializable {

    int id;
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A null array yields an empty list. Every element is expected to be a JSON object. A missing
     * "id" reads as 0 and a missing "name" as an empty string.
     */
    static <T extends NamedItem> ArrayList<T> parseList(JSONArray array, Supplier<T> factory) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            T item = factory.get();
            item.id = object.optInt("id");
            item.name = object.optString("name");
            list.add(item);
        }
        return list;
    }

    /**
     * Returns the names in list order. An empty list gives an empty array.
     */
    static String[] names(List<? extends NamedItem> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }
}

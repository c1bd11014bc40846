/* Stand-in for Firebase's DataSnapshot (see f_2): a key and the JSON value under it. */
package i5;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class b_2 {

    /** The node: a.f holds the key and the value (getValue()). */
    public final Node a;

    b_2(String key, Object value) {
        this.a = new Node(key, value == JSONObject.NULL ? null : value);
    }

    /** exists(). */
    public boolean a() {
        return a.f.getValue() != null;
    }

    /** getChildren(): the entries of an object or an array, in the JSON's order. */
    public Iterable<b_2> b() {
        Object value = a.f.getValue();
        List<b_2> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                children.add(new b_2(key, object.opt(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new b_2(String.valueOf(i), array.opt(i)));
            }
        }
        return children;
    }

    public static final class Node {
        public final Map.Entry<String, Object> f;

        Node(String key, Object value) {
            this.f = new AbstractMap.SimpleImmutableEntry<>(key, value);
        }
    }
}

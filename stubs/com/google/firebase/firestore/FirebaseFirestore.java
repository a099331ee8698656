// Stand-in for Firebase Cloud Firestore, which no registry here serves: a small local document store.
// Documents are maps held per collection, loaded from the JSON file named by the system property
// "firestore.data" and written back to it after each write. File shape:
// {"accounts": {"email": "password"}, "<collection>": {"<document id>": {"field": value}}}
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskExecutors;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private String path;
    private long stamp;
    private Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    /** The whole file as maps, reloaded whenever the property names another file or it changed. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> data() {
        String p = System.getProperty("firestore.data");
        File f = p == null ? null : new File(p);
        if (f != null && (!p.equals(path) || f.lastModified() != stamp)) {
            path = p;
            stamp = f.lastModified();
            root = new LinkedHashMap<>();
            try {
                if (f.exists()) {
                    root = (Map<String, Object>) fromJson(new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + p, e);
            }
        }
        return root;
    }

    @SuppressWarnings("unchecked")
    synchronized Map<String, Map<String, Object>> documents(String collection) {
        Map<String, Object> all = data();
        if (!all.containsKey(collection)) {
            all.put(collection, new LinkedHashMap<String, Object>());
        }
        return (Map<String, Map<String, Object>>) all.get(collection);
    }

    synchronized Map<String, Object> read(String collection, String id) {
        Map<String, Object> doc = documents(collection).get(id);
        return doc == null ? null : new LinkedHashMap<>(doc);
    }

    /** Replaces or merges one document, saves the file and tells the document's listeners. */
    synchronized boolean write(String collection, String id, Map<String, Object> values, boolean merge) {
        Map<String, Map<String, Object>> docs = documents(collection);
        if (merge && !docs.containsKey(id)) {
            return false;
        }
        Map<String, Object> doc = merge ? docs.get(id) : new LinkedHashMap<String, Object>();
        doc.putAll(values);
        docs.put(id, doc);
        if (path != null) {
            try {
                Files.write(new File(path).toPath(), new JSONObject(root).toString(2).getBytes(StandardCharsets.UTF_8));
                stamp = new File(path).lastModified();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot write " + path, e);
            }
        }
        for (Object[] l : listeners) {
            if (l[0].equals(collection + "/" + id)) {
                notify((DocumentReference) l[1], (EventListener<?>) l[2]);
            }
        }
        return true;
    }

    synchronized ListenerRegistration listen(DocumentReference ref, EventListener<?> listener) {
        data();
        final Object[] entry = {ref.collection + "/" + ref.getId(), ref, listener};
        listeners.add(entry);
        notify(ref, listener);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                synchronized (FirebaseFirestore.this) {
                    listeners.remove(entry);
                }
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notify(DocumentReference ref, final EventListener listener) {
        final DocumentSnapshot snapshot = new DocumentSnapshot(ref.getId(), read(ref.collection, ref.getId()));
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(snapshot, null);
            }
        });
    }

    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, fromJson(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(fromJson(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static boolean excluded(java.lang.reflect.AnnotatedElement member) {
        return member.isAnnotationPresent(Exclude.class)
                || member.isAnnotationPresent(com.google.firebase.database.Exclude.class);
    }

    private static String property(String name, String prefix) {
        return Character.toLowerCase(name.charAt(prefix.length())) + name.substring(prefix.length() + 1);
    }

    /** An object's public getters and fields as a document, leaving out @Exclude members. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object object) throws Exception {
        if (object instanceof Map) {
            return (Map<String, Object>) object;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Method m : object.getClass().getMethods()) {
            String n = m.getName();
            if (m.getParameterTypes().length > 0 || Modifier.isStatic(m.getModifiers()) || excluded(m) || n.equals("getClass")) {
                continue;
            }
            if (n.startsWith("get") && n.length() > 3) {
                map.put(property(n, "get"), m.invoke(object));
            } else if (n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class) {
                map.put(property(n, "is"), m.invoke(object));
            }
        }
        for (Field f : object.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !excluded(f)) {
                map.put(f.getName(), f.get(object));
            }
        }
        return map;
    }

    /** Fills a new model object from a document through its public setters and fields. */
    static <T> T toObject(Map<String, Object> doc, Class<T> type) throws Exception {
        T object = type.getDeclaredConstructor().newInstance();
        for (Method m : type.getMethods()) {
            String n = m.getName();
            if (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1 && !excluded(m)
                    && doc.get(property(n, "set")) != null) {
                m.invoke(object, convert(doc.get(property(n, "set")), m.getParameterTypes()[0]));
            }
        }
        for (Field f : type.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !excluded(f) && doc.get(f.getName()) != null) {
                f.set(object, convert(doc.get(f.getName()), f.getType()));
            }
        }
        return object;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        return value;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}

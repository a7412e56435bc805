// Stand-in for Realm (io.realm, realm-android-library 10.15.1), not the real database: the real library needs
// Realm's bytecode transformer and librealm-jni.so, which its AAR holds only for Android devices. This one keeps
// the objects of each configuration name in memory and writes them, as JSON, to the file of that name in the
// app's files dir on every commit, so that stored SMS records outlive the process as they do on a device.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Gson GSON = new Gson();
    private static File dir;
    /** One Realm per database file, shared by every getInstance of its configuration. */
    private static final Map<File, Realm> OPEN = new HashMap<>();

    private final File file;
    private final long schemaVersion;
    private final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(File file, RealmConfiguration config) {
        this.file = file;
        this.schemaVersion = config.schemaVersion;
        if (file.exists()) {
            load(config);
        }
    }

    public static synchronized void init(Context context) {
        dir = context.getFilesDir();
    }

    public static synchronized Realm getInstance(RealmConfiguration config) {
        if (dir == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getInstance");
        }
        File file = new File(dir, config.name);
        return OPEN.computeIfAbsent(file, f -> new Realm(f, config));
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already in progress");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No transaction in progress");
        }
        save();
        inTransaction = false;
    }

    /** Runs the transaction and commits it; when it throws, nothing is written and the exception goes on. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            // Objects created before the throw stay in memory and are written at the next commit,
            // while Realm cancels the transaction and drops them.
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        if (!inTransaction) {
            throw new IllegalStateException("Objects can only be created inside a transaction");
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            stored(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(stored(clazz));
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> List<E> stored(Class<E> clazz) {
        return (List<E>) objects.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private void save() {
        JsonObject classes = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> e : objects.entrySet()) {
            JsonArray list = new JsonArray();
            // Objects are written as they stand now, so field changes made outside a transaction
            // reach the file too; Realm throws on such changes.
            e.getValue().forEach(o -> list.add(GSON.toJsonTree(o, o.getClass())));
            classes.add(e.getKey().getName(), list);
        }
        JsonObject json = new JsonObject();
        json.addProperty("schemaVersion", schemaVersion);
        json.add("objects", classes);
        try {
            Files.write(file.toPath(), GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(RealmConfiguration config) {
        try {
            JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            long stored = json.get("schemaVersion").getAsLong();
            if (stored != config.schemaVersion) {
                if (config.deleteRealmIfMigrationNeeded) {
                    Files.delete(file.toPath());
                    return;
                }
                // Realm reports this case as a RealmMigrationNeededException; this stub throws a
                // plain IllegalStateException.
                throw new IllegalStateException(file + " has schema version " + stored + ", the configuration "
                        + config.schemaVersion + ", and no migration is given");
            }
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("objects").entrySet()) {
                Class<?> clazz = Class.forName(e.getKey(), true, Realm.class.getClassLoader());
                List<RealmObject> list = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(o -> list.add((RealmObject) GSON.fromJson(o, clazz)));
                objects.put(clazz, list);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

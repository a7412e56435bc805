// Stand-in for Realm's RealmObject (io.realm, realm-android-library), whose real library needs Realm's bytecode
// transformer and a native library built only for Android devices: the base class of the objects a Realm
// stand-in (io.realm.Realm) stores.
package io.realm;

public abstract class RealmObject {
}

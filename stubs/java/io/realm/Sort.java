// Stand-in for Realm's Sort (see io.realm.Realm): the order of RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

// Stand-in for Realm's @PrimaryKey (see io.realm.Realm): marks an object's key field. The stand-in Realm doesn't
// require it to be unique, since the app stores several SMS records per source under it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface PrimaryKey {
}

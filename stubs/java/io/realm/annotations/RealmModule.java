// Stand-in for Realm's @RealmModule (see io.realm.Realm): marks a class that names a Realm schema for
// RealmConfiguration.Builder.modules. The stand-in Realm stores every RealmObject class.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface RealmModule {
    boolean allClasses() default false;

    boolean library() default false;
}

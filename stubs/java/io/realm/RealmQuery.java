// Stand-in for Realm's RealmQuery (see io.realm.Realm): filters and sorts the stored objects of one class by the
// values of their fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final List<E> stored;
    private Predicate<E> filter = o -> true;
    private Comparator<E> order;

    RealmQuery(List<E> stored) {
        this.stored = stored;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        filter = filter.and(o -> Objects.equals(value(o, fieldName), value));
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> byField = Comparator.comparing(o -> (Comparable) value(o, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E o : stored) {
            if (filter.test(o)) {
                found.add(o);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        // The results are a list taken at this moment, whereas Realm's RealmResults keep following
        // later changes to the data.
        return new RealmResults<>(found);
    }

    private static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared higher up, if anywhere
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + object.getClass().getName());
    }
}

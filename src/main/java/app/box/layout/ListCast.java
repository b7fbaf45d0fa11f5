/*
 * Function that returns its argument as a List when it is one, and null for anything else,
 * including null.
 */
package app.box.layout;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListCast implements Function1 {

    public static final ListCast INSTANCE = new ListCast();

    @Override
    public Object invoke(Object obj) {
        return obj instanceof List ? (List) obj : null;
    }
}

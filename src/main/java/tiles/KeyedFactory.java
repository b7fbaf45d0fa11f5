/*
 * Pairs a string key with the MemberResolver returned as its factory.
 */
package tiles;

import members.MemberResolver;

public interface KeyedFactory {
    MemberResolver getFactory();

    String getKey();
}

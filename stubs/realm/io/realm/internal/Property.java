// Stand-in for io.realm.internal.Property (Realm Java): the flags the generated proxies pass to the schema builder.
package io.realm.internal;

public class Property {
    public static final boolean PRIMARY_KEY = true;
    public static final boolean INDEXED = true;
    public static final boolean REQUIRED = true;
}

// Stand-in for PersistentCookieJar's CookieCache (com.franmontiel.persistentcookiejar; not served by any registry): the in-memory cookies of a jar.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);
}

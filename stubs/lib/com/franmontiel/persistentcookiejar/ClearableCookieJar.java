// Stand-in for PersistentCookieJar's ClearableCookieJar (com.franmontiel.persistentcookiejar; not served by any registry): the cookie jar type the app holds.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}

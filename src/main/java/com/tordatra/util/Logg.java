package com.tordatra.util;

/**
 * The same log calls as MyLog (e(tag, throwable), i(tag, msg), ...) under the name the config code uses.
 */
public class Logg extends MyLog {
}

package com.tordatra.util;

/**
 * jiqu(text, k), the k-th "/"-separated field, as StringUtils has it, under the name the chat
 * adapter uses.
 */
public class HttpUtil extends StringUtils {
}

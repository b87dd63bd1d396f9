/*
 * Holds app-wide constants, shared by implementing or referencing this interface.
 */
package com.tordatra.app;

public interface AppConfig {

    /***sp存储key*/
    public static final String sp_key = "iskd";

}

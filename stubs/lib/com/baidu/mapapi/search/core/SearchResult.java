// Stand-in for the Baidu Map SDK's SearchResult (the real SDK is not served by any registry): the outcome of a search request.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error;
}

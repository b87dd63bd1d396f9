// Stand-in for okhttputils' GetBuilder (com.zhy.http.okhttp; not served by any registry): a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(url, tag, id, null);
    }
}

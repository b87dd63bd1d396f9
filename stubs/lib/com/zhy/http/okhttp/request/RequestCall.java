// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp; not served by any registry): sends a built request on the shared client and hands the outcome to a Callback.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    private final String url;
    private final Object tag;
    private final int id;
    private final RequestBody body;

    public RequestCall(String url, Object tag, int id, RequestBody body) {
        this.url = url;
        this.tag = tag;
        this.id = id;
        this.body = body;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (body != null) {
            builder.post(new ProgressBody(body, callback));
        }
        utils.getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.deliver(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.deliver(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    utils.deliver(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }

    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback<?> callback;

        ProgressBody(RequestBody delegate, Callback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1.0f / total : 0;
                    if ((int) (progress * 100) != lastPercent) {
                        lastPercent = (int) (progress * 100);
                        OkHttpUtils.getInstance().deliver(() -> callback.inProgress(progress, total, id));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}

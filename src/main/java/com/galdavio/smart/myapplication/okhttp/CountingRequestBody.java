/*
 * Wraps a RequestBody so its bytes pass through a counting ForwardingSink. The delegate writes
 * into that sink; each chunk goes on to the real sink and is then reported with the running total.
 * Type and length come straight from the delegate.
 */
package com.galdavio.smart.myapplication.okhttp;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the delegate's body unchanged and tells the listener how many bytes have gone out.
 */
public class CountingRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final Listener listener;

    public CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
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
        // Read once, so every report gets the same total; -1, meaning unknown length, is passed on
        // unchanged.
        final long contentLength = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long bytesWritten;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // Runs on the thread writing the body; for example, an 8192-byte body sent in two
                // writes reports 4096, then 8192.
                listener.onRequestProgress(bytesWritten, contentLength);
            }
        });
        delegate.writeTo(counting);
        // The Okio buffer keeps the last bytes until flushed; without this the tail would miss
        // both the network and the count.
        counting.flush();
    }

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }
}

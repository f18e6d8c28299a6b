/*
 * Fetches image bytes through a pluggable HTTP engine and hands them to a pipeline callback in
 * pooled buffers. fetch registers producer-context listeners that forward cancellation and
 * priority changes to the engine, then asks the engine to execute the request. The engine's
 * response callback drains the entity stream in chunks into a pooled output stream, optionally
 * emitting intermediate results and progress. notifyConsumer maps each outcome to onResponse,
 * onFailure or onCancellation, depending on a global ImageRequest switch. The byte array pool and
 * buffer factory must be set through the setters before any response arrives, since the read path
 * uses them directly.
 */
package com.tencent.fresco.imagepipeline.producers;

import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.imagepipeline.common.HttpFrescoResult;
import com.tencent.fresco.imagepipeline.common.Priority;
import com.tencent.fresco.imagepipeline.memory.ByteArrayPool;
import com.tencent.fresco.imagepipeline.memory.PooledByteBufferFactory;
import com.tencent.fresco.imagepipeline.memory.PooledByteBufferOutputStream;
import com.tencent.fresco.imagepipeline.request.ImageRequest;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class CustomizeNetworkFetcher extends BaseNetworkFetcher {

    /**
     * Size of the single buffer borrowed per response, 6 * 1024 = 6144 bytes, so each read call
     * takes in at most 6144 bytes.
     */
    private static final int READ_SIZE = 6 * 1024;

    /**
     * Supplies the read buffer in onResponse and takes it back in the finally block.
     */
    private ByteArrayPool mByteArrayPool;
    /**
     * Creates the output stream that accumulates the response body across reads.
     */
    private PooledByteBufferFactory mPooledByteBufferFactory;

    public ByteArrayPool getByteArrayPool() {
        return mByteArrayPool;
    }

    public void setByteArrayPool(ByteArrayPool byteArrayPool) {
        this.mByteArrayPool = byteArrayPool;
    }

    public PooledByteBufferFactory getPooledByteBufferFactory() {
        return mPooledByteBufferFactory;
    }

    public void setPooledByteBufferFactory(PooledByteBufferFactory pooledByteBufferFactory) {
        this.mPooledByteBufferFactory = pooledByteBufferFactory;
    }

    @Override
    public FetchState createFetchState(Consumer consumer, ProducerContext context) {
        // fetch and notifyConsumer cast the state to CustomizeFetchState, so a state created
        // anywhere other than here would fail with ClassCastException.
        return new CustomizeFetchState(consumer, context);
    }


    /**
     * A null callback returns before any listener is registered or the engine is started, so
     * nothing is fetched at all.
     */
    @Override
    public void fetch(final HttpEngineInterface networkProcessor, final FetchState fetchState,
                      final Callback callback, ByteArrayPool pool) {
        if (callback == null) {
            return;
        }
        // Listeners are added before execute, so a cancellation or priority change that arrives
        // while the request is in flight reaches both the state and the engine.
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                if (Fresco.isOpenLog() && fetchState != null && fetchState.getContext() != null
                        && fetchState.getContext().getImageRequest() != null
                        && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                    Fresco.uploadLog("FrescoTag",
                            "NetworkFetchProducer BaseProducerContextCallbacks onCancellationRequested"
                                    + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                            null);
                }
                ((CustomizeFetchState) fetchState).setCancelled(true);
                // The cancelled flag is set before the engine is told, so the read loop, which
                // checks the flag after every read, stops on its next pass even if the engine's
                // cancel does not interrupt the stream.
                if (networkProcessor != null) {
                    networkProcessor.onCancel();
                }
            }

            @Override
            public void onPriorityChanged(Priority priority) {
                if (Fresco.isOpenLog() && fetchState != null && fetchState.getContext() != null
                        && fetchState.getContext().getImageRequest() != null
                        && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                    Fresco.uploadLog("FrescoTag",
                            "NetworkFetchProducer BaseProducerContextCallbacks onPriorityChange"
                                    + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                            null);
                }
                if (networkProcessor != null) {
                    networkProcessor.onPriorityChange(priority);
                }
            }
        });

        // The engine answers through one of three methods; onFailure and onCancel pass straight
        // through to the pipeline callback, while onResponse streams the body.
        networkProcessor.execute((CustomizeFetchState) fetchState, new HttpResponseCallback() {
            @Override
            public void onResponse(HttpFrescoResult response) {
                if (fetchState != null && fetchState.getContext() != null
                        && fetchState.getContext().getImageRequest() != null
                        && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                    // Unlike the context listeners, this log call is not gated by
                    // Fresco.isOpenLog().
                    Fresco.uploadLog("FrescoTag",
                            "NetworkFetchProducer onResponse"
                                    + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                            null);
                }

                // Network availability is checked before cancellation. Without a network the
                // entity stream is closed so the connection is not left open, and the failure
                // carries a NetworkUnavailableException with a null message.
                if (!networkProcessor.isNetAvailable()) {
                    if (response != null
                            && response.getEntityStream() != null) { // 没网的情况关闭输入流
                        safeCloseStream(response.getEntityStream());
                    }
                    callback.onFailure(new NetworkUnavailableException(null));
                    return;
                }

                // Cancellation seen before reading closes the stream and reports onCancellation
                // without borrowing a buffer or creating an output stream.
                if (((CustomizeFetchState) fetchState).isCancelled()) {
                    if (fetchState != null && fetchState.getContext() != null
                            && fetchState.getContext().getImageRequest() != null
                            && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                        Fresco.uploadLog("FrescoTag",
                                "NetworkFetchProducer cancelled (before connect check if cancelled)"
                                        + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                                null);
                    }
                    if (response != null && response.getEntityStream() != null) {
                        safeCloseStream(response.getEntityStream());
                    }
                    callback.onCancellation();
                    return;
                }

                // Declared outside the try so the finally block can release whatever was acquired.
                // previousBytesRead holds the response's total length, not a count of bytes read,
                // and is passed unchanged to every notifyConsumer call.
                int previousBytesRead = 0;
                InputStream is = null;
                PooledByteBufferOutputStream pooledOutputStream = null;
                byte[] byteArray = null;
                try {
                    // The buffer is borrowed first, so if any later step throws, the finally block
                    // still returns it to the pool.
                    byteArray = mByteArrayPool.get(READ_SIZE);
                    previousBytesRead = response.getTotalLength();
                    is = response.getEntityStream();

                    // With no entity stream, notifyConsumer receives a null output stream and
                    // isLast true. With the switch on, this becomes onCancellation if cancelled
                    // and otherwise onFailure with a generic exception. With the switch off, it
                    // becomes onCancellation.
                    if (is == null) {
                        notifyConsumer((CustomizeFetchState) fetchState, callback, null, true, previousBytesRead, false, null);
                        return;
                    }

                    // A positive total length presizes the pooled stream; zero or a negative
                    // value, meaning the length is unknown, falls back to the factory's default
                    // size.
                    if (response.getTotalLength() > 0) {
                        pooledOutputStream = mPooledByteBufferFactory.newOutputStream(
                                response.getTotalLength());
                    } else {
                        pooledOutputStream = mPooledByteBufferFactory.newOutputStream();
                    }

                    // Running count of bytes written, used only for progress. For example, reads
                    // of 6144, 6144 and 2000 bytes report 6144, 12288 and 14288 against the total
                    // length.
                    int interResultOffset = 0;

                    while (true) {
                        // read returns -1 at end of stream, and the loop also exits if
                        // cancellation arrived during this read. Either way the engine gets
                        // onReadFinish once before the break.
                        int bytesRead = is.read(byteArray);
                        if (bytesRead < 0 || ((CustomizeFetchState) fetchState).isCancelled()) {
                            if (networkProcessor != null) {
                                networkProcessor.onReadFinish();
                            }
                            break;
                        }

                        if (networkProcessor != null) {
                            networkProcessor.onProcessStream();
                        }
                        interResultOffset += bytesRead;

                        // A zero-byte read writes nothing and sends no notifications; the loop
                        // simply reads again.
                        if (bytesRead > 0) {
                            pooledOutputStream.write(byteArray, 0, bytesRead);

                            // Intermediate results go out once through notifyConsumer with isLast
                            // false, and only while the flag has not been set.
                            if (((CustomizeFetchState) fetchState).isShouIntermediate()
                                    && !((CustomizeFetchState) fetchState).isCancelled()) {
                                // The consumer receives the whole accumulated stream, not just
                                // this chunk, and receives it again after every later chunk for as
                                // long as the state's flag stays set.
                                notifyConsumer((CustomizeFetchState) fetchState, callback, pooledOutputStream, false, previousBytesRead, false, null);
                            }
                            if (((CustomizeFetchState) fetchState).isShowProcess()) {
                                // The denominator is the reported total length, which is zero or
                                // negative when the server gave no length.
                                callback.onProgressUpdate(interResultOffset, response.getTotalLength());
                            }
                        }

                        // stop without another read once cancelled during processing
                        if (((CustomizeFetchState) fetchState).isCancelled()) {
                            if (networkProcessor != null) {
                                networkProcessor.onReadFinish();
                            }
                            break;
                        }
                    }
                    // Reached at end of stream or on cancellation. With the switch off, a
                    // cancelled fetch becomes onCancellation in notifyConsumer. With the switch
                    // on, the buffered bytes are still delivered through onResponse with isLast
                    // true.
                    notifyConsumer((CustomizeFetchState) fetchState, callback, pooledOutputStream, true, previousBytesRead, false, null);
                } catch (IOException ioe) {
                    // The engine hears of the IOException before the final notification. With the
                    // switch off, that notification becomes onFailure with this exception; with
                    // the switch on, any bytes already buffered are delivered through onResponse
                    // instead.
                    ioe.printStackTrace();
                    if (networkProcessor != null) {
                        networkProcessor.onException(ioe);
                    }
                    notifyConsumer((CustomizeFetchState) fetchState, callback, pooledOutputStream, true, previousBytesRead, true, ioe);
                } catch (Throwable t) {
                    // The consumer gets a final failure notification before the unexpected
                    // throwable is rethrown to the engine.
                    notifyConsumer((CustomizeFetchState) fetchState, callback, pooledOutputStream, true, previousBytesRead, true,
                            t instanceof Exception ? (Exception) t : new Exception(t));
                    // Precise rethrow lets this compile inside a method that declares no checked
                    // exceptions: the try block's only checked exception, IOException, is caught
                    // above, so t can only be unchecked here.
                    throw t;
                } finally {
                    // Runs after every exit from the try, including the early return for a null
                    // stream. Because the pooled stream is closed after the callbacks return, a
                    // consumer must take what it needs from it during the onResponse call.
                    safeCloseStream(is);
                    if (byteArray != null) {
                        mByteArrayPool.release(byteArray);
                    }
                    if (pooledOutputStream != null) {
                        pooledOutputStream.close();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onCancel() {
                callback.onCancellation();
            }
        });
    }

    /**
     * Any exception from close is printed and swallowed, so cleanup never interrupts the caller. A
     * null argument lands in the same handler, since calling close on it throws
     * NullPointerException.
     */
    private static void safeCloseStream(final Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reported to the callback when the engine says the network is unavailable; fetch constructs
     * it with a null message rather than ERROR_INFO.
     */
    public static class NetworkUnavailableException extends Exception {

        public static final String ERROR_INFO = "network unavailable";

        public NetworkUnavailableException(String error) {
            super(error);
        }
    }


    /**
     * Turns one read outcome into a single callback call. isLast and previousBytesRead are only
     * forwarded to onResponse; the branch taken depends on the static switch, the stream's
     * null-ness, isException and the cancelled flag.
     */
    private void notifyConsumer(
            final CustomizeFetchState fetchState,
            final Callback callback,
            final PooledByteBufferOutputStream pooledOutputStream,
            boolean isLast,
            int previousBytesRead,
            boolean isException,
            Exception e) {
        try {
            // With the switch on, only the presence of a stream matters. A non-null stream always
            // yields onResponse, even after an exception or cancellation. A null stream yields
            // onCancellation if cancelled, and otherwise onFailure with e or a generic exception.
            if (ImageRequest.isIsSupportContinuelast()) {
                if (pooledOutputStream == null) {
                    if (fetchState != null && fetchState.getContext() != null
                            && fetchState.getContext().getImageRequest() != null
                            && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                        Fresco.uploadLog("FrescoTag",
                                "NetworkFetchProducer notifyConsumer pooledOutputStream == null"
                                        + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                                null);
                    }
                    if (fetchState.isCancelled()) {
                        if (fetchState != null && fetchState.getContext() != null
                                && fetchState.getContext().getImageRequest() != null
                                && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                            Fresco.uploadLog("FrescoTag",
                                    "NetworkFetchProducer notifyConsumer onCancellation"
                                            + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                                    null);
                        }
                        callback.onCancellation();
                    } else {
                        if (e == null) {
                            e = new Exception("UNKNOWN EXCEPTION");
                        }
                        if (fetchState != null && fetchState.getContext() != null
                                && fetchState.getContext().getImageRequest() != null
                                && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                            Fresco.uploadLog("FrescoTag",
                                    "NetworkFetchProducer notifyConsumer onFailure"
                                            + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                                    null);
                        }
                        callback.onFailure(e);

                    }
                    return;
                } else {
                    if (fetchState != null && fetchState.getContext() != null
                            && fetchState.getContext().getImageRequest() != null
                            && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                        Fresco.uploadLog("FrescoTag",
                                "NetworkFetchProducer notifyConsumer successful"
                                        + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                                null);
                    }
                    callback.onResponse(pooledOutputStream, previousBytesRead, isLast);
                }
            } else {
                // With the switch off, an exception is checked first, then cancellation, then
                // data. A null stream with neither an exception nor cancellation is reported as
                // onCancellation, not as a failure.
                if (isException) {
                    if (e == null) {
                        e = new IOException();
                    }
                    if (fetchState != null && fetchState.getContext() != null
                            && fetchState.getContext().getImageRequest() != null
                            && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                        Fresco.uploadLog("FrescoTag",
                                "NetworkFetchProducer notifyConsumer onFailure not support continuelast"
                                        + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                                null);
                    }
                    callback.onFailure(e);
                } else if (fetchState.isCancelled()) {
                    if (fetchState != null && fetchState.getContext() != null
                            && fetchState.getContext().getImageRequest() != null
                            && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                        Fresco.uploadLog("FrescoTag",
                                "NetworkFetchProducer notifyConsumer onCancellation not support continuelast"
                                        + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                                null);
                    }
                    callback.onCancellation();
                } else {
                    if (pooledOutputStream != null) {
                        if (fetchState != null && fetchState.getContext() != null
                                && fetchState.getContext().getImageRequest() != null
                                && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                            Fresco.uploadLog("FrescoTag",
                                    "NetworkFetchProducer notifyConsumer successful not support continuelast"
                                            + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                                    null);
                        }
                        callback.onResponse(pooledOutputStream, previousBytesRead, isLast);
                    } else {
                        if (fetchState != null && fetchState.getContext() != null
                                && fetchState.getContext().getImageRequest() != null
                                && fetchState.getContext().getImageRequest().getSourceUri() != null) {
                            Fresco.uploadLog("FrescoTag",
                                    "NetworkFetchProducer notifyConsumer pooledOutputStream == null not support continuelast"
                                            + fetchState.getContext().getImageRequest().getSourceUri().toString(),
                                    null);
                        }
                        callback.onCancellation();
                    }
                }
            }
        } catch (Exception exception) {
            // Exceptions thrown by a callback are printed and swallowed, so a failing intermediate
            // notification does not end the read loop in onResponse.
            exception.printStackTrace();
        }

    }

    /**
     * Implemented in fetch by an anonymous class. No thread switch happens in this class, so the
     * body is streamed on whatever thread the engine calls onResponse from.
     */
    public interface HttpResponseCallback {
        void onResponse(HttpFrescoResult response);

        void onFailure(Exception e);

        void onCancel();
    }

    /**
     * execute starts the request, and fetch calls the other hooks as events occur: onCancel and
     * onPriorityChange from the context listeners, onProcessStream after each successful read,
     * onReadFinish when the loop stops, and onException on an IOException.
     */
    public interface HttpEngineInterface {

        public abstract boolean isNetAvailable();

        public abstract void execute(final CustomizeFetchState fetchState,
                                     final HttpResponseCallback callback);

        public abstract void onCancel();

        public abstract void onPriorityChange(Priority priority);

        public abstract void onProcessStream();

        public abstract void onReadFinish();

        public abstract void onException(Exception e);

        public abstract void onFailure(Throwable throwable);

    }
}

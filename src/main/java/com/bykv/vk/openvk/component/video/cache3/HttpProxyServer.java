/*
 * Runs a local proxy on its own thread. The thread binds a server socket on a free port at the
 * address from decodeHost and installs LocalProxySelector for that host and port. It then checks
 * itself by pinging its own socket, and afterwards accepts connections, handing each to a
 * SocketProxyTask built with the current cache. Tasks report their start and end through
 * taskListener, which keeps the per-type sets in listeners current. shutdown closes the server
 * socket and cancels every tracked task. setCache must be called before clients connect, and
 * start() runs the server at most once per instance.
 */
package com.bykv.vk.openvk.component.video.cache3;

import app.measurement.StringDecoder;

import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache4.HttpUtils;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.PriorityFutureTask;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpProxyServer {
    /**
     * Running tasks grouped by source type, with every access synchronized on this array. Only
     * keys 0 and 1 get a set in the constructor, so a task reporting any other source type is
     * never tracked and never cancelled by closeConnections.
     */
    private final SparseArray<Set<SocketProxyTask>> listeners = new SparseArray<>(2);
    /**
     * Lifecycle: 0 before the accept loop starts, 1 while it runs, 2 after shutdown. Transitions
     * only move forward, and the loop keeps accepting only while the value is 1.
     */
    private final AtomicInteger state = new AtomicInteger(0);
    /**
     * Given to every SocketProxyTask built by the accept loop, so listeners holds the tasks
     * currently running, which closeConnections and hasActiveListener read.
     */
    private final SocketProxyTask.TaskListener taskListener = new SocketProxyTask.TaskListener() {
        @Override
        public void onTaskStart(SocketProxyTask task) {
            synchronized (listeners) {
                final Set<SocketProxyTask> set = listeners.get(task.getSourceType());
                if (set != null) {
                    set.add(task);
                }
            }
        }

        @Override
        public void onTaskEnd(SocketProxyTask task) {
            if (VideoCacheConfig.debug) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                Objects.toString(task);
            }
            int sourceType = task.getSourceType();
            synchronized (listeners) {
                final Set<SocketProxyTask> set = listeners.get(sourceType);
                if (set != null) {
                    set.remove(task);
                }
            }
        }
    };
    private volatile CacheSession primaryRequest;
    private volatile CacheSession secondaryRequest;
    /**
     * Body of the single server thread: bind, install the selector, self-check, then accept until
     * the state leaves 1 or accepting keeps failing.
     */
    private final Runnable serverLoop = new Runnable() {
        @Override
        public void run() {
            try {
                // Port 0 lets the system pick a free port, and the socket binds only to the
                // address from decodeHost.
                serverSocket = new ServerSocket(0, 50, InetAddress.getByName(decodeHost()));
            } catch (IOException e) {
                if (VideoCacheConfig.debug) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    Log.getStackTraceString(e);
                }
                log(StringDecoder.decode(""), Log.getStackTraceString(e));
                // Moves state from 0 to 2, and since started is already true, start() cannot
                // launch the server again.
                HttpProxyServer.this.shutdown();
                return;
            }
            port = serverSocket.getLocalPort();
            // getLocalPort returns -1 for an unbound socket, which is treated as a failed start.
            if (port == -1) {
                log(StringDecoder.decode(""), "");
                HttpProxyServer.this.shutdown();
                return;
            }
            // Installed before the self-check, so from here on URI-based connections to this host
            // and port skip any system proxy.
            LocalProxySelector.install(decodeHost(), port);
            // verifyServer already calls shutdown when it fails, so the thread only has to exit.
            if (!verifyServer()) {
                return;
            }

            Logger2.infoArgs(StringDecoder.decode(""), StringDecoder.decode(""), state);
            // Fails if shutdown has already moved the state to 2, and then the thread exits
            // without accepting.
            if (!state.compareAndSet(0, 1)) {
                return;
            }
            Logger2.infoArgs(StringDecoder.decode(""), StringDecoder.decode(""), state);
            if (VideoCacheConfig.debug) {
                Logger2.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            try {
                // Counts accept failures over the thread's whole life and is never reset by a
                // successful accept. Failures 1, 2 and 3 continue, and the fourth (4 > 3) ends the
                // loop.
                int errorCount = 0;
                while (state.get() == 1) {
                    Socket socket;
                    try {
                        socket = serverSocket.accept();
                    } catch (IOException e) {
                        e.printStackTrace();
                        log(StringDecoder.decode(""), Log.getStackTraceString(e));
                        errorCount++;
                        if (errorCount > 3) {
                            break;
                        }
                        continue;
                    }
                    // Reads the volatile cache once, so the null check and the builder see the
                    // same instance even if setCache runs concurrently.
                    CacheDatabase cacheKey = cache;
                    if (cacheKey != null) {
                        final SocketProxyTask task = new SocketProxyTask.Builder()
                                .setCacheKey(cacheKey)
                                .setSocket(socket)
                                .setListener(taskListener)
                                .build();
                        NamedRunnable runnable = new NamedRunnable(StringDecoder.decode(""), 10) {
                            @Override
                            public void run() {
                                task.run();
                            }
                        };
                        // Each connection runs on the shared background executor, so this thread
                        // goes straight back to accept.
                        ThreadPools.getBackgroundExecutor().execute(runnable);
                        continue;
                    }
                    // With no cache set, connections are closed unserved.
                    HttpUtils.closeQuietly(socket);
                }
            } catch (Throwable e) {
                String stackTrace = Log.getStackTraceString(e);
                StringDecoder.decode("");
                StringDecoder.decode("");
                log(StringDecoder.decode(""), stackTrace);
            }
            if (VideoCacheConfig.debug) {
                Logger2.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // Reached however the loop ends, and it does nothing if shutdown has already run.
            shutdown();
        }
    };
    /**
     * Guards start() so that only one server thread is ever created for this instance.
     */
    private final AtomicBoolean started;
    private volatile CacheDatabase cache;
    private volatile int port;
    private volatile LruDiskCache sourceFactory;
    private volatile ServerSocket serverSocket;
    /**
     * Double-checked singleton; volatile makes the fully built instance visible to threads that
     * skip the lock.
     */
    private static volatile HttpProxyServer instance;

    private HttpProxyServer() {
        started = new AtomicBoolean();
        listeners.put(0, new HashSet<SocketProxyTask>());
        listeners.put(1, new HashSet<SocketProxyTask>());
    }

    public CacheSession getPrimaryRequest() {
        return primaryRequest;
    }

    public CacheSession getSecondaryRequest() {
        return secondaryRequest;
    }

    public static HttpProxyServer getInstance() {
        if (instance == null) {
            synchronized (HttpProxyServer.class) {
                if (instance == null) {
                    instance = new HttpProxyServer();
                }
            }
        }
        return instance;
    }

    public void setCache(CacheDatabase cacheKey) {
        this.cache = cacheKey;
    }

    public void setSourceFactory(LruDiskCache sourceFactoryKey) {
        this .sourceFactory = sourceFactoryKey;
    }

    /**
     * Base64-decodes the configured host string. Binding, the proxy selector and the ping all call
     * this, so they agree on one host.
     */
    private String decodeHost() {
        byte[] bytes = Base64.decode(StringDecoder.decode("").getBytes(), Base64.DEFAULT);
        return new String(bytes);
    }

    public static void log(String tag, String msg) {
        doLog(tag, msg);
    }

    // Intentionally a no-op.
    private static void doLog(String tag, String msg) {}

    /**
     * Only the first call spawns the thread. Later calls, including calls after a shutdown, do
     * nothing.
     */
    public void start() {
        if (started.compareAndSet(false, true)) {
            Thread thread = new Thread(serverLoop);
            thread.setName(StringDecoder.decode(""));
            thread.start();
        }
    }

    /**
     * Each transition into 2 can succeed only once, so cleanup runs exactly once whichever path
     * calls this. Closing the server socket also makes a blocked accept throw, which lets the loop
     * see the new state.
     */
    private void shutdown() {
        if (state.compareAndSet(1, 2) || state.compareAndSet(0, 2)) {
            HttpUtils.closeQuietly(serverSocket);
            closeConnections();
        }
    }

    /**
     * Snapshots and clears every set under the lock, then cancels outside it, so cancellation
     * never runs while listeners is held.
     */
    private void closeConnections() {
        ArrayList<SocketProxyTask> tasks = new ArrayList<>();
        synchronized (listeners) {
            final int size = listeners.size();
            for (int i = 0; i < size; i++) {
                final Set<SocketProxyTask> set = listeners.get(listeners.keyAt(i));
                if (set != null) {
                    tasks.addAll(set);
                    set.clear();
                }
            }
        }

        for (SocketProxyTask socketProxyTask : tasks) {
            socketProxyTask.cancel();
        }
    }

    /**
     * PingTask connects from the executor while this thread accepts that connection in answerPing.
     * The ping socket is therefore consumed here before the accept loop starts. Returns false,
     * after shutting down, if the ping reports failure or throws.
     */
    private boolean verifyServer() {
        PingTask pingTask = new PingTask(decodeHost(), port);
        FutureTask pingFuture = new PriorityFutureTask<>(pingTask, 5, 1);
        ThreadPools.getBackgroundExecutor().submit(pingFuture);
        answerPing();
        try {
            // Blocks until the ping finishes; the ping's 2-second read timeout bounds the wait
            // once connected.
            boolean pingOk = (Boolean) pingFuture.get();
            if (!pingOk) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                doLog(StringDecoder.decode(""), "");
                shutdown();
                return false;
            } else {
                Logger2.info(StringDecoder.decode(""), StringDecoder.decode(""));
                if (VideoCacheConfig.debug) {
                    Logger2.info(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            doLog(StringDecoder.decode(""), Log.getStackTraceString(e));
            shutdown();
            return false;
        }
        return true;
    }

    // Accepts the self-check connection opened by PingTask and writes the expected reply.
    private void answerPing() {
        Socket socket = null;
        try {
            socket = serverSocket.accept();
            // A 2-second read timeout keeps a silent client from stalling startup.
            socket.setSoTimeout(2000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            final String method = reader.readLine();
            // Replies only when the first line matches the expected request. Otherwise the socket
            // closes without a reply, the pinging side reads no matching line, and verification
            // fails.
            if (StringDecoder.decode("").equals(method)) {
                OutputStream output = socket.getOutputStream();
                output.write(StringDecoder.decode("").getBytes(HttpUtils.charset));
                output.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            doLog(StringDecoder.decode(""), Log.getStackTraceString(e));
        } finally {
            HttpUtils.closeQuietly(socket);
        }
        Logger2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * True when a running task of the given source type has a cacheKey equal to the given key. A
     * null key, or a type other than 0 or 1, gives false.
     */
    public boolean hasActiveListener(final int type, final String baseTaskKey) {
        if (baseTaskKey == null) {
            return false;
        }
        synchronized (listeners) {
            final Set<SocketProxyTask> set = listeners.get(type);
            if (set != null) {
                for (BaseDownloadTask listener : set) {
                    if (listener != null && baseTaskKey.equals(listener.cacheKey)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Client side of the self-check, run as a Callable on the executor; verifyServer reads its
     * Boolean result.
     */
    public static final class PingTask implements Callable {
        private final String host;
        private final int port;

        public PingTask(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public Boolean ping() {
            Socket socket = null;
            try {
                Logger2.info(StringDecoder.decode(""), StringDecoder.decode(""));
                // Uses a plain socket rather than a URI-based connection, so it does not go
                // through the proxy selector.
                socket = new Socket(host, port);
                socket.setSoTimeout(2000);
                OutputStream output = socket.getOutputStream();
                output.write(StringDecoder.decode("").getBytes(HttpUtils.charset));
                output.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                final String method = reader.readLine();
                // True only when the first reply line equals the expected answer. A closed
                // connection yields null and so false, and timeouts or connect errors fall into
                // the catch and also give false.
                return StringDecoder.decode("").equals(method);
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                log(StringDecoder.decode(""), Log.getStackTraceString(e));
                return false;
            } finally {
                HttpUtils.closeQuietly(socket);
            }
        }

        @Override
        public Object call() throws Exception {
            return ping();
        }
    }

}

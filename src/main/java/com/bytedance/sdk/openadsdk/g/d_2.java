/*
 * Gives the SDK one shared image loader and builds requests on it, either from a bare URL or from
 * an image model, plus stream and file calls that go straight to the loader. The loader lives in
 * the nested holder class and is created on first use of that class, with a cache size derived
 * from the heap limit and a network fetcher that downloads through the SDK's HTTP client. Every
 * built request gets values from ac computed from the app context, and when y.a() is true also an
 * e listener that logs each stage.
 */
package com.bytedance.sdk.openadsdk.g;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.component.b.a.l;
import com.bytedance.sdk.component.d.f_2;
import com.bytedance.sdk.component.d.j_2;
import com.bytedance.sdk.component.d.n_2;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.model.m;
import com.bytedance.sdk.openadsdk.device.ac;
import com.bytedance.sdk.openadsdk.device.y;
import com.bytedance.sdk.openadsdk.device.z_2;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class d_2 {

    /**
     * 加载图片（String URL 方式）
     */
    public static j_2 a(String url) {
        return a_2.a(url);
    }

    /**
     * 加载图片（图片模型方式）
     */
    public static j_2 a(m image) {
        return a_2.a(image);
    }

    /**
     * 获取图片输入流
     */
    public static InputStream a(String url, String cacheKey) {
        return a_2.a(url, cacheKey);
    }

    public static boolean a(String url, String cacheKey, String filePath) {
        return a_2.a(url, cacheKey, filePath);
    }

    /**
     * 获取底层的图片加载器实例
     */
    public static n_2 a() {
        return a_2.a();
    }

    /**
     * 静态内部类持有图片加载器，延迟初始化
     */
    public static final class a_2 {

        /**
         * Built once, in the holder's static initializer, so the first facade call pays the setup
         * cost and every later call reuses this instance.
         */
        private static n_2 a = a(com.bytedance.sdk.openadsdk.core.n_2.a());

        public static j_2 a(m image) {
            return b(image);
        }

        private static j_2 b(String url) {
            // A URL request carries only the two context-derived values from ac; nothing else is
            // set on it.
            j_2 request = a.a(url)
                    .d(ac.d(com.bytedance.sdk.openadsdk.core.n_2.a()))
                    .c(ac.c(com.bytedance.sdk.openadsdk.core.n_2.a()));
            return a(request);
        }

        public static j_2 a(String url) {
            return b(url);
        }

        public static n_2 a() {
            return a;
        }

        public static InputStream a(String url, String cacheKey) {
            return b(url, cacheKey);
        }

        public static boolean a(String url, String cacheKey, String filePath) {
            return b(url, cacheKey, filePath);
        }

        private static j_2 b(m image) {
            // The model's a() is the load key; its b(), c() and g() values are copied onto the
            // request along with the same ac values as the URL path.
            j_2 request = a.a(image.a())
                    .a(image.b())
                    .b(image.c())
                    .d(ac.d(com.bytedance.sdk.openadsdk.core.n_2.a()))
                    .c(ac.c(com.bytedance.sdk.openadsdk.core.n_2.a()))
                    .a(image.g());
            return a(request);
        }

        private static n_2 a(Context context) {
            // 计算可用内存，设置缓存大小
            long maxHeapSize = Runtime.getRuntime().maxMemory();
            // The heap limit is cut to an int, divided by 16, then held between 10 MiB and 80 MiB:
            // a 256 MiB heap gives 16 MiB, while a 128 MiB heap gives 8 MiB, raised to 10 MiB.
            int memoryClass = Long.valueOf(maxHeapSize).intValue() / 16;
            int diskRootSize = Math.max(Math.min(memoryClass, 80 * 1024 * 1024), 10 * 1024 * 1024);

            // The cache receives the clamped size, a fixed 40 MiB, and the image cache directory
            // from CacheDirFactory.
            com.bytedance.sdk.component.d.c.a.a_2 memoryCache =
                    new com.bytedance.sdk.component.d.c.a.a_2(
                            diskRootSize,
                            40 * 1024 * 1024L,
                            new File(CacheDirFactory.getImageCacheDir()));

            return com.bytedance.sdk.component.d.c.b_2.a(context, new com.bytedance.sdk.component.d.c.e.a_2()
                    .a(memoryCache)
                    .a(z_2.b())
                    .a(new com.bytedance.sdk.component.d.d_2() {
                        @Override
                        public f_2 a(com.bytedance.sdk.component.d.e fileRequest) {
                            return b(fileRequest);
                        }

                        public com.bytedance.sdk.component.d.b.d_2 b(com.bytedance.sdk.component.d.e request) {
                            // Each fetch asks the SDK network layer for its client and issues a
                            // plain request built from request.a().
                            com.bytedance.sdk.component.b.a.j_2 client = com.bytedance.sdk.openadsdk.k.d_2.a().b().e();
                            l httpRequest = new l.a_2().a(request.a()).a().b();
                            com.bytedance.sdk.component.d.b.e downloadCache = null;

                            // A timing record exists only when request.c() is true; every stamp
                            // below is null-checked, so other requests skip timing entirely.
                            if (request.c()) {
                                downloadCache = new com.bytedance.sdk.component.d.b.e();
                            }

                            if (downloadCache != null) {
                                downloadCache.a(System.currentTimeMillis());
                            }
                            com.bytedance.sdk.component.b.a.n_2 response = null;
                            com.bytedance.sdk.component.d.b.d_2 result;
                            try {
                                // 发送网络请求获取图片数据
                                response = client.a(httpRequest).a();
                                if (downloadCache != null) {
                                    downloadCache.b(System.currentTimeMillis());
                                }
                                // 获取响应头
                                Map<String, String> headers = a(request, response);
                                // 读取图片数据
                                byte[] data = response.f().d();
                                if (downloadCache != null) {
                                    downloadCache.c(System.currentTimeMillis());
                                }
                                // 图片数据包装为请求结果
                                result = new com.bytedance.sdk.component.d.b.d_2(
                                        response.c(), data, "", headers);
                                result.a(downloadCache);
                            } catch (Throwable e) {
                                return a(downloadCache, e);
                            } finally {
                                // This also runs after the return in the catch block, and response
                                // is still null there when the call itself threw.
                                com.bytedance.sdk.component.d.c.c.b_2.a(response);
                            }
                            return result;
                        }

                        private Map<String, String> a(com.bytedance.sdk.component.d.e request,
                                com.bytedance.sdk.component.b.a.n_2 response) {
                            // Headers are copied only when request.b() is true; otherwise the
                            // result gets a null map.
                            if (request.b()) {
                                com.bytedance.sdk.component.b.a.f_2 responseHeaders = response.g();
                                Map<String, String> headers = new HashMap<>();
                                for (int i = 0, count = responseHeaders.a(); i < count; i++) {
                                    String name = responseHeaders.a(i);
                                    String value = responseHeaders.b(i);
                                    // Entries with a null name are dropped, and a later entry with
                                    // the same name replaces an earlier one.
                                    if (name != null) {
                                        headers.put(name, value);
                                    }
                                }
                                return headers;
                            }
                            return null;
                        }

                        /**
                         * 失败结果封装
                         */
                        private com.bytedance.sdk.component.d.b.d_2 a(
                                com.bytedance.sdk.component.d.b.e downloadCache, Throwable e) {
                            // Any throwable from fetching or reading ends here: its message is
                            // logged, the timing record gets its final stamp, and a result is
                            // built from the fixed code 98765 and the throwable instead of from a
                            // response.
                            com.bytedance.sdk.component.utils.l.d(StringDecoder.decodeString(""), e.getMessage());
                            if (downloadCache != null) {
                                downloadCache.c(System.currentTimeMillis());
                            }
                            com.bytedance.sdk.component.d.b.d_2 result =
                                    new com.bytedance.sdk.component.d.b.d_2<byte[]>(
                                            98765, e, StringDecoder.decodeString(""));
                            result.a(downloadCache);
                            return result;
                        }
                    })
                    .a());
        }

        private static InputStream b(String url, String cacheKey) {
            return a.a(url, cacheKey);
        }

        private static boolean b(String url, String cacheKey, String filePath) {
            return a.a(url, cacheKey, filePath);
        }

        private static j_2 a(j_2 request) {
            // When y.a() is true, each request also gets a new e instance, which logs its stages;
            // otherwise the request is returned unchanged.
            if (y.a()) {
                return request.a(new e());
            }
            return request;
        }
    }
}

/*
 * WebView client that passes each intercepted request's URL and headers to the base class's
 * interceptUrl and returns whatever response that gives.
 */
package app.ads;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.util.Map;

@TargetApi(21)
public final class InterceptingWebViewClient extends WebViewClientBase {
	public InterceptingWebViewClient(AdWebView webView, WebViewClientConfig config, boolean flag) {
		super(webView, config, flag);
	}

	@Override
	@Nullable
	public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// Without a request or a URL it returns null, which lets the WebView load the resource
		// itself.
		if(request != null && request.getUrl() != null) {
			String url = request.getUrl().toString();
			Map<String, String> headers = request.getRequestHeaders();
			return this.interceptUrl(view, url, headers);
		} else {
			return null;
		}
	}
}

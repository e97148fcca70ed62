/*
 * Decides the permission a bridge handler gets for a page URL by combining a host whitelist, a set
 * of handler types, an optional exemption checker and the rules of a RuleStore. resolve computes a
 * fallback permission from the first three, then asks queryRules; a non-null rule answer wins,
 * otherwise the fallback is returned, and null means no permission. Listener calls are forwarded
 * to the shared RuleStoreManager when it is not null.
 */
package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import android.net.Uri;

import com.bytedance.component.sdk.annotation.MainThread;

import java.util.LinkedHashSet;
import java.util.Set;

class UrlFilter {

    private final RuleStoreManager cacheManager = BridgeManager.bridgeFactory;
    private final RuleStore ruleStore;
    private final Set<String> allowedHosts;
    private final Set<String> allowedTypes;
    private ScriptInjector2.ExemptionChecker checker;

    public UrlFilter(RuleStore ruleStore, Set<String> allowedHosts,
            Set<String> allowedTypes) {
        this.ruleStore = ruleStore;
        // Copies into new LinkedHashSets, so later changes to the caller's sets do not reach the
        // filter and iteration keeps insertion order.
        if (allowedHosts != null && !allowedHosts.isEmpty()) {
            this.allowedHosts = new LinkedHashSet<>(allowedHosts);
        } else {
            this.allowedHosts = new LinkedHashSet<>();
        }
        if (allowedTypes != null && !allowedTypes.isEmpty()) {
            this.allowedTypes = new LinkedHashSet<>(allowedTypes);
        } else {
            this.allowedTypes = new LinkedHashSet<>();
        }
    }

    @MainThread
    public final synchronized PermissionResult resolve(boolean useRules, String url,
            BridgeHandler handler)
            throws RuleStore.NotLoadedException {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // A URL without a host, such as a plain relative string, gets null before any rule is
        // consulted.
        if (host == null) {
            return null;
        }

        PermissionResult permission = null;

        if (allowedTypes.contains(handler.getType())) {
            permission = PermissionResult.DEFAULT;
        }

        // for white-list
        for (String allowedHost : allowedHosts) {
            if (uri.getHost().equals(allowedHost)
                    || host.endsWith(StringDecoder.decode("ZA==") + allowedHost)) {
                permission = PermissionResult.ALLOWED;
                break;
            }
        }

        // for exemption checker
        if (permission == null && checker != null) {
            if (checker.isExempt(url)) {
                if (checker.isExempt(url, handler.getType())) {
                    return null;
                }
                permission = PermissionResult.ALLOWED;
            }
        }

        PermissionResult permit = null;
        if (useRules) {
            permit = resolveWithRules(url, handler);
        } else {
            permit = resolveWithoutRules(url, handler);
        }

        // With useRules false, queryRules always returns null, so only the fallback permission
        // counts.
        if (permit != null) {
            return permit;
        }

        return permission;
    }

    public final synchronized PermissionResult resolveWithoutRules(String
            url, BridgeHandler handler) {
        return queryRules(url, handler, false);
    }

    public void removeListener(RuleStoreManager.RuleStoreListener listener) {
        if (cacheManager != null) {
            cacheManager.removeListener(listener);
        }
    }

    @MainThread
    public final synchronized PermissionResult resolveWithRules(String
            url, BridgeHandler handler)
            throws RuleStore.NotLoadedException {
        return queryRules(url, handler, true);
    }

    public void setChecker(ScriptInjector2.ExemptionChecker checker) {
        this.checker = checker;
    }

    public void addListener(RuleStoreManager.RuleStoreListener listener) {
        if (cacheManager != null) {
            cacheManager.addListener(listener);
        }
    }

    private PermissionResult queryRules(String cacheKey, BridgeHandler handler,
            boolean useRules) {
        // A blocked handler type outranks an allowed one, and the rule verdict is returned only
        // when it ranks at least as high as the handler's own permission; a handler whose
        // permission ranks above the verdict gets null here.
        if (useRules && ruleStore != null) {
            RuleStore.RuleResult ruleResult = ruleStore.match(cacheKey, this.allowedHosts);
            PermissionResult resultVerdict = ruleResult.verdict;
            if (ruleResult.blockedHosts.contains(handler.getType())) {
                return null;
            }
            if (ruleResult.allowedHosts.contains(handler.getType())) {
                return PermissionResult.ALLOWED;
            }
            if (resultVerdict.compareTo(handler.getPermission()) >= 0) {
                return resultVerdict;
            }
        }
        return null;
    }
}

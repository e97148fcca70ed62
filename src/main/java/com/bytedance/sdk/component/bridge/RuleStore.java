/*
 * Holds per-host permission rules read from a JSON object and answers, for a URL, which verdict
 * and which allowed and blocked keys apply. Rules arrive either in the constructor or through
 * update, which rebuilds the host map, marks the store loaded and saves the JSON through the
 * storage callback. match settles the trivial cases (no authority, trusted domain) first, then
 * serves from an LRU cache keyed by scheme, authority and path, falling back to resolveRules,
 * which checks every rule of the URL's top domain and caches the merged result.
 */
package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.component.sdk.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleStore {

    private final LruCache<String, RuleResult> resultCache;
    private final ScriptInjector2.StorageCallback storage;
    private final String key;
    /**
     * Set only by loadRules; while false, rulesFor throws, so lookups before any rules arrive fail
     * with NotLoadedException instead of finding no rules.
     */
    private volatile boolean loaded = false;
    private final Map<String, List<Rule>> rulesByHost = new ConcurrentHashMap<>();

    @WorkerThread
    public RuleStore(String key, int cacheSize, ScriptInjector2.StorageCallback storage,
            Executor executor,
            JSONObject rules) {
        this.key = key;
        // A non-positive size falls back to 16 entries, since LruCache rejects a maximum size of
        // zero or less.
        if (cacheSize <= 0) {
            this.resultCache = new LruCache<>(16);
        } else {
            this.resultCache = new LruCache<>(cacheSize);
        }
        this.storage = storage;
        // Without rules, the store asks storage to load the copy saved under the derived key; with
        // rules, it parses and persists them at once.
        if (rules == null) {
            storage.load(toStorageKey(key), new ScriptInjector2.StorageCallback.LoadCallback() {});
        } else {
            update(rules);
        }
    }

    @WorkerThread
    private void loadRules(JSONObject rules) {
        // Clearing first means hosts missing from the new JSON lose their rules; a JSON error
        // part-way keeps the hosts and rules parsed so far, and the store is still marked loaded.
        rulesByHost.clear();
        try {
            JSONObject hosts = rules.getJSONObject(StringDecoder.decode(""));
            for (Iterator<String> iter = hosts.keys(); iter.hasNext(); ) {
                String host = iter.next();
                JSONArray hostRules = hosts.getJSONArray(host);
                List<Rule> list = new LinkedList<>();
                rulesByHost.put(host, list);

                for (int i = 0; i < hostRules.length(); i++) {
                    list.add(parseRule(hostRules.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            BridgeLogger.logError(StringDecoder.decode("") + rules.toString(), e);
        }
        loaded = true;
    }

    private List<Rule> rulesFor(String host) throws NotLoadedException {
        if (!loaded) {
            throw new NotLoadedException(StringDecoder.decode(""));
        }
        return rulesByHost.get(host);
    }

    private static String toStorageKey(String key) {
        return TextAppendUtil.concat("", new StringBuilder(), key);
    }

    public void update(JSONObject rules) {
        loadRules(rules);
        storage.save(toStorageKey(key), rules.toString());
    }

    /**
     * Resolves the rules that apply to the given URL.
     */
    public RuleResult match(String fullUrl, Set<String> trustedDomains) {
        Uri uri = Uri.parse(fullUrl);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();

        // Query and fragment are dropped, so URLs that differ only there share one cache entry and
        // one rule match.
        String cacheKey =
                new Uri.Builder().scheme(scheme).authority(authority).path(path).toString();

        RuleResult result = new RuleResult();

        if (authority == null || authority.isEmpty()) {
            result.verdict = PermissionResult.DEFAULT;
            return result;
        }

        // A trusted domain matches the authority exactly, or as a suffix preceded by a fixed
        // separator string; such hits skip both the cache and the rules.
        for (String allowedDomain : trustedDomains) {
            if (authority.equals(allowedDomain)
                    || authority.endsWith(StringDecoder.decode("") + allowedDomain)) {
                result.verdict = PermissionResult.ALLOWED;
                return result;
            }
        }

        RuleResult cache = resultCache.get(cacheKey);
        if (cache != null) {
            return cache;
        }

        // Only rule-based results are cached; the DEFAULT and ALLOWED answers above are rebuilt on
        // each call.
        return resolveRules(cacheKey);
    }

    @WorkerThread
    private static Rule parseRule(JSONObject rule) throws JSONException {
        Rule r = new Rule();
        r.pattern = Pattern.compile(rule.getString(StringDecoder.decode("")));
        r.verdict = PermissionResult.parse(rule.getString(StringDecoder.decode("")));
        r.allowedKeys = new ArrayList<>();
        JSONArray permit = rule.optJSONArray(StringDecoder.decode(""));
        if (permit != null) {
            for (int i = 0; i < permit.length(); i++) {
                String key = permit.getString(i);
                r.allowedKeys.add(key);
            }
        }
        r.blockedKeys = new ArrayList<>();
        JSONArray forbid = rule.optJSONArray(StringDecoder.decode(""));
        if (forbid != null) {
            for (int i = 0; i < forbid.length(); i++) {
                String key = forbid.getString(i);
                r.blockedKeys.add(key);
            }
        }
        return r;
    }

    /**
     * Splits the authority on a fixed separator and keeps the last two labels: fewer than two
     * labels gives null, exactly two returns the authority unchanged, and more returns the last
     * two joined by the separator.
     */
    private static String topDomain(String authority) {
        if (authority == null) {
            return null;
        }

        String[] splits = authority.split(StringDecoder.decode(""));

        if (splits.length < 2) {
            return null;
        }

        if (splits.length == 2) {
            return authority;
        }

        return splits[splits.length - 2] + StringDecoder.decode("") + splits[splits.length - 1];
    }

    private RuleResult resolveRules(String cacheKey) throws NotLoadedException {
        RuleResult result = new RuleResult();
        Uri uri = Uri.parse(cacheKey);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String host = topDomain(authority);

        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(authority) || host == null) {
            result.verdict = PermissionResult.DEFAULT;
            return result;
        }

        // May throw NotLoadedException, which propagates out of match to its caller.
        List<Rule> rules = rulesFor(host);

        // A host with no rules returns DEFAULT without caching, so it is resolved again on the
        // next call.
        if (rules == null) {
            return result;
        }

        for (Rule rule : rules) {
            if (rule.pattern.matcher(cacheKey).find()) {
                // Among matching rules, the highest verdict by enum order wins, with ties going to
                // the later rule; allowed and blocked keys from every matching rule are unioned.
                if (rule.verdict.compareTo(result.verdict) >= 0) {
                    result.verdict = rule.verdict;
                }
                result.allowedHosts.addAll(rule.allowedKeys);
                result.blockedHosts.addAll(rule.blockedKeys);
            }
        }

        resultCache.put(cacheKey, result);

        return result;
    }

    public static final class RuleResult {

        public PermissionResult verdict = PermissionResult.DEFAULT;
        public Set<String> allowedHosts = new HashSet<>();
        public Set<String> blockedHosts = new HashSet<>();
    }

    public static final class Rule {

        public Pattern pattern;
        public PermissionResult verdict;
        public List<String> allowedKeys;
        public List<String> blockedKeys;

        private Rule() {}
    }

    public static class NotLoadedException extends IllegalStateException {

        public NotLoadedException(String s) {
            super(s);
        }
    }
}

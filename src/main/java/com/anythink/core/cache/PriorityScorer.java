/*
 * Computes a score for an ad type by building a SQL query from a JSON config for that type and
 * running it through AdCacheDao.queryStats. calculateScore takes the config from the AdConfig
 * fetched with the SettingsLoader that ServiceRegistry supplies, and falls back to defaultConfig.
 * It then combines the config's strings with the static levels, units, connectors and suffixes
 * tables, using the config's integers as indexes, to form a select column, a filter and a
 * subquery. It returns the first selected value when enough records match, and -1.0, the value of
 * NO_SCORE, otherwise or on error.
 */
package com.anythink.core.cache;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.basead.deeplink.DeepLinkUtils;
import com.anythink.core.common.adselect.AdLoaderRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PriorityScorer {
    /**
     * Same value as the -1.0 literals that calculateScore returns for config errors, for no
     * matching records and for too few of them.
     */
    public static final double NO_SCORE = -1.0;
    private static final String key = StringDecoder.decodeString("");
    /**
     * Lookup tables indexed by config integers: levels by the level index, units by each segment's
     * index, connectors by the separator indexes between segments, and suffixes by the
     * request-name index.
     */
    private static final String[] levels = {StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")};
    private static final String[] units = {StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")};
    private static final String[] connectors = {StringDecoder.decodeString(""), StringDecoder.decodeString("")};
    private static final String[] suffixes = {StringDecoder.decodeString(""), StringDecoder.decodeString("")};
    private final AdCacheDao dao;

    public PriorityScorer(AdCacheDao dao) {
        this.dao = dao;
    }

    /**
     * adType selects the config entry keyed by its decimal string, so 3 reads key "3"; sceneId
     * goes into the query only when at least one condition segment was built.
     */
    public final double calculateScore(int adType, String sceneId) {
        JSONObject config;
        String level;
        String skeleton;
        String format;
        AdConfig unitAdConfig = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());
        try {
            config = null;
            if (unitAdConfig != null) {
                JSONObject jsonObject = unitAdConfig.getRawJson();
                if (jsonObject != null) {
                    config = jsonObject.optJSONObject(String.valueOf(adType));
                }
            }
            // Reached both when there is no AdConfig or raw JSON and when the JSON has no entry
            // for this ad type.
            if (config == null) {
                config = defaultConfig();
            }

            // getInt and getString throw when a key is absent or has the wrong type, which lands
            // in the outer catch and returns -1.0; a level index out of range, such as 5 or -1
            // against five levels, only leaves level empty.
            int levelIndex = config.getInt(StringDecoder.decodeString(""));
            if (levelIndex < 0 || levelIndex >= levels.length) {
                level = "";
            } else {
                level = levels[levelIndex];
            }
            skeleton = config.getString(StringDecoder.decodeString(""));
            // The optional arrays are read with opt, so a missing one is null: any of the first
            // three being null drops the filter, and a null separator array only drops the
            // connectors.
            JSONArray segmentPrefixes = config.optJSONArray(StringDecoder.decodeString(""));
            JSONArray segmentIndices = config.optJSONArray(StringDecoder.decodeString(""));
            JSONArray segmentSuffixes = config.optJSONArray(StringDecoder.decodeString(""));
            JSONArray separatorIndices = config.optJSONArray(StringDecoder.decodeString(""));

            // Joins the configured conditions: prefix, operator, value (quoted unless numeric), connector.
            if (segmentPrefixes != null && segmentIndices != null && segmentSuffixes != null && segmentPrefixes.length() > 0) {
                // A bad element, such as an index past units or connectors or an array shorter
                // than segmentPrefixes, throws here, and this catch empties the whole filter
                // instead of returning -1.0.
                try {
                    StringBuilder builder2 = new StringBuilder();

                    int i = 0;
                    // For example, prefixes ["a","b"], indices [0,1], values ["5","x"] and
                    // separatorIndices [1] give a, units[0], 5, then connectors[1] between spaces,
                    // then b, units[1], and x wrapped in the quoting strings.
                    while (i < segmentPrefixes.length()) {
                        String segmentPrefix2 = segmentPrefixes.getString(i);
                        int separatorIndex5 = segmentIndices.getInt(i);
                        String segmentSuffix2 = segmentSuffixes.getString(i);
                        builder2.append(segmentPrefix2);
                        builder2.append(units[separatorIndex5]);
                        if (AdLoaderRegistry.isNumeric(segmentSuffix2)) {
                            builder2.append(segmentSuffix2);
                        } else if (segmentSuffix2.startsWith(StringDecoder.decodeString(""))) {
                            builder2.append(segmentSuffix2);
                        } else {
                            builder2.append(StringDecoder.decodeString(""));
                            builder2.append(segmentSuffix2);
                            builder2.append(StringDecoder.decodeString(""));
                        }
                        // No connector follows the last segment, and segments with no separator
                        // entry are joined with nothing between them.
                        if (i != segmentPrefixes.length() - 1 && separatorIndices != null && i < separatorIndices.length()) {
                            int connectorIndex = separatorIndices.getInt(i);
                            builder2.append(" ");
                            builder2.append(connectors[connectorIndex]);
                            builder2.append(" ");
                        }
                        i++;
                    }

                    format = StringDecoder.decodeString("").concat(String.valueOf(builder2));
                } catch (Exception exception2) {
                    StringDecoder.decodeString("");
                    exception2.getMessage();
                    format = "";
                }
            } else {
                format = "";
            }
        } catch (Exception exception3) {
            StringDecoder.decodeString("");
            exception3.getMessage();
            return -1.0;
        }
        // Built apart from the rest: if reading the request name fails, the part already set is
        // kept and scoring goes on.
        String requestSuffix = "";
        try {
            try {
                String requestName = config.optString(StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(requestName)) {
                    requestSuffix = StringDecoder.decodeString("").concat(String.valueOf(requestName));
                } else {
                    requestSuffix = "";
                }
                int requestNameIndex = config.optInt(StringDecoder.decodeString(""), -1);
                if (requestNameIndex != -1) {
                    // An index outside the two suffixes throws and is caught below, leaving only
                    // the name part in requestSuffix.
                    requestSuffix = requestSuffix + " " + suffixes[requestNameIndex];
                }
            } catch (Exception exception4) {
                StringDecoder.decodeString("");
                exception4.getMessage();
            }
            int minCount;
            String minCountClause;
            // The clause is added only when the value is present and positive, so 0 or null leaves
            // it out.
            if (!config.isNull(StringDecoder.decodeString("")) && (minCount = config.optInt(StringDecoder.decodeString(""))) > 0) {
                minCountClause = StringDecoder.decodeString("").concat(String.valueOf(minCount));
            } else {
                minCountClause = "";
            }
            StringBuilder sb = new StringBuilder();
            // The filter with its sceneId block, the request suffix and the count clause are
            // joined with single spaces, and a space goes in only between non-empty parts, so any
            // of them may be absent.
            if (!TextUtils.isEmpty(format)) {
                sb.append(format);
                sb.append(" ");
                sb.append(StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString(""));
                sb.append(sceneId);
                sb.append(StringDecoder.decodeString(""));
            }
            if (!TextUtils.isEmpty(requestSuffix)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(requestSuffix);
            }
            if (!TextUtils.isEmpty(minCountClause)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(minCountClause);
            }
            String adSourceInfo = sb.toString();
            String innerQuery = new StringBuilder(StringDecoder.decodeString("")).append(skeleton)
                    .append(StringDecoder.decodeString("")).toString();
            String filteredQuery = !TextUtils.isEmpty(adSourceInfo) ? innerQuery + " " + adSourceInfo : innerQuery;
            // The assembled query is enclosed by the surrounding strings and passed to queryStats
            // as its table argument.
            String tableName = new StringBuilder(StringDecoder.decodeString("")).append(filteredQuery).append(StringDecoder.decodeString("")).toString();
            // The select column puts the chosen level in front of the skeleton expression, and an
            // empty level leaves only the enclosed skeleton.
            String selectColumn = level + StringDecoder.decodeString("") + skeleton + StringDecoder.decodeString("");
            String countColumn = StringDecoder.decodeString("");
            // Result: [0] the selected value, [1] the number of matching records.
            double[] queryResult = dao.queryStats(new String[]{selectColumn, countColumn}, tableName);
            double recordSize = queryResult[1];
            // No matches returns -1.0. Otherwise a null threshold accepts any count, and a set one
            // needs at least that many: a threshold of 3 accepts 3 records and rejects 2.
            if (recordSize > 0.0d) {
                if (config.isNull(StringDecoder.decodeString(""))) {
                    return queryResult[0];
                }
                if (recordSize >= config.optInt(StringDecoder.decodeString(""))) {
                    return queryResult[0];
                }
            }
            return -1.0;
        } catch (Exception exception) {
            StringDecoder.decodeString("");
            exception.getMessage();
            return -1.0;
        }
    }

    /**
     * Fallback used when the AdConfig has no entry for the ad type: level index 2, one segment
     * with units[0], and the integers 0 and 3 under two further keys. A JSONException stops the
     * filling, and the object is returned as far as it got.
     */
    private static JSONObject defaultConfig() {
        JSONObject config = new JSONObject();
        try {
            config.put(StringDecoder.decodeString(""), 2);
            config.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            JSONArray prefixes = new JSONArray();
            prefixes.put(StringDecoder.decodeString(""));
            config.put(StringDecoder.decodeString(""), prefixes);
            JSONArray indices = new JSONArray();
            indices.put(0);
            config.put(StringDecoder.decodeString(""), indices);
            JSONArray suffixes = new JSONArray();
            suffixes.put(StringDecoder.decodeString(""));
            config.put(StringDecoder.decodeString(""), suffixes);
            config.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            config.put(StringDecoder.decodeString(""), 0);
            config.put(StringDecoder.decodeString(""), 3);
        } catch (JSONException exception) {
            exception.getMessage();
        }
        return config;
    }
}

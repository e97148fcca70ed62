package com.lorlebex.sdk.urlscan;

import app.measurement.StringDecoder;

/**
 * <p>This is a wrapper class for getting the result of URL information.</p>
 */
public class UrlCategory {
    /**
     * The error code of the result
     */
    private int errorCode;

    /**
     * The category of the URL
     */
    private CatType type;

    /**
     * The URL
     */
    private String url;

    /**
     * The description of the URL
     */
    private String desc;

    /**
     * <p>This is used for creating the result of URL list.</p>
     *
     * @param errorCode The errorCode of the result
     * @param type      The category type of the URL as an index into {@link CatType} (e.g., 0,1,2,3,...)
     * @param url       The url is found in the certain category
     * @param desc      The description of the URL
     */
    public UrlCategory(int errorCode, String type, String url, String desc) {
        this.errorCode = errorCode;
        this.type = CatType.values()[Integer.valueOf(type)];
        this.url = url;
        this.desc = desc;
    }

    /**
     * <p>This is used for converting the object to readable String.</p>
     *
     * @return The readable String format with URL info.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(StringDecoder.decode(""));
        result.append(errorCode);
        result.append("");

        result.append(type.name());
        result.append(StringDecoder.decode(""));
        result.append(url);
        result.append("");
        result.append(desc);

        return result.toString();
    }

    /**
     * <p>This is used for getting the description of the URL.</p>
     */
    public String getDesc() {
        return desc;
    }

    /**
     * <p>This is used for getting the error code of the URL.</p>
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * <p>This is used for getting the category type of the URL.</p>
     */
    public CatType getType() {
        return type;
    }

    /**
     * <p>This is used for getting the URL which is found in the type.</p>
     */
    public String getUrl() {
        return url;
    }

}

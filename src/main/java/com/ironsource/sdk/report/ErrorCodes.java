/*
 * Defines the numbered error events that are reported through ReporterManager. A static
 * initialiser builds one ErrorCode2 per public field. Each pairs a number from 2001 to 2027 with a
 * message that withPrefix makes from decoded text. ReporterManager.report later sends the message
 * as the event name and adds the number to the event parameters.
 */
package com.ironsource.sdk.report;

import app.measurement.Strings;

public  final class ErrorCodes {

    /**
     * Declared ahead of the others but assigned in the static block like the rest, so every field
     * is set once the class has loaded.
     */
    public static ErrorCode2    error2026;
    public static ErrorCode2    error2027;

    /**
     * Puts one shared decoded prefix in front of str, so every message has the same leading text.
     */
    public  static String withPrefix( String str){
        return new StringBuilder(Strings.decodeString("")).append(str).toString();
    }

    public static ErrorCode2 error2001;
    public static ErrorCode2 error2002;
    public static ErrorCode2 error2003;
    public static ErrorCode2 error2004;
    public static ErrorCode2 error2005;
    public static ErrorCode2 error2006;
    public static ErrorCode2 error2007;
    public static ErrorCode2 error2008;
    public static ErrorCode2 error2009;
    public static ErrorCode2 error2010;
    public static ErrorCode2 error2011;
    public static ErrorCode2 error2013;
    public static ErrorCode2 error2015;
    public static ErrorCode2 error2016;
    public static ErrorCode2 error2017;
    public static ErrorCode2 error2018;
    public static ErrorCode2 error2021;
    public static ErrorCode2 error2022;
    public static ErrorCode2 error2023;
    public static ErrorCode2 error2024;
    public static ErrorCode2 error2025;
    static {
       error2001=new ErrorCode2(2001,  withPrefix( Strings.decodeString("") ));
       error2026=new ErrorCode2(2026,  withPrefix( Strings.decodeString("") ));
       error2002=new ErrorCode2(2002,  withPrefix( Strings.decodeString("")));
       error2003=new ErrorCode2(2003,  withPrefix( Strings.decodeString("")));
       error2004=new ErrorCode2(2004,  withPrefix( Strings.decodeString("")));
       error2005=new ErrorCode2(2005,  withPrefix( Strings.decodeString("")));
       error2006=new ErrorCode2(2006,  withPrefix( Strings.decodeString("")));
       error2007=new ErrorCode2(2007,  withPrefix( Strings.decodeString("")));
       error2008=new ErrorCode2(2008,  withPrefix( Strings.decodeString("")));
       error2009=new ErrorCode2(2009,  withPrefix( Strings.decodeString("")));
       error2010=new ErrorCode2(2010,  withPrefix( Strings.decodeString("")));
       error2011=new ErrorCode2(2011,  withPrefix( Strings.decodeString("")));
       error2027=new ErrorCode2(2027,  withPrefix( Strings.decodeString("")));
       error2013=new ErrorCode2(2013,  withPrefix( Strings.decodeString("")));
       error2015=new ErrorCode2(2015,  withPrefix( Strings.decodeString("")));
       error2016=new ErrorCode2(2016,  withPrefix( Strings.decodeString("")));
       error2017=new ErrorCode2(2017,  withPrefix( Strings.decodeString("")));
       error2018=new ErrorCode2(2018,  withPrefix( Strings.decodeString("")));

       // result is not kept
       withPrefix( Strings.decodeString(""));

       error2021=new ErrorCode2(2021,  withPrefix( Strings.decodeString("")));
       error2022=new ErrorCode2(2022,  withPrefix( Strings.decodeString("")));
       error2023=new ErrorCode2(2023,  withPrefix( Strings.decodeString("")));
       error2024=new ErrorCode2(2024,  withPrefix( Strings.decodeString("")));
       error2025=new ErrorCode2(2025,  withPrefix( Strings.decodeString("")));
    }

    /**
     * A mutable pair of a numeric code and its message. ReporterManager copies code into the event
     * parameters and tracks message as the event name.
     */
    public final static class ErrorCode2 {
        public int code;
        public String message;
        public ErrorCode2( int i, String st ) {this.code = i; this.message = st;}
    }
}

/*
 * Holds negative int constants from -101 to -107; two have descriptive names and the other five
 * are named only by their number.
 */
package com.service.client;

public class ErrorCodes {
    public static final int PARSE_ERROR = -102;
    public static final int NETWORK_ERROR = -101;
    public static final int ERROR_CODE_103 = -103;
    public static final int ERROR_CODE_104 = -104;
    public static final int ERROR_CODE_105 = -105;
    public static final int ERROR_CODE_106 = -106;
    public static final int ERROR_CODE_107 = -107;
}

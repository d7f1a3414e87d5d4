/*
 * Shared string constants for route codes and tokens; some names share a value, such as CODE_ONE
 * and CODE_ONE_ALT.
 */
package app.route;

public interface RouteCodes {
    String CODE_ONE = "1";
    String CODE_TWO = "2";
    String CODE_ONE_ALT = "1";
    String CODE_TWO_ALT = "2";
    String CODE_THREE = "3";
    String TOKEN_A = "a";
    String TOKEN_B = "a";
    String TOKEN_C = "b";
    String TOKEN_D = "c";
    String PROVIDER_SUFFIX = ".Provider";
}

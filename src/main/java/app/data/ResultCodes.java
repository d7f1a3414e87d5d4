/*
 * Shared constants for result handling: a user-facing request-failure message plus result and
 * status codes; CODE_SUCCESS and CODE_OK are both 1.
 */
package app.data;

public interface ResultCodes {

    String MSG_REQUEST_FAILED = "请求失败,请检查网络状态";

    int CODE_EMPTY = 0;
    int CODE_SUCCESS = 1;

    int CODE_OK = 1;
    int CODE_FAIL = -1;
    int CODE_ERROR = -2;

    int STATUS_208 = 208;
    int STATUS_308 = 308;
    int STATUS_408 = 408;
    int STATUS_508 = 508;
    int STATUS_608 = 608;
    int STATUS_708 = 708;
    int STATUS_1702 = 1702;
    int STATUS_3001 = 3001;
    int STATUS_3002 = 3002;

    int STATUS_4000 = 4000;

}

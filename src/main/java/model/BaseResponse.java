package model;

/**
 * The frame of a typed server answer: code "0" or "0000" means success, msg tells why not.
 */
public class BaseResponse {
    private String code;
    private String msg;

    /**
     * Check for both "0" and "0000"; either one means success.
     */
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

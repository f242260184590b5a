package com.dortevio.youxuepailive.model;

/**
 * The play address of a recording (value), empty while it is still being uploaded.
 */
public class ReplayAddrModel {
    private String status;
    private String value;

    public String getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }
}

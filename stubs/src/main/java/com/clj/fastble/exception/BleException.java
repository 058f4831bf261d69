package com.clj.fastble.exception;

/**
 * Stand-in for the FastBle library (com.clj.fastble), which no registry serves:
 * the error handed to the failure callbacks.
 */
public class BleException {

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}

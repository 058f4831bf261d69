package com.hiflying.smartlink;

/**
 * Stand-in for the HiFlying SmartLink library (com.hiflying.smartlink), which no registry serves:
 * a module that joined the network.
 */
public class SmartLinkedModule {

    private final String id;

    /** Test hook: a module with this id (its serial number). */
    public SmartLinkedModule(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

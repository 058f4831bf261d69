package com.clj.fastble.scan;

import java.util.UUID;

/**
 * Stand-in for the FastBle library (com.clj.fastble), which no registry serves:
 * the scan rule (the services a scan looks for; the stand-in's registered devices all match).
 */
public class BleScanRuleConfig {

    private UUID[] serviceUuids;

    public static class Builder {

        private UUID[] serviceUuids;

        public Builder setServiceUuids(UUID[] uuids) {
            serviceUuids = uuids;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.serviceUuids = serviceUuids;
            return config;
        }
    }
}

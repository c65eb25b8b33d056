/*
 * Offers a registry hook that adds no extensions; calling it changes nothing.
 */
package com.dortevex.eufy.doorbell.setting;

public final class Constants {
    private Constants() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}

/*
 * Holds a static registerAllExtensions method, which adds nothing to the given registry.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ExtensionRegistryLite;

public final class AnnounceMessage {
  private AnnounceMessage() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}

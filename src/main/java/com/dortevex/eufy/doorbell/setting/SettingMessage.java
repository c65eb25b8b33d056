/*
 * Has no instances or state, and registerAllExtensions adds nothing to the registry it is given.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ExtensionRegistryLite;

public final class SettingMessage {
  private SettingMessage() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}

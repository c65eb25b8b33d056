/*
 * Formats an int as a 32-character binary string, highest bit first; 5 gives 29 zeros then 101.
 */
package com.dortevex.battery.cam.guard;

public class BitUtil {
    public static String get32BitBinString(int decimal){
        StringBuilder binary = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            binary.append(decimal & 1);
            decimal >>>= 1;
        }
        binary = binary.reverse();
        return binary.toString();
    }
}

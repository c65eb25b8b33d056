// Stand-in for Fresco's native memory (libimagepipeline.so, built for Android, not loadable here):
// NativeMemoryChunk's native methods keep each chunk's bytes in Java memory under the address they hand
// out; an address inside a chunk reads and writes at its offset.
package device;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {

    /** Each chunk's bytes by its first address. */
    private static final TreeMap<Long, byte[]> CHUNKS = new TreeMap<>();

    /** The next address handed out; chunks are one address apart so none touches the next. */
    private static long next = 0x1000;

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        next += size + 1;
        CHUNKS.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        CHUNKS.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] bytes, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunk(address);
        System.arraycopy(chunk.getValue(), (int) (address - chunk.getKey()), bytes, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] bytes, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunk(address);
        System.arraycopy(bytes, offset, chunk.getValue(), (int) (address - chunk.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> source = chunk(from);
        Map.Entry<Long, byte[]> target = chunk(to);
        System.arraycopy(source.getValue(), (int) (from - source.getKey()),
                target.getValue(), (int) (to - target.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> chunk = chunk(address);
        return chunk.getValue()[(int) (address - chunk.getKey())];
    }

    /** The chunk that holds the address. */
    private static synchronized Map.Entry<Long, byte[]> chunk(long address) {
        return CHUNKS.floorEntry(address);
    }
}

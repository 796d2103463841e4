package com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner;

import java.nio.ByteBuffer;

/**
 * Copies a camera plane's buffer into a byte array for the QR decoder.
 */
public final class ByteBufferUtils {

    private ByteBufferUtils() {
    }

    /**
     * All bytes of the buffer from its start to its limit. The buffer is rewound first, and its
     * position is left at the limit.
     */
    public static byte[] toByteArray(ByteBuffer buffer) {
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}

// Stand-in for the Android Beacon Library (org.altbeacon:android-beacon-library): not part of the app.
package org.altbeacon.beacon;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for a beacon identifier: a UUID (16 bytes, written as a lower-case UUID) or a 16-bit
 * number such as a major or minor (written in decimal). Equal when their bytes are equal.
 */
public class Identifier implements Comparable<Identifier> {
    private final byte[] value;

    protected Identifier(byte[] value) {
        if (value == null) throw new NullPointerException("Identifiers cannot be constructed from null pointers but \"value\" is null.");
        this.value = value;
    }

    public static Identifier fromUuid(UUID uuid) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return new Identifier(buffer.array());
    }

    /** A two-byte identifier; as in the library, values outside 0..65535 are refused. */
    public static Identifier fromInt(int intValue) {
        if (intValue < 0 || intValue > 0xFFFF) {
            throw new IllegalArgumentException("Identifiers can only be constructed from integers between 0 and 65535 (inclusive).");
        }
        return new Identifier(new byte[]{(byte) (intValue >> 8), (byte) intValue});
    }

    public int toInt() {
        if (value.length > 2) throw new UnsupportedOperationException("Only supported for Identifiers with max byte length of 2");
        int result = 0;
        for (byte b : value) result = (result << 8) | (b & 0xFF);
        return result;
    }

    public UUID toUuid() {
        if (value.length != 16) throw new UnsupportedOperationException("Only Identifiers backed by a byte array with length of exactly 16 can be UUIDs.");
        ByteBuffer buffer = ByteBuffer.wrap(value);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    public byte[] toByteArray() {
        return value.clone();
    }

    @Override
    public String toString() {
        if (value.length == 2) return Integer.toString(toInt());
        if (value.length == 16) return toUuid().toString();
        StringBuilder hex = new StringBuilder("0x");
        for (byte b : value) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof Identifier && Arrays.equals(value, ((Identifier) that).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public int compareTo(Identifier that) {
        if (value.length != that.value.length) return value.length < that.value.length ? -1 : 1;
        for (int i = 0; i < value.length; i++) {
            if (value[i] != that.value[i]) return (value[i] & 0xFF) < (that.value[i] & 0xFF) ? -1 : 1;
        }
        return 0;
    }
}

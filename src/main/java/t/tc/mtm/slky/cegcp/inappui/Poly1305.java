/*
 * Computes and checks Poly1305 one-time authenticator tags. The first 16 key bytes give the
 * multiplier r and the last 16 give the added value s. The code works on five 26-bit limbs held in
 * longs, accumulating h = (h + block) * r mod 2^130 - 5 over each 16-byte block. It then fully
 * reduces h, adds s mod 2^128 and writes 16 little-endian bytes. verifyTag recomputes the tag and
 * compares it with MessageDigest.isEqual.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.security.MessageDigest;

public class Poly1305 {

    public static byte[] computeTag(byte[] key, byte[] message) {
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        // Splits key bytes 0-15 into 26-bit limbs at bit offsets 0, 26, 52, 78 and 104. The masks
        // also apply the Poly1305 clamping of r.
        long r0 = read26Bits(key, 0, 0) & 0x3ffffff;
        long r1 = read26Bits(key, 3, 2) & 0x3ffff03;
        long r2 = read26Bits(key, 6, 4) & 0x3ffc0ff;
        long r3 = read26Bits(key, 9, 6) & 0x3f03fff;
        long r4 = read26Bits(key, 12, 8) & 0x00fffff;
        // Since 2^130 is congruent to 5 mod p, limb products that land past 2^130 wrap back
        // multiplied by 5.
        long s1 = r1 * 5;
        long s2 = r2 * 5;
        long s3 = r3 * 5;
        long s4 = r4 * 5;
        // Holds 16 message bytes plus one extra byte that supplies the 2^128 padding bit.
        byte[] block = new byte[17];
        long h0 = 0, h1 = 0, h2 = 0, h3 = 0, h4 = 0;
        // An empty message skips the loop, so h stays 0 and the tag equals s.
        for (int j = 0; j < message.length; j += 16) {
            copyBlock(block, message, j);
            long c0 = h0 + read26Bits(block, 0, 0);
            long c1 = h1 + read26Bits(block, 3, 2);
            long c2 = h2 + read26Bits(block, 6, 4);
            long c3 = h3 + read26Bits(block, 9, 6);
            // block[16] is 0 or 1; shifted by 24 into the top limb, which starts at bit 104, it
            // lands on bit 128.
            long c4 = h4 + (read26Bits(block, 12, 8) | (((long) block[16]) << 24));
            long t0 = c0 * r0 + c1 * s4 + c2 * s3 + c3 * s2 + c4 * s1;
            long t1 = c0 * r1 + c1 * r0 + c2 * s4 + c3 * s3 + c4 * s2;
            long t2 = c0 * r2 + c1 * r1 + c2 * r0 + c3 * s4 + c4 * s3;
            long t3 = c0 * r3 + c1 * r2 + c2 * r1 + c3 * r0 + c4 * s4;
            long t4 = c0 * r4 + c1 * r3 + c2 * r2 + c3 * r1 + c4 * r0;
            // Carries each limb's excess into the next so that all limbs return to 26 bits.
            t1 += t0 >> 26;
            t2 += t1 >> 26;
            t3 += t2 >> 26;
            t4 += t3 >> 26;
            // Bits carried out of t4 lie past 2^130 and are folded back into limb 0 times 5.
            h0 = (t0 & 0x3ffffff) + 5 * (t4 >> 26);
            h1 = (t1 & 0x3ffffff) + (h0 >> 26);
            h2 = t2 & 0x3ffffff;
            h3 = t3 & 0x3ffffff;
            h4 = t4 & 0x3ffffff;
            h0 = h0 & 0x3ffffff;
        }
        // A final carry pass, with the top carry again folded as times 5, leaves every limb under
        // 2^26.
        h2 += h1 >> 26;
        h1 = h1 & 0x3ffffff;
        h3 += h2 >> 26;
        h2 = h2 & 0x3ffffff;
        h4 += h3 >> 26;
        h3 = h3 & 0x3ffffff;
        h0 += (h4 >> 26) * 5;
        h4 = h4 & 0x3ffffff;
        h1 += h0 >> 26;
        h0 = h0 & 0x3ffffff;
        // g = h + 5 - 2^130; g is taken instead of h when it is not negative
        long g0 = h0 + 5;
        long g1 = h1 + (g0 >> 26);
        long g2 = h2 + (g1 >> 26);
        long g3 = h3 + (g2 >> 26);
        long g4 = h4 + (g3 >> 26) - (1L << 26);
        // The mask is all ones when g4 is negative, meaning h is below p, so h is kept; otherwise
        // the reduced g is taken.
        long mask = g4 >> 63;
        h0 = (h0 & mask) | (g0 & 0x3ffffff & ~mask);
        h1 = (h1 & mask) | (g1 & 0x3ffffff & ~mask);
        h2 = (h2 & mask) | (g2 & 0x3ffffff & ~mask);
        h3 = (h3 & mask) | (g3 & 0x3ffffff & ~mask);
        h4 = (h4 & mask) | (g4 & ~mask);
        // Repacks the five 26-bit limbs into four 32-bit words, dropping bits at 128 and above.
        h0 = (h0 | (h1 << 26)) & 0xffffffffL;
        h1 = ((h1 >> 6) | (h2 << 20)) & 0xffffffffL;
        h2 = ((h2 >> 12) | (h3 << 14)) & 0xffffffffL;
        h3 = ((h3 >> 18) | (h4 << 8)) & 0xffffffffL;
        // Adds s word by word, passing carries through bit 32. The last mask drops the carry past
        // 2^128.
        h0 += readLittleEndianInt(key, 16);
        h1 = h1 + readLittleEndianInt(key, 20) + (h0 >> 32);
        h2 = h2 + readLittleEndianInt(key, 24) + (h1 >> 32);
        h3 = (h3 + readLittleEndianInt(key, 28) + (h2 >> 32)) & 0xffffffffL;

        byte[] tag = new byte[16];
        writeLittleEndianInt(tag, h0 & 0xffffffffL, 0);
        writeLittleEndianInt(tag, h1 & 0xffffffffL, 4);
        writeLittleEndianInt(tag, h2 & 0xffffffffL, 8);
        writeLittleEndianInt(tag, h3, 12);
        return tag;
    }

    /**
     * The last partial block gets its 1 after the data, e.g. 5 remaining bytes fill indexes 0-4,
     * block[5] = 1 and the rest become 0. A full block puts the 1 at index 16.
     */
    public static void copyBlock(byte[] block, byte[] input, int offset) {
        int bytesToCopy = Math.min(16, input.length - offset);
        System.arraycopy(input, offset, block, 0, bytesToCopy);
        block[bytesToCopy] = 1;
        if (bytesToCopy != 16) {
            Arrays.fill(block, bytesToCopy + 1, block.length, (byte) 0);
        }
    }

    public static long read26Bits(byte[] input, int offset, int shift) {
        return (readLittleEndianInt(input, offset) >> shift) & 0x3ffffff;
    }

    /**
     * Reads four bytes little-endian as an unsigned value from 0 to 2^32 - 1.
     */
    public static long readLittleEndianInt(byte[] input, int offset) {
        return (((long) (input[offset] & 0xff)) |
                (((long) (input[offset + 1] & 0xff)) << 8) |
                (((long) (input[offset + 2] & 0xff)) << 16) |
                (((long) (input[offset + 3]) & 0xff) << 24)) & 0xffffffffL;
    }

    /**
     * Writes the low 32 bits of n, least significant byte first.
     */
    public static void writeLittleEndianInt(byte[] output, long n, int offset) {
        for (int i = 0; i < 4; i++) {
            output[offset + i] = (byte) (0xff & n);
            n = n >> 8;
        }
    }

    /**
     * Throws GeneralSecurityException when the recomputed tag differs from the given one.
     */
    public static void verifyTag(byte[] key, byte[] message, byte[] tag) throws GeneralSecurityException {
        if (!MessageDigest.isEqual(computeTag(key, message), tag)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}

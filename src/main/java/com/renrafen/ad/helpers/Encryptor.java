package com.renrafen.ad.helpers;

import java.util.Random;

/**
 * Encodes a string into a versioned text form and decodes it back. encode writes a version char, a
 * salt char, a flags char and a 3-symbol length field. Each 3-byte input group then becomes four
 * 6-bit symbols after an XOR with entries of sRandomSalt chosen from the salt, and two 3-symbol
 * checksums close the output. Symbols 0–59 take one char; symbols 60–63 take two, 'Z' and then a
 * letter from sBase64OutAlphabet2. Because of that, decode walks symbols with read6bitChar and
 * read6bitCharEnd rather than at fixed offsets, and returns null whenever a check fails.
 */
public class Encryptor {

    private static final char[] sBase64OutAlphabet =
         "mnopqrstuvwxyMNOPQRSTUVWXY0123456789abcdefghijklABCDEFGHIJKLZZZZ".toCharArray();

    private static final char[] sBase64OutAlphabet2 =
         "abcd".toCharArray();

    private static final char[] sRandomSalt =
         "".toCharArray();

    private static final byte[] sBase64AlphabetToInteger = new byte[256];
    private static final byte MULTIBYTE_OFFSET = 60;
    private static final char CURRENT_VERSION = 'a';

    /**
     * Each byte is sign-extended, shifted left by a count that cycles 0..12, and XORed in. The sum
     * is cut to 18 bits, exactly three 6-bit symbols; for example the bytes {1, 1} give 1 ^ 2 = 3.
     */
    private static int calcXORCheckSum(byte[] input) {

        int checkSum = 0;
        int shift = 0;
        for(byte c : input ) {
            checkSum ^= ((int)c << shift);
            shift++;

            if(shift > 12) {
                shift = 0;
            }
        }
        return checkSum & 0x3FFFF;
    }

    /**
     * Emits count symbols, most significant first. For example count 3 with value 63 gives two
     * single-char symbols for 0 and then the two-char pair 'Z' plus sBase64OutAlphabet2[3].
     */
    private static String get6BitChar(int count, int inputInt) {

        StringBuilder out = new StringBuilder();
        for(int start = (count-1)*6; start >= 0; start -= 6) {
            int outInt = (inputInt >> start)&0x3F;
            if ( outInt < MULTIBYTE_OFFSET ) {
                out.append(sBase64OutAlphabet[outInt]);
            } else {
                out.append('Z');
                out.append(sBase64OutAlphabet2[outInt-MULTIBYTE_OFFSET]);
            }
        }
        return out.toString();
    }

    public static String encode(String input) {

        byte[] data = input.getBytes();
        StringBuilder out = new StringBuilder();

        out.append(CURRENT_VERSION);
        // The salt is picked below MULTIBYTE_OFFSET, so its symbol always fits in one char.
        byte salt = (byte)new Random().nextInt(MULTIBYTE_OFFSET);
        out.append(sBase64OutAlphabet[salt]);
        byte flags = 0;
        out.append(sBase64OutAlphabet[flags]);

        // The length is cut to 18 bits and its low 9 bits are XORed into bits 9–17. For length 5
        // this gives 5 ^ 2560 = 2565, and decode applies the same XOR to get 5 back.
        int inputLength = data.length & 0x3FFFF;
        inputLength ^= ((data.length & 0x1FF) << 9);
        out.append(get6BitChar(3, inputLength));

        byte inByte0;
        byte inByte1;
        byte inByte2;
        int inputInt;

        for(int c = 0; c < data.length; c+=3) {

            // A final group shorter than 3 bytes is padded with zero bytes; decode drops that
            // padding using the stored length.
            inByte0 = (c + 0 < data.length) ? data[c + 0] : 0;
            inByte1 = (c + 1 < data.length) ? data[c + 1] : 0;
            inByte2 = (c + 2 < data.length) ? data[c + 2] : 0;

            // + binds tighter than &, so each index is (salt + k) & 0x3F, which wraps within
            // 0..63. When the byte salt overflows past 127, the masked index still matches
            // decode's int salt, because 256 is a multiple of 64.
            int h = sRandomSalt[salt+0 & 0x3F];
            int h2 = sRandomSalt[salt+1 & 0x3F];
            int h3 = sRandomSalt[salt+2 & 0x3F];

            // & binds tighter than ^, so each term is h ^ (byte & 0xFF), an unsigned byte placed
            // in its own 8-bit lane.
            inputInt =
                ((h ^ inByte0 & 0xFF) << 16) |
                ((h2 ^ inByte1 & 0xFF) << 8) |
                ((h3 ^ inByte2 & 0xFF) << 0);

           salt += 3;
           out.append(get6BitChar(4, inputInt));
        }

        // The first checksum covers the raw input bytes; the second covers all encoded text
        // written so far, including the first checksum.
        out.append(get6BitChar(3,calcXORCheckSum(data)));
        out.append(get6BitChar(3,calcXORCheckSum(out.toString().getBytes())));
        return out.toString();
    }

    /**
     * Reverse of get6BitChar: it fills bits from the top symbol down. A 'Z' pair yields (letter -
     * 'a') + 60, so for example "Zc" yields 62.
     */
    private static int get6BitCharInt(int count, String input) {

        int out = 0;
        count--;
        int shift = count*6;
        char[] array = input.toCharArray();

        for(int i = 0; i < array.length; i++) {
            char c = array[i];

            if( c != 'Z' ) {
                out = out | (sBase64AlphabetToInteger[c] << shift);
            } else {
                // 'Z' marks a two-char symbol; the next char holds the value
                i++;
                out = out | ((array[i]-'a')+MULTIBYTE_OFFSET<<shift);
            }

            shift -= 6;
        }
        return out;
    }

    /**
     * Returns the shortest prefix that holds count symbols, with each 'Z' pair counted as one
     * symbol.
     */
    private static String read6bitChar(int count, String input) {

        char[] array = input.toCharArray();
        int end = 0;

        while(count > 0) {

            if(array[end] == 'Z') {
                end++;
            }

            end++;
            count--;
        }
        return input.substring(0, end);
    }

    /**
     * Scans backward from the end. A 'Z' just before the current char shows that the last symbol
     * is a two-char pair, so the scan steps back once more. Returns the suffix that holds count
     * symbols.
     */
    private static String read6bitCharEnd(int count, String input) {

        char[] array = input.toCharArray();
        int end = array.length-1;

        while(count > 0) {
            end--;
            if(array[end] == 'Z') {
                end--;
            }
            count--;
        }
        return input.substring(end+1, array.length);
    }

    public static String decode(String input) {

        StringBuilder out = new StringBuilder();

        // Encoding an empty string gives 12 chars (3 header, 3 length, 3 + 3 checksum), so
        // anything shorter is rejected.
        if( input.length() < 12 ) return null;

        char[] array = input.toCharArray();
        if( array[0] != CURRENT_VERSION ) return null;
        char c = array[1];
        int salt = sBase64AlphabetToInteger[c];

        String outCheckSumStr = read6bitCharEnd(3, input);
        String withoutChecksum = input.substring(0, input.length() - outCheckSumStr.length());
        int outCheckSum = calcXORCheckSum(withoutChecksum.getBytes());

        // The outer checksum is checked first, so a corrupted string is rejected before any
        // payload parsing.
        if(outCheckSum != get6BitCharInt(3, outCheckSumStr)) {
            return null;
        }

        String inCheckSumStr = read6bitCharEnd(3, withoutChecksum);
        int inCheckSum = get6BitCharInt(3, inCheckSumStr);

        // Skips the version, salt and flags chars.
        String body = withoutChecksum.substring(3);
        String lenString = read6bitChar(3, body);
        int len = get6BitCharInt(3, lenString);
        len ^= (len & 0x1FF) << 9;
        // After this, body holds only the 4-symbol data groups.
        body = body.substring(lenString.length(), body.length()-inCheckSumStr.length());

        int end = len;
        byte[] outBuff = new byte[end];
        int c1 = 0;

        // Each pass rebuilds up to three bytes, and the guards drop the padding in the last group.
        // For len 4, the first pass writes 3 bytes and leaves end at 1, and the second pass writes
        // only byte 0.
        while(end > 0) {

            String item = read6bitChar(4, body);
            int inputInt = get6BitCharInt(4, item);

            // byte 0
            if(end-1>=0) {
                outBuff[c1] = (byte) (((inputInt >> 16) & 0xFF) ^ sRandomSalt[salt + 0 & 0x3F]);
                c1++;
            }

            // byte 1
            if(end-2>=0) {
                outBuff[c1] = (byte) (((inputInt >> 8) & 0xFF) ^ sRandomSalt[salt + 1 & 0x3F]);
                c1++;
            }

            // byte 2
            if(end-3>=0) {
                outBuff[c1] = (byte) (((inputInt >> 0) & 0xFF) ^ sRandomSalt[salt + 2 & 0x3F]);
                c1++;
            }

            salt += 3;
            end -= 3;
            body = body.substring(item.length());
        }

        // Uses the platform default charset, the same one encode's getBytes used.
        out.append(new String(outBuff));

        if(inCheckSum!= calcXORCheckSum(out.toString().getBytes())) {
            return null;
        }

        return out.toString();
    }
    /**
     * Builds the reverse lookup from the first 64 chars of sBase64OutAlphabet; every method that
     * decodes relies on this table.
     */
    static
    {
        for (byte i = 0; i < 64; i++)
            sBase64AlphabetToInteger[sBase64OutAlphabet[i]] = i;
    }
}

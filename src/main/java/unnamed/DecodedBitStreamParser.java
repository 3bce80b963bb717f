/*
 * Decodes QR data bytes into text. decode reads a 4-bit mode indicator and dispatches each segment
 * to a per-mode helper that appends to one shared StringBuilder. It loops until a terminator or
 * until fewer than 4 bits remain, and the FNC1 flag and the current ECI charset carry across
 * segments. Raw bytes of each byte segment are also collected for the DecoderResult. Any
 * IllegalArgumentException raised inside the loop becomes FormatException, as do length, value and
 * charset failures in the helpers.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.StringUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class DecodedBitStreamParser {
    /**
     * Lookup table for toAlphaNumericChar; any value at or beyond its length raises
     * FormatException.
     */
    private static final char[] ALPHANUMERIC_CHARS = new char[0];

    public static DecoderResult decode(byte[] bytes, Version version, ErrorCorrectionLevel errorCorrectionLevel, Map<DecodeHintType, ?> map) throws FormatException {
        BitSource bitSource = new BitSource(bytes);
        StringBuilder stringBuilder = new StringBuilder(50);
        List<byte[]> arrayList = new ArrayList<>(1);
        try {
            boolean fc1InEffect = false;
            CharacterSetECI currentCharacterSetECI = null;
            Mode mode;
            do {
                // Fewer than 4 bits left ends the loop as if a terminator had been read.
                if (bitSource.available() < 4) {
                    mode = Mode.TERMINATOR;
                } else {
                    // Mode.forBits throws IllegalArgumentException for unknown indicator bits,
                    // which the catch below turns into FormatException.
                    mode = Mode.forBits(bitSource.readBits(4));
                }
                if (mode != Mode.TERMINATOR) {
                    if (mode == Mode.FNC1_FIRST_POSITION || mode == Mode.FNC1_SECOND_POSITION) {
                        // Once set, the FNC1 flag stays on for the rest of the stream and only
                        // changes how alphanumeric segments are post-processed.
                        fc1InEffect = true;
                    } else if (mode == Mode.STRUCTURED_APPEND) {
                        if (bitSource.available() < 16) {
                            throw FormatException.getFormatInstance();
                        }
                        // The structured-append bits are read and discarded.
                        bitSource.readBits(16);
                    } else if (mode == Mode.ECI) {
                        int firstByte = bitSource.readBits(8);
                        // The ECI designator takes 1 to 3 bytes, chosen by its leading bits.
                        // 0xxxxxxx is a 7-bit value, 10xxxxxx adds one byte for 14 bits, 110xxxxx
                        // adds two bytes for 21 bits, and anything else is rejected. Example:
                        // first byte 129 followed by 2 gives (1 << 8) | 2 = 258.
                        int eciValue;
                        if ((firstByte & 128) == 0) {
                            eciValue = firstByte & 127;
                        } else if ((firstByte & 192) == 128) {
                            eciValue = ((firstByte & 63) << 8) | bitSource.readBits(8);
                        } else if ((firstByte & 224) != 192) {
                            throw FormatException.getFormatInstance();
                        } else {
                            eciValue = ((firstByte & 31) << 16) | bitSource.readBits(16);
                        }
                        // The charset stays current for every later byte segment until another ECI
                        // replaces it.
                        currentCharacterSetECI = CharacterSetECI.getCharacterSetECIByValue(eciValue);
                        if (currentCharacterSetECI == null) {
                            throw FormatException.getFormatInstance();
                        }
                    } else if (mode == Mode.HANZI) {
                        int subset = bitSource.readBits(4);
                        int countHanzi = bitSource.readBits(mode.getCharacterCountBits(version));
                        // Only subset 1 is decoded; for any other subset just the subset and count
                        // fields are consumed.
                        if (subset == 1) {
                            decodeHanziSegment(bitSource, stringBuilder, countHanzi);
                        }
                    } else {
                        // The width of the character count field depends on the mode and the
                        // version.
                        int readBits = bitSource.readBits(mode.getCharacterCountBits(version));
                        if (mode == Mode.NUMERIC) {
                            decodeNumericSegment(bitSource, stringBuilder, readBits);
                        } else if (mode == Mode.ALPHANUMERIC) {
                            decodeAlphanumericSegment(bitSource, stringBuilder, readBits, fc1InEffect);
                        } else if (mode == Mode.BYTE) {
                            decodeByteSegment(bitSource, stringBuilder, readBits, currentCharacterSetECI, arrayList, map);
                        } else if (mode == Mode.KANJI) {
                            decodeKanjiSegment(bitSource, stringBuilder, readBits);
                        } else {
                            throw FormatException.getFormatInstance();
                        }
                    }
                }
            } while (mode != Mode.TERMINATOR);
        } catch (IllegalArgumentException e) {
            throw FormatException.getFormatInstance();
        }
        // The byte-segment list is reported as null when no byte segment was read, and the level
        // string is null when no level was given.
        return new DecoderResult(bytes, stringBuilder.toString(), arrayList.isEmpty() ? null : arrayList, errorCorrectionLevel == null ? null : errorCorrectionLevel.toString());
    }

    private static void decodeHanziSegment(BitSource bitSource, StringBuilder stringBuilder, int count) throws FormatException {
        // Each Hanzi character takes 13 bits, so the count is checked against the remaining bits
        // before anything is read.
        if (count * 13 > bitSource.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[(count * 2)];
        int offset = 0;
        while (count > 0) {
            count--;
            int readBits = bitSource.readBits(13);
            // Splits the 13-bit value into its quotient by 96 as the high byte and the remainder
            // as the low byte, then adds one of two offsets. Example: 200 gives 2 and 8, so 520;
            // that is below 2560 and becomes 520 + 41377 = 41897, bytes 163 and 169.
            readBits = (((readBits / 96) << 8) & 65535) | (readBits % 96);
            if (readBits < 2560) {
                readBits += 41377;
            } else {
                readBits += 42657;
            }
            buffer[offset] = (byte) ((readBits >> 8) & 255);
            buffer[offset + 1] = (byte) (readBits & 255);
            offset += 2;
        }
        try {
            stringBuilder.append(new String(buffer, ""));
        } catch (UnsupportedEncodingException e) {
            throw FormatException.getFormatInstance();
        }
    }

    private static void decodeKanjiSegment(BitSource bitSource, StringBuilder stringBuilder, int count) throws FormatException {
        // Each Kanji character takes 13 bits; a count needing more than remain fails before
        // reading.
        if (count * 13 > bitSource.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[(count * 2)];
        int offset = 0;
        while (count > 0) {
            int readBits = bitSource.readBits(13);
            // Uses the same split with base 192. Example: 5000 gives 26 and 8, so 6664; that is
            // below 7936, and adding 33088 gives 39752, bytes 155 and 72, later decoded as
            // Shift_JIS.
            readBits = (((readBits / 192) << 8) & 65535) | (readBits % 192);
            if (readBits < 7936) {
                readBits += 33088;
            } else {
                readBits += 49472;
            }
            // The byte casts keep only the low 8 bits of each half.
            buffer[offset] = (byte) (readBits >> 8);
            buffer[offset + 1] = (byte) readBits;
            offset += 2;
            count--;
        }
        try {
            stringBuilder.append(new String(buffer, "SJIS"));
        } catch (UnsupportedEncodingException e) {
            throw FormatException.getFormatInstance();
        }
    }

    private static void decodeByteSegment(BitSource bitSource, StringBuilder stringBuilder, int count, CharacterSetECI characterSetECI, Collection<byte[]> collection, Map<DecodeHintType, ?> map) throws FormatException {
        // Needs 8 bits per byte; a count of 3, for example, requires 24 available bits.
        if (count << 3 > bitSource.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] readBytes = new byte[count];
        for (int index = 0; index < count; index++) {
            readBytes[index] = (byte) bitSource.readBits(8);
        }
        // An ECI charset takes precedence; without one, the encoding is guessed from the bytes and
        // the caller's hints.
        String guessEncoding = characterSetECI == null ? StringUtils.guessEncoding(readBytes, map) : characterSetECI.name();
        try {
            stringBuilder.append(new String(readBytes, guessEncoding));
            // Raw bytes are recorded only after the text decodes, so a failing charset adds
            // nothing to either output.
            collection.add(readBytes);
        } catch (UnsupportedEncodingException e) {
            throw FormatException.getFormatInstance();
        }
    }

    private static char toAlphaNumericChar(int value) throws FormatException {
        if (value < ALPHANUMERIC_CHARS.length) {
            return ALPHANUMERIC_CHARS[value];
        }
        throw FormatException.getFormatInstance();
    }

    private static void decodeAlphanumericSegment(BitSource bitSource, StringBuilder stringBuilder, int count, boolean fc1InEffect) throws FormatException {
        // Remembers where this segment's text starts so the FNC1 rewrite below touches only this
        // segment.
        int length = stringBuilder.length();
        while (count > 1) {
            if (bitSource.available() < 11) {
                throw FormatException.getFormatInstance();
            }
            int readBits = bitSource.readBits(11);
            // Two characters are packed per 11 bits as first * 45 + second; 1000 yields indices 22
            // and 10.
            stringBuilder.append(toAlphaNumericChar(readBits / 45));
            stringBuilder.append(toAlphaNumericChar(readBits % 45));
            count -= 2;
        }
        if (count == 1) {
            if (bitSource.available() < 6) {
                throw FormatException.getFormatInstance();
            }
            // An odd count leaves one final character in 6 bits.
            stringBuilder.append(toAlphaNumericChar(bitSource.readBits(6)));
        }
        if (fc1InEffect) {
            // "%%" stands for a literal '%', a single '%' for the GS separator
            while (length < stringBuilder.length()) {
                if (stringBuilder.charAt(length) == '%') {
                    if (length >= stringBuilder.length() - 1 || stringBuilder.charAt(length + 1) != '%') {
                        stringBuilder.setCharAt(length, '\u001d');
                    } else {
                        // Deleting the second '%' and then advancing past the first keeps the
                        // remaining '%' from being turned into GS on the next step, so "%%A"
                        // becomes "%A".
                        stringBuilder.deleteCharAt(length + 1);
                    }
                }
                length++;
            }
        }
    }

    private static void decodeNumericSegment(BitSource bitSource, StringBuilder stringBuilder, int count) throws FormatException {
        while (count >= 3) {
            if (bitSource.available() < 10) {
                throw FormatException.getFormatInstance();
            }
            int readBits = bitSource.readBits(10);
            // Three digits are packed in 10 bits, and values of 1000 or more are rejected; 123
            // yields 1, 2 and 3.
            if (readBits >= 1000) {
                throw FormatException.getFormatInstance();
            }
            stringBuilder.append(toAlphaNumericChar(readBits / 100));
            stringBuilder.append(toAlphaNumericChar((readBits / 10) % 10));
            stringBuilder.append(toAlphaNumericChar(readBits % 10));
            count -= 3;
        }
        // Leftover digits: two take 7 bits and must be below 100, one takes 4 bits and must be
        // below 10. A count of 7 therefore reads 10 + 10 + 4 = 24 bits.
        if (count == 2) {
            if (bitSource.available() < 7) {
                throw FormatException.getFormatInstance();
            }
            int twoDigitsBits = bitSource.readBits(7);
            if (twoDigitsBits >= 100) {
                throw FormatException.getFormatInstance();
            }
            stringBuilder.append(toAlphaNumericChar(twoDigitsBits / 10));
            stringBuilder.append(toAlphaNumericChar(twoDigitsBits % 10));
        } else if (count == 1) {
            if (bitSource.available() < 4) {
                throw FormatException.getFormatInstance();
            }
            int digitBits = bitSource.readBits(4);
            if (digitBits >= 10) {
                throw FormatException.getFormatInstance();
            }
            stringBuilder.append(toAlphaNumericChar(digitBits));
        }
    }
}

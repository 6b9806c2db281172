/*
 * Turns a six-key chord into a character for a numeric mode. The keys are packed into a six-bit
 * index, which is looked up in a fixed 64-entry table. No state changes between calls.
 */
package org.brivolin.btouch.keyboardbraille;

public class Angka {
    /**
     * Indexed by the packed key bits, as each entry's binary comment shows; index 0 (no key held)
     * yields null, and most patterns yield '~'.
     */
    private static final Character[] characters = {
        null,			// 000000
        '|',			// 000001
		'~', '~',		// 000010, 000011
        '~', '~',		// 000100, 000101
        '~', '~',		// 000110, 000111
        '~', '~',       // 001000, 001001
        '~', '~',		// 001010, 001011
        '~', '+',		// 001100, 001101
        '~', '#',		// 001110, 001111
        '~', '~',		// 010000, 010001
        '~', '~',		// 010010, 010011
        '9', '~',		// 010100, 010101
        '0', '~',		// 010110, 010111
        '~', '~',		// 011000, 011001
        '~', '~',		// 011010, 011011
        '~', '~',		// 011100, 011101
        '~', '~',		// 011110, 011111
        '1', '*',		// 100000, 100001
        '5', '~',		// 100010, 100011
        '3', '~',		// 100100, 100101
        '4', '~',		// 100110, 100111
        '~', '~',		// 101000, 101001
        '~', '~',		// 101010, 101011
        '~', '~',		// 101100, 101101
        '~', '~',		// 101110, 101111
        '2', '~',		// 110000, 110001
        '8', '~',		// 110010, 110011
        '6', '~',		// 110100, 110101
        '7', '~',		// 110110, 110111
        '~', '~',		// 111000, 111001
        '~', '~',		// 111010, 111011
        '~', '~',		// 111100, 111101
        '~', '~'		// 111110, 111111
    };

    /**
     * keys must hold at least six non-null values, and keys[0] becomes the highest bit;
     * {true,false,false,false,false,false} packs to 100000 = 32 and returns '1'.
     */
    public static Character getChar(Boolean[] keys) {
        int result = 0;
        for (int i = 0; i < 6; ++i) {
            result <<= 1;
            if (keys[i]) {
                ++result;
            }
        }
        return characters[result];
    }
}

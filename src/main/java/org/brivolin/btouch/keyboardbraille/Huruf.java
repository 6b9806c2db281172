/*
 * Turns a six-key chord into a character using a table of letters, digits, punctuation and a
 * space. getChar reads six booleans as a binary number, keys[0] first, and returns the table entry
 * at that index; the empty chord gives null.
 */
package org.brivolin.btouch.keyboardbraille;

public class Huruf {
    /**
     * Has one entry for each of the 64 six-bit patterns, so every index getChar builds is in
     * range; 001000 (8) is the space, and both 000001 and 110011 give '|'.
     */
    private static final Character[] characters = {
        null,    // 000000
        '|',    // 000001
        '\'',   // 000010
        ';',   // 000011
        '`',   // 000100
        '.',   // 000101
        '~',   // 000110
        '_',   // 000111
        ' ',   // 001000 SPASI!!!
        '-',    // 001001
        '9',   // 001010
        '0',    // 001011
        '/',   // 001100
        '+',  // 001101
        '>',   // 001110
        '#',   // 001111
        '1',   // 010000
        '5',   // 010001
        '3',   // 010010
        '4',   // 010011
        'i',    // 010100
        '{',   // 010101
        'j',    // 010110
        'w',    // 010111
        '2',   // 011000
        '8',   // 011001
        '6',   // 011010
        '7',   // 011011
        's',    // 011100
        '!',   // 011101
        't',    // 011110
        ')',   // 011111
        'a',    // 100000
        '*',   // 100001
        'e',    // 100010
        ':',   // 100011
        'c',    // 100100
        '%',   // 100101
        'd',    // 100110
        '?',  // 100111
        'k',    // 101000
        'u',    // 101001
        'o',    // 101010
        'z',   // 101011
        'm',    // 101100
        'x',   // 101101
        'n',    // 101110
        'y',   // 101111
        'b',    // 110000
        '<',   // 110001
        'h',    // 110010
        '|',   // 110011
        'f',    // 110100
        '$',   // 110101
        'g',    // 110110
        '}',  // 110111
        'l',    // 111000
        'v',   // 111001
        'r',    // 111010
        '(',   // 111011
        'p',    // 111100
        '&',   // 111101
        'q',    // 111110
        '=',   // 111111
    };

    /**
     * Each pass shifts the running total left and adds one for a held key;
     * {true,true,false,false,false,false} packs to 110000 = 48 and returns 'b'. A null element
     * fails when it is unboxed.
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

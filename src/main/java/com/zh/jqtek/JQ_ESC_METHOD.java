package com.zh.jqtek;

/**
 * Composite ESC helpers built on JQ_ESC_CMD.
 */
public class JQ_ESC_METHOD {

    /**
     * Moves the print position to x dots from the line start, plus offset dots.
     */
    public static void pos_set(JQ_ESC_CMD esc, int x, byte offset) {
        esc.esc_pos_set((short) (x + offset));
    }
}

package com.zh.jqtek;

/**
 * Parameter values of the JQ printer commands (ESC and JPL).
 */
public class JQ_TYPE {

    // ESC "a" n
    public enum MODE_ALIGN {
        ALIGN_LEFT(0), ALIGN_CENTER(1), ALIGN_RIGHT(2);

        private final int value;

        MODE_ALIGN(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    // GS "!" n: low nibble height, high nibble width
    public enum MODE_ENLARGE {
        NORMAL(0x00), HEIGHT_DOUBLE(0x01);

        private final int value;

        MODE_ENLARGE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    // ESC "M" n
    public enum FONT_ID {
        FONT_GBK_24x24(0x00), FONT_GBK_16x16(0x01);

        private final int value;

        FONT_ID(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    // ESC "*" m: 24-dot columns at full horizontal density
    public enum BITMAP_MODE {
        SINGLE_WIDTH_24_HEIGHT(0x21);

        private final int value;

        BITMAP_MODE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    // ESC "V" n; JPL rotation field
    public enum ANGLE_ROTATE {
        ROTATE_90(1), ROTATE_180(2), ROTATE_270(3);

        private final int value;

        ANGLE_ROTATE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    // JPL barcode type byte
    public enum BARCODE_1D_TYPE {
        UPCA(0), UPCE(1), EAN13(2), EAN8(3), CODE39(4), ITF25(5), CODEBAR(6), CODE93(7), CODE128(8);

        private final byte value;

        BARCODE_1D_TYPE(int value) {
            this.value = (byte) value;
        }

        public byte value() {
            return value;
        }
    }

    // GS "Z" n
    public enum BARCODE_2D_TYPE {
        PDF417(0), DATAMATRIX(1), QRCODE(2);

        private final int value;

        BARCODE_2D_TYPE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * One line segment of GS "'", from and to, in dots.
     */
    public static class LINE_POINT {
        public int mmStartPoint;
        public int mmEndPoint;
    }
}

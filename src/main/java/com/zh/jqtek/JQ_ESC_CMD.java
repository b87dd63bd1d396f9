/*
 * Builds printer command byte streams in one growing byte array that every public method appends
 * to. Each command method first calls buf_check so the array has at least 1024 spare bytes past
 * the size it asks for. It then writes a fixed command prefix, its parameters (16-bit values low
 * byte first) and any payload at mCount, advances mCount, and returns the new total length. Text
 * is encoded as GBK by esc_text_print, which the 2D-barcode and inline-text commands also reuse
 * for their payload, and esc_barcode_1d dispatches to private encoders that compute check
 * characters, with Code 128 picking and switching code sets by itself. Callers read the result
 * with esc_data_get plus esc_length_get and reset it with esc_data_clear between jobs.
 */
package com.zh.jqtek;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

// 指令生成库
public class JQ_ESC_CMD {

    /**
     * Only the first mCount entries are meaningful; the rest is spare capacity that buf_check
     * enlarges on demand.
     */
    private byte[] mBuffer = null;   // ESC 指令缓存 用于存储 ESC 指令
    /**
     * Write position and count of valid bytes in mBuffer; every writer stores at this index and
     * post-increments it, so it also equals the value each command method returns.
     */
    private int mCount = 0; // byte(0~2^31)
    /**
     * Kept equal to mBuffer.length; buf_check compares requests against it and multiplies it when
     * growing.
     */
    private int mBufferLength = 0;     // ESC 指令缓存 大小(byte)

    /**
     * Starts with a 16 KiB buffer and an empty command stream.
     */
    public JQ_ESC_CMD() {
        // 初始化缓存 16k byte
        mBufferLength = 16 * 1024;
        mBuffer = new byte[mBufferLength];
        Arrays.fill(mBuffer, (byte) 0);
        mCount = 0;

    }

    //-----------------------------------------------
    //
    // Function Name   : buf_check
    //
    // Function Desc   : 检查缓存是否足够
    //
    // Input   : int Length
    // Output  : None
    //-----------------------------------------------
    private void buf_check(int Length) {

        // Keeps a 1024-byte margin past the requested length, so callers that pass only mCount
        // still have room for their short fixed commands. Growth multiplies the current size: for
        // a 16384-byte buffer and Length 20000, (21024 / 16384) + 1 = 2 gives 32768.
        if ((Length + 1024) > mBufferLength) {
            // Only the first mCount bytes are carried over, which is all the buffer holds that is
            // valid.
            byte[] BufTemp = new byte[mCount];
            System.arraycopy(mBuffer, 0, BufTemp, 0, mCount);
            // The multiplier is at least 2, and because it is the rounded-down quotient plus one,
            // the new size always exceeds Length + 1024.
            mBufferLength *= (((Length + 1024) / mBufferLength) + 1);
            mBuffer = new byte[mBufferLength];

            System.arraycopy(BufTemp, 0, mBuffer, 0, mCount);
        }

    }

    //-----------------------------------------------
    //
    // Function Name   : esc_data_clear
    //
    // Function Desc   : 清空指令缓存
    //
    // Input   : None
    // Output  : None
    //-----------------------------------------------
    public void esc_data_clear() {
        // The array keeps whatever size it has grown to; only its contents and the write position
        // are reset.
        Arrays.fill(mBuffer, (byte) 0);
        mCount = 0;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_length_get
    //
    // Function Desc   : 返回ESC 指令缓存 现长(byte)
    //
    // Input   : None
    // Output  : Lenght(byte)
    //-----------------------------------------------
    public int esc_length_get() {
        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_data_get
    //
    // Function Desc   : 返回ESC指令缓存 首地址
    //
    // Input   : None
    // Output  : ESC 指令缓存 首地址
    //-----------------------------------------------
    public byte[] esc_data_get() {
        // Returns the live internal array, whose length is the capacity, so send only the first
        // esc_length_get() bytes; later appends or a clear write into the same array unless
        // buf_check has replaced it.
        return mBuffer;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_init_printer
    //
    // Function Desc   : 初始化打印机(ESC "@")
    //
    // Input   : None
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_init_printer() {

        // Passing mCount relies on the 1024-byte margin in buf_check for the eight bytes written
        // here; every fixed-size command below depends on the same margin.
        buf_check(mCount);

        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        // The six zero bytes come before ESC @ (1B 40), the standard ESC/POS initialise command.
        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x40;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_main_mark
    //
    // Function Desc   : 进入A页模式
    //
    // Input   : None
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_main_mark() {

        buf_check(mCount);

        mBuffer[mCount++] = 0x0C;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_sec_mark
    //
    // Function Desc   : 进入B页模式
    //
    // Input   : None
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_sec_mark() {

        buf_check(mCount);

        mBuffer[mCount++] = 0x0E;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_enter
    //
    // Function Desc   : 回车键
    //
    // Input   : None
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_enter() {

        buf_check(mCount);

        // Carriage return then line feed end the current line.
        mBuffer[mCount++] = 0x0D;
        mBuffer[mCount++] = 0x0A;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_paper_feed
    //
    // Function Desc   : 走纸
    //
    // Input   : Boolean LineFlag, byte Param
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_paper_feed(Boolean LineFlag, byte Param) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        // True emits ESC d n, which in ESC/POS feeds n lines; false emits ESC J n, which feeds n
        // motion units. The Boolean is unboxed here, so a null argument throws
        // NullPointerException, as in the other Boolean-taking methods.
        if (LineFlag) {
            mBuffer[mCount++] = 0x64;
        } else {
            mBuffer[mCount++] = 0x4A;
        }

        mBuffer[mCount++] = Param;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_tab
    //
    // Function Desc   : 制表符
    //
    // Input   : None
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_tab() {

        buf_check(mCount);

        mBuffer[mCount++] = 0x09;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_unicode_data
    //
    // Function Desc   : 写入 Unicode 字符数据
    //
    // Input   : char[] data
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_unicode_data(char[] data) {

        // Sized for two bytes per char; the four header bytes fit in the margin.
        buf_check(mCount + (data.length * 2));

        mBuffer[mCount++] = 0x1C;
        mBuffer[mCount++] = 0x55;
        // Character count as a 16-bit value, low byte first; counts above 65535 lose their high
        // bits.
        mBuffer[mCount++] = (byte) data.length;
        mBuffer[mCount++] = (byte) (data.length >> 8);
        // Each UTF-16 char goes out low byte first, so "AB" yields 1C 55 02 00 41 00 42 00.
        for (int i = 0; i < data.length; i++) {
            mBuffer[mCount++] = (byte) data[i];
            mBuffer[mCount++] = (byte) (data[i] >> 8);
        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_char_mode
    //
    // Function Desc   : 设置字符模式
    //
    // Input   : Byte Mode
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_char_mode(byte Mode) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x21;
        // Mode is passed through unchanged as the single parameter byte.
        mBuffer[mCount++] = Mode;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_char_enlarge
    //
    // Function Desc   : 设置字符放大[宽度&&高度]
    //
    // Input   : MODE_ENLARGE mode
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_char_enlarge(JQ_TYPE.MODE_ENLARGE mode) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x21;
        // The enum's value() is narrowed to one byte with no range check; the font, rotation,
        // alignment and 2D-select commands do the same.
        mBuffer[mCount++] = (byte) mode.value();

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_char_font
    //
    // Function Desc   : 选择字符字体
    //
    // Input   : FONT_ID Font
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_char_font(JQ_TYPE.FONT_ID Font) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x4D;
        mBuffer[mCount++] = (byte) Font.value();

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_char_underline
    //
    // Function Desc   : 设置字符下划线
    //
    // Input   : Width
    //           0:  去除下划线 1:  下划线打印
    //           2： 双下划线打印
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_char_underline(byte Width) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x2D;
        // Width is sent as given; values outside the documented 0 to 2 are not filtered.
        mBuffer[mCount++] = Width;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_char_bold
    //
    // Function Desc   : 设置字符加粗打印
    //
    // Input   : Bold
    //           true: 加粗打印 false: 取消加粗打印
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_char_bold(Boolean Bold) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x45;

        // The flag maps to parameter 1 or 0; overlap, inverse and barcode font follow the same
        // pattern.
        if (Bold) {
            mBuffer[mCount++] = 0x01;
        } else {
            mBuffer[mCount++] = 0x00;
        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_char_overlap
    //
    // Function Desc   : 设置字符叠印打印
    //
    // Input   : Overlap
    //           true: 叠印打印 false: 清除 叠印打印
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_char_overlap(Boolean Overlap) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x47;

        if (Overlap) {
            mBuffer[mCount++] = 0x01;
        } else {
            mBuffer[mCount++] = 0x00;
        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_char_inverse
    //
    // Function Desc   : 设置字符反显
    //
    // Input   : Inverse
    //           true: 反显 false: 清除反显
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_char_inverse(Boolean Inverse) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x42;

        if (Inverse) {
            mBuffer[mCount++] = 0x01;
        } else {
            mBuffer[mCount++] = 0x00;
        }

        return mCount;

    }

    //-----------------------------------------------
    //
    // Function Name   : esc_char_rotate
    //
    // Function Desc   : 设置字符旋转
    //
    // Input   : ANGLE_ROTATE Angle
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_char_rotate(JQ_TYPE.ANGLE_ROTATE Angle) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x56;
        mBuffer[mCount++] = (byte) Angle.value();

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_pos_set
    //
    // Function Desc   : 设置打印位置
    //
    // Input   : short Position
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_pos_set(short Position) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x24;
        // Position as a 16-bit value, low byte first: 300 (0x012C) is written as 2C 01.
        mBuffer[mCount++] = (byte) Position;
        mBuffer[mCount++] = (byte) (Position >> 8);

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_tab_set
    //
    // Function Desc   : 设置制表符位置
    //
    // Input   : byte[] Table
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_tab_set(byte[] Table) {

        buf_check(mCount);

        // Tables longer than eight entries emit nothing and leave mCount unchanged; an empty table
        // still writes 1B 44 00.
        if (Table.length <= 8) {

            mBuffer[mCount++] = 0x1B;
            mBuffer[mCount++] = 0x44;
            for (int i = 0; i < Table.length; i++) {
                mBuffer[mCount++] = Table[i];
            }
            // A trailing 0x00 follows the stops, so three stops s1 s2 s3 produce 1B 44 s1 s2 s3
            // 00, six bytes.
            mBuffer[mCount++] = 0x00;

        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_linespacing_set
    //
    // Function Desc   : 设置行间距
    //
    // Input   : Boolean Default, byte Param
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_linespacing_set(Boolean Default, byte Param) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        // Default true sends ESC 2 with no parameter and ignores Param; false sends ESC 3 followed
        // by Param.
        if (Default) {
            mBuffer[mCount++] = 0x32;
        } else {

            mBuffer[mCount++] = 0x33;
            mBuffer[mCount++] = Param;
        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_spacing_set
    //
    // Function Desc   : 设置字间距
    //
    // Input   : byte Param
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_spacing_set(byte Param) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x20;

        mBuffer[mCount++] = Param;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_align_set
    //
    // Function Desc   : 设置对齐模式
    //
    // Input   : MODE_ALIGN mode
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_align_set(JQ_TYPE.MODE_ALIGN mode) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x61;

        mBuffer[mCount++] = (byte) mode.value();

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_leftmargin_set
    //
    // Function Desc   : 设置左边界
    //
    // Input   : short Param
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_leftmargin_set(short Param) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x4C;
        mBuffer[mCount++] = (byte) Param;
        // Left margin as a 16-bit value, low byte first, as in esc_pos_set.
        mBuffer[mCount++] = (byte) (Param >> 8);

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_bmp_print
    //
    // Function Desc   : 打印图片( 非 1bit 位图格式)
    //
    // Input   : BITMAP_MODE mode, short XPixels, byte[] Data
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_bmp_print(JQ_TYPE.BITMAP_MODE mode, short XPixels, byte[] Data) {

        // Reserves room for the raw image bytes; the five header bytes use the margin.
        buf_check(mCount + Data.length);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x2A;
        mBuffer[mCount++] = (byte) mode.value();
        // Width in pixels, low byte first; Data is copied verbatim after it with no check that its
        // length matches XPixels or mode.
        mBuffer[mCount++] = (byte) XPixels;
        mBuffer[mCount++] = (byte) (XPixels >> 8);
        for (int i = 0; i < Data.length; i++) {
            mBuffer[mCount++] = Data[i];
        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_bmp_define
    //
    // Function Desc   : 位图数据存入Flash
    //
    // Input   : byte X_Pixels_byte [X 点数 ]， Y_Pixels_byte [Y 点数],
    //           byte Data[]
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_bmp_define(byte X_Pixels_byte, byte Y_Pixels_byte, byte[] Data) {

        // The buffer is grown before validation, so a rejected call may still enlarge the array,
        // though mCount stays the same.
        buf_check(mCount + Data.length);

        // Each rejection returns mCount unchanged and writes nothing. X must be 1 to 48, Y 1 to
        // 20, and their product at most 1024; X 48 with Y 20 gives 960 and passes.
        if ((X_Pixels_byte == 0) || (X_Pixels_byte > 48)) {
            return mCount;
        }
        if ((Y_Pixels_byte == 0) || (Y_Pixels_byte > 20)) {
            return mCount;
        }
        if ((X_Pixels_byte * Y_Pixels_byte) > 1024) {
            return mCount;
        }

        // The two size bytes follow the prefix, then Data is copied as is.
        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x2A;
        mBuffer[mCount++] = X_Pixels_byte;
        mBuffer[mCount++] = Y_Pixels_byte;

        for (int i = 0; i < Data.length; i++) {
            mBuffer[mCount++] = Data[i];
        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_defbmp_print
    //
    // Function Desc   : 打印预下载图片
    //
    // Input   : MODE_ENLARGE mode
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_defbmp_print(JQ_TYPE.MODE_ENLARGE mode) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x2F;
        mBuffer[mCount++] = (byte) mode.value();

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_prelogo_print
    //
    // Function Desc   : 打印预下载图片
    //
    // Input   : byte LogoIndex
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_prelogo_print(byte LogoIndex) {

        buf_check(mCount);

        // An index above 7 writes nothing.
        if (LogoIndex > 7) {
            return mCount;
        }

        mBuffer[mCount++] = 0x1C;
        mBuffer[mCount++] = 0x50;
        mBuffer[mCount++] = LogoIndex;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_barcode_height
    //
    // Function Desc   : 设置条码高度(1D 条码 通用)
    //
    // Input   : byte Height
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_barcode_height(byte Height) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x68;
        mBuffer[mCount++] = Height;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_barcode_width
    //
    // Function Desc   : 设置条码宽度(1D 条码 通用)
    //
    // Input   : byte Width
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_barcode_width(byte Width) {

        buf_check(mCount);

        // Width 0 or above 4 writes nothing and returns the unchanged length.
        if (Width == 0 || Width > 4) {
            return mCount;
        }

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x77;
        mBuffer[mCount++] = Width;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_barcode_char_pos
    //
    // Function Desc   : 设置条码字符打印位置 (1D 条码 通用)
    //
    // Input   : byte Position  0:不打印 1：条码上方 2:条码下方
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_barcode_char_pos(byte Position) {

        buf_check(mCount);

        // A position above 2 writes nothing.
        if (Position > 2) {
            return mCount;
        }

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x48;
        mBuffer[mCount++] = Position;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_barcode_char_font
    //
    // Function Desc   : 设置条码字符字体 (1D 条码 通用)
    //
    // Input   : boolean Font16
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_barcode_char_font(boolean Font16) {

        buf_check(mCount);

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x66;

        if (Font16) {
            mBuffer[mCount++] = 0x01;
        } else {
            mBuffer[mCount++] = 0x00;
        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_barcode_1d
    //
    // Function Desc   : 打印条码 1D 条码
    //
    // Input   : String CodeText, BARCODE_1D_TYPE BarcodeID
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_barcode_1d(String CodeText, JQ_TYPE.BARCODE_1D_TYPE BarcodeID) {

        // This is the only buf_check for the barcode; the private encoders write without checking
        // again, so the data, check characters and terminator must fit in the 1024-byte margin.
        buf_check(mCount);

        // Each encoder appends 1D 6B, a type byte, the data and a 0x00 terminator, updating mCount
        // itself; their return values are ignored and mCount is returned afterwards.
        switch (BarcodeID) {
            case UPCA:
                this.esc_upca(CodeText);
                break;
            case UPCE:
                this.esc_upce(CodeText);
                break;
            case EAN8:
                this.esc_ean8(CodeText);
                break;
            case EAN13:
                this.esc_ean13(CodeText);
                break;
            case CODE39:
                this.esc_code39(CodeText);
                break;
            case ITF25:
                this.esc_itf25(CodeText);
                break;
            case CODEBAR:
                this.esc_codebar(CodeText);
                break;
            case CODE93:
                this.esc_code93(CodeText);
                break;
            case CODE128:
                this.esc_code128(CodeText);
                break;
            // An unmatched type appends nothing.
            default:
                break;
        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_barcode_2d_select
    //
    // Function Desc   : 选择二维码 通用
    //
    // Input   : BARCODE_2D_TYPE BarcodeID
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_barcode_2d_select(JQ_TYPE.BARCODE_2D_TYPE BarcodeID) {

        // The selected type is written as one byte after 1D 5A.
        buf_check(mCount);

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x5A;
        mBuffer[mCount++] = (byte) BarcodeID.value();

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_barcode_2d
    //
    // Function Desc   : 打印2D 条码 通用
    //
    // Input   : byte m, byte n, byte k, String CodeText
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_barcode_2d(byte m, byte n, byte k, String CodeText) {

        int Length;
        try {
            // The length field counts GBK bytes, not chars, so it matches what esc_text_print
            // writes later; an encoding failure returns before any byte is written.
            Length = CodeText.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return mCount;
        }

        buf_check(mCount + Length);

        mBuffer[mCount++] = 0x1B;
        mBuffer[mCount++] = 0x5A;
        mBuffer[mCount++] = m;
        mBuffer[mCount++] = n;
        mBuffer[mCount++] = k;
        // GBK byte length as a 16-bit value, low byte first, after the three caller-supplied
        // parameters m, n and k.
        mBuffer[mCount++] = (byte) Length;
        mBuffer[mCount++] = (byte) (Length >> 8);

        // Re-encodes the same text and appends its bytes; its own buf_check call covers them.
        esc_text_print(CodeText);

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_drawline
    //
    // Function Desc   : 打印线条
    //
    // Input   : LINE_POINT[] LinePoints
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_drawline(JQ_TYPE.LINE_POINT[] LinePoints) {

        buf_check(mCount);

        byte LineNum;

        // LinePoints.length is narrowed to a byte; more than eight segments write nothing.
        LineNum = (byte) LinePoints.length;

        if (LineNum > 8) {
            return mCount;
        }

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x27;
        mBuffer[mCount++] = LineNum;

        // Each segment takes four bytes, start then end, each as a 16-bit value low byte first;
        // eight segments give 3 + 32 = 35 bytes.
        for (int i = 0; i < LineNum; i++) {
            mBuffer[mCount++] = (byte) LinePoints[i].mmStartPoint;
            mBuffer[mCount++] = (byte) (LinePoints[i].mmStartPoint >> 8);
            mBuffer[mCount++] = (byte) LinePoints[i].mmEndPoint;
            mBuffer[mCount++] = (byte) (LinePoints[i].mmEndPoint >> 8);
        }

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_drawtext_inline
    //
    // Function Desc   : 打印内联文本 BMP 图片或条带码
    //
    // Input   : byte TextIndex ， //单个图形编号 [0:内联文本串1, 1:内联文本串2 ]
    //							int x,
    //							String Text
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_drawtext_inline(byte TextIndex, int x, String Text) {

        // Only index 0 or 1 is accepted; anything above 1 writes nothing.
        if (TextIndex > 1) {
            return mCount;
        }

        int Length;
        try {
            // The GBK length is used only to size the buffer; the bytes actually written come from
            // esc_text_print.
            Length = Text.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();

            return mCount;
        }

        buf_check(mCount + Length);

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x22;
        mBuffer[mCount++] = TextIndex;
        // x as low byte then high byte; bits above 16 are dropped.
        mBuffer[mCount++] = (byte) x;
        mBuffer[mCount++] = (byte) (x >> 8);

        esc_text_print(Text);

        // A 0x00 byte follows the text bytes.
        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    //-----------------------------------------------
    //
    // Function Name   : esc_text_print
    //
    // Function Desc   : 打印指定文本
    //
    // Input   : String Text
    // Output  : 指令缓存现长(byte)
    //-----------------------------------------------
    public int esc_text_print(String text) {

        byte[] text_gbk;

        try {
            // GBK encodes ASCII as one byte and Chinese characters as two, so "A中" gives three
            // bytes.
            text_gbk = text.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Logs under tag "JQESC" and returns without writing anything.
            Log.e("JQESC", "Sting getBytes('GBK') failed");
            return mCount;
        }

        // Room for the encoded bytes plus the 1024-byte margin.
        buf_check(mCount + text_gbk.length);

        for (int i = 0; i < text_gbk.length; i++) {
            mBuffer[mCount++] = text_gbk[i];
        }

        return mCount;
    }

    /**
     * UPC-A: type 0, the digits as given, then a computed check digit and a 0x00 terminator; each
     * char is cast straight to a byte.
     */
    private int esc_upca(String CodeText) {

        int DataLen;
        DataLen = CodeText.length();

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x6B;
        mBuffer[mCount++] = 0x00;
        for (int i = 0; i < DataLen; i++) {
            mBuffer[mCount++] = (byte) CodeText.charAt(i);
        }
        int CheckNum01, CheckNum02, CheckNum;

        CheckNum01 = 0;
        CheckNum02 = 0;
        // Digits at even indexes (first, third, ...) are weighted 3 and odd indexes 1.
        for (int i = 0; i < DataLen; i += 2) {
            CheckNum01 += CodeText.charAt(i) - 0x30;
        }
        for (int i = 1; i < DataLen; i += 2) {
            CheckNum02 += CodeText.charAt(i) - 0x30;
        }
        // For "03600029145": even-index sum 0+6+0+2+1+5 = 14, odd-index sum 3+0+0+9+4 = 16, 14*3 +
        // 16 = 58, (10 - 8) % 10 = 2, so '2' is appended. The outer % 10 turns a remainder of 0
        // into check digit 0 instead of 10.
        CheckNum = (10 - (((CheckNum01 * 3) + CheckNum02) % 10)) % 10;
        mBuffer[mCount++] = (byte) (CheckNum + 0x30);

        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    /**
     * UPC-E: type 1 with the given characters, followed by a check digit computed on the expanded
     * eleven-digit UPC-A form.
     */
    private int esc_upce(String CodeText) {

        int DataLen;
        DataLen = CodeText.length();

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x6B;
        mBuffer[mCount++] = 0x01;
        for (int i = 0; i < DataLen; i++) {
            mBuffer[mCount++] = (byte) CodeText.charAt(i);
        }
        // checkBuf holds the eleven-digit expansion; slot 0 is fixed at '0' and slots 1 to 10 come
        // from characters 1 to 5 of CodeText, zeros and the selector digit.
        char[] checkBuf = new char[11];
        checkBuf[0] = '0';
        // The last character picks the pattern. 0 to 2: two digits, the selector, four zeros,
        // three digits. 3: three digits, five zeros, two digits. 4: four digits, five zeros, one
        // digit. 5 to 9: five digits, four zeros, the selector.
        switch (CodeText.charAt(DataLen - 1)) {
            case '0':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = '0';
                checkBuf[4] = '0';
                checkBuf[5] = '0';
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = CodeText.charAt(3);
                checkBuf[9] = CodeText.charAt(4);
                checkBuf[10] = CodeText.charAt(5);
                break;
            case '1':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = '1';
                checkBuf[4] = '0';
                checkBuf[5] = '0';
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = CodeText.charAt(3);
                checkBuf[9] = CodeText.charAt(4);
                checkBuf[10] = CodeText.charAt(5);
                break;
            case '2':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = '2';
                checkBuf[4] = '0';
                checkBuf[5] = '0';
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = CodeText.charAt(3);
                checkBuf[9] = CodeText.charAt(4);
                checkBuf[10] = CodeText.charAt(5);
                break;
            case '3':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = '0';
                checkBuf[5] = '0';
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = CodeText.charAt(4);
                checkBuf[10] = CodeText.charAt(5);
                break;
            case '4':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = '0';
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = CodeText.charAt(5);
                break;
            case '5':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '5';
                break;
            case '6':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '6';
                break;
            case '7':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '7';
                break;
            case '8':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '8';
                break;
            case '9':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '9';
                break;
        }
        int CheckNum01, CheckNum02, CheckNum;
        CheckNum01 = 0;
        CheckNum02 = 0;
        // For "0425261": selector '1' gives 04210000526; even-index sum 0+2+0+0+5+6 = 13,
        // odd-index sum 4+1+0+0+2 = 7, 13*3 + 7 = 46, so the check digit is 4.
        for (int i = 0; i < 11; i += 2) {
            CheckNum01 += checkBuf[i] - 0x30;
        }
        for (int i = 1; i < 11; i += 2) {
            CheckNum02 += checkBuf[i] - 0x30;
        }
        CheckNum = (10 - (((CheckNum01 * 3) + CheckNum02) % 10)) % 10;
        mBuffer[mCount++] = (byte) (CheckNum + 0x30);

        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    /**
     * EAN-8: type 2, with the same weighting as UPC-A, even indexes tripled.
     */
    private int esc_ean8(String CodeText) {

        int DataLen;
        DataLen = CodeText.length();

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x6B;
        mBuffer[mCount++] = 0x02;
        for (int i = 0; i < DataLen; i++) {
            mBuffer[mCount++] = (byte) CodeText.charAt(i);
        }
        int CheckNum01, CheckNum02, CheckNum;
        CheckNum01 = 0;
        CheckNum02 = 0;
        for (int i = 0; i < DataLen; i += 2) {
            CheckNum01 += CodeText.charAt(i) - 0x30;
        }
        for (int i = 1; i < DataLen; i += 2) {
            CheckNum02 += CodeText.charAt(i) - 0x30;
        }
        // For "9638507": even indexes 9+3+5+7 = 24, odd 6+8+0 = 14, 24*3 + 14 = 86, check digit
        // (10 - 6) % 10 = 4.
        CheckNum = (10 - (((CheckNum01 * 3) + CheckNum02) % 10)) % 10;
        mBuffer[mCount++] = (byte) (CheckNum + 0x30);
        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    /**
     * EAN-13: type 3; here the odd-index digits are tripled, the reverse of UPC-A and EAN-8.
     */
    private int esc_ean13(String CodeText) {

        int DataLen;
        DataLen = CodeText.length();

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x6B;
        mBuffer[mCount++] = 0x03;
        for (int i = 0; i < DataLen; i++) {
            mBuffer[mCount++] = (byte) CodeText.charAt(i);
        }

        int CheckNum01, CheckNum02, CheckNum;
        CheckNum01 = 0;
        CheckNum02 = 0;
        for (int i = 0; i < DataLen; i += 2) {
            CheckNum01 += (byte) CodeText.charAt(i) - 0x30;
        }
        for (int i = 1; i < DataLen; i += 2) {
            CheckNum02 += (byte) CodeText.charAt(i) - 0x30;
        }
        // For "400638133393": even indexes 4+0+3+1+3+9 = 20, odd 0+6+8+3+3+3 = 23, 23*3 + 20 = 89,
        // check digit (10 - 9) % 10 = 1.
        CheckNum = (10 - (((CheckNum02 * 3) + CheckNum01) % 10)) % 10;
        mBuffer[mCount++] = (byte) (CheckNum + 0x30);
        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    /**
     * Code 39: type 4, the data between '*' start and stop characters, no check character.
     */
    private int esc_code39(String CodeText) {

        int DataLen;
        DataLen = CodeText.length();

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x6B;
        mBuffer[mCount++] = 0x04;
        mBuffer[mCount++] = 0x2A;
        for (int i = 0; i < DataLen; i++) {
            mBuffer[mCount++] = (byte) CodeText.charAt(i);
        }
        mBuffer[mCount++] = 0x2A;

        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    /**
     * Type 5; the data is copied as is with no check character.
     */
    private int esc_itf25(String CodeText) {

        int DataLen;
        DataLen = CodeText.length();

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x6B;
        mBuffer[mCount++] = 0x05;
        for (int i = 0; i < DataLen; i++) {
            mBuffer[mCount++] = (byte) CodeText.charAt(i);
        }

        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    /**
     * Type 6; the data is copied as is with no check character.
     */
    private int esc_codebar(String CodeText) {

        int DataLen;
        DataLen = CodeText.length();

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x6B;
        mBuffer[mCount++] = 0x06;
        for (int i = 0; i < DataLen; i++) {
            mBuffer[mCount++] = (byte) CodeText.charAt(i);
        }

        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    /**
     * Code 93: type 7, '*', the data, two check characters, '*' and the terminator.
     */
    private int esc_code93(String CodeText) {

        int DataLen;
        DataLen = CodeText.length();

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x6B;
        mBuffer[mCount++] = 0x07;
        mBuffer[mCount++] = 0x2A;
        for (int i = 0; i < DataLen; i++) {
            mBuffer[mCount++] = (byte) CodeText.charAt(i);
        }

        int j = 1; // 权重, 从末位起 1~20 循环
        int CheckSum, CheckNum01, CheckNum;
        CheckSum = 0;
        for (int i = DataLen - 1; i >= 0; i--) {
            // Character values: digits 0 to 9, A to Z 10 to 35, then '-' 36, '.' 37, space 38, '$'
            // 39, '/' 40, '+' 41, '%' 42; any other character adds nothing but still uses up a
            // weight.
            if ((CodeText.charAt(i) >= '0') && (CodeText.charAt(i) <= ':')) {
                //0~9
                CheckSum += (CodeText.charAt(i) - 0x30) * j;
            } else if ((CodeText.charAt(i) >= 'A') && (CodeText.charAt(i) <= 'Z')) {
                //A~Z
                CheckSum += (CodeText.charAt(i) - 0x37) * j;
            } else if (CodeText.charAt(i) == '-') {
                CheckSum += j * 36;
            } else if (CodeText.charAt(i) == '.') {
                CheckSum += j * 37;
            } else if (CodeText.charAt(i) == ' ') {
                CheckSum += j * 38;
            } else if (CodeText.charAt(i) == '$') {
                CheckSum += j * 39;
            } else if (CodeText.charAt(i) == '/') {
                CheckSum += j * 40;
            } else if (CodeText.charAt(i) == '+') {
                CheckSum += j * 41;
            } else if (CodeText.charAt(i) == '%') {
                CheckSum += j * 42;
            }
            // Setting j to 0 before the increment restarts the weight at 1; the second pass below
            // restarts after 15 instead.
            if (j == 20) {
                j = 0;
            }
            j++;
        }

        //first Checknum
        CheckNum01 = CheckSum % 47;
        // The remainder mod 47 maps back to a character with the same table, so 31 becomes 31 +
        // 0x37 = 'V'.
        CheckNum = 0;
        if ((CheckNum01 >= 0) && (CheckNum01 <= 9)) {
            CheckNum = CheckNum01 + 0X30;
        } else if ((CheckNum01 >= 10) && (CheckNum01 <= 35)) {
            CheckNum = CheckNum01 + 0X37;
        } else if (CheckNum01 == 36) {
            CheckNum = 0X2D; //-
        } else if (CheckNum01 == 37) {
            CheckNum = 0X2E; //.
        } else if (CheckNum01 == 38) {
            CheckNum = 0X20; // 空格
        } else if (CheckNum01 == 39) {
            CheckNum = 0X24; //$
        } else if (CheckNum01 == 40) {
            CheckNum = 0X2F; ///
        } else if (CheckNum01 == 41) {
            CheckNum = 0X2B; //+
        } else if (CheckNum01 == 42) {
            CheckNum = 0X25; //%
        }
        // The first check character is written before the second sum, which depends on its value.
        mBuffer[mCount++] = (byte) CheckNum;

        // The second sum counts the first check value at weight 1, so the data weights begin at 2.
        CheckSum = CheckNum01;
        j = 2;
        for (int i = DataLen - 1; i >= 0; i--) {
            if ((CodeText.charAt(i) >= '0') && (CodeText.charAt(i) <= ':')) {
                CheckSum += (CodeText.charAt(i) - 0x30) * j;
            } else if ((CodeText.charAt(i) >= 'A') && (CodeText.charAt(i) <= 'Z')) {
                CheckSum += (CodeText.charAt(i) - 0x37) * j;
            } else if (CodeText.charAt(i) == '-') {
                CheckSum += j * 36;
            } else if (CodeText.charAt(i) == '.') {
                CheckSum += j * 37;
            } else if (CodeText.charAt(i) == ' ') {
                CheckSum += j * 38;
            } else if (CodeText.charAt(i) == '$') {
                CheckSum += j * 39;
            } else if (CodeText.charAt(i) == '/') {
                CheckSum += j * 40;
            } else if (CodeText.charAt(i) == '+') {
                CheckSum += j * 41;
            } else if (CodeText.charAt(i) == '%') {
                CheckSum += j * 42;
            }
            if (j == 15) {
                j = 0;
            }
            j++;
        }
        //second Checknum
        CheckNum01 = CheckSum % 47;
        // For "AB": first pass B 11*1 + A 10*2 = 31, first check 'V'; second pass 31 + 11*2 + 10*3
        // = 83, 83 % 47 = 36, second check '-'.
        CheckNum = 0;
        if ((CheckNum01 >= 0) && (CheckNum01 <= 9)) {
            CheckNum = CheckNum01 + 0X30;
        } else if ((CheckNum01 >= 10) && (CheckNum01 <= 35)) {
            CheckNum = CheckNum01 + 0X37;
        } else if (CheckNum01 == 36) {
            CheckNum = 0X2D; //-
        } else if (CheckNum01 == 37) {
            CheckNum = 0X2E; //.
        } else if (CheckNum01 == 38) {
            CheckNum = 0X20; // 空格
        } else if (CheckNum01 == 39) {
            CheckNum = 0X24; //$
        } else if (CheckNum01 == 40) {
            CheckNum = 0X2F; ///
        } else if (CheckNum01 == 41) {
            CheckNum = 0X2B; //+
        } else if (CheckNum01 == 42) {
            CheckNum = 0X25; //%
        }
        mBuffer[mCount++] = (byte) CheckNum;
        // Closing '*' stop character, then the 0x00 terminator.
        mBuffer[mCount++] = 0X2A;

        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    /**
     * Code 128: type 8, the auto-encoded data with its check symbol, then the terminator.
     */
    private int esc_code128(String CodeText) {

        mBuffer[mCount++] = 0x1D;
        mBuffer[mCount++] = 0x6B;
        mBuffer[mCount++] = 0x08;

        esc_code128_auto_encode(CodeText);

        // The terminator is written even when the encoder stops early on a character above 0x7F.
        mBuffer[mCount++] = 0x00;

        return mCount;
    }

    /**
     * Writes Code 128 data as printer text in which '{' followed by a letter or digit selects a
     * code set or a special symbol, while summing symbol value times position for the mod-103
     * check. It picks a start set from the leading characters and switches sets mid-string
     * according to the characters ahead.
     */
    private void esc_code128_auto_encode(String CodeText) {
        // The start value is added unweighted, and the first data symbol or set change gets weight
        // 1.
        int Index = 1; //计算checknum的权重
        byte CodeFlag = 0; //编码标志
        int CheckSum = 0; //总和

        // Four leading digits select set C (start value 105); otherwise a first char at or above
        // 0x20 selects B (104), else one at or below 0x5F selects A (103). An empty string fails
        // the C test on length and then throws from charAt in IsDataOfCodeB.
        if (IsDataOfCodeC(CodeText) == true) {
            CodeFlag = 'C';
            mBuffer[mCount++] = 0X7B;
            mBuffer[mCount++] = 0X43;
            //startC = 105
            CheckSum += 105;
        } else if (IsDataOfCodeB(CodeText) == true) {
            CodeFlag = 'B';
            mBuffer[mCount++] = 0X7B;
            mBuffer[mCount++] = 0X42;
            //startB = 104
            CheckSum += 104;
        } else if (IsDataOfCodeA(CodeText) == true) {
            CodeFlag = 'A';
            mBuffer[mCount++] = 0X7B;
            mBuffer[mCount++] = 0X41;
            //startA = 103
            CheckSum += 103;
        }
        // There is no increment here: each case advances i itself, and a set change breaks out of
        // its inner loop so the switch runs again with the new CodeFlag at the same position.
        for (int i = 0; i < CodeText.length(); ) {
            // A char above 0x7F ends encoding at once with no check symbol; the bytes already
            // written stay in the buffer.
            if (CodeText.charAt(i) > 0X7F) {
                return;
            }

            switch (CodeFlag) {
                case 'C':
                    while (i < CodeText.length()) {
                        //不是最后一个字符
                        if ((i + 1) < CodeText.length()) {
                            //数字
                            if (IsNumber(CodeText.charAt(i)) && IsNumber(CodeText.charAt(i + 1))) {
                                mBuffer[mCount++] = (byte) CodeText.charAt(i);
                                mBuffer[mCount++] = (byte) CodeText.charAt(i + 1);
                                // The pair's value is the two-digit number, so "34" at Index 2
                                // adds 68.
                                CheckSum += (((CodeText.charAt(i) - 0X30) * 10) + (CodeText.charAt(i + 1) - 0X30)) * Index;
                                Index++;
                                i += 2;
                                continue;
                            } //切换B
                            else if ((IsNumber(CodeText.charAt(i)) && IsDataOfCodeB(CodeText.substring(i + 1))) || IsDataOfCodeB(CodeText.substring(i))) {
                                // When the pair is not two digits, the set changes to B or A. B is
                                // tested first, so A is chosen only when the char at i is below
                                // 0x20. The switch adds 100 (to B) or 101 (to A) times Index.
                                mBuffer[mCount++] = 0X7B;
                                mBuffer[mCount++] = 0X42;
                                CheckSum += Index * 100;
                                Index++;
                                CodeFlag = 'B';
                                break;
                            }
                            //切换A
                            else if ((IsNumber(CodeText.charAt(i)) && IsDataOfCodeA(CodeText.substring(i + 1))) || IsDataOfCodeA(CodeText.substring(i))) {
                                mBuffer[mCount++] = 0X7B;
                                mBuffer[mCount++] = 0X41;
                                CheckSum += Index * 101;
                                Index++;
                                CodeFlag = 'A';
                                break;
                            }

                        } else {
                            //switch B
                            if (IsDataOfCodeB(CodeText.substring(i))) {
                                // A lone final character in set C cannot form a pair, so the set
                                // changes to B or A for it.
                                mBuffer[mCount++] = 0X7B;
                                mBuffer[mCount++] = 0X42;
                                CheckSum += Index * 100;
                                Index++;
                                CodeFlag = 'B';
                                break;
                            } else if (IsDataOfCodeA(CodeText.substring(i))) {
                                mBuffer[mCount++] = 0X7B;
                                mBuffer[mCount++] = 0X41;
                                CheckSum += Index * 101;
                                Index++;
                                CodeFlag = 'A';
                                break;
                            }
                        }
                        i += 2;
                    }
                    break;
                case 'B':
                    while (i < CodeText.length()) {
                        //switchC
                        if (IsDataOfCodeC(CodeText.substring(i))) {
                            // From B, four or more upcoming digits switch to C, adding 99 times
                            // Index.
                            mBuffer[mCount++] = 0X7B;
                            mBuffer[mCount++] = 0X43;
                            CheckSum += Index * 99;
                            Index++;
                            CodeFlag = 'C';
                            break;
                        }
                        //switchA
                        else if (!IsDataOfCodeB(CodeText.substring(i))) {
                            //SwitchA
                            mBuffer[mCount++] = 0X7B;
                            // A char below 0x20 is outside B, so the set changes to A, adding 101
                            // times Index.
                            mBuffer[mCount++] = 0X41;
                            CheckSum += Index * 101;
                            Index++;
                            CodeFlag = 'A';
                            break;
                        } else {
                            //data in B
                            if (CodeText.charAt(i) == 0X7B) {
                                // A literal '{' is doubled so it is not read as a set selector;
                                // its value is still 0x7B - 0x20 = 91.
                                mBuffer[mCount++] = 0X7B;
                                mBuffer[mCount++] = 0X7B;
                            } else {
                                mBuffer[mCount++] = (byte) CodeText.charAt(i);
                            }
                            // Set B values are the char minus 0x20, so 'A' is 33 and counts 33
                            // times its position.
                            CheckSum += (CodeText.charAt(i) - 0X20) * Index;
                            Index++;
                            i++;
                        }
                    }
                    break;
                case 'A':
                    while (i < CodeText.length()) {
                        //切换C
                        if (IsDataOfCodeC(CodeText.substring(i))) {
                            // From A, four upcoming digits switch to C and any char at or above
                            // 0x20 switches to B. A char is therefore written in A only when it is
                            // below 0x20.
                            mBuffer[mCount++] = 0X7B;
                            mBuffer[mCount++] = 0X43;
                            CheckSum += Index * 99;
                            Index++;
                            CodeFlag = 'C';
                            break;
                        }
                        //切换B
                        else if (IsDataOfCodeB(CodeText.substring(i))) {
                            mBuffer[mCount++] = 0X7B;
                            mBuffer[mCount++] = 0X42;
                            CheckSum += Index * 100;
                            Index++;
                            CodeFlag = 'B';
                            break;
                        } else {
                            mBuffer[mCount++] = (byte) CodeText.charAt(i);
                            //0x20~0x5F
                            if ((CodeText.charAt(i) >= 0X20) && (CodeText.charAt(i) <= 0X5F)) {
                                // Printable chars 0x20 to 0x5F have value char - 0x20, the same as
                                // in set B.
                                CheckSum += (CodeText.charAt(i) - 0X20) * Index;
                                Index++;
                            }
                            //0x00~0x1F
                            else if ((CodeText.charAt(i) > 0X00) && (CodeText.charAt(i) < 0X20)) {
                                // Control chars 0x01 to 0x1F have value char + 0x40, so 0x0D
                                // counts as 77.
                                CheckSum += (CodeText.charAt(i) + 0X40) * Index;
                                Index++;
                            }
                        }
                        i++;
                    }
                    break;
                default:
                    break;
            }
        }

        //Checknum
        int CheckId;
        // For "1234": 105 + 12*1 + 34*2 = 185, and 185 % 103 = 82.
        CheckId = CheckSum % 103;
        // The check value is written in the set that is active at the end, using the same brace
        // escapes as the data.
        switch (CodeFlag) {
            case 'C':
                // In set C a value 0 to 99 is written as two digits, so 82 becomes "82"; 100 to
                // 102 use brace escapes.
                if ((CheckId >= 0x00) && (CheckId <= 0x63)) {
                    mBuffer[mCount++] = (byte) ((CheckId / 10) + 0x30);
                    mBuffer[mCount++] = (byte) ((CheckId % 10) + 0x30);
                } else if (CheckId == 0x64) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X42; //B
                } else if (CheckId == 0x65) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X41; //A
                } else if (CheckId == 0x66) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X31; //FNC1
                }
                break;
            case 'B':
                if ((CheckId >= 0x00) && (CheckId <= 0x5F)) {
                    // Value 91 stands for '{', which must be doubled like data. For "A" alone in
                    // B: 104 + 33 = 137, 137 % 103 = 34, written as 34 + 0x20 = 'B'.
                    if (CheckId == 0x5B) {
                        mBuffer[mCount++] = 0X7B;
                        mBuffer[mCount++] = 0X7B; //{
                    } else {
                        mBuffer[mCount++] = (byte) (CheckId + 0X20);
                    }
                } else if (CheckId == 0x60) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X33; //3
                } else if (CheckId == 0x61) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X32; //2
                } else if (CheckId == 0x62) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X53; //S
                } else if (CheckId == 0x63) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X43; //C
                } else if (CheckId == 0x64) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X34; //4
                } else if (CheckId == 0x65) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X41; //A
                } else if (CheckId == 0x66) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X31; //FNC1
                }
                break;
            case 'A':
                // Set A values below 64 map to chars 0x20 to 0x5F, and 64 to 95 map back to
                // control chars 0x00 to 0x1F.
                if ((CheckId >= 0x00) && (CheckId < 0x40)) {
                    mBuffer[mCount++] = (byte) (CheckId + 0X20);
                } else if ((CheckId >= 0x40) && (CheckId <= 0x5F)) {
                    mBuffer[mCount++] = (byte) (CheckId - 0X40);
                } else if (CheckId == 0x60) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X33; //3
                } else if (CheckId == 0x61) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X32; //2
                } else if (CheckId == 0x62) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X53; //S
                } else if (CheckId == 0x63) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X43; //C
                } else if (CheckId == 0x64) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X42; //B
                } else if (CheckId == 0x65) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X34; //4
                } else if (CheckId == 0x66) {
                    mBuffer[mCount++] = 0X7B;
                    mBuffer[mCount++] = 0X31; //FNC1
                }
                break;
        }
    }

    private boolean IsDataOfCodeC(String CodeText) {
        // True only for strings of at least four chars whose first four are ASCII digits; the rest
        // of the string is not examined.
        if (CodeText.length() >= 4 && IsNumber(CodeText.charAt(0)) && IsNumber(CodeText.charAt(1)) && IsNumber(CodeText.charAt(2)) && IsNumber(CodeText.charAt(3))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for ASCII '0' to '9' only.
     */
    private boolean IsNumber(char data) {
        if ((data >= 0X30) && (data <= 0X39)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks only at the first char: true when it is at or above 0x20. An empty string throws from
     * charAt.
     */
    private boolean IsDataOfCodeB(String CodeText) {
        //0X20~0x7f ASCII
        return CodeText.charAt(0) >= 0X20 ? true : false;
    }

    /**
     * Looks only at the first char: true when it is at or below 0x5F.
     */
    private boolean IsDataOfCodeA(String CodeText) {
        //0X00~0x5F ASCII
        return CodeText.charAt(0) <= 0X5F ? true : false;
    }
}

/*
 * Assembles a byte stream of page-layout printer commands in one growable array, and separately
 * queries a printer's status over a Bluetooth link. Each jpl_page_* method first calls buf_check
 * to ensure room, then appends one command and returns the new length. A command is a three-byte
 * header: 0x1A, an opcode, and a variant byte (0x00 for the plain form, other values for the
 * extended forms). Its parameters follow, with 16-bit values written low byte first. Commands land
 * in the buffer in call order, and nothing here checks that a page is started before items are
 * added. jpl_status_get uses none of the buffer state.
 */
package com.zh.jqtek;

import android.util.Log;

import com.zh.jqtek.JQ_TYPE.ANGLE_ROTATE;
import com.zh.jqtek.JQ_TYPE.BARCODE_1D_TYPE;

import java.util.Arrays;

public class JQ_JPL_CMD {

	/**
	 * Backing store for all appended commands; only the first mCount bytes are meaningful, and the
	 * rest stay zero.
	 */
	private byte[]  mBuffer = null;
	/**
	 * Number of bytes written so far; it is also the write position for the next command.
	 */
	private int     mCount  = 0;
	/**
	 * Current capacity of mBuffer, kept equal to mBuffer.length so buf_check can compare against
	 * it.
	 */
	private int     mBufferLength = 0;
		
	public JQ_JPL_CMD(){
	
		this.mCount  = 0;	
		// Starts at 16 KiB, so small jobs never trigger a resize.
		this.mBufferLength = 16 * 1024;	
		this.mBuffer = new byte[this.mBufferLength]; 
							
	    Arrays.fill(this.mBuffer, (byte)0);
	}

	/**
	 * Grows the buffer when wantSpace plus a fixed 1024-byte margin would exceed capacity; the
	 * margin is what covers each command's fixed-size header and parameters, because callers pass
	 * only mCount plus any variable payload. The new capacity is the old one times (need /
	 * capacity + 1). For example, at capacity 16384 with wantSpace 40000, need is 41024, 41024 /
	 * 16384 = 2, so capacity becomes 16384 * 3 = 49152. Existing bytes are copied across, so
	 * mCount stays valid.
	 */
	private void buf_check(int wantSpace) {
		
		if((wantSpace + 1024) > this.mBufferLength)
		{    
			byte[] temp = new byte[this.mCount];	                
            System.arraycopy(this.mBuffer,  0, temp, 0, this.mCount);	              
            // The multiplier is always at least 2 when this branch runs, so capacity at least
            // doubles.
            this.mBufferLength *= ((wantSpace + 1024) / this.mBufferLength + 1);
            this.mBuffer = new byte[this.mBufferLength];          
            System.arraycopy(temp, 0, this.mBuffer, 0, this.mCount);
		}		
	}
	
    /**
     * Zeroes the whole array and resets the length but keeps the current capacity, so the next
     * command writes from offset 0.
     */
    public void jpl_data_clear() {
		Arrays.fill(this.mBuffer, (byte)0);
		this.mCount = 0;
    }
    
    public int jpl_length_get() {
		return this.mCount;
    }
    
    /**
     * Returns the live array, not a copy; send only the first jpl_length_get() bytes. A later
     * resize in buf_check swaps in a new array, so a reference taken earlier does not see commands
     * appended afterwards.
     */
    public byte[] jpl_data_get(){
    	return this.mBuffer;
    }
		
    /**
     * Appends 1A 5B 00; cmd[2] is never assigned and stays 0 from Java array initialization.
     */
    public int jpl_page_start() {
		this.buf_check(this.mCount);			   	
		byte[] cmd = new byte[3];
		cmd[0] = 0x1A;
		cmd[1] = 0x5B;
		System.arraycopy(cmd, 0,this.mBuffer, this.mCount, 3);
	    this.mCount += 3;
	    return this.mCount;
    }
    
    /**
     * Extended page start, 1A 5B 01, then x, y, Width and Height as 16-bit little-endian values
     * and a rotate flag byte. For example, x = 300 is written as 0x2C then 0x01. Values outside
     * 0..65535 lose their upper bits in the casts.
     */
    public int jpl_page_start_ex(int x, int y, int Width, int Height, Boolean Rotate) {
    	
    	this.buf_check(this.mCount);
		
		this.mBuffer[this.mCount++] = 0x1A;
		this.mBuffer[this.mCount++] = 0x5B;
		
		this.mBuffer[this.mCount++] = 0x01;		
		
		this.mBuffer[this.mCount++] = (byte)x;
		this.mBuffer[this.mCount++] = (byte)(x >> 8);
		this.mBuffer[this.mCount++] = (byte)y;
		this.mBuffer[this.mCount++] = (byte)(y >> 8);
		this.mBuffer[this.mCount++] = (byte)Width;
		this.mBuffer[this.mCount++] = (byte)(Width >> 8);
		this.mBuffer[this.mCount++] = (byte)Height;
		this.mBuffer[this.mCount++] = (byte)(Height >> 8);
	    
		// Unboxes Rotate, so passing a null Boolean throws NullPointerException.
		if(Rotate) this.mBuffer[this.mCount++] = 0x01;	        
	    else       this.mBuffer[this.mCount++] = 0x00;
	    
	    return this.mCount;
    }
    
    /**
     * Appends 1A 5D 00, the counterpart of the 1A 5B page-start header.
     */
    public int jpl_page_end() {
    	
    	this.buf_check(this.mCount);
        byte  cmd[] = new byte[3] ;          
        cmd[0] = 0x1A;
        cmd[1] = 0x5D;        
       	System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3 );
       	this.mCount = this.mCount + 3 ;
       	return this.mCount;
    }    

    /**
     * Appends 1A 4F 00; the third byte is left 0 by array initialization.
     */
    public int jpl_page_print() {
    	
    	this.buf_check(this.mCount);
        byte  cmd[] = new byte[3] ;          
        cmd[0] = 0x1A;
        cmd[1] = 0x4F;        
       	System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3 );
       	this.mCount = this.mCount + 3 ;
       	return this.mCount;
    }    

    /**
     * Same opcode as jpl_page_print, but the variant byte is 0x01 and one extra byte carries
     * PrintNum, so the command is four bytes long.
     */
    public int jpl_page_print_ex(byte PrintNum) {
		this.buf_check(this.mCount);					   	  		
        byte  cmd[] = {0x1A, 0x4F, 0x01};
        System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3 );
        this.mCount += 3;
        this.mBuffer[this.mCount++] = PrintNum;
    	return this.mCount;
     }
    
    /**
     * Appends 1A 0C 00 with no parameters.
     */
    public int jpl_page_feed() {
		this.buf_check(this.mCount);					   	  		
   		byte  cmd[] = new byte[3];
   		cmd[0] = 0x1A;
   		cmd[1] = 0x0C;
   		System.arraycopy(cmd, 0, this.mBuffer , this.mCount, 3 );
   		this.mCount += 3;
   		return this.mCount;
     }

    /**
     * Variant 0x01 of the feed command, followed by the StopPosition byte and Offset as a 16-bit
     * little-endian value: six bytes in all.
     */
    public int jpl_page_feed_ex(byte StopPosition, int Offset) {
		this.buf_check(this.mCount);					   	  		
   		byte  cmd[] = {0x1A, 0x0C, 0x01};
   		System.arraycopy(cmd, 0, this.mBuffer , this.mCount, 3 );
   		this.mCount += 3;
   		this.mBuffer[this.mCount++] = StopPosition;
   		this.mBuffer[this.mCount++] = (byte)Offset;
   		this.mBuffer[this.mCount++] = (byte)(Offset >> 8);
   		return this.mCount;
   	}

    /**
     * Appends 1A 54 00, x and y as 16-bit values, the text encoded as GBK, and a single zero
     * terminator byte. For example, "AB" produces 3 + 4 + 2 + 1 = 10 bytes.
     */
    public int jpl_page_textout(int x, int y, String Text) {
    	
    	byte[] gbk;
    	byte[] cmd = new byte[3];
    	cmd[0] = 0x1a;
    	cmd[1] = 0x54;
    	
    	try {    		
    		// GBK gives one byte for ASCII characters and two for most Chinese characters, so the
    		// payload length can differ from Text.length().
    		gbk = Text.getBytes("GBK");
    	}    	
    	catch(Exception e){
    		e.printStackTrace();
			Log.e("JQESC", "Sting getBytes('GBK') failed");
    		// If encoding fails, nothing is appended and the unchanged length is returned, so
    		// callers cannot tell the failure from the return value alone.
    		return this.mCount;
    	}
    	// Only the variable text length is added here; the 1024-byte margin in buf_check covers
    	// the eight fixed bytes.
    	this.buf_check(this.mCount + gbk.length);
    	System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3);
    	this.mCount += 3;
    	
    	this.mBuffer[this.mCount++] = (byte)x;
    	this.mBuffer[this.mCount++] = (byte)(x >> 8) ;
    	this.mBuffer[this.mCount++] = (byte)y;
    	this.mBuffer[this.mCount++] = (byte)(y >> 8) ;
    	System.arraycopy(gbk, 0, this.mBuffer, this.mCount, gbk.length);
    	this.mCount += gbk.length;
    	// The zero terminator marks the end of the text, so the text itself must not contain a
    	// character that encodes to 0.
    	this.mBuffer[this.mCount++] = 0;
    	
    	return this.mCount;
    }
    
    /**
     * Extended text command, 1A 54 01, followed by x, y, FontHeight and a 16-bit style word, then
     * the GBK text and a zero terminator. The Boolean parameters are unboxed, so any null among
     * them throws NullPointerException.
     */
    public int jpl_page_textout_ex(int x, int y, String Text, int FontHeight, Boolean Bold, Boolean Reverse, 
    		                       Boolean UnderLine, Boolean DeleteLine, int EnlargeX, int EnlargeY, ANGLE_ROTATE RotateAngle) {
    	
    	byte[] gbk;
    	byte[] cmd = {0x1a, 0x54, 0x01};
    	
    	try {   		
    		gbk = Text.getBytes("GBK");
    	}    	
    	catch(Exception e){
    		e.printStackTrace();
			Log.e("JQESC", "Sting getBytes('GBK') failed");
    		return this.mCount;
    	}
    	this.buf_check(this.mCount + gbk.length);
    	
    	// Style word layout: bits 0-3 are the flags, bits 4-5 the rotation code, bits 8-11
    	// EnlargeX and bits 12-15 EnlargeY. For example, Bold and UnderLine with ROTATE_90,
    	// EnlargeX 2 and EnlargeY 3 gives 0x3213, sent as 0x13 then 0x32.
    	int FontType = 0;
		if (Bold)       { FontType |= 1;  } //Bolded
		if (UnderLine)  { FontType |= 2;  } //UnderLine
		if (Reverse)    { FontType |= 4;  } //Reversed
		if (DeleteLine) { FontType |= 8;  } //Deleted Line
	                
		switch(RotateAngle) {
                case ROTATE_90:  { FontType |= 0x10; } break;
                case ROTATE_180: { FontType |= 0x20; } break;
                case ROTATE_270: { FontType |= 0x30; } break;
                // Any other angle value leaves bits 4-5 at zero.
                default:
            }

	    // Masking to four bits keeps an oversized factor from spilling into the neighbouring
	    // field; 17 is sent as 1.
	    FontType |= (EnlargeX & 0xF) << 8; //8-11 x magnify
	    FontType |= (EnlargeY & 0xF) << 12; //12-15 y magnify
        
	    
        System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3);
        this.mCount += 3;
        this.mBuffer[this.mCount++] = (byte)x;
    	this.mBuffer[this.mCount++] = (byte)(x >> 8) ;
    	this.mBuffer[this.mCount++] = (byte)y;
    	this.mBuffer[this.mCount++] = (byte)(y >> 8) ;
    	
        // FontHeight goes before the style word, both low byte first.
        this.mBuffer[this.mCount++] = (byte)FontHeight;
        this.mBuffer[this.mCount++] = (byte)(FontHeight >> 8) ;

        this.mBuffer[this.mCount++] = (byte)FontType;
        this.mBuffer[this.mCount++] = (byte)(FontType >> 8) ;
        
        System.arraycopy(gbk, 0, this.mBuffer, this.mCount, gbk.length);
        this.mCount += gbk.length;
        this.mBuffer[this.mCount++] = 0;	        
	    	    	
        return this.mCount;    	   
    }   

    /**
     * Appends 1A 5C 00 and the two end points as four 16-bit little-endian coordinates, 11 bytes
     * in all.
     */
    public int jpl_page_line(int x0, int y0, int x1, int y1) {
		this.buf_check(this.mCount);					   	  		
   		byte  cmd[] = new byte[3];
   		cmd[0] = 0x1a;
   		cmd[1] = 0x5c;
   		                           
   		System.arraycopy(cmd, 0, this.mBuffer , this.mCount, 3 );
   		this.mCount = this.mCount + 3;                            

   		this.mBuffer[this.mCount++] = (byte)x0;
		this.mBuffer[this.mCount++] = (byte)(x0 >> 8);
		this.mBuffer[this.mCount++] = (byte)y0;
		this.mBuffer[this.mCount++] = (byte)(y0 >> 8);
		this.mBuffer[this.mCount++] = (byte)x1;
		this.mBuffer[this.mCount++] = (byte)(x1 >> 8);
		this.mBuffer[this.mCount++] = (byte)y1;
		this.mBuffer[this.mCount++] = (byte)(y1 >> 8);
		
    	return this.mCount;
    }
    
    /**
     * Variant 0x01 adds a 16-bit line Width and a one-byte Color after the coordinates, 14 bytes
     * in all.
     */
    public int jpl_page_line_ex(int x0, int y0, int x1, int y1, int  Width, byte Color) {	    	
		this.buf_check(this.mCount);
        byte  cmd[] = {0x1A, 0x5C, 0x01};                           
   		System.arraycopy(cmd, 0, this.mBuffer , this.mCount, 3 );
   		this.mCount = this.mCount + 3;  
   		
   		this.mBuffer[this.mCount++] = (byte)x0;
   		this.mBuffer[this.mCount++] = (byte)(x0 >> 8);
   		this.mBuffer[this.mCount++] = (byte)y0;
   		this.mBuffer[this.mCount++] = (byte)(y0 >> 8);
   		this.mBuffer[this.mCount++] = (byte)x1;
   		this.mBuffer[this.mCount++] = (byte)(x1 >> 8);
   		this.mBuffer[this.mCount++] = (byte)y1;
   		this.mBuffer[this.mCount++] = (byte)(y1 >> 8);
   		this.mBuffer[this.mCount++] = (byte)Width;
   		this.mBuffer[this.mCount++] = (byte)(Width >> 8);
   		
   		this.mBuffer[this.mCount++] = Color;
   		
    	return this.mCount;
    }
    
    /**
     * Appends 1A 26 00 and the four edges as 16-bit little-endian values.
     */
    public int jpl_page_rect(int left, int top, int right, int bottom) {
    	
		this.buf_check(this.mCount);					   	  		
   		byte  cmd[] = new byte[3];
   		cmd[0] = 0x1A;
   		cmd[1] = 0x26;                           
   		System.arraycopy(cmd, 0, this.mBuffer , this.mCount, 3 );
   		this.mCount += 3;                            

   		this.mBuffer[this.mCount++] = (byte)left;
   		this.mBuffer[this.mCount++] = (byte)(left >> 8);
   		this.mBuffer[this.mCount++] = (byte)top;
   		this.mBuffer[this.mCount++] = (byte)(top >> 8);
   		this.mBuffer[this.mCount++] = (byte)right;
   		this.mBuffer[this.mCount++] = (byte)(right >> 8);
   		this.mBuffer[this.mCount++] = (byte)bottom;
   		this.mBuffer[this.mCount++] = (byte)(bottom >> 8);
		
   		return this.mCount;
    }
    
    /**
     * Variant 0x01 of the rectangle command, adding a 16-bit border width and a one-byte color.
     */
    public int jpl_page_rect_ex(int left, int top, int right, int bottom, int width, byte color) {
		this.buf_check(this.mCount);					   	  		
   		byte  cmd[] = {0x1A, 0x26, 0x01};
   		
   		System.arraycopy(cmd, 0, this.mBuffer , this.mCount, 3 );
   		this.mCount = this.mCount + 3;                            

   		this.mBuffer[this.mCount++] = (byte)left;
   		this.mBuffer[this.mCount++] = (byte)(left >> 8);
   		this.mBuffer[this.mCount++] = (byte)top;
   		this.mBuffer[this.mCount++] = (byte)(top >> 8);
   		this.mBuffer[this.mCount++] = (byte)right;
   		this.mBuffer[this.mCount++] = (byte)(right >> 8);
   		this.mBuffer[this.mCount++] = (byte)bottom;
   		this.mBuffer[this.mCount++] = (byte)(bottom >> 8);

   		this.mBuffer[this.mCount++] = (byte)width;
   		this.mBuffer[this.mCount++] = (byte)(width >> 8);
   		this.mBuffer[this.mCount++] = color;
   		
   		return this.mCount;
    }
    
    /**
     * Opcode 0x2A, distinct from the 0x26 outline rectangle, followed by the four edges and a
     * one-byte color.
     */
    public int jpl_page_rect_fill(int left, int top, int right, int bottom, byte color) {
    	//return index
		this.buf_check(this.mCount);					   	  		
   		byte  cmd[] = new byte[3];
   		cmd[0] = 0x1a;
   		cmd[1] = 0x2a;                           
   		System.arraycopy(cmd, 0, this.mBuffer , this.mCount, 3);
   		this.mCount += 3;                            

   		this.mBuffer[this.mCount++] = (byte)left;
   		this.mBuffer[this.mCount++] = (byte)(left >> 8);
   		this.mBuffer[this.mCount++] = (byte)top;
   		this.mBuffer[this.mCount++] = (byte)(top >> 8);
   		this.mBuffer[this.mCount++] = (byte)right;
   		this.mBuffer[this.mCount++] = (byte)(right >> 8);
   		this.mBuffer[this.mCount++] = (byte)bottom;
   		this.mBuffer[this.mCount++] = (byte)(bottom >> 8);
   		this.mBuffer[this.mCount++] = color;

   		return this.mCount;
    }

    /**
     * Appends 1A 30 00, x and y, the Type byte, a 16-bit Height, UnitWidth, the rotation byte,
     * then the GBK text and a zero terminator. For an empty string the command is 3 + 4 + 1 + 2 +
     * 1 + 1 + 1 = 13 bytes.
     */
    public int jpl_page_barcode_1D(int x, int y, BARCODE_1D_TYPE Type, int Height, byte UnitWidth, ANGLE_ROTATE RotateAngle, String Text) {
 	
    	byte[] gbk;
    	byte[] cmd = new byte[3];
    	cmd[0] = 0x1a;
    	cmd[1] = 0x30;

    	try {    		
    		gbk = Text.getBytes("GBK");
    	}    	
    	catch(Exception e){
    		e.printStackTrace();
			Log.e("JQESC", "Sting getBytes('GBK') failed");
    		return this.mCount;
    	}
    	this.buf_check(this.mCount + gbk.length);
    	System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3);
    	this.mCount += 3;
    	
    	this.mBuffer[this.mCount++] = (byte)x;
    	this.mBuffer[this.mCount++] = (byte)(x >> 8) ;
    	this.mBuffer[this.mCount++] = (byte)y;
    	this.mBuffer[this.mCount++] = (byte)(y >> 8) ;

    	// The enum's own value() supplies the byte sent; the ordinal is not used.
    	this.mBuffer[this.mCount++] = Type.value();
    	this.mBuffer[this.mCount++] = (byte)Height;
    	this.mBuffer[this.mCount++] = (byte)(Height >> 8) ;
    	this.mBuffer[this.mCount++] = UnitWidth;

    	this.mBuffer[this.mCount++] = (byte)RotateAngle.value();
    	
    	System.arraycopy(gbk, 0, this.mBuffer, this.mCount, gbk.length);
    	this.mCount += gbk.length;
    	this.mBuffer[this.mCount++] = 0;
    	
    	return this.mCount;
    }

    /**
     * First of four commands that share opcode 0x31; the variant byte (00 here, 01, 02 and 03 in
     * the next three methods) selects which 2D symbol is built. Parameter order is version, ecc,
     * x, y, UnitWidth, rotation, then the text.
     */
    public int jpl_page_2D_qrcode(byte version, byte ecc, int x, int y, byte UnitWidth, ANGLE_ROTATE RotateAngle, String Text) {
    
    	byte[] gbk;
    	byte[] cmd = new byte[3];
    	cmd[0] = 0x1a;
    	cmd[1] = 0x31;
    	
    	try {    		
    		gbk = Text.getBytes("GBK");
    	}    	
    	catch(Exception e){
    		e.printStackTrace();
			Log.e("JQESC", "Sting getBytes('GBK') failed");
    		return this.mCount;
    	}
    	this.buf_check(this.mCount + gbk.length);
    	System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3);
    	this.mCount += 3;
    	
    	// version and ecc are written before the coordinates, unlike the 1D barcode, which puts
    	// coordinates first.
    	this.mBuffer[this.mCount++] = version;
    	this.mBuffer[this.mCount++] = ecc;
    	this.mBuffer[this.mCount++] = (byte)x;
    	this.mBuffer[this.mCount++] = (byte)(x >> 8) ;

    	this.mBuffer[this.mCount++] = (byte)y;
    	this.mBuffer[this.mCount++] = (byte)(y >> 8) ;

    	this.mBuffer[this.mCount++] = UnitWidth;
    	this.mBuffer[this.mCount++] = (byte)RotateAngle.value();

    	System.arraycopy(gbk, 0, this.mBuffer, this.mCount, gbk.length);
    	this.mCount += gbk.length;
    	this.mBuffer[this.mCount++] = 0;
    	
    	return this.mCount;
    }
    
    /**
     * Variant 0x01; it has three leading parameter bytes (ColNum, ecc, LWRatio) before the
     * coordinates.
     */
    public int jpl_page_2D_pdf417(byte ColNum, byte ecc, byte LWRatio, int x,  int y, byte UnitWidth, ANGLE_ROTATE RotateAngle, String Text) {
    	byte[] gbk;
    	byte[] cmd = {0x1a, 0x31, 0x01};
    	
    	try {    		
    		gbk = Text.getBytes("GBK");
    	}    	
    	catch(Exception e){
    		e.printStackTrace();
			Log.e("JQESC", "Sting getBytes('GBK') failed");
    		return this.mCount;
    	}
    	this.buf_check(this.mCount + gbk.length);
    	System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3);
    	this.mCount += 3;
    	
    	this.mBuffer[this.mCount++] = ColNum;
    	this.mBuffer[this.mCount++] = ecc;
    	this.mBuffer[this.mCount++] = LWRatio;
    	this.mBuffer[this.mCount++] = (byte)x;
    	this.mBuffer[this.mCount++] = (byte)(x >> 8) ;

    	this.mBuffer[this.mCount++] = (byte)y;
    	this.mBuffer[this.mCount++] = (byte)(y >> 8) ;

    	this.mBuffer[this.mCount++] = UnitWidth;
    	this.mBuffer[this.mCount++] = (byte)RotateAngle.value();

    	System.arraycopy(gbk, 0, this.mBuffer, this.mCount, gbk.length);
    	this.mCount += gbk.length;
    	this.mBuffer[this.mCount++] = 0;
    	
    	return this.mCount;
    } 

    /**
     * Variant 0x02; it has no leading parameter bytes, only coordinates, UnitWidth and rotation
     * before the text.
     */
    public int jpl_page_2D_datamatrix(int x, int y, byte UnitWidth, ANGLE_ROTATE RotateAngle, String Text) {
    	byte[] gbk;
    	byte[] cmd = {0x1a, 0x31, 0x02};
    	
    	try {    		
    		gbk = Text.getBytes("GBK");
    	}    	
    	catch(Exception e){
    		e.printStackTrace();
			Log.e("JQESC", "Sting getBytes('GBK') failed");
    		return this.mCount;
    	}
    	this.buf_check(this.mCount + gbk.length);
    	System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3);
    	this.mCount += 3;
    	
    	this.mBuffer[this.mCount++] = (byte)x;
    	this.mBuffer[this.mCount++] = (byte)(x >> 8) ;

    	this.mBuffer[this.mCount++] = (byte)y;
    	this.mBuffer[this.mCount++] = (byte)(y >> 8) ;

    	this.mBuffer[this.mCount++] = UnitWidth;
    	this.mBuffer[this.mCount++] = (byte)RotateAngle.value();

    	System.arraycopy(gbk, 0, this.mBuffer, this.mCount, gbk.length);
    	this.mCount += gbk.length;
    	this.mBuffer[this.mCount++] = 0;
    	
    	return this.mCount;
    }    
    
    /**
     * Variant 0x03; it has a single ecc byte before the coordinates.
     */
    public int jpl_page_2D_gridmatrix(byte ecc, int x, int y, byte UnitWidth, ANGLE_ROTATE RotateAngle, String Text) {
    	byte[] gbk;
    	byte[] cmd = {0x1a, 0x31, 0x03};
    	
    	try {    		
    		gbk = Text.getBytes("GBK");
    	}    	
    	catch(Exception e){
    		e.printStackTrace();
			Log.e("JQESC", "Sting getBytes('GBK') failed");
    		return this.mCount;
    	}
    	this.buf_check(this.mCount + gbk.length);
    	System.arraycopy(cmd, 0, this.mBuffer, this.mCount, 3);
    	this.mCount += 3;
    	
    	this.mBuffer[this.mCount++] = ecc;
    	this.mBuffer[this.mCount++] = (byte)x;
    	this.mBuffer[this.mCount++] = (byte)(x >> 8) ;

    	this.mBuffer[this.mCount++] = (byte)y;
    	this.mBuffer[this.mCount++] = (byte)(y >> 8) ;

    	this.mBuffer[this.mCount++] = UnitWidth;
    	this.mBuffer[this.mCount++] = (byte)RotateAngle.value();

    	System.arraycopy(gbk, 0, this.mBuffer, this.mCount, gbk.length);
    	this.mCount += gbk.length;
    	this.mBuffer[this.mCount++] = 0;
    	
    	return this.mCount;
    } 
    
    /**
     * Appends a 1-bit-per-pixel image as a series of 1A 21 00 commands, each covering at most 10
     * rows with its own 11-byte header and y advanced per chunk. data is read row by row,
     * WidthByte bytes per row, so it must hold at least height * WidthByte entries or the copy
     * throws ArrayIndexOutOfBoundsException.
     */
    public int jpl_page_bitmap(int x, int y , int width , int height , char[] data) {
    	
    	int index;
    	// data.length is checked together with the 11-byte header that each 10-row chunk adds.
    	this.buf_check(this.mCount + data.length + (height / 10 + 1) * 11);
    	byte[] cmd = new byte[3];
    	int WidthByte = 0;
    	int HeightWrited, HeightLeft, HeightWriteUnit;

        // A negative size appends nothing; zero height still emits one header with no pixel rows.
        if(width < 0 || height < 0)           
        {
            return this.mCount;
        }
        cmd[0] = 0x1A;
        cmd[1] = 0x21;
        // bitmap is sent in chunks of HeightWriteUnit rows
        HeightWriteUnit = 10;
        // Rounds the width up to whole bytes: width 12 gives (11 / 8) + 1 = 2 bytes per row.
        WidthByte = ((width-1)/8+1);
        HeightWrited = 0;
        HeightLeft = height;
        int k;
        // The strict > leaves the final chunk to the code after the loop. For example, height 25
        // gives chunks of 10, 10 and 5 rows at y, y + 10 and y + 20, while height 10 yields only
        // the final chunk.
        while(HeightLeft > HeightWriteUnit) {
        	
        	System.arraycopy(cmd,  0, this.mBuffer, this.mCount, 3);
        	this.mCount += 3;
        	this.mBuffer[this.mCount++] = (byte)x;
        	this.mBuffer[this.mCount++] = (byte)(x >> 8);
        	this.mBuffer[this.mCount++] = (byte)y;
        	this.mBuffer[this.mCount++] = (byte)(y >> 8);
        	this.mBuffer[this.mCount++] = (byte)width;
        	this.mBuffer[this.mCount++] = (byte)(width >> 8);
        	this.mBuffer[this.mCount++] = (byte)HeightWriteUnit;
        	// The row count of a full chunk is always 10, so its high byte is written as 0.
        	this.mBuffer[this.mCount++] = (byte)0;
        	index = HeightWrited * WidthByte;
        	for(int i = 0; i < (HeightWriteUnit * WidthByte); i++)
        	{
        		// Each char is narrowed to its low 8 bits; the caller must supply one packed pixel
        		// byte per char.
        		this.mBuffer[this.mCount++] = (byte)data[index++];
        	}
        	y += HeightWriteUnit;
        	HeightWrited += HeightWriteUnit;
            HeightLeft -= HeightWriteUnit;
           	
        }
    	// The final chunk carries the remaining 1..10 rows, or 0 when height is 0.
    	System.arraycopy(cmd,  0, this.mBuffer, this.mCount, 3);
    	this.mCount += 3;
    	this.mBuffer[this.mCount++] = (byte)x;
    	this.mBuffer[this.mCount++] = (byte)(x >> 8);
    	this.mBuffer[this.mCount++] = (byte)y;
    	this.mBuffer[this.mCount++] = (byte)(y >> 8);
    	this.mBuffer[this.mCount++] = (byte)width;
    	this.mBuffer[this.mCount++] = (byte)(width >> 8);
    	this.mBuffer[this.mCount++] = (byte)HeightLeft;
    	this.mBuffer[this.mCount++] = (byte)(HeightLeft >> 8);
    	index = HeightWrited * WidthByte;
        for (k = 0; k < (HeightLeft * WidthByte); k ++)
        {
        	this.mBuffer[this.mCount++] = (byte)data[index++];
        }
        return this.mCount;
    }


  /**
   * Same chunking as jpl_page_bitmap, using variant 1A 21 01 and a 13-byte header per chunk that
   * adds a 16-bit display word. Reverse is unboxed, so a null value throws NullPointerException.
   */
  public int jpl_page_bitmap_ex(int x, int  y, int width, int height, char[] data, Boolean Reverse, ANGLE_ROTATE Rotate, int  EnlargeX, int EnlargeY) {
	  int index;
      int WidthByte = 0;
      int HeightWrited, HeightLeft, HeightWriteUnit;
      
      this.buf_check(this.mCount + data.length + (height / 10 + 1) * 13);
      
      if(width < 0 || height < 0) {
              return this.mCount;
      } 

      // Display word layout: bit 0 is reverse, bits 1-2 come from Rotate.value(), bits 8-11 are
      // EnlargeX and bits 12-15 are EnlargeY, each masked to its field. For example, Reverse true,
      // Rotate.value() = 1, EnlargeX 2 and EnlargeY 2 give 0x2203, sent as 0x03 then 0x22.
      short ShowType = 0;
      if(Reverse) ShowType = 1; //reverse

      ShowType = (short) ((ShowType & (~0x6)) | ((Rotate.value() <<1) & 0x06));      
      ShowType = (short) ((ShowType & (~0xF00)) | ((EnlargeX << 8 ) & 0xF00));
      ShowType = (short) ((ShowType & (~0xF000)) | ((EnlargeY << 12) & 0xF000));

      byte[]  cmd = {0x1A, 0x21, 0x01};
      // bitmap is sent in chunks of HeightWriteUnit rows
      HeightWriteUnit = 10;
      // Bytes per row, rounded up: width 17 gives 3.
      WidthByte = ((width-1)/8+1);
      HeightWrited = 0;
      HeightLeft = height;
      int k;
     
      while(HeightLeft > HeightWriteUnit) {
    	  
    	  System.arraycopy(cmd,  0, this.mBuffer, this.mCount, 3);
    	  this.mCount += 3;
    	  
    	  this.mBuffer[this.mCount++] = (byte)x;
    	  this.mBuffer[this.mCount++] = (byte)(x >> 8);
    	  this.mBuffer[this.mCount++] = (byte)y;
    	  this.mBuffer[this.mCount++] = (byte)(y >> 8);
    	  this.mBuffer[this.mCount++] = (byte)width;
    	  this.mBuffer[this.mCount++] = (byte)(width >> 8);
    	  this.mBuffer[this.mCount++] = (byte)HeightWriteUnit;
    	  this.mBuffer[this.mCount++] = 0;
    	  // Every chunk repeats the same display word, so each 10-row strip is rendered with the
    	  // same settings.
    	  this.mBuffer[this.mCount++] = (byte)ShowType;
    	  this.mBuffer[this.mCount++] = (byte)(ShowType >> 8);
    	  
    	  index = HeightWrited * WidthByte;
    	  for (k = 0; k < (HeightWriteUnit * WidthByte); k ++)
    	  {
    		  this.mBuffer[this.mCount++] = (byte)data[index++];
    	  }
              
    	  y += HeightWriteUnit;
    	  HeightWrited += HeightWriteUnit;
    	  HeightLeft -= HeightWriteUnit;
      }
      System.arraycopy(cmd,  0, this.mBuffer, this.mCount, 3);
      this.mCount += 3;

      this.mBuffer[this.mCount++] = (byte)x;
      this.mBuffer[this.mCount++] = (byte)(x >> 8);
      this.mBuffer[this.mCount++] = (byte)y;
      this.mBuffer[this.mCount++] = (byte)(y >> 8);
      this.mBuffer[this.mCount++] = (byte)width;
      this.mBuffer[this.mCount++] = (byte)(width >> 8);
      this.mBuffer[this.mCount++] = (byte)HeightLeft;
      this.mBuffer[this.mCount++] = (byte)(HeightLeft >> 8);
      this.mBuffer[this.mCount++] = (byte)ShowType;
      this.mBuffer[this.mCount++] = (byte)(ShowType >> 8);

      index = HeightWrited * WidthByte;
      for (k = 0; k < (HeightLeft * WidthByte); k ++)
      {
    	  this.mBuffer[this.mCount++] = (byte)data[index++];
      }
                                                      
      return this.mCount;
  }


    /**
     * Works only when bt_status_get() returns 2; otherwise it returns -1 without writing anything.
     * It sends the four-byte query 1A 73 03 00, waits 500 ms, reads up to 13 bytes, and looks for
     * the same four bytes echoed back. If found, the next four bytes form a little-endian 32-bit
     * status.
     */
    public int jpl_status_get(JQ_BT_CTL BtManagement) {
    	int  status = -1;
    	
	    if(BtManagement.bt_status_get() == 2) {
    			
	    	byte[] cmd = new byte[4];
	    	cmd[0] = 0x1a;
	    	cmd[1] = 0x73;
	    	cmd[2] = 0x03;
	    	cmd[3] = 0x00;
                 	        	        	    
    		BtManagement.bt_write(cmd, 4);
    		byte[] Rep = new byte[13];
    			
			try {
				// The fixed delay gives the reply time to arrive before the single read; an
				// interrupt is only logged and the read still happens.
				Thread.sleep(500);
			} catch (InterruptedException e) {			
				e.printStackTrace();
			}

    		// Fewer than 8 bytes read, or no echoed header found, leaves status at -1.
    		if(8 <= BtManagement.bt_read(Rep)) {       			              			    			
    			// Start offsets 0..5 keep i + 7 within the 13-byte reply array, at most index 12.
    			for(int i = 0; i <= 5;i++) {
    				if(Rep[i] == 0x1a && Rep[i+1] == 0x73 && Rep[i+2] == 0x03 && Rep[i+3] == 0x00) {
    					// The top byte is not masked, but shifting it left by 24 discards its
    					// sign-extension bits, so the result equals an unsigned assembly of the
    					// four bytes read as an int. For example, bytes 01 00 00 80 give
    					// 0x80000001.
    					status = (Rep[i+4] & 0xFF) + ((Rep[i+5] & 0xFF) << 8) + ((Rep[i+6] & 0xFF) << 16) + (Rep[i+7] << 24); break;
    				}
    			}
    		}     			    		
    	}
    	return status;    	    
    } 
}

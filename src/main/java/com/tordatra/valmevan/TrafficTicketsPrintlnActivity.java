/*
 * Lays out a sample traffic penalty decision as ESC printer commands and sends it over Bluetooth
 * to a receipt printer. A print tap reads the saved printer address from the "settings"
 * preferences, or opens the device picker, whose result comes back through onActivityResult.
 * startPrintTicket prints at once if the controller reports status 2. Otherwise it starts a
 * connect plus a polling thread that reports to MyHandler on the main thread. Both success paths
 * save the name and address and call printlnTicketData, which builds the whole command buffer and
 * sends it in one bt_write; onDestroy calls bt_power_off to pair with the bt_power_on in onCreate.
 */
package com.tordatra.valmevan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.zh.jqtek.JQ_BT_ACTIVITY;
import com.zh.jqtek.JQ_BT_CTL;
import com.zh.jqtek.JQ_ESC_CMD;
import com.zh.jqtek.JQ_ESC_METHOD;
import com.zh.jqtek.JQ_TYPE;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrafficTicketsPrintlnActivity extends SuperActivity {

	private static final String TAG = "TrafficTicketsPrintlnActivity";
	
	private TextView tv_title;
	private Button btn_back;
	private Button btn_exit;
	private Button btn_println;

	/**
	 * Request code for the device picker, matched in onActivityResult.
	 */
	public final int REQUESTCODE_BLUETOOTH_ADDRESS = 1;
	/**
	 * Message codes sent from MyThread to MyHandler; they only need to differ from each other, not
	 * from the request code.
	 */
	public final int BT_CONNECTED = 1;
	public final int CONNECT_FAILED = 0;
	
	/**
	 * Created during field initialisation, which runs on the main thread, so the no-argument
	 * Handler binds to the main looper and handleMessage may touch views and the dialog.
	 */
	private MyHandler mMyHandler = new MyHandler();
	
	/**
	 * Filled from preferences or from the picker result; null means no printer has been chosen
	 * yet.
	 */
	private String mBtAddress = null;
	private String mBtName = null;
	private JQ_BT_CTL mBtManagement = null;
	/**
	 * Replaced by a new command object on each print in printlnTicketData; printContact returns
	 * early while it is still null.
	 */
	private JQ_ESC_CMD EscCmd = null;
	/**
	 * True from the start of a connect attempt until MyHandler receives the result, so repeated
	 * taps do not start a second connect and polling thread.
	 */
	private boolean isConnecting = false;
	
	/**
	 * Created lazily the first time a connect is needed and reused afterwards.
	 */
	private ProgressDialog dialog = null;
	private TrafficTicketEntry ticket = null;
	
	/**
	 * 32-byte bitmap that printkuangkuang(16) defines with size 2 and prints before the fine line.
	 */
	private byte[] gougou16 = {
			(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x1F,(byte)0xFE,(byte)0x10,(byte)0x02,
			(byte)0x11,(byte)0x82,(byte)0x10,(byte)0xC2,(byte)0x10,(byte)0x7A,(byte)0x10,(byte)0x32,
			(byte)0x10,(byte)0xC2,(byte)0x11,(byte)0x02,(byte)0x12,(byte)0x02,(byte)0x14,(byte)0x02,
			(byte)0x18,(byte)0x02,(byte)0x1F,(byte)0xFE,(byte)0x20,(byte)0x00,(byte)0x40,(byte)0x00
	};
	
	/**
	 * 72-byte bitmap that printkuangkuang(24) prints in 24-dot single-width mode.
	 */
	private byte[] gougou24 = {
		(byte)0x0F,(byte)0xFF,(byte)0xF0,(byte)0x0F,(byte)0xFF,(byte)0xF0,(byte)0x0C,(byte)0x00,
		(byte)0x30,(byte)0x0C,(byte)0x18,(byte)0x30,(byte)0x0C,(byte)0x0C,(byte)0x30,(byte)0x0C,
		(byte)0x06,(byte)0x30,(byte)0x0C,(byte)0x07,(byte)0x30,(byte)0x0C,(byte)0x06,(byte)0x30,
		(byte)0x0C,(byte)0x0C,(byte)0x30,(byte)0x0C,(byte)0x18,(byte)0x30,(byte)0x0C,(byte)0x30,
		(byte)0x30,(byte)0x0C,(byte)0x60,(byte)0x30,(byte)0x0C,(byte)0xC0,(byte)0x30,(byte)0x0D,
		(byte)0x80,(byte)0x30,(byte)0x0F,(byte)0xFF,(byte)0xF0,(byte)0x0F,(byte)0xFF,(byte)0xF0,
		(byte)0x0C,(byte)0x00,(byte)0x00,(byte)0x18,(byte)0x00,(byte)0x00,(byte)0x30,(byte)0x00,
		(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,
		(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmevan_traffic_tickets_println);
		
		// Views must be bound before listeners are attached, and the ticket must exist before any
		// print can read it.
		findViewById();
		setListener();
		initTicket();
		
		mBtManagement = new JQ_BT_CTL();
		mBtManagement.bt_power_on();
	}
	
	private void findViewById(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_println = (Button) findViewById(R.id.btn_println);
		tv_title.setText("打印");
	}
	
	private void setListener(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_println.setOnClickListener(printlnBtnListener);
	}
	
	/**
	 * Every print uses these fixed values. The all-space fields print as underlined gaps that can
	 * be filled in by hand.
	 */
	private void initTicket(){
		ticket = new TrafficTicketEntry();
		ticket.setPersons("张三");
		ticket.setContact("示例市示例区示例路1号");
		ticket.setIDnumber("110101199001010000");
		ticket.setSn("000000000000");
		ticket.setDrivingType("C1");
		ticket.setIssuingOrgan("韶关市公安局");
		ticket.setPlateNumber("粤F00000");
		ticket.setVehicleType("小型轿车");
		ticket.setIllegalTime("2014年8月15日15时25分");
		ticket.setIllegaladdr("曲江桥路段");
		ticket.setIllegalActs("在城市快速路上超过限定时速70%以上的");
		ticket.setIllegalCode("16036");
		ticket.setProof("交通违法行为人张三的陈述和申辩、鉴定、检测结论");
		ticket.setPunishBasis("《中华人民共和国道路交通安全法》第九十九条第一款第四项、第二款");
		ticket.setFineAmounts("2000");
		ticket.setPayAddress("各大商业银行网点");
		ticket.setTempSeizureMonths("    ");
		ticket.setReceivingAddress("        ");
		ticket.setReviewOrgan("韶关市公安局交通警察支队");
		ticket.setLitigationOrgan("韶关市曲江区人民法院");
		ticket.setScore(6);
	}
	
	/**
	 * @return 汉字的个数
	 */
	public static int countChinese(String str) {
		int count = 0;
		// Counts one match per character in U+4E00–U+9FA5, e.g. "ab汉字" gives 2; a null str fails
		// in matcher().
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		while (m.find()) {
			count++;
		}
		return count;
	}
	
	public static boolean isChinese(char ch){
		int code = (int)ch;
		if (code >= 0x4E00 && code <= 0x29FA5) 
			return true;
		return false;
	}
	
	/**
	 * 在每一行为单位，等距排列汉字或者英文字符
	 * @param s 原字符串
	 * @param chineseWidth 汉字宽度
	 * @param totallength 字符串的总宽度，像素单位
	 * @return 原字符串左对齐后添加一定的空格字符后的字符串
	 */
	private String getPaddingString(String s, int chineseWidth, int totallength){
		// Measures s in printer dots: chineseWidth for each character isChinese accepts, 12 for
		// any other. It then appends one space per whole 12 dots left in totallength, so the
		// underline printed over the result fills the field. Example: "C1" in 144 dots is 24 dots,
		// 120 left, so 10 spaces are appended. For a null s or zero width, the result is only
		// spaces; for any exception, it is "".
		String result = s;
		String space = " ";
		int len = 0;
		int i;
		int num;
		int si;
		try {
			if (s != null && totallength != 0) {
				for (i = 0; i < s.length(); i++) {
					if (isChinese(s.charAt(i))) {
						len += chineseWidth;
					}else {
						len += 12; // 英文字符宽度
					}
					// Stops measuring as soon as the budget is exceeded, so i points at the first
					// character that did not fit.
					if (len > totallength) {
						break;
					}
				}
				
				if (len > totallength) {
					s = s.substring(0, i-1);
					// A string that overflows the field gets no padding.
					num = 0;
				}else
					num = totallength - len;
			}else {
				s = "";
				num = totallength;
			}
			
			// Integer division drops leftovers under 12 dots; e.g. 20 dots left gives one space.
			si = num / 12;
			if (si > 0) {
				StringBuffer sb = new StringBuffer();
				sb.append(s);
				for (i = 0; i < si; i++) {
					sb.append(space);
				}
				result = sb.toString();
			}else
				result = s;
			
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		
		return result;
	}
	
	/**
	 * Fits the contact into the second column. At 24 dots, 8 characters fit; at 16 dots, 192/16 =
	 * 12 fit per line, with at most two lines. The limits double when the text is all single-byte,
	 * such as a phone number. Sample: the 11-character address is multi-byte and longer than 8, so
	 * it switches to 16x16. It stays within 12, so it goes on one underlined line: 10 Chinese × 16
	 * + 12 = 172 dots, and (192 − 172)/12 = 1 space.
	 */
	private void printContact(){
		if (EscCmd == null)  return;
		if (ticket == null)  return;
		String s = ticket.getContact();
		int width = 8;
		int width16 = (192/16);
		int width16length = width16*2;
		// Equal lengths mean each character encodes to one byte in the default charset, i.e. no
		// Chinese text.
		if (s.getBytes().length == s.length()) {
			width = width * 2;
			width16 = width;
			width16length = width16*2;
		}
		
		if (ticket.getContact().length() > width) {
			EscCmd.esc_char_font(JQ_TYPE.FONT_ID.FONT_GBK_16x16);
			
			// Text beyond two 16-dot lines is cut off.
			if (s.length() > width16length) {
				s = s.substring(0, width16length);
			}
			if (s.length() > width16) {
				// The first line is printed plain at one fixed position; the rest is underlined
				// and padded at another.
				EscCmd.esc_pos_set((short) 0x3180);
				EscCmd.esc_text_print(s.substring(0, width16));
				EscCmd.esc_pos_set((short) 0x180);
				EscCmd.esc_char_underline((byte)2);
				EscCmd.esc_text_print(getPaddingString(s.substring(width16), 16, width16*16));
				EscCmd.esc_char_underline((byte)0);
			}else {
				EscCmd.esc_char_underline((byte)2);
				EscCmd.esc_text_print(getPaddingString(s, 16, width16*16));
				EscCmd.esc_char_underline((byte)0);
			}
			
			// Restores the 24x24 font, because the caller goes on printing in it after this
			// returns.
			EscCmd.esc_char_font(JQ_TYPE.FONT_ID.FONT_GBK_24x24);
		}else {
			EscCmd.esc_char_underline((byte)2);
			EscCmd.esc_text_print(getPaddingString(ticket.getContact(), 24, width*24));
			EscCmd.esc_char_underline((byte)0);
		}
	}
	
	/**
	 * Prints the box bitmap matching the current font size; any width other than 24 or 16 prints
	 * nothing.
	 */
	private void printkuangkuang(int width){
		if (width == 24) {
			EscCmd.esc_bmp_print(JQ_TYPE.BITMAP_MODE.SINGLE_WIDTH_24_HEIGHT, (short)24, gougou24);
		}else if(width == 16){
			byte size = (byte) 2;
			EscCmd.esc_bmp_define(size, size, gougou16);
			EscCmd.esc_defbmp_print(JQ_TYPE.MODE_ENLARGE.NORMAL);
		}
	}
	
	/**
	 * Builds the document top to bottom into one command buffer. Each value is wrapped in
	 * underline 2 on and 0 off, so only the value and its padding are underlined. pos_set with k
	 * places the second label of a row. Nothing reaches the printer until the single bt_write at
	 * the end, so this must only be called once the controller is connected.
	 */
	private void printlnTicketData(){
		int k; // 坐标
		EscCmd = new JQ_ESC_CMD();
		EscCmd.esc_init_printer();
		EscCmd.esc_enter();
		EscCmd.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_CENTER);
		EscCmd.esc_char_font(JQ_TYPE.FONT_ID.FONT_GBK_16x16);
		EscCmd.esc_char_enlarge(JQ_TYPE.MODE_ENLARGE.HEIGHT_DOUBLE);
		EscCmd.esc_text_print("韶关市交警支队交管大队");
		EscCmd.esc_char_enlarge(JQ_TYPE.MODE_ENLARGE.NORMAL);
		EscCmd.esc_enter();
		
		EscCmd.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_CENTER);
		EscCmd.esc_char_font(JQ_TYPE.FONT_ID.FONT_GBK_24x24);
		EscCmd.esc_char_bold(true);
		EscCmd.esc_char_enlarge(JQ_TYPE.MODE_ENLARGE.HEIGHT_DOUBLE);
		EscCmd.esc_text_print("公安交通管理行政处罚决定书");
		EscCmd.esc_char_enlarge(JQ_TYPE.MODE_ENLARGE.NORMAL);
		EscCmd.esc_char_bold(false);
		EscCmd.esc_enter();
		
		EscCmd.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_RIGHT);
		EscCmd.esc_char_font(JQ_TYPE.FONT_ID.FONT_GBK_16x16);
		EscCmd.esc_text_print("韶公交决字（2014）第000000-0000000000号");
		EscCmd.esc_enter();
		
		EscCmd.esc_paper_feed(false, (byte) 24);
		
		EscCmd.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_LEFT);
		EscCmd.esc_char_font(JQ_TYPE.FONT_ID.FONT_GBK_24x24);
		EscCmd.esc_text_print("被处罚人：");
		EscCmd.esc_char_underline((byte)2);
		// The field is 120 dots, i.e. five 24-dot characters; the two-character sample uses 48
		// dots and gets 6 spaces.
		EscCmd.esc_text_print(getPaddingString(ticket.getPersons(), 24, 120));
		EscCmd.esc_char_underline((byte)0);
		k = 264;
		JQ_ESC_METHOD.pos_set(EscCmd, k, (byte)0);
		EscCmd.esc_text_print("联系方式：");
		// May switch to the 16x16 font internally, but returns in 24x24.
		printContact();
		EscCmd.esc_enter();
		
		EscCmd.esc_text_print("居民身份证号码：");
		EscCmd.esc_char_underline((byte)2);
		// The 18-digit sample takes 18 × 12 = 216 of 384 dots, giving 14 padding spaces.
		EscCmd.esc_text_print(getPaddingString(ticket.getIDnumber(), 24, 384));
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_enter();
		
		EscCmd.esc_text_print("档案编号：");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(getPaddingString(ticket.getSn(), 24, 192));
		EscCmd.esc_char_underline((byte)0);
		k = 312;
		JQ_ESC_METHOD.pos_set(EscCmd, k, (byte)0);
		EscCmd.esc_text_print("准驾车型：");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(getPaddingString(ticket.getDrivingType(), 24, 144));
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_enter();
		
		EscCmd.esc_text_print("发证机关：");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(getPaddingString(ticket.getIssuingOrgan(), 24, 456));
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_enter();
		
		EscCmd.esc_text_print("车辆牌号：");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(getPaddingString(ticket.getPlateNumber(), 24, 168));
		EscCmd.esc_char_underline((byte)0);
		k = 288;
		JQ_ESC_METHOD.pos_set(EscCmd, k, (byte)0);
		EscCmd.esc_text_print("车辆类型：");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(getPaddingString(ticket.getVehicleType(), 24, 168));
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_enter();
		
		EscCmd.esc_paper_feed(false, (byte) 6);
		// Setting k to 48 indents the first line of each paragraph.
		k = 48;
		JQ_ESC_METHOD.pos_set(EscCmd, k, (byte)0);
		EscCmd.esc_text_print("现查明被处罚人所管理的机动车于，在");
		EscCmd.esc_char_underline((byte)2);
		// Sentence values are printed unpadded, so the underline covers only the text itself.
		EscCmd.esc_text_print(ticket.getIllegalTime());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("，在");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getIllegaladdr());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("实施");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getIllegalActs());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("违法行为(代码");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getIllegalCode());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print(")。");
		EscCmd.esc_enter();
		
		k = 48;
		JQ_ESC_METHOD.pos_set(EscCmd, k, (byte)0);
		EscCmd.esc_text_print("以上事实有");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getProof());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("等证据证明。");
		EscCmd.esc_enter();
		
		k = 48;
		JQ_ESC_METHOD.pos_set(EscCmd, k, (byte)0);
		EscCmd.esc_text_print("根据");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getPunishBasis());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("，决定给予：");
		EscCmd.esc_enter();
		
		EscCmd.esc_paper_feed(false, (byte) 12);
		// Bold stays on from here through the appeal paragraph and is turned off before its line
		// feed.
		EscCmd.esc_char_bold(true);
		EscCmd.esc_char_font(JQ_TYPE.FONT_ID.FONT_GBK_16x16);
		// The bitmap box is printed in 16-dot mode to match the font just selected.
		printkuangkuang(16);
		EscCmd.esc_text_print("罚款");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getFineAmounts());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("元，持本决定书在15日内到");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getPayAddress());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("缴纳。到期不缴纳罚款的，每日按罚款数额3%加处罚款。");
		EscCmd.esc_enter();
		// These boxes are literal characters in the text, not bitmaps.
		EscCmd.esc_text_print("□暂扣机动车驾驶证");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getTempSeizureMonths());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("个月");
		k = 288;
		JQ_ESC_METHOD.pos_set(EscCmd, k, (byte)0);
		EscCmd.esc_text_print("   机动车驾驶证是否转递：□是□否");
		EscCmd.esc_enter();
		
		EscCmd.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_RIGHT);
		EscCmd.esc_text_print("暂扣期满到");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getReceivingAddress());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("领取。");
		EscCmd.esc_enter();
		
		EscCmd.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_LEFT);
		EscCmd.esc_text_print("□吊销驾驶证");
		EscCmd.esc_enter();
		
		k = 48;
		JQ_ESC_METHOD.pos_set(EscCmd, k, (byte)0);
		EscCmd.esc_text_print("如不服本决定，可以在收到本决定书之日起60日内向");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getReviewOrgan());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("申请行政复议；或者在3个月内向");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print(ticket.getLitigationOrgan());
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("提起行政诉讼。");
		EscCmd.esc_char_bold(false);
		EscCmd.esc_enter();
		
		EscCmd.esc_paper_feed(false, (byte) 60);
		EscCmd.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_RIGHT);
		EscCmd.esc_char_font(JQ_TYPE.FONT_ID.FONT_GBK_24x24);
		EscCmd.esc_text_print("(公安机关交通管理部门盖章)");
		EscCmd.esc_enter();
		EscCmd.esc_text_print("年    月   日      ");
		EscCmd.esc_enter();
		
		EscCmd.esc_paper_feed(false, (byte) 12);
		EscCmd.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_LEFT);
		EscCmd.esc_text_print("被处罚人签名：");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print("    ");
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_text_print("    年   月   日      ");
		EscCmd.esc_enter();
		EscCmd.esc_text_print("备注：");
		EscCmd.esc_char_underline((byte)2);
		EscCmd.esc_text_print("            ");
		EscCmd.esc_char_underline((byte)0);
		EscCmd.esc_enter();
		
		EscCmd.esc_paper_feed(false, (byte) 12);
		EscCmd.esc_char_font(JQ_TYPE.FONT_ID.FONT_GBK_16x16);
		EscCmd.esc_text_print("根据《机动车驾驶证审领和使用规定》记"+ticket.getScore()+"分");
		EscCmd.esc_enter();
		
		EscCmd.esc_text_print("第一份：由被处罚人交罚款");
		EscCmd.esc_enter();
		EscCmd.esc_text_print("注：未作罚款处罚的，银行联不交被罚人");
		EscCmd.esc_enter();
		
		EscCmd.esc_paper_feed(false, (byte) 54);
		
		// Sends the whole buffer in one write, with the length the command object reports.
		mBtManagement.bt_write(EscCmd.esc_data_get(), EscCmd.esc_length_get());
		// The dialog is still null if printing went through the already-connected path before any
		// connect attempt.
		if (dialog != null)
			if (dialog.isShowing())  dialog.dismiss();
	}
	
	private View.OnClickListener printlnBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Re-read on every tap, so a saved address skips the picker until MyHandler clears it
			// after a failed connect.
			SharedPreferences sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
			mBtAddress = sp.getString("bt_address", null);
			if (mBtAddress == null) {
				Intent i = new Intent(TrafficTicketsPrintlnActivity.this, JQ_BT_ACTIVITY.class);
				startActivityForResult(i, REQUESTCODE_BLUETOOTH_ADDRESS);
			}else
				startPrintTicket();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUESTCODE_BLUETOOTH_ADDRESS:
			// Any result other than RESULT_OK leaves the address null, so nothing prints.
			if (resultCode == RESULT_OK) {
				// These extra keys must match the ones the picker activity puts into its result.
				mBtName = data.getStringExtra("Bluetooth Device Name");
				mBtAddress = data.getStringExtra("Bluetooth Device Adrress");
				Log.e(TAG, "蓝牙打印机名称 = "+mBtName);
				Log.e(TAG, "蓝牙打印机地址 = "+mBtAddress);
				// The picker returns this text as the address when no bonded device exists; the
				// selection is discarded instead of connecting.
				if (!mBtAddress.equalsIgnoreCase("No Bonded Devices"))
					startPrintTicket();
				else {
					mBtName = null;
					mBtAddress = null;
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Status 2 is treated as connected here and in MyThread. While a connect is in progress,
	 * further calls do nothing.
	 */
	private void startPrintTicket(){
		if (!isConnecting) {
			// 2: 打印机已连接
			if (mBtManagement.bt_status_get() == 2) {
				// Saves the working printer so the next tap goes straight to printing.
				SharedPreferences sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("bt_name", mBtName);
				editor.putString("bt_address", mBtAddress);
				editor.commit();
				printlnTicketData();
			}else {
				if (dialog == null)
					dialog = new ProgressDialog(this);
				dialog.setMessage("正在准备打印...");
				dialog.show();
				// The handler runs on this same main thread, so no result can be handled before
				// isConnecting is set below, even though the thread starts first.
				mBtManagement.bt_connect(mBtAddress);
				new MyThread().start();
				isConnecting = true;
			}
		}
	}
	
	/**
	 * Polls the controller status once a second for up to 20 tries, about 20 s, then sends exactly
	 * one message: connected or failed.
	 */
	private class MyThread extends Thread {
		@Override
		public void run() {
			Message msg = new Message();
			for (int i = 0; i < 20; i++) {
				if (mBtManagement.bt_status_get() == 2) {
					msg.what = BT_CONNECTED;
					mMyHandler.sendMessage(msg);
					return;
				}
				// An interrupt only logs and the loop keeps polling.
				try { sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}
			}
			msg.what = CONNECT_FAILED;
			mMyHandler.sendMessage(msg);
		}
	}
	
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Cleared first for either outcome so that a later tap can start a new attempt.
			isConnecting = false;
			switch (msg.what) {
			case BT_CONNECTED:
				// Same saving as the already-connected path in startPrintTicket, followed by the
				// print.
				SharedPreferences sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("bt_name", mBtName);
				editor.putString("bt_address", mBtAddress);
				editor.commit();
				printlnTicketData();
				break;
			case CONNECT_FAILED:
			default:
				// On failure the in-memory and stored name and address are cleared, so the next
				// tap offers the device picker again.
				mBtManagement.bt_disconnect();
				getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("bt_name").remove("bt_address").commit();
				mBtName = null;
				mBtAddress = null;
				if (dialog.isShowing())  dialog.dismiss();
				Toast.makeText(getApplicationContext(), "连接蓝牙打印机失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with bt_power_on in onCreate.
		mBtManagement.bt_power_off();
	}
	
}

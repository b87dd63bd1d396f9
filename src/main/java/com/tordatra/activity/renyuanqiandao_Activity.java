/*
 * Runs a person sign-in screen where the user types or scans identity-card data and taps the
 * sign-in image to upload the card number with the stored user id on a background task. The scan
 * buttons start a card-recognition activity for a result, and onActivityResult copies the returned
 * card model into the name, number, sex, address, birthday and nation fields and shows the card
 * image. After a successful upload, the server's result string picks the next screen, and the form
 * is then partly cleared. Location arrives through the listener callback and fills the sign-in
 * address field. The chosen sex, card image path and coordinates live in fields shared by these
 * callbacks.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.IdCardModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.renyuanqiandaoModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.renyuanqiandaoDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
import com.tordatra.http.IdCardDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;

import java.io.ByteArrayOutputStream;
import java.lang.Character.UnicodeBlock;

public class renyuanqiandao_Activity extends SuperActivity  implements OnLocationListener{
    private ImageView SaomiaoSfz;
    private RelativeLayout paizhao;
    private EditText xingming;
    private EditText shengfenzhenghao;
    private EditText dizhi;
    private EditText qiandaodizhi;
    private RadioButton nan;
    private RadioButton nv;
    private ImageView qiandao;
    private ImageView fanhui;
    private RadioGroup xinbie;
    private BaiduLocHelper dwxx;
    private String lon;
    private String lat;
    private EditText nation;
    private EditText Birthday;
    /**
     * Single-slot holder for the latest scanned card model; each new scan deletes the previous
     * model through IdCardDao before replacing it.
     */
    private IdCardModel [] shenfenzheng = new IdCardModel[1];
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; both
     * scan buttons send scanningIdCard.
     */
    private static final int scanning0= 0;
    private static final int scanningIdCard = 1;
    private String idCardPath;
    private IdCardModel driverIdCard;
    /**
     * Holds the label text of the checked sex button, not its id; it stays empty until a button is
     * checked, and sign-in is refused while it is empty.
     */
    private String selectedType = "";
    private String shengfenzhengID;
    private String name;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ryqd_activity);
        view();
    }

    /**
     * Wires every view and listener, then registers this activity with the location helper and
     * starts a request, showing placeholder text until onLocation replaces it.
     */
    private void view() {
        SaomiaoSfz=(ImageView)findViewById(R.id.smsfz);
        paizhao=(RelativeLayout)findViewById(R.id.rl1);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanning(scanningIdCard);
            }
        });
        SaomiaoSfz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scanning(scanningIdCard);
            }
        });

        qiandaodizhi=(EditText)findViewById(R.id.qiandaodizhi);
    	shengfenzhenghao=(EditText)findViewById(R.id.shenfenzhenghao1);
    	
    	shengfenzhenghao.addTextChangedListener(new TextWatcher() {
    		 
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Rejects a single typed space by returning an empty replacement; null keeps the
                // input as typed.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        if (source.equals(" ")) return "";
                        return null;
                    }
                };
                shengfenzhenghao.setFilters(new InputFilter[] { filter });// 输入限制空格等
                shengfenzhenghao.setFilters(new InputFilter[] { new LengthFilter(18) });// 输入长度限制
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
     
            @Override
            public void afterTextChanged(Editable s) {
                // Only the newly last character is checked. When the field is emptied,
                // substring(-1, 0) throws, and the empty catch lets the clear stand.
                try {
                    String temp = s.toString();
                    String tem = temp.substring(temp.length() - 1, temp.length());
                    char[] temC = tem.toCharArray();
                    // The char's UTF-16 value is compared, so '7' gives 55, which lies in 48..57
                    // and is kept.
                    int mid = temC[0];
                     
                    //是否为数字
                    if (!(mid >= 48 && mid <= 57) && mid != 'X' && mid != 'x') {
                           //是否为汉字或中文标点
                        if(!(UnicodeBlock.of(mid) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || UnicodeBlock.of(mid) == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                                || UnicodeBlock.of(mid) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || UnicodeBlock.of(mid) == UnicodeBlock.GENERAL_PUNCTUATION
                                || UnicodeBlock.of(mid) == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || UnicodeBlock.of(mid) == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)){
                        // Removes the last character unless it is an ASCII digit 48..57 ('0'..'9'),
                        // 'X' or 'x', or falls in one of the CJK or punctuation blocks above. Other
                        // Latin letters are removed; a full-width 'Ｘ' is kept.
                        s.delete(temp.length() - 1, temp.length());
                        }      
                    }
                } catch (Exception e) {
                     
                }
                 
            }
        });
    	xingming=(EditText)findViewById(R.id.xingming1);
    	dizhi=(EditText)findViewById(R.id.dizhi1);
    	
    	 //单选按钮组
		  nan=(RadioButton)findViewById(R.id.ryqd_rb_nan);
	      nv=(RadioButton)findViewById(R.id.ryqd_rb_nv);
	      
	      xinbie = (RadioGroup) findViewById(R.id.ryqd_rg_xingbie);
		  xinbie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
		  @Override
		  public void onCheckedChanged(RadioGroup group, int i) {
			// The checked id picks which button's label is stored, so the text sent on becomes
			// exactly what the layout shows.
			if (i==R.id.ryqd_rb_nan) {
				selectedType = nan.getText().toString();
			}else if (i==R.id.ryqd_rb_nv){
				selectedType = nv.getText().toString();
			}
		    }
		});
		qiandao=(ImageView)findViewById(R.id.qiandao1);
		nation=(EditText)findViewById(R.id.nation);
		Birthday=(EditText)findViewById(R.id.Birthday1);
		qiandao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Built before validation, from the untrimmed card text, while the checks below
				 // use trimmed copies.
				 renyuanqiandaoModel xdrymodel = getrenyuanqiandaoModel();
				 shengfenzhengID = shengfenzhenghao.getText().toString().trim();
				 name = xingming.getText().toString().trim();

				// Checks run in the order card number, name, sex, and only the first empty one is
				// reported; with card and name both empty, only the card field gets an error and
				// focus.
				if(!TextUtils.isEmpty(shengfenzhengID)&&!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(selectedType))
				{
					new Upload().execute(xdrymodel);
				}else if(TextUtils.isEmpty(shengfenzhengID))
				{
					boolean cancel = true;
					// Clearing first means an error shown earlier is replaced rather than stacked.
					shengfenzhenghao.setError(null);
					shengfenzhenghao.setError(getString(R.string.error_Sfz));
					View focusView = shengfenzhenghao;
						if (cancel) {
							focusView.requestFocus();
						}
				}
				else if(TextUtils.isEmpty(name))
				{
					boolean cancel1 = true;
					xingming.setError(null);
					xingming.setError(getString(R.string.error_xingmin));
					View focusView = xingming;
						if (cancel1) {
							focusView.requestFocus();
						}
				}
				else if(TextUtils.isEmpty(selectedType))
				{
					Toast.makeText(renyuanqiandao_Activity.this,"请选择性别", Toast.LENGTH_SHORT).show();

				}

			}
		});
		fanhui=(ImageView)findViewById(R.id.title_iv_back);
		fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The helper is shared through getInstance, so this activity becomes the listener that
		// receives the next location result.
		dwxx = BaiduLocHelper.getInstance();
		qiandaodizhi.setText("获取地址中请稍后...");
		dwxx.setLocationListener(renyuanqiandao_Activity.this);
		dwxx.locate();

	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled scan leaves the form untouched.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case scanning0:
				// This code path replaces the stored model without filling any field.
				IdCardDao.deleteIdCard(shenfenzheng[0]);
				shenfenzheng[0] = IdCardDao.dataToIdCardModle(data);
				break;
			case scanningIdCard:
			
				// The same result intent is parsed twice, into driverIdCard and into the array
				// slot, each after deleting the model it replaces.
				IdCardDao.deleteIdCard(driverIdCard);
				driverIdCard = IdCardDao.dataToIdCardModle(data);
				
				IdCardDao.deleteIdCard(shenfenzheng[0]);
				shenfenzheng[0] = IdCardDao.dataToIdCardModle(data);
				IdCardModel modle =shenfenzheng[0];
				xingming.setText(modle.getName());
				if(modle != null){
					shengfenzhenghao.setText(modle.getIdCard());
					String sex = modle.getSex();
					if(!TextUtils.isEmpty(sex)){
						if("男".equals(sex))
							nan.setChecked(true);
						else if ("女".equals(sex))
							nv.setChecked(true);
					}
				}
				dizhi.setText(modle.getAddress());
				Birthday.setText(modle.getBirthday());
				nation.setText(modle.getNation());
				// The card number is set again from driverIdCard, and its image path is kept for
				// the later sign-in model; the file goes through ImageProcessingUtil.saveImage
				// before it is decoded for the preview.
				if (driverIdCard != null) {
					shengfenzhenghao.setText(driverIdCard.getIdCard());
					idCardPath = driverIdCard.getIdCardFilePath();
					if (!TextUtils.isEmpty(idCardPath)) {
						Bitmap bm = null;
						ImageProcessingUtil.saveImage(idCardPath, 70);
						bm= BitmapFactory.decodeFile(idCardPath);
						SaomiaoSfz.setImageBitmap(bm);
				}
				}
		
			break;

		default:
			break;
		}
		}

		
	}
	/**
	 * Empties the card, name, address and sign-in address fields and drops the image path; sex,
	 * birthday, nation and selectedType keep their values.
	 */
	private void clear(){
		shengfenzhenghao.setText("");
		xingming.setText("");
		dizhi.setText("");
		qiandaodizhi.setText("");
		idCardPath = null;
		renyuanqiandaoModel dd = new renyuanqiandaoModel();

		ImageProcessingUtil.deleteTempFile(dd.getCardimg());
	}
	//扫描身份证
			private void scanning(int i){
				
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing recognition activity in the task, and
				// the request code i returns to onActivityResult with the scan data.
				Intent intent = new Intent();
				intent.setClass(renyuanqiandao_Activity.this, IDCardShiBieActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, i);
				Toast.makeText(renyuanqiandao_Activity.this, "请逆时针横屏90度，扫描身份证", Toast.LENGTH_LONG).show();
				
			}
			
	/**
	 * The upload model carries only the user id read through BraceletXmlTools and the card number;
	 * the other form values are sent to later screens instead.
	 */
	private renyuanqiandaoModel getrenyuanqiandaoModel(){

		renyuanqiandaoModel dp = new renyuanqiandaoModel();
		BraceletXmlTools xml = new BraceletXmlTools(renyuanqiandao_Activity.this);
		dp.setUser_id(xml.getUser_id());
		dp.setSfz(shengfenzhenghao.getText().toString());
		
		return dp;

	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground calls the upload DAO
	 * off the main thread, and onPostExecute dismisses the dialog and routes on the response.
	 */
	class Upload extends AsyncTask<renyuanqiandaoModel, String, JWTResponse>{
		private renyuanqiandaoModel  renyuanqiandao;
		private ProgressDialog progressDialog;
		@Override
		protected JWTResponse doInBackground(renyuanqiandaoModel... params) {
			renyuanqiandao = params[0];
			JWTResponse response = new renyuanqiandaoDao().renyuanqiandaoUpload(renyuanqiandao);
			return response;
		}
		@Override
		protected void onPostExecute(JWTResponse response) {
			progressDialog.dismiss();
			String msg = "";
			// The result is cast to String; an empty result opens no screen, but the form is still
			// cleared.
			if(response != null && response.getCode() == JWTProtocol.OK){
				String num =(String)response.getResult();
				if (!TextUtils.isEmpty(num)){
					if("0".equals(num)){
					//未登记，跳转登记界面
					Intent intent = new Intent(renyuanqiandao_Activity.this, XdrydjActivity.class);
					intent.putExtra("shenfenz", shengfenzhenghao.getText().toString());
					intent.putExtra("dizhi",dizhi.getText().toString());
				    intent.putExtra("xingming", xingming.getText().toString());
				    intent.putExtra("xingbie", selectedType);
				    intent.putExtra("Birthday", Birthday.getText().toString());
				    intent.putExtra("nation", nation.getText().toString());
					startActivity(intent);
			        Toast.makeText(renyuanqiandao_Activity.this, "未登记，请先登记", Toast.LENGTH_LONG).show();
				}else{
					// Any non-empty result other than "0" builds a full person model, including
					// the scanned image path, and passes it to the sign-in screen as the
					// PERSON_INFO extra.
					renyuanqiandaoModel ry = new renyuanqiandaoModel();
					ry.setSfz(shengfenzhenghao.getText().toString());
					 ry.setVisitBirthday(Birthday.getText().toString());
					  ry.setCardimg(idCardPath);
					  ry.setVisitHousehold(dizhi.getText().toString());
					  ry.setVisitName(xingming.getText().toString());
					  ry.setVisitNation(nation.getText().toString());
					  ry.setVisitSex(selectedType);
					Intent intent = new Intent(renyuanqiandao_Activity.this,qiandao_Activity.class);
					intent.putExtra("PERSON_INFO", ry);
					startActivity(intent);
				}
				}
				
				// Runs after the extras have been copied into the intent, so the next screen still
				// gets the values this call empties.
				clear();
			}
			else {
				// A YICHANG code shows fixed system-error text and other codes show the server's
				// message; a null response leaves msg empty, so an empty toast appears.
				if(response != null && response.getCode() == JWTProtocol.YICHANG){
					msg = "系统异常请联系管理员！";
				}
				else if (response != null) {
					msg = response.getMsg();
				}
				Toast.makeText(renyuanqiandao_Activity.this, msg, Toast.LENGTH_LONG).show();
			}
		}
		
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(renyuanqiandao_Activity.this);
			progressDialog.setMessage("签到中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}
	 /**
	  * Returns null for a null bitmap; otherwise encodes it as JPEG at quality 0, the strongest
	  * compression, and returns the bytes.
	  */
	 public static byte[] getBytes(Bitmap bitmap){
	        byte[] bt = null;
	        if(bitmap == null){
	            return bt;
	        }
	        ByteArrayOutputStream os = new ByteArrayOutputStream();
	        bitmap.compress(Bitmap.CompressFormat.JPEG,0,os);
	        bt = os.toByteArray();
	        return bt;
	    }

	/**
	 * Shows the resolved address in the sign-in address field and keeps the coordinates as the
	 * strings the helper supplied.
	 */
	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		qiandaodizhi.setText(addr);
		this.lon=lon;
		this.lat=lat;
		
	}
}

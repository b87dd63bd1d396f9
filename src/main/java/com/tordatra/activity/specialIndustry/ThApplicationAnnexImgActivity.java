/*
 * Lets the user pick images for one attachment category and uploads them to the server as one
 * multipart POST, then returns the updated category to the caller. initVariavles reads the
 * category model and its relative upload path from the intent, and caps the selection at the
 * number of field names in the model. The grid adapter and onActivityResult share selImageList:
 * picks from the grid screen are appended to it, and edits made on the preview screen replace it.
 * upload sends the i-th selected image under the i-th field name, so the selection must never be
 * longer than the field list.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.ImagePickerAdapter;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.ThApplicationAnnexModel;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.util.UILImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

public class ThApplicationAnnexImgActivity extends AppBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener
{
    private static final String TAG = "ThApplicationAnnexImgActivity";
    private Activity activity = this;

    /**
     * Position that stands for the add tile; onItemClick handles it apart from real image
     * positions, which start at 0.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult uses to tell a grid result from a preview result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private ImagePickerAdapter adapter;
    /**
     * Images chosen so far, in upload order; entry i is sent under field name fieldList.get(i).
     */
    private ArrayList<ImageItem> selImageList;
    private ThApplicationAnnexModel thApplicationAnnexModel = null;
    String imgUrl;
    /**
     * Upper limit on the selection; initVariavles replaces it with the model's field count, or
     * with 0 when no model was passed.
     */
    public int maxImgCount = 9;
    /**
     * Prefix for the recompressed copies written before upload; load appends a timestamp, the
     * image index and ".jpg".
     */
    private final String cachePath = String.format("%scacheTh",FileDirectory.PICTURE_PATH);

    private ImagePicker imagePicker;

    @ThinkView
    private ImageView title_iv_back, title_iv_list;
    @ThinkView
    private TextView title_tv_title;
    @ThinkView
    private Button thApplicationAnnexImgButton;

    @Override
    protected void initVariavles()
    {
        thApplicationAnnexModel = (ThApplicationAnnexModel) getIntent().getSerializableExtra("class");
        imgUrl = getIntent().getStringExtra("imgUrl");
        selImageList = new ArrayList<>();
        // One image per upload field: a model with three field names allows at most three images.
        if(thApplicationAnnexModel!= null)
            maxImgCount = thApplicationAnnexModel.getFieldList().size();
        else
        {
            // An empty model gives the title and upload code an object to read. With maxImgCount
            // at 0 the picker allows no selection.
            thApplicationAnnexModel = new ThApplicationAnnexModel();
            maxImgCount = 0;
        }
        // initImagePicker configures this instance before any picker screen is opened from here.
        imagePicker = ImagePicker.getInstance();
        initImagePicker();
    }

    private void initImagePicker()
    {

        imagePicker.setImageLoader(new UILImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                  //显示拍照按钮
        imagePicker.setCrop(false);                        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);               //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                     //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                     //保存文件的高度。单位像素
    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        setContentView(R.layout.th_application_annex_img_activity);
        title_iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        title_iv_list.setVisibility(View.GONE);
        // The title bar shows the category's type name after the "附件：" prefix.
        title_tv_title.setText("附件："+thApplicationAnnexModel.getTypeName());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.thApplicationAnnexImgGridView);
        // A new list replaces the one made in initVariavles. The adapter is built over this
        // instance, which onActivityResult later fills.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList,maxImgCount);
        adapter.setOnItemClickListener(this);
        // Thumbnails are laid out four per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        thApplicationAnnexImgButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A toast blocks submission until at least one image is selected.
                if(selImageList.size()<1)
                {
                    Tool.initToast(activity, "请添加附件");
                }
                else
                {
                    upload();
                }
            }
        });
    }

    @Override
    protected void loadData()
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 图片选中
     */
    @Override
    public void onItemClick(View view, int position) {
        // default is written first, but the switch still matches case IMAGE_ITEM_ADD for -1. Every
        // other position opens the preview at that image.
        switch (position) {
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // New picks go after the earlier ones, so field pairing keeps the order in which
                // images were added.
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // The preview screen returns the whole remaining list after any deletions, so the
                // selection is replaced rather than merged.
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        }
        for (ImageItem item:selImageList) {
            MyLog.e(TAG,item.path);
        }
    }


    /**
     * load builds and sends the request, and its String return value is passed to result.
     */
    private void upload()
    {
       new AsyncTaskThread(activity,true)
       {
           // Temp copies written by load; result stores them on the model, so both methods of this
           // task share the list.
           List<String> imagePath = new ArrayList<>();
           @Override
           protected void result(Object object)
           {
               // On success, the model gets the local temp paths and goes back with RESULT_OK
               // under the "class" extra. ThApplicationAnnexListActivity reads that extra for
               // request code 88.
               if (object != null && JSON.parseObject((String) object).getBoolean("success"))
               {
                   thApplicationAnnexModel.setImgList(imagePath);
                   Intent intent = new Intent();
                   Bundle bundle = new Bundle();
                   bundle.putSerializable("class",thApplicationAnnexModel);
                   intent.putExtras(bundle);
                   activity.setResult(Activity.RESULT_OK,intent);
                   activity.finish();
               }else{
                   // A null response keeps this default text. Any other failed response shows the
                   // server's "msg" instead.
                   String msg = "保存失败";
                   if (!TextUtils.isEmpty((String)object)){
                       msg = JSON.parseObject((String) object).getString("msg");
                   }
                   Tool.initToast(activity, msg);
               }
           }

           @Override
           protected Object load()
           {
               // The relative path from the "imgUrl" extra is appended to the server base address.
               String imgUrl = QfyApplication.server_ip+ThApplicationAnnexImgActivity.this.imgUrl;
               String user_id = new BraceletXmlTools(activity).getUser_id();
               List<String> fieldList = thApplicationAnnexModel.getFieldList();
               List<Part> part = new ArrayList<>();
               MyLog.i(TAG,  "---------creater--------" + user_id +
                      "---------infoId--------" + thApplicationAnnexModel.getInfoId() +
                       "--------approvalType--------" + thApplicationAnnexModel.getApprovalType());
               // Three text parts identify the user, the application and its approval type. The
               // file parts follow in selection order.
               part.add(ThinkHttpClientUtils.newStringPart("creater", user_id));
               part.add(ThinkHttpClientUtils.newStringPart("infoId", thApplicationAnnexModel.getInfoId()));
               part.add(ThinkHttpClientUtils.newStringPart("approvalType", thApplicationAnnexModel.getApprovalType()));
               int length = selImageList.size();
               // Image i is paired with field name i; the selection limit set from
               // fieldList.size() keeps i inside the field list.
               for(int i = 0;i<length;i++){
                   String field = fieldList.get(i);
                   // If the clock reads 123 ms, the image at i = 1 is written to cacheTh1231.jpg
                   // under the picture directory.
                   String tempImgPath = cachePath+System.currentTimeMillis()+i+".jpg";
                   // Each image is first re-saved to the temp path, and that copy, not the picked
                   // file, is attached.
                   ImageProcessingUtil.saveAsImage(selImageList.get(i).path,tempImgPath,70);
                   part.add(ThinkHttpClientUtils.newFilePart(field, tempImgPath));
                   imagePath.add(tempImgPath);
               }
               int size = part.size();
               Part[] parts = part.toArray(new Part[size]);
               String res = null;
               // A failed send is printed and null is returned, which result handles as a failure
               // with the default message.
               try {res =  ThinkHttpClientUtils.potHttpClient(imgUrl, parts);} catch (Exception e) {e.printStackTrace();}
               return res;
           }
       };
    }
}

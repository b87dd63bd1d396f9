/*
 * Shows the attachment categories of one application and, when an upload path is supplied, a
 * footer button that completes the application on the server. The category list, application id,
 * URL and title arrive as intent extras, and loadData passes the list to the adapter. A result
 * with request code 88 carries one updated category, which replaces its slot in annexList by type
 * number before the adapter is refilled. The footer button first runs sjjy to check the images per
 * category, then posts to finishApply.do; on success it sets the static isTrue flag and closes.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.ThApplicationImgAdaoter;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.THApprovalTouristModel;
import com.tordatra.bean.ThApplicationAnnexModel;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

public class ThApplicationAnnexListActivity extends AppBaseActivity {
    @ThinkView
    private ImageView title_iv_back, title_iv_list;
    @ThinkView
    private TextView title_tv_title;
    @ThinkView
    private ListView thApplicationImgListView;
    private Activity activity = this;
    private String tag = getClass().getSimpleName();
    private THApprovalTouristModel thApprovalModel;
    private ThApplicationImgAdaoter thApplicationImgAdaoter;
    private String infoId = "";
    private String imgUrl;
    private String title;
    /**
     * Replaced by the "array" extra in initVariavles; slot type-1 holds the category whose type is
     * type.
     */
    private List<ThApplicationAnnexModel> annexList = new ArrayList<>();
    /**
     * Because it is static, the true value set after a successful completion outlives this
     * activity instance; nothing in this class sets it back.
     */
    public static boolean isTrue = false;

    @Override
    protected void initVariavles() {
        infoId = getIntent().getStringExtra("infoId");
        annexList = (List<ThApplicationAnnexModel>) getIntent().getSerializableExtra("array");
        imgUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.th_application_annex_activity);

        title_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title_iv_list.setVisibility(View.GONE);
        title_tv_title.setText(title);
        // The adapter gets the same URL that decides whether the footer is shown.
        thApplicationImgAdaoter = new ThApplicationImgAdaoter(activity, imgUrl);
        // Without a URL no footer is added, so this screen can't send the completion request.
        if (!TextUtils.isEmpty(imgUrl)) {
            thApplicationImgListView.addFooterView(getFooterView());
        }
        thApplicationImgListView.setAdapter(thApplicationImgAdaoter);
    }

    @Override
    protected void loadData() {
        // The categories are handed to the adapter once here; onActivityResult refills the adapter
        // after later changes.
        thApplicationImgAdaoter.addAll(annexList);
        thApplicationImgAdaoter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.i(tag, annexList.toString());
    }

    //失败返回false,成功返回true
    private SJJYBean sjjy() {
        SJJYBean sjjy = new SJJYBean();
        // The check starts as passing, so an empty annexList passes.
        sjjy.setIsTrue(true);
        // Every attachment type, the last included, must have at least one image; only the
        // supplementary pictures ("otherimg") may stay empty.
        for (int i = 0; i < annexList.size(); i++) {
            List<String> list = annexList.get(i).getImgList();
            if ((list == null || list.size() == 0) && !annexList.get(i).getFieldList().contains("otherimg")) {
                sjjy.setIsTrue(false);
                sjjy.setMsg(annexList.get(i).getTypeName() + "附件未添加");
                // Only the first incomplete category is reported.
                break;
            }
        }
        return sjjy;
    }

    private View getFooterView() {
        // Inflated without a parent, because addFooterView attaches it to the list.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.th_application_annex_footer, null);
        Button thApplicationFooterButton = (Button) footerView.findViewById(R.id.thApplicationFooterButton);
        thApplicationFooterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SJJYBean sjjyBean = sjjy();
                if (!sjjyBean.getIsTrue()) {
                    Tool.initToast(activity, sjjyBean.getMsg());
                } else {
                    new AsyncTaskThread(activity, true) {

                        @Override
                        protected void result(Object object) {
                            // The screen closes only on a non-null body whose "success" is true.
                            // Any other outcome shows the server's "msg", or "完成失败" when there is
                            // no body.
                            if (object != null && JSON.parseObject((String) object).getBoolean("success")) {
                                isTrue = true;
                                finish();
                            } else {
                                String msg = "完成失败";
                                if (!TextUtils.isEmpty((String) object)) {
                                    msg = JSON.parseObject((String) object).getString("msg");
                                }
                                Tool.initToast(activity, msg);
                            }
                        }

                        @Override
                        protected Object load() {
                            // The completion request carries the application id from the intent
                            // and the approval type of the first category only.
                            String url = QfyApplication.server_ip + "THApproval/finishApply.do";
                            String user_id = new BraceletXmlTools(activity).getUser_id();
                            Part[] parts = new Part[]{
                                    ThinkHttpClientUtils.newStringPart("infoId", infoId),
                                    ThinkHttpClientUtils.newStringPart("creater", user_id),
                                    ThinkHttpClientUtils.newStringPart("approvalType", annexList.get(0).getApprovalType())
                            };
                            String res = null;
                            try {
                                res = ThinkHttpClientUtils.potHttpClient(url, parts);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return res;
                        }
                    };
                }
            }
        });

        return footerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i(tag, "" + requestCode);
        // Only RESULT_OK with request code 88 is handled; the changed category comes back in the
        // "class" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 88) {
            ThApplicationAnnexModel thApplicationAnnexModel = (ThApplicationAnnexModel) data.getSerializableExtra("class");
            if (thApplicationAnnexModel != null) {
                MyLog.i(tag, thApplicationAnnexModel.toString());
                // The type becomes a zero-based index through its string form, so a model of type
                // 2 replaces annexList[1]. Types must run from 1 to annexList.size().
                int index = Integer.parseInt(thApplicationAnnexModel.getType() + "") - 1;
                annexList.set(index, thApplicationAnnexModel);
                // The adapter is cleared and refilled so that the replaced entry is shown.
                thApplicationImgAdaoter.clear();
                thApplicationImgAdaoter.addAll(annexList);
                thApplicationImgAdaoter.notifyDataSetChanged();
                MyLog.i(tag, annexList.get(index).toString());
            }
        }
    }
}

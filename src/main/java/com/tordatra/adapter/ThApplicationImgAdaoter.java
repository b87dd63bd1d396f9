/*
 * Lists the attachment categories of an application; each row has a category name, an add or
 * modify button and a preview button. imgUrl sets the mode. When it is empty, the add button is
 * hidden and stored image paths are converted with ImageProcessingUtil.internetUri for preview.
 * Otherwise paths are used as stored. Add opens ThApplicationAnnexImgActivity for a result with
 * request code 88 and the row's model, so the host activity must handle that code. Preview opens
 * ImagePreviewVoidActivity at the first image.
 */
package com.tordatra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.ImagePreviewVoidActivity;
import com.tordatra.activity.specialIndustry.ThApplicationAnnexImgActivity;
import com.tordatra.bean.ThApplicationAnnexModel;
import com.tordatra.util.BimpUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ThApplicationImgAdaoter extends ArrayAdapter<ThApplicationAnnexModel> {

    private Activity context;
    /**
     * Null or empty puts the adapter in view-only mode; the same value is also forwarded to the
     * attachment activity.
     */
    private String imgUrl;

    public ThApplicationImgAdaoter(Activity context, String imgUrl) {
        super(context, 0);

        this.context = context;
        this.imgUrl = imgUrl;

    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
        final ThApplicationAnnexModel thApplicationAnnexModel = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.th_application_annex_itme, null);
            viewHolder = new ViewHolder();
            viewHolder.addButton = convertView.findViewById(R.id.thApplicationImgItmeAddButton);
            viewHolder.lookButton = convertView.findViewById(R.id.thApplicationImgItmeLookButton);
            viewHolder.TextView = convertView.findViewById(R.id.thApplicationImgItmeText);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Guards against a null item from getItem; viewHolder can only be null here if a recycled
        // view carries no tag.
        if (viewHolder == null || thApplicationAnnexModel == null) {
            return convertView;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            viewHolder.addButton.setVisibility(View.GONE);
        } else
            viewHolder.addButton.setVisibility(View.VISIBLE);

        // The label follows whether images exist: a null or empty list gives the add label, and
        // one or more images give the modify label.
        if (thApplicationAnnexModel.getImgList() == null || thApplicationAnnexModel.getImgList().size() == 0)
            viewHolder.addButton.setText("新增");
        else
            viewHolder.addButton.setText("修改");

        viewHolder.TextView.setText(thApplicationAnnexModel.getTypeName());

        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThApplicationAnnexImgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("class", thApplicationAnnexModel);
                bundle.putString("imgUrl", imgUrl);
                intent.putExtras(bundle);
                // Request code 88 lets the host activity's onActivityResult tell this result apart
                // from others.
                context.startActivityForResult(intent, 88);
            }
        });
        viewHolder.lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BimpUtil.drr is static state shared across the app; it is cleared before every
                // preview attempt, even when the item has no images.
                BimpUtil.drr.clear();

                if (thApplicationAnnexModel.getImgList() != null) {
                    ArrayList<ImageItem> images = new ArrayList<>();

                    // In view-only mode each stored path goes through internetUri before preview;
                    // in edit mode the paths are passed as stored.
                    for (int i = 0; i < thApplicationAnnexModel.getImgList().size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        if (TextUtils.isEmpty(imgUrl))
                            imageItem.path = ImageProcessingUtil.internetUri(thApplicationAnnexModel.getImgList().get(i));
                        else
                            imageItem.path = thApplicationAnnexModel.getImgList().get(i);
                        images.add(imageItem);
                    }


                    Intent intentPreview = new Intent(context, ImagePreviewVoidActivity.class);
                    intentPreview.putExtra("extra_image_items", images);
                    intentPreview.putExtra("selected_image_position", 0);
                    context.startActivity(intentPreview);
                } else if (TextUtils.isEmpty(imgUrl)) {
                    Tool.initToast(context, "无附件");
                } else {
                    Tool.initToast(context, "请先增加附件");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        Button addButton;
        Button lookButton;
        TextView TextView;

    }
}

/*
 * Builds the fixed list of home-screen features and maps each feature's numeric icon code to a
 * drawable. getList creates twelve entries, all enabled, with codes 1 to 12 in list order, and
 * setIcon later turns an entry's code into its image.
 */
package com.tordatra.util;

import android.widget.ImageView;

import com.tordatra.R;
import com.tordatra.bean.FeaturesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能汇总
 */
public class FunctionUtis {

    /**
     * 初始化数据
     */
    public static List<FeaturesBean> getList() {
        // List order sets display order; each code must stay matched with a case in setIcon.
        List<FeaturesBean> listFeatures = new ArrayList<>();
        listFeatures.add(newFeaturesBean("签到", true,  1));
        listFeatures.add(newFeaturesBean("巡逻", true,  2));
        listFeatures.add(newFeaturesBean("出警", true,  3));
        listFeatures.add(newFeaturesBean("报备", true,  4));
        listFeatures.add(newFeaturesBean("任务", true,  5));
        listFeatures.add(newFeaturesBean("对讲机", true,  6));
        listFeatures.add(newFeaturesBean("巡逻盘查", true,  7));
        listFeatures.add(newFeaturesBean("设卡查缉", true,  8));
        listFeatures.add(newFeaturesBean("车辆采集", true,  9));
        listFeatures.add(newFeaturesBean("定制采集", true,  10));
        listFeatures.add(newFeaturesBean("地图展示", true, 11));
        listFeatures.add(newFeaturesBean("一键报警", true, 12));
        return listFeatures;
    }

    /**
     * Takes the icon as an integer code, not a resource id; setIcon resolves it when drawing.
     */
    public static FeaturesBean newFeaturesBean(String name, boolean isTrue, int icon) {
        FeaturesBean features = new FeaturesBean();
        features.setBool(isTrue);
        features.setIcon(icon);
        features.setName(name);
        return features;
    }

    public static void setIcon(int i, ImageView iv) {
        // The codes do not follow the drawable numbering: code 3 shows icon_index11 and code 5
        // shows icon_index03. Any code outside 1 to 12 leaves the ImageView unchanged.
        switch (i) {
            case 1:
                iv.setImageResource(R.drawable.icon_index01);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_index02);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_index11);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_index12);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_index03);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_index04);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_index05);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_index06);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_index07);
                break;
            case 10:
                iv.setImageResource(R.drawable.icon_index08);
                break;
            case 11:
                iv.setImageResource(R.drawable.icon_index09);
                break;
            case 12:
                iv.setImageResource(R.drawable.icon_index10);
                break;
        }
    }

}

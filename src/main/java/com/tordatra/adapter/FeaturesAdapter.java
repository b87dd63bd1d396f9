/*
 * Backs a feature grid whose mode depends on type. Type 1 lets the user toggle each entry's check
 * mark by tapping its icon or the mark itself. Type 2 lists only the entries already selected when
 * the adapter was built. Any other type shows every entry without marks. Each cell can also show a
 * reminder point: on a first cell named sign-in, it depends on today's sign-in state and a time
 * flag, and at position 4 it shows a task count badge read from SharedPreferences. Two broadcast
 * receivers registered in the constructor update the static flags that getView reads.
 */
package com.tordatra.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.bean.FeaturesBean;
import com.tordatra.util.EaseCommonUtils;
import com.tordatra.util.FunctionUtis;
import com.tordatra.util.MyLog;
import com.tordatra.util.SpUtils;
import com.tordatra.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class FeaturesAdapter extends BaseAdapter {

    private static final String TAG = "FeaturesAdapter";
    private List<FeaturesBean> listFeatures;
    /**
     * Filled only when type is 2, as a snapshot at construction. Later changes to an entry's
     * selected flag do not add it or remove it here.
     */
    private List<FeaturesBean> listFeatures2;
    private LayoutInflater inflater;
    private int type;

    private Context context;

    /**
     * Static, so every instance shares them. isPush is loaded from preferences at construction and
     * set true by TaskReceiver. isTimeUp starts true and becomes false when an "isTimeUp"
     * broadcast arrives; no code here sets it back to true.
     */
    public static boolean isPush = false;
    public static boolean isTimeUp = true;

    public FeaturesAdapter(Context context, List<FeaturesBean> listFeatures, int type) {
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.context = context;
        this.listFeatures = listFeatures;
        this.listFeatures2 = new ArrayList<>();
        if (type == 2) {//只保留已选中的项
            for (FeaturesBean f : this.listFeatures) {
                if (f.isBool()) {
                    listFeatures2.add(f);
                }
            }
        }
        MyLog.i(TAG, "FeaturesAdapter init");
        isPush = SpUtils.getInstance(context).getBoolean("BaiduPushMessageReceiver",false);
        // Both receivers are registered with the passed context every time an adapter is
        // constructed.
        context.registerReceiver(new TaskReceiver(), new IntentFilter("qun_fang_yun_new_task_action"));
        context.registerReceiver(receiver,new IntentFilter("isTimeUp"));
    }

    @Override
    public int getCount() {
        // Counts the filtered list for type 2 and the full list otherwise; a null list counts as
        // 0.
        int count = 0;
        if (type == 2) {
            if (listFeatures2 != null) {
                count = listFeatures2.size();
            } else {
                count = 0;
            }
        } else {
            if (listFeatures != null) {
                count = listFeatures.size();
            } else {
                count = 0;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        if (type == 2) {
            object = listFeatures2.get(position);
        } else {
            object = listFeatures.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's icon value, so two entries sharing an icon also share an id.
        long id = 0;
        if (type == 2) {
            id = (long) listFeatures2.get(position).getIcon();
        } else {
            id = (long) listFeatures.get(position).getIcon();
        }
        return id;
    }

    /**
     * 获取相关联的list
     */
    public List<FeaturesBean> getList() {
        // Returns the live list for the current mode, so a caller can read back the selections
        // made in type 1 through the same bean objects.
        List<FeaturesBean> lists = null;
        if (type == 2) {
            lists = listFeatures2;
        } else {
            lists = listFeatures;
        }
        return lists;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_features, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.features_tv_name);
            holder.item_number_tv = (TextView) convertView.findViewById(R.id.item_number_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.features_iv_icon);
            holder.isTrue = (ImageView) convertView.findViewById(R.id.features_cb_istrue);
            holder.point = convertView.findViewById(R.id.ll_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FeaturesBean features = (FeaturesBean) getItem(position);
        // Both listeners flip the same bean flag and update the mark directly without
        // notifyDataSetChanged. They are reassigned on every bind, so a recycled cell never keeps
        // listeners that point at its previous entry.
        if (type == 1) {
            holder.isTrue.setVisibility(View.VISIBLE);
            final ViewHolder finalHolder = holder;
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (features.isBool()) {
                        finalHolder.isTrue.setVisibility(View.GONE);
                        features.setBool(false);
                    } else {
                        finalHolder.isTrue.setVisibility(View.VISIBLE);
                        features.setBool(true);
                    }
                }
            });
            if (features.isBool()) {
                holder.isTrue.setVisibility(View.VISIBLE);
            } else {
                holder.isTrue.setVisibility(View.GONE);
            }

            holder.isTrue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (features.isBool()) {
                        finalHolder.isTrue.setVisibility(View.GONE);
                        features.setBool(false);
                    } else {
                        finalHolder.isTrue.setVisibility(View.VISIBLE);
                        features.setBool(true);
                    }
                }
            });
        } else {
            holder.isTrue.setVisibility(View.GONE);
        }

        // An entry with no name acts as a blank placeholder: its views become invisible but still
        // take up their space in the layout.
        if (features.getName() != null) {
            holder.name.setText(features.getName());
            FunctionUtis.setIcon(features.getIcon(), holder.icon);
        } else {
            holder.isTrue.setVisibility(View.GONE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
        }
        MyLog.i(TAG, String.format("getView  isPush :%b",isPush));
        //设置提示
        int taskNumer = SpUtils.getInstance(UIUtil.getContext()).getInt("task_number", 0);
        // The layout params are changed in place. The 30x30 default is restored on every bind and
        // widened to 45x45 only for the task badge, and they are reapplied at the end for all
        // branches.
        ViewGroup.LayoutParams layoutParams = holder.item_number_tv.getLayoutParams();
        layoutParams.height = 30;
        layoutParams.width = 30;

        // The sign-in cell must be first and its bound name must read "签到". If the user has not
        // signed in today, the point always shows. If they have, it shows only while
        // EaseCommonUtils.isTimeUp() holds and no "isTimeUp" broadcast has arrived.
        if (position == 0 && holder.name.getText().toString().trim().equals("签到")) {
            //判断今天是否已签到 显示点提醒
            if (EaseCommonUtils.toDayIsSignIn(context)){
                if (EaseCommonUtils.isTimeUp() && isTimeUp){
                    holder.point.setVisibility(View.VISIBLE);
                }else {
                    holder.point.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.point.setVisibility(View.VISIBLE);
            }
        } else if (taskNumer > 0 && position == 4) {
            String str = String.valueOf(taskNumer);
            if (taskNumer > 99) {
                str = "99+";
            }
            layoutParams.height = 45;
            layoutParams.width = 45;
            holder.item_number_tv.setText(str);
            holder.point.setVisibility(View.VISIBLE);
        } else {
            holder.point.setVisibility(View.INVISIBLE);
        }

        holder.item_number_tv.setLayoutParams(layoutParams);
        return convertView;
    }

    /**
     * A field initializer runs before the constructor body, so this receiver already exists when
     * the constructor registers it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("isTimeUp".equals(intent.getAction())){
                isTimeUp = false;
            }
        }
    };


    class ViewHolder {
        public TextView name;
        public ImageView icon;
        public ImageView isTrue;
        public TextView item_number_tv;

        View point;
    }


    class TaskReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i(TAG, "收到广播 ");
            // Marks that a task push arrived and redraws every cell. getView currently only logs
            // this flag.
            isPush = true;
            notifyDataSetChanged();
        }
    }


}

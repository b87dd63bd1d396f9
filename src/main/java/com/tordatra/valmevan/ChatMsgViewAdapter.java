/*
 * Feeds a chat ListView by mapping each ChatMsgEntry in the caller's list to one of six row
 * layouts chosen by its message type, then filling the row's views and routing taps back to the
 * hosting ChatRoomActivity. getItemViewType and getViewTypeCount tell the list which kind of row
 * each position needs, and getView builds that row. A message whose text yields "##b_j##" as field
 * 0 from HttpUtil.jiqu is drawn as a location row instead: the left layout for type 0 and the
 * right layout for any other type. Audio buttons carry their position as a tag, so the click
 * handler can look up the entry and pass its index to playChatAudio.
 */
package com.tordatra.valmevan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.util.CopyUtil;
import com.tordatra.util.HttpUtil;
import com.tordatra.util.Tool;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
    /**
     * These are the row kinds. getItemViewType returns the entry's message type directly, so every
     * ChatMsgEntry type must be one of these six values, 0 to 5. VALUE_MAX is the number of kinds,
     * not a kind itself.
     */
    public static final int VALUE_LEFT_TEXT = 0;
    public static final int VALUE_LEFT_AUDIO = 1;
    public static final int VALUE_LEFT_IMAGE_TEXT = 2;
    public static final int VALUE_RIGHT_TEXT = 3;
    public static final int VALUE_RIGHT_IMAGE_TEXT = 4;
    public static final int VALUE_RIGHT_AUDIO = 5;
    public static final int VALUE_MAX = 6;

    // 文本消息，语音消息和图文信息的列表

    private List<ChatMsgEntry> msg_list;
    /**
     * This is built from the constructor's context. The no-argument constructor leaves it null,
     * along with the list and both context fields.
     */
    private LayoutInflater mInflater = null;

    /**
     * The click listeners cast ctx to ChatRoomActivity, so the context given to the constructor
     * must be that activity or the first tap throws ClassCastException.
     */
    private Context ctx;
    private Activity activity;

    public ChatMsgViewAdapter() {

    }

    //构造函数
    public ChatMsgViewAdapter(Context context, List<ChatMsgEntry> msg_list) {
        // The caller's list is stored by reference, so getCount, getView and the audio click
        // handlers all read its current contents.
        this.msg_list = msg_list;
        this.ctx = context;
        // This cast needs an Activity context and throws ClassCastException at construction
        // otherwise.
        this.activity = (Activity) ctx;
        mInflater = LayoutInflater.from(context);
    }
    //根据语音长度获得按钮大小
    private String getBtnVoiceText(long duration) {
        // Pads the voice button with one space for each started block of 1500 duration units, so a
        // longer clip gives a wider button. A duration of 4000 runs i = 0, 1500, 3000 and gives
        // three spaces, 1500 gives one space, and zero or a negative duration gives an empty
        // string.
        String btntext = "";
        for (int i = 0; i < duration; i += 1500) {
            btntext += " ";
        }
        return btntext;
    }

    @Override
    public int getCount() {
        // The count comes from the shared list, which is non-null only when the two-argument
        // constructor was used.
        return msg_list.size();
    }

    @Override
    public Object getItem(int i) {
        return msg_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever entries are inserted or removed
        // ahead of a row.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The framework requires this value to lie from 0 up to getViewTypeCount minus one, which
        // is why entry types are limited to the six constants.
        ChatMsgEntry entry = msg_list.get(position);
        return entry.getMsgType();
    }

    @Override
    public int getViewTypeCount() {
        return VALUE_MAX;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        //页面数据源
        final ChatMsgEntry entry = msg_list.get(position);
        int type = getItemViewType(position);
        // The location check runs before the type switch. When field 0 equals the marker, the
        // entry is drawn as a location row whatever its text, audio or image type, and the switch
        // is skipped. Text must be non-null here because jiqu is called on it.
        if(entry.getText()!=null&&HttpUtil.jiqu(entry.getText(),0).equals("##b_j##")){
            // Type 0 (left text) selects the left location layout. Every other type, audio and
            // image included, falls to the right layout.
            if(type==0){
                final ViewHolaerLSOS holderLSOS = new ViewHolaerLSOS();
                // A new row is inflated on every call, so the convertView passed in is replaced.
                // Neither location holder is set as the row tag.
                convertView = mInflater.inflate(R.layout.item_left_sos_msg,null);
                holderLSOS.ivTuPian = (ImageView) convertView.findViewById(R.id.zhdd_iv_lsos_tu);
                holderLSOS.ivuserhead = (ImageView)convertView.findViewById(R.id.zhdd_iv_lsos_userhead);
                holderLSOS.tvDiZhi=(TextView)convertView.findViewById(R.id.zhdd_tv_lsos_chatcontent);
                holderLSOS.tvSendTime = (TextView) convertView.findViewById(R.id.zhdd_tv_lsos_sendtime);
                holderLSOS.name=(TextView)convertView.findViewById(R.id.zhdd_tv_lsos__username);
                holderLSOS.zhdd_tv_lsos_dh=(TextView)convertView.findViewById(R.id.zhdd_tv_lsos_dh);
                //整个消息布局的对象
                holderLSOS.zhdd_rl_lsos_item=(RelativeLayout)convertView.findViewById(R.id.zhdd_rl_lsos_item);
                // Field 1 is shown as the address text.
                holderLSOS.tvDiZhi.setText(HttpUtil.jiqu(entry.getText(),1));
                holderLSOS.tvSendTime.setText(entry.getDate());
                // Here the name is hidden when it is null or empty, while the plain left rows
                // below hide it only when it is null.
                if(entry.getName()!=null&&!entry.getName().equals("")){
                    holderLSOS.name.setText(entry.getName());
                } else {
                    holderLSOS.name.setVisibility(View.GONE);
                }
                // Fields 2 and 3, together with the address in field 1, are captured as finals so
                // that both the row and the image listener pass the same three values to
                // newDialog. Field 4 is the phone text that is shown and dialed.
                final String x= HttpUtil.jiqu(entry.getText(),2);
                final String y=HttpUtil.jiqu(entry.getText(),3);
                final String diZhi=HttpUtil.jiqu(entry.getText(),1);
                final String tel=HttpUtil.jiqu(entry.getText(),4);
                holderLSOS.zhdd_tv_lsos_dh.setText(tel);

                //对背景设置一个点击的监听事件
                holderLSOS.zhdd_rl_lsos_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatRoomActivity)ctx).newDialog(x,y,diZhi);
                    }
                });
                //点击电话打电话
                holderLSOS.zhdd_tv_lsos_dh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_CALL dials at once without a confirming screen; Tool.call asks
                        // for the call-phone permission when it is missing.
                        Tool.call(activity, tel);
                    }
                });

                holderLSOS.ivTuPian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatRoomActivity)ctx).newDialog(x,y,diZhi);
                    }
                });

            }else{

                // Right location rows show the address, time and phone but wire no dial or dialog
                // action, and the image listener's body is empty.
                final ViewHolaerRSOS holderRSOS = new ViewHolaerRSOS();
                convertView = mInflater.inflate(R.layout.item_right_sos_msg,null);
                holderRSOS.ivTuPian = (ImageView) convertView.findViewById(R.id.zhdd_iv_rsos_dizhi);
                holderRSOS.ivuserhead = (ImageView)convertView.findViewById(R.id.zhdd_iv_rsos_userhead);
                holderRSOS.tvDiZhi=(TextView)convertView.findViewById(R.id.zhdd_tv_rsos_chatcontent);
                holderRSOS.tvSendTime = (TextView) convertView.findViewById(R.id.zhdd_tv_rsos_sendtime);
                holderRSOS.zhdd_tv_rsos_dh=(TextView)convertView.findViewById(R.id.zhdd_tv_rsos_dh);
                holderRSOS.tvDiZhi.setText(HttpUtil.jiqu(entry.getText(),1));
                holderRSOS.tvSendTime.setText(entry.getDate());

                final String tel=HttpUtil.jiqu(entry.getText(),4);
                holderRSOS.zhdd_tv_rsos_dh.setText(tel);

                holderRSOS.ivTuPian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }
        }else {
            // There is no default case, so a type outside these six returns convertView exactly as
            // it was passed in.
            switch (type) {
                case VALUE_LEFT_TEXT:

                    Log.i("CmdParser",".........................文字消息"+" 名字= "+entry.getName());
                    final ViewHolderLeftText holderLeftText = new ViewHolderLeftText();
                    convertView = mInflater.inflate(R.layout.item_left_text_msg,null);
                    holderLeftText.tvSendTime = (TextView) convertView.findViewById(R.id.tv_tw_sendtime);
                    holderLeftText.tvContent = (TextView) convertView.findViewById(R.id.tv_tw_chatcontent);
                    holderLeftText.tvSendTime.setText(entry.getDate());
                    holderLeftText.ivuserhead = (ImageView)convertView.findViewById(R.id.iv_tw_userhead);
                    holderLeftText.tvUserName = (TextView)convertView.findViewById(R.id.tv_tw_username);
                    // Only a null name hides the name view. A non-null name also swaps the head
                    // image for the car drawable; otherwise the layout's own head image stays.
                    if(entry.getName()==null){
                        holderLeftText.tvUserName.setVisibility(View.GONE);
                    }else{
                        holderLeftText.tvUserName.setText(entry.getName());
                        holderLeftText.ivuserhead.setImageResource(R.drawable.car);
                    }
                    holderLeftText.tvContent.setText(entry.getText());

                    holderLeftText.tvContent.setTag(position);
                    // A long press opens the copy dialog for the text of the entry captured at
                    // this position. Returning false leaves the long press unconsumed.
                    holderLeftText.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            String str = entry.getText();
                            CopyUtil.dialog(str, ctx);
                            return false;
                        }
                    });
                    // The holder is stored on the row, but since every call inflates a fresh row,
                    // nothing in this class reads it back.
                    convertView.setTag(holderLeftText);

                    break;
                case VALUE_LEFT_AUDIO: //语音消息
                    Log.i("CmdParser", ".........................语音消息名字 = " + entry.getName());
                    final ViewHolderLeftAudio holderLeftAudio = new ViewHolderLeftAudio();

                    convertView = mInflater.inflate(R.layout.item_left_audio_msg, null);
                    holderLeftAudio.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
                    holderLeftAudio.tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
                    holderLeftAudio.btnLeftAudio = (Button) convertView.findViewById(R.id.btn_chatvoice);
                    holderLeftAudio.ivuserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holderLeftAudio.tvLeftAudioTime = (TextView) convertView.findViewById(R.id.tv_left_audio_time);
                    holderLeftAudio.tvSendTime.setText(entry.getDate());
                    if (entry.getName() == null) {
                        holderLeftAudio.tvUserName.setVisibility(View.GONE);
                    } else {
                        holderLeftAudio.tvUserName.setText(entry.getName());
                        holderLeftAudio.ivuserhead.setImageResource(R.drawable.car);
                    }
                    // The raw duration number is shown as the clip length, while the button text
                    // encodes the length only through its width in spaces.
                    holderLeftAudio.tvLeftAudioTime.setText(entry.getDuration() + "");
                    holderLeftAudio.btnLeftAudio.setText(getBtnVoiceText(entry.getDuration()));
                    // The position is stored on the button and read back on click, so the handler
                    // finds the entry by index rather than using the one captured here.
                    holderLeftAudio.btnLeftAudio.setTag(position);
                    holderLeftAudio.btnLeftAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag holds an Integer, which is unboxed here. The index and the
                            // tapped button are then passed to playChatAudio.
                            int index = (int) view.getTag();
                            final ChatMsgEntry entry = msg_list.get(index);
                            ((ChatRoomActivity)ctx).playChatAudio(index, view);
                        }
                    });
                    convertView.setTag(holderLeftAudio);
                    break;
                case VALUE_RIGHT_TEXT:
                    final ViewHolderRightText holderRightText = new ViewHolderRightText();
                    convertView = mInflater.inflate(R.layout.item_right_text_msg,null);
                    holderRightText.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
                    holderRightText.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                    holderRightText.ivuserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holderRightText.tvSendTime.setText(entry.getDate());
                    holderRightText.tvContent.setText(entry.getText());
                    holderRightText.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            String str = entry.getText();
                            CopyUtil.dialog(str, ctx);
                            return false;
                        }
                    });
                    convertView.setTag(holderRightText);
                    break;
                case VALUE_LEFT_IMAGE_TEXT: {
                    Log.i("CmdParser", ".........................图文消息名字 = " + entry.getName());
                    final ViewHolaerLightTuWen holderLightTuWen = new ViewHolaerLightTuWen();

                    convertView = mInflater.inflate(R.layout.item_left_turen_msg, null);
                    holderLightTuWen.tvSendTime = (TextView) convertView.findViewById(R.id.tv_tuwen_itm);
                    holderLightTuWen.ivuserhead = (ImageView) convertView.findViewById(R.id.iv_tuwen_touxiang);
                    holderLightTuWen.ivTuPian = (ImageView) convertView.findViewById(R.id.iv_turen_tupian);
                    holderLightTuWen.tvContent = (TextView) convertView.findViewById(R.id.tv_turen_wenzhi);
                    holderLightTuWen.tvUserName = (TextView) convertView.findViewById(R.id.tv_left_turen_name);

                    if (entry.getName() == null) {
                        holderLightTuWen.tvUserName.setVisibility(View.GONE);
                    } else {
                        holderLightTuWen.tvUserName.setText(entry.getName());
                        holderLightTuWen.ivuserhead.setImageResource(R.drawable.car);
                    }
                    // decodeFile reads the image at full size on the calling thread every time the
                    // row is built. It returns null when the path is missing or cannot be decoded,
                    // and that null leaves the image view empty.
                    final Bitmap bm = BitmapFactory.decodeFile(entry.getMedPath());  //根据路径解析文件成为bitmap对象
                    holderLightTuWen.tvSendTime.setText(entry.getDate());
                    // A null or empty caption hides the text view, so only the picture shows.
                    if (entry.getText() == null || entry.getText().equals("")) {
                        holderLightTuWen.tvContent.setVisibility(View.GONE);
                    } else {
                        holderLightTuWen.tvContent.setText(entry.getText());
                    }
                    holderLightTuWen.ivTuPian.setImageBitmap(bm);
                    holderLightTuWen.tvContent.setTag(position);

                    // The bitmap decoded above is captured and handed to chaKanTuPian on tap, so
                    // viewing it needs no second decode.
                    holderLightTuWen.ivTuPian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ChatRoomActivity) ctx).chaKanTuPian(bm);
                        }
                    });
                    convertView.setTag(holderLightTuWen);
                }
                break;

                case VALUE_RIGHT_IMAGE_TEXT:   //右边发过的图片消息，展示
                    final ViewHolaerRightTuPian holderRightTuPian = new ViewHolaerRightTuPian();
                    convertView = mInflater.inflate(R.layout.item_right_tupian_msg, null);
                    holderRightTuPian.ivTuPian = (ImageView) convertView.findViewById(R.id.iv_tupian_msg);
                    holderRightTuPian.ivuserhead = (ImageView) convertView.findViewById(R.id.iv_paizhao_touxiang_msg);
                    holderRightTuPian.tvSendTime = (TextView) convertView.findViewById(R.id.tv_tupian_shijian_msg);
                    // As on the left side, the file is decoded on each build, and a null result
                    // leaves the picture blank.
                    final Bitmap bms = BitmapFactory.decodeFile(entry.getMedPath());  //根据路径解析文件成为bitmap对象
                    holderRightTuPian.tvSendTime.setText(entry.getDate());
                    holderRightTuPian.ivTuPian.setImageBitmap(bms);
                    holderRightTuPian.ivTuPian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ChatRoomActivity) ctx).chaKanTuPian(bms);
                        }
                    });
                    convertView.setTag(holderRightTuPian);
                    break;

                case VALUE_RIGHT_AUDIO:
                    final ViewHolderRightAudio holderRightAudio = new ViewHolderRightAudio();
                    convertView = mInflater.inflate(R.layout.item_right_audio_msg, null);
                    holderRightAudio.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
                    holderRightAudio.btnRightAudio = (Button) convertView.findViewById(R.id.btn_chatvoice);
                    holderRightAudio.ivuserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holderRightAudio.tvRightAudioTime = (TextView) convertView.findViewById(R.id.tv_right_audio_time);
                    holderRightAudio.tvSendTime.setText(entry.getDate());
                    // The button width follows the duration as in left audio rows, but the length
                    // label here shows the entry's text rather than the duration number.
                    holderRightAudio.btnRightAudio.setText(getBtnVoiceText(entry.getDuration()));
                    holderRightAudio.tvRightAudioTime.setText(entry.getText());
                    holderRightAudio.btnRightAudio.setTag(position);

                    holderRightAudio.btnRightAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = (int) view.getTag();
                            final ChatMsgEntry entry = msg_list.get(index);

                            // The type is checked again on the entry fetched by index, so playback
                            // starts only if the entry at that index is still a right audio
                            // message.
                            if (entry.getMsgType() == ChatMsgViewAdapter.VALUE_RIGHT_AUDIO) {
                                ((ChatRoomActivity)ctx).playChatAudio(index, view);
                            }

                        }
                    });
                    convertView.setTag(holderRightAudio);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Each holder keeps one row kind's views. Every switch case fills its own holder and sets it
     * as the row tag.
     */
    private class ViewHolderLeftText {
        private TextView tvSendTime;
        private TextView tvContent;
        private ImageView ivuserhead;
        private TextView tvUserName;
    }

    private class ViewHolderLeftAudio {
        private TextView tvSendTime;
        private TextView tvUserName;
        private ImageView ivuserhead;
        private Button btnLeftAudio;
        private TextView tvLeftAudioTime;
    }

    private class ViewHolaerLightTuWen {
        private TextView tvSendTime;
        private TextView tvContent;
        private ImageView ivuserhead;
        private TextView tvUserName;
        private ImageView ivTuPian;
    }

    private class ViewHolaerRightTuPian{
        private TextView tvSendTime;
        private ImageView ivuserhead;
        private ImageView ivTuPian;
    }

    private class ViewHolderRightText {
        private TextView tvSendTime;
        private TextView tvContent;
        private ImageView ivuserhead;
    }

    private class ViewHolderRightAudio {
        private TextView tvSendTime;
        private Button btnRightAudio;
        private ImageView ivuserhead;
        private TextView tvRightAudioTime;
    }
    //自己版的SOS定位信息
    private class ViewHolaerLSOS{
        private TextView tvSendTime;
        private TextView tvDiZhi;
        private ImageView ivuserhead;
        private TextView name;
        private ImageView ivTuPian;
        private TextView zhdd_tv_lsos_dh;
        private RelativeLayout zhdd_rl_lsos_item;
    }
    //自己版的SOS定位信息（自己）
    private class ViewHolaerRSOS{
        private TextView tvSendTime;
        private TextView tvDiZhi;
        private TextView zhdd_tv_rsos_dh;
        private ImageView ivuserhead;
        private ImageView ivTuPian;
        private RelativeLayout zhdd_rl_rsos_itme;
    }


}

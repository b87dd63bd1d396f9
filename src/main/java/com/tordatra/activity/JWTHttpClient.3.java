package com.tordatra.activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.AlarmDetailed;
import com.tordatra.bean.AlarmListModel;
import com.tordatra.bean.Daiban;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LatLonTimeModel;
import com.tordatra.bean.ListJKSCJModel;
import com.tordatra.bean.PersonnelRecordModel;
import com.tordatra.bean.Youjiangbanan;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.MyLog;

import java.io.File;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * @Description 说明：HTTP访问类
 */
public class JWTHttpClient {

    /**
     * 获取人员登记列表
     *
     * @param user_id       用户id
     * @return
     */
    public static JWTResponse getRYDJList(String user_id) {
        // Each call builds its own client via getClient and one PostMethod. The method is created
        // inside try, so the finally guard handles a constructor failure.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"PersonnelRecord/getListApp.do");
            NameValuePair _user_id = new NameValuePair("user_id", user_id);

            method.setRequestBody(new NameValuePair[] { _user_id});

            // The path and form parameters are printed before sending, to trace what was
            // requested.
            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取警力展示返回---%s", result));

            // The value is unboxed in the if test. If "success" is missing, getBoolean gives null
            // and unboxing throws, which the catch turns into a null return.
            Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
            if (flag) {
                respense.setCode(JWTProtocol.OK);
                // The list count from data.num travels in the response's image field, and the
                // records in data.list go into result.
                String num = JSON.parseObject(result).getJSONObject("data").getString("num");
                respense.setImage(num);
                List<PersonnelRecordModel> CameraList  = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getString("list"), PersonnelRecordModel.class);
                respense.setResult(CameraList );
            } else {

                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }


        } catch (Exception e) {
            e.printStackTrace();
            // A null return means the request, the read or the JSON parse threw, while a FAIL code
            // means the server answered with success=false. Callers must check for null before
            // reading the code.
            respense = null;
        } finally {
            // The release in finally runs only after getResponseBodyAsString has copied the body.
            // Releasing earlier would drop the response stream before it is read.
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }


    /**
     * 监控警情采集列表
     *
     * @param user_id       用户id
     * @return
     */
    public static JWTResponse getJQCJList(String user_id) {
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"Alert/getListApp.do");
            NameValuePair _user_id = new NameValuePair("user_id", user_id);

            method.setRequestBody(new NameValuePair[] { _user_id});

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取警情采集列表返回---%s", result));

            Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
            if (flag) {
                respense.setCode(JWTProtocol.OK);
                List<AlarmListModel> CameraList  = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getString("list"), AlarmListModel.class);
                respense.setResult(CameraList );
                // As in the personnel list, data.num is carried in the image field alongside the
                // parsed list.
                String num = JSON.parseObject(result).getJSONObject("data").getString("num");
                respense.setImage(num);

            } else {

                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }


        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }


    /**
     * 获取人员登记详情
     *
     * @param user_id       用户id
     * @param personId   人员ID
     * @return
     */
    public static JWTResponse getRYDJDetail(String user_id, String personId) {
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"PersonnelRecord/detailApp.do");
            NameValuePair _user_id = new NameValuePair("user_id", user_id);
            NameValuePair _patrolId = new NameValuePair("personId", personId);

            method.setRequestBody(new NameValuePair[] { _user_id, _patrolId });

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取人员登记详情返回---%s", result));

            // The raw body is logged first and then passed through huanHangChuLi before JSON
            // parsing, so the log shows the text exactly as received.
            result = huanHangChuLi(result);

            Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
            if (flag) {
                respense.setCode(JWTProtocol.OK);
                // The whole "data" object becomes the model. Its "imgurl" field is also copied
                // separately into the response's image field.
                PersonnelRecordModel dengjis = JSON.parseObject(JSON.parseObject(result).getString("data"), PersonnelRecordModel.class);
                respense.setResult(dengjis);
                String daiban = JSON.parseObject(result).getJSONObject("data").getString("imgurl");
                respense.setImage(daiban);
            } else {

                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }


        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }
        // The connection is released after the body has been read into a string, on both the
        // success path and the exception path.
        if (method != null) {
            method.releaseConnection();
        }
        return respense;
    }


    /**
     * 获取警情采集详情
     *
     * @param user_id       用户id
     * @param alertId   警情采集id
     * @return
     */
    public static JWTResponse getJQCJDetail(String user_id, String alertId) {
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"Alert/detailApp.do");
            NameValuePair _user_id = new NameValuePair("user_id", user_id);
            NameValuePair _alertId = new NameValuePair("alertId", alertId);

            method.setRequestBody(new NameValuePair[] { _user_id, _alertId });

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取警情采集详情返回---%s", result));

            result = huanHangChuLi(result);

            Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
            if (flag) {
                respense.setCode(JWTProtocol.OK);
                AlarmDetailed jingqings = JSON.parseObject(JSON.parseObject(result).getString("data"), AlarmDetailed.class);
                respense.setResult(jingqings);
            } else {

                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }


        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }
        if (method != null) {
            method.releaseConnection();
        }
        return respense;
    }


    /**
     * 获取巡逻详情和轨迹
     *
     * @param uri       资源
     * @param user_id       用户id
     * @param idName    ID参数名
     * @param patrolId  巡逻ID或者轨迹ID
     * @return
     */
    public static JWTResponse getXLXQSXT(String uri,String user_id, String idName, String patrolId) {
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            // The caller supplies the path relative to server_ip and the name of the id parameter,
            // so one method serves both the detail and the track requests.
            method = new PostMethod(QfyApplication.server_ip+uri);
            NameValuePair _user_id = new NameValuePair("user_id", user_id);
            NameValuePair _patrolId = new NameValuePair(idName, patrolId);

            method.setRequestBody(new NameValuePair[] { _user_id, _patrolId });

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取巡逻详情和轨迹返回---%s", result));

            // This endpoint reports status in a string "code" instead of a boolean "success". "1"
            // means success. "4" gets a fixed local message, and any other code uses the server's
            // "msg".
            String flag = JSON.parseObject(result).getString("code");//得到json格式的
            if ("1".equals(flag)) {
                respense.setCode(JWTProtocol.OK);
                // The trajectory points come from data.locus, parsed as a list of LatLonTimeModel.
                List<LatLonTimeModel> xunluo = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getString("locus"), LatLonTimeModel.class);
                respense.setResult(xunluo);
            } else if ("4".equals(flag)) {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg("获取失败！请联系管理员！");
            }
            else {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }


        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }
        return respense;
    }





    /**
     * 获取监控室列表
     *
     * @param user_id       用户id
     * @return
     */
    public static JWTResponse getJKSCJLists(String user_id) {
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"CameraHouse/getlistApp.do");
            NameValuePair _user_id = new NameValuePair("user_id", user_id);


            method.setRequestBody(new NameValuePair[] { _user_id });

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取监控室列表返回---%s", result));
            Boolean flag = JSON.parseObject(result).getBoolean("success");

            if (flag){
                respense.setCode(JWTProtocol.OK);
                // Here "data" is itself the JSON array of monitoring rooms, not an object that
                // wraps a list.
                List<ListJKSCJModel> daibans = JSON.parseArray(JSON.parseObject(result).getString("data"), ListJKSCJModel.class);
                respense.setResult(daibans);
            } else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * 获取代办详情
     *
     * @param user_id       用户id
     * @param todo_id       待办id
     * @return
     */
    public static JWTResponse getDbDetail(String user_id, String todo_id) {
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"Todo/getDetail.do");
            NameValuePair _user_id = new NameValuePair("user_id", user_id);
            NameValuePair _todo_id = new NameValuePair("todo_id", todo_id);

            method.setRequestBody(new NameValuePair[] { _user_id, _todo_id});

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取代办详情返回---%s", result));
            Boolean flag = JSON.parseObject(result).getBoolean("success");

            if (flag){
                respense.setCode(JWTProtocol.OK);
                // The whole "data" object maps onto Daiban.
                Daiban daiban = JSON.parseObject(JSON.parseObject(result).getString("data"), Daiban.class);
                respense.setResult(daiban);
            } else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }



    /**
     * 代办完成
     *
     * @param user_id       用户id
     * @param todo_id      待办id
     * @param imgPath        图片路径
     * @param voicePath   语音文件路径
     * @param x            x坐标
     * @param y                y坐标
     * @param note             备注信息
     * @return
     */
    public static JWTResponse dbFinish(String user_id, String todo_id, String imgPath, String voicePath, String x, String y, String note) {
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"Todo/finish.do");

            // imgPath must not be null, because new File(null) throws and the call then returns
            // null. voicePath may be null, and the voice part is built with a null File.
            File image = new File(imgPath);
            File voice = null;
            if(voicePath!=null){
                voice = new File(voicePath);
            }

            // FilePart：用来上传文件的类
            Part[] parts = { new FilePart("img", image), new FilePart("voice", voice), new StringPart("user_id", user_id),
                    new StringPart("todo_id", todo_id),new StringPart("x", x),new StringPart("y",y),
                    new StringPart("note",note,"UTF-8") };

            // The multipart entity takes the method's params so that the request settings stay the
            // same as for the other calls.
            method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("代办完成返回---%s", result));

            Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
            // Completion returns no payload, so only the code is set on success.
            if (flag) {
                respense.setCode(JWTProtocol.OK);

            } else {

                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * Unlike the other calls here, this one lets every network or parse exception reach the caller
     * instead of returning null. It also applies huanHangChuLi before the JSON is parsed.
     */
    public static JWTResponse yjbaHttp(Youjiangbanan yjba) throws Exception{
        HttpClient client = getClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        File img1 = null;
        File img2 = null;
        File img3 = null;
        File img4 = null;
        File voice = null;
        // Each attachment path that is null or empty leaves its File null. The FilePart for that
        // slot is still added to the parts array.
        if (!TextUtils.isEmpty(yjba.getImg1())) {
            img1 = new File(yjba.getImg1());
        }
        if (!TextUtils.isEmpty(yjba.getImg2())) {
            img2 = new File(yjba.getImg2());
        }
        if (!TextUtils.isEmpty(yjba.getImg3())) {
            img3 = new File(yjba.getImg3());
        }
        if (!TextUtils.isEmpty(yjba.getImg4())) {
            img4= new File(yjba.getImg4());
        }
        if (!TextUtils.isEmpty(yjba.getVoice())) {
            voice = new File(yjba.getVoice());
        }

        post = new PostMethod(QfyApplication.server_ip+"PrizeAlarm/createApp.do");
        // The parts keep a fixed order: text fields, then img1 to img4, then the remaining text
        // fields, and voice last. Both user_id and createBy carry the same user id.
        Part[] parts={
                newStringPart("user_id", yjba.getUser_id()),//	用户id
                newStringPart("createBy", yjba.getUser_id()),//	创建者
                newStringPart("addr", yjba.getAddr()),//	所在地址
                newStringPart("mapx", yjba.getMapx()),//	经度
                newStringPart("mapy", yjba.getMapy()),//	纬度
                newStringPart("content", yjba.getContent()),//	报案内容

                new FilePart("img1", img1),
                new FilePart("img2", img2),
                new FilePart("img3", img3),
                new FilePart("img4", img4),

                newStringPart("isCoopCc", yjba.getIsCoopCc()),
                newStringPart("isNeedSecret", yjba.getIsNeedSecret()),//	是否警情保密
                newStringPart("mnc", yjba.getMnc()),//	基站信息
                newStringPart("lac", yjba.getLac()),//	基站信息
                newStringPart("cid", yjba.getCid()),//	基站信息
                newStringPart("bsss", yjba.getBsss()),//	基站信息
                newStringPart("businessType", yjba.getBusinessType()),//	警情类型
                newStringPart("color", yjba.getColor()),
                new FilePart("voice", voice),
        };
        post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
        /** 打印请求路径 **/
        printStackTraceNameValuePai(post.getPath(), post.getParameters());
        client.executeMethod(post);
        String result = post.getResponseBodyAsString();
        MyLog.i("JWTHttpClient", String.format("有奖报案返回---%s", result));

        result = huanHangChuLi(result);

        Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
        if (flag) {
            respense.setCode(JWTProtocol.OK);
        } else {

            respense.setCode(JWTProtocol.FAIL);
            respense.setMsg(JSON.parseObject(result).getString("msg"));
        }
        return respense;
    }
}

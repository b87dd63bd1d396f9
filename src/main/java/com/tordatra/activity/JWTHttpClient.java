/*
 * Wraps the app's server calls as static methods that build an Apache Commons HttpClient request,
 * send it, log the raw reply and map the JSON reply into a JWTResponse with code, msg, result and
 * image slots. Queries post form name-value pairs; uploads post multipart text and file parts,
 * mostly built through newStringPart and newFilePart. Replies are judged by a boolean success key
 * or by a string code where 1 means OK, 4 a server error and other values failure, often after
 * huanHangChuLi cuts the text before the first brace. Depending on the method, a failure yields
 * null, a FAIL code or a thrown exception.
 */
package com.tordatra.activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.AlarmDetailed;
import com.tordatra.bean.AlarmListModel;
import com.tordatra.bean.AlarmModel;
import com.tordatra.bean.BuildingModel;
import com.tordatra.bean.CheLiangCaiJiShuJuBean;
import com.tordatra.bean.CheLiangCaiJiShuJuXiangQingBean;
import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.ConnectDrectEntity;
import com.tordatra.bean.Daiban;
import com.tordatra.bean.DaibanCount;
import com.tordatra.bean.DengJi;
import com.tordatra.bean.ExpressDeliveryModle;
import com.tordatra.bean.FenZuModel;
import com.tordatra.bean.FenZuNameModel;
import com.tordatra.bean.GongXianJiang;
import com.tordatra.bean.GongXianJiangDetails;
import com.tordatra.bean.GongXianJiangModel;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JKSShuJuBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.LatLonTimeModel;
import com.tordatra.bean.LevelDetailed;
import com.tordatra.bean.LevelListModle;
import com.tordatra.bean.ListJKSCJModel;
import com.tordatra.bean.ListSXTCJModel;
import com.tordatra.bean.LvZhu;
import com.tordatra.bean.Lvguan;
import com.tordatra.bean.Password;
import com.tordatra.bean.PatrolDetailed;
import com.tordatra.bean.PatrolListModle;
import com.tordatra.bean.Performance;
import com.tordatra.bean.PersonnelRecordModel;
import com.tordatra.bean.PoliceInMapListModel;
import com.tordatra.bean.PolicePoint;
import com.tordatra.bean.SXTDetail;
import com.tordatra.bean.Service;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.bean.SuiShouPaiDetailsBean;
import com.tordatra.bean.SuiShouPaiListBean;
import com.tordatra.bean.Updateziliao;
import com.tordatra.bean.UploadInfo;
import com.tordatra.bean.UserDetail;
import com.tordatra.bean.User_zhuce;
import com.tordatra.bean.WangZu;
import com.tordatra.bean.Wangba;
import com.tordatra.bean.XunLuoList;
import com.tordatra.bean.XunLuoZt;
import com.tordatra.bean.Youjiangbanan;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.CrashHandler;
import com.tordatra.util.DES3;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * @Description 说明：HTTP访问类
 */
/**
 * Builds and sends multipart HTTP requests to the server for alarm reports and
 * express-delivery site records, then parses the JSON reply.
 */
/**
 * 请求接口地址
 */
public class JWTHttpClient {

    /**
     * 静态标识
     */
    final static String TAG = "JWTHttpClient";

    /**
     * Builds a new client on each call, so requests share no connection pool, cookies or other
     * client state. Form bodies built from name-value pairs are encoded with this UTF-8 content
     * charset. The 15000 ms limit covers only opening the connection; no read timeout is set here.
     */
    public static HttpClient getClient() {
        HttpClient client = new HttpClient();
        client.getParams().setContentCharset("UTF-8");
        client.getHttpConnectionManager().getParams().setConnectionTimeout(15000);
        return client;
    }

    /**
     * 打印请求地址和参数
     */
    public static void printStackTraceNameValuePai(String path, NameValuePair[] paramz){
        // Joins the request path and each non-null pair into one info log line, writing each pair
        // as name=value followed by a comma. With path /User/getgroups.do and the single pair
        // user_id=7 the line reads url=/User/getgroups.do---[user_id=7,]. Multipart uploads set no
        // name-value parameters, so for them the bracket comes out empty and only the path is
        // useful.
        if (!TextUtils.isEmpty(path) || paramz != null){
            String value = "";
            for (int i=0; i<paramz.length; i++){
                NameValuePair pai = paramz[i];
                if (pai != null){
                    value += String.format("%s=%s,", pai.getName(), pai.getValue());
                }
            }
            MyLog.i(TAG, String.format("url=%s---[%s]", path, value));
        }
    }

    /**
     * 找回密码
     */
    public static JWTResponse getPsw(Password psw){
        // Posts username, showname and telNumber as form fields to the reset endpoint and reads
        // the reply's code. Code 1 gives OK with the server msg, code 4 gives FAIL with a fixed
        // ask-the-administrator message, and any other code gives FAIL with the server msg. Any
        // exception, whether from the network or from parsing, replaces the response with null.
        HttpClient client = getClient();
        JWTResponse respense = new JWTResponse();
        try {
            PostMethod method = new PostMethod(QfyApplication.server_ip + "UserDo/resetPwd.do");
            NameValuePair pair1= new NameValuePair("username", psw.getUsername());
            NameValuePair pair2= new NameValuePair("showname", psw.getShowname());
            NameValuePair pair3= new NameValuePair("telNumber", psw.getTelNumber());
            method.setRequestBody(new NameValuePair[]{pair1, pair2, pair3});
            printStackTraceNameValuePai(method.getPath(), method.getParameters());
            // The HTTP status returned by executeMethod is not checked; a non-JSON error body
            // fails in parseObject and lands in the catch.
            client.executeMethod(method);

            // The whole reply body is read into one string before any parsing happens.
            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("找回密码返回---%s", result));
            // Cuts any text before the first brace, such as a leading newline, so that parseObject
            // starts at the JSON object.
            result = JWTHttpClient.huanHangChuLi(result);
            String code = JSON.parseObject(result).getString("code");
            String msg = JSON.parseObject(result).getString("msg");
            if ("1".equals(code)){
                respense.setCode(JWTProtocol.OK);
                respense.setMsg(msg);
            }else if ("4".equals(code)){
                respense.setMsg("上传异常！请联系管理员");
                respense.setCode(JWTProtocol.FAIL);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(msg);
            }
        } catch (Exception e) {
            // printStackTrace only writes to the error stream; the null return is what tells the
            // caller the request failed.
            e.printStackTrace();
            respense = null;
        }
        return respense;
    }

    /**
     * 修改密码
     */
    public static JWTResponse changePsw(String userId, String oldPwd, String newPwd){
        // Posts user_id, oldPwd and newPwd as form fields; the boolean success key picks OK, or
        // FAIL with the server msg. The connection is released in finally on both paths, and null
        // is returned when sending or parsing throws.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip + "UserDo/changePwd.do");
            NameValuePair pair1= new NameValuePair("user_id", userId);
            NameValuePair pair2= new NameValuePair("oldPwd", oldPwd);
            NameValuePair pair3= new NameValuePair("newPwd", newPwd);
            method.setRequestBody(new NameValuePair[]{pair1,pair2,pair3});
            // passwords are left out of the log
            printStackTraceNameValuePai(method.getPath(), new NameValuePair[]{pair1});
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("修改密码返回--%s", result));

            // getBoolean gives null when success is absent, and unboxing that null in the if
            // throws a NullPointerException, which the catch turns into a null result. The other
            // methods that test a Boolean success this way behave the same.
            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success){
                respense.setCode(JWTProtocol.OK);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }finally{
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * 获取个人成绩积分
     */
    public static JWTResponse getPerformance(String userId){
        // Posts user_id and, when success is true, parses the data array into a List<Performance>
        // for the result slot. On FAIL only msg is filled and the result stays unset.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip + "PerformanceTModel/getUserPerformanceById.do");
            NameValuePair pair1= new NameValuePair("user_id", userId);
            method.setRequestBody(new NameValuePair[]{pair1});
            printStackTraceNameValuePai(method.getPath(), method.getParameters());
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("查询绩效积分返回---%s", result));

            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success){
                respense.setCode(JWTProtocol.OK);
                // data is read back as text with getString and parsed a second time as an array of
                // the bean type; the list methods here build their lists in this same two-step
                // way.
                List<Performance> list = JSON.parseArray(JSON.parseObject(result).getString("data"), Performance.class);
                respense.setResult(list);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }finally{
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * 上传个人头像
     */
    public static JWTResponse updateImage(String userId, String img){
        // Uploads the file at img as part img together with user_id, then reads data.imgURL. That
        // read happens before the code test, so a reply without a data object throws and the
        // method returns null even when the server only reports a failure.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"UserDo/updateImageUrl.do");
            // new File does not check the path; FilePart's constructor declares
            // FileNotFoundException and raises it for a path that is not a readable file, which
            // the catch turns into a null result.
            File file = new File(img);
            Part[] parts = { new FilePart("img", file), new StringPart("user_id", userId) };
            method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));
            printStackTraceNameValuePai(method.getPath(), method.getParameters());
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("头像上传返回---%s", result));
            String code = JSON.parseObject(result).getString("code");
            String msg = JSON.parseObject(result).getString("msg");
            String imgUrl = JSON.parseObject(result).getJSONObject("data").getString("imgURL");
            if ("1".equals(code)){
                respense.setCode(JWTProtocol.OK);
                respense.setImage(imgUrl);
            }else{
                if("4".equals(result)){
                    respense.setCode(JWTProtocol.FAIL);
                    msg = "系统异常！请联系管理员";
                }else{
                    respense.setCode(JWTProtocol.FAIL);
                }
            }
            respense.setMsg(msg);
            respense.setMsg(JSON.parseObject(result).getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }finally{
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * 获取二维码Info
     */
    public static JWTResponse getSaomiaoInfo(String url){
        // Fetches the URL exactly as the caller passes it, with GET and without adding server_ip,
        // and maps data to a BuildingModel when success is true. The full URL is logged before the
        // request is sent.
        HttpClient client = getClient();
        GetMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new GetMethod(url);
            MyLog.i(TAG, String.format("获取二维码详情---%s", url));
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("获取二维码详情返回---%s", result));

            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success){
                respense.setCode(JWTProtocol.OK);
                // data is serialised back to text and parsed as one object rather than an array.
                BuildingModel model = JSON.parseObject(JSON.parseObject(result).getString("data"), BuildingModel.class);
                respense.setResult(model);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }finally{
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * 获取个人资料
     */
    public static JWTResponse getUserDetail(String userId){
        // Posts user_id and maps data to one UserDetail in the result slot; on FAIL the result is
        // left unset and msg carries the server text.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip + "User/useDetailsApp.do");
            NameValuePair pair1= new NameValuePair("user_id", userId);
            method.setRequestBody(new NameValuePair[]{pair1});
            printStackTraceNameValuePai(method.getPath(), method.getParameters());
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("个人资料返回---%s", result));

            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success){
                respense.setCode(JWTProtocol.OK);
                UserDetail model = JSON.parseObject(JSON.parseObject(result).getString("data"), UserDetail.class);
                respense.setResult(model);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }finally{
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * 获取指挥调度分组人员详细列表
     */
    public static JWTResponse getfzList(String userId, String groupId){
        // Posts user_id and groupid and maps the data array to FenZuModel entries. getfzsList
        // returns the groups, as FenZuNameModel entries, from which a groupid can be taken.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip + "User/getGroupUsers.do");
            NameValuePair pair1= new NameValuePair("user_id", userId);
            NameValuePair pair2= new NameValuePair("groupid", groupId);
            method.setRequestBody(new NameValuePair[]{pair1, pair2});
            printStackTraceNameValuePai(method.getPath(), method.getParameters());
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("获取指挥调度分组人员详细列表---%s", result));

            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success){
                respense.setCode(JWTProtocol.OK);
                List<FenZuModel> list = JSON.parseArray(JSON.parseObject(result).getString("data"), FenZuModel.class);
                respense.setResult(list);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }finally{
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * 获取指挥调度分组组列表
     */
    public static JWTResponse getfzsList(String userId){
        // Posts only user_id; a true success maps the data array to a List<FenZuNameModel> in the
        // result slot.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip + "User/getgroups.do");
            NameValuePair pair1= new NameValuePair("user_id", userId);
            method.setRequestBody(new NameValuePair[]{pair1});
            printStackTraceNameValuePai(method.getPath(), method.getParameters());
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("获取指挥调度分组组列表返回---%s", result));

            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success){
                respense.setCode(JWTProtocol.OK);
                List<FenZuNameModel> list = JSON.parseArray(JSON.parseObject(result).getString("data"), FenZuNameModel.class);
                respense.setResult(list);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }finally{
            if (method != null) {
                method.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * 获取派出所 一级目录
     */
    public static String getPaiChuSuo1(){
        // Downloads a static JSON file by GET and returns the body text unparsed, leaving the JSON
        // work to the caller. The HTTP status is not checked, so whatever body the server sends is
        // returned. Null comes back only when the request throws.
        HttpClient client = getClient();
        GetMethod method = null;
        try {
            method = new GetMethod(QfyApplication.server_ip + "data/dept.json");
            MyLog.i(TAG, String.format("获取单位---%s", method.getPath()));
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("获取单位返回---%s", result));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (method != null) {
                method.releaseConnection();
            }
        }
        return null;
    }

    //待办列表
    public static JWTResponse getDbList(String user_id, Integer pageSize, Integer index, boolean finished) {

        // Requests one page of to-do items. pageSize and index pass through String.valueOf, so a
        // null Integer is sent as the text null, and finished becomes is_finish 1 or 0. For
        // example pageSize 10, index 2 and finished false send grid_pageSize=10, grid_pageIndex=2
        // and is_finish=0.
        HttpClient httpClient = getClient();
        PostMethod postMethod = null;
        JWTResponse respense = new JWTResponse();
        try {
            postMethod = new PostMethod(QfyApplication.server_ip + "Todo/getListByUser.do");
            NameValuePair paramPair1 = new NameValuePair("user_id", user_id);
            NameValuePair paramPair2 = new NameValuePair("grid_pageSize", String.valueOf(pageSize));
            NameValuePair paramPair3 = new NameValuePair("grid_pageIndex", String.valueOf(index));
            NameValuePair paramPair4 = new NameValuePair("is_finish", finished ? "1" : "0");
            postMethod.setRequestBody(new NameValuePair[]{paramPair1, paramPair2, paramPair3, paramPair4});
            printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
            httpClient.executeMethod(postMethod);

            String result = postMethod.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取代办列表返回---%s", result));

            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success == true) {
                respense.setCode(JWTProtocol.OK);
                // Unlike the flat lists, data here is an object whose own data key holds the
                // array, so that inner array is the one parsed into Daiban entries. A reply whose
                // data is not an object throws, and the method returns null.
                String ss = JSON.parseObject(result).getJSONObject("data").getString("data");
                List<Daiban> daibans = JSON.parseArray(ss, Daiban.class);
                respense.setResult(daibans);
            } else {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (postMethod != null) {
                postMethod.releaseConnection();
            }
        }
        return respense;
    }
    
    //摄像头采集监控室列表
    public static JWTResponse getJKSCJList(String user_id) {

        // Posts user_id to the camera-house list used for camera collection and maps the flat data
        // array to ListJKSCJModel entries. getJKSCJLists calls another endpoint and parses into
        // the same type.
        HttpClient httpClient = getClient();
        PostMethod postMethod = null;
        JWTResponse respense = new JWTResponse();
        try {
            postMethod = new PostMethod(QfyApplication.server_ip + "CameraHouse/getHouseListForCameraApp.do");
            NameValuePair paramPair1 = new NameValuePair("user_id", user_id);
            postMethod.setRequestBody(new NameValuePair[]{paramPair1});
            printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
            httpClient.executeMethod(postMethod);

            String result = postMethod.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("摄像头采集获取监控室列表返回---%s", result));

            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success == true) {
                respense.setCode(JWTProtocol.OK);
                String ss = JSON.parseObject(result).getString("data");
                List<ListJKSCJModel> daibans = JSON.parseArray(ss, ListJKSCJModel.class);
                respense.setResult(daibans);
            } else {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (postMethod != null) {
                postMethod.releaseConnection();
            }
        }
        return respense;
    }
    
  //巡逻列表
    public static JWTResponse getWYXLList(String user_id) {

        // Posts user_id for the patrol list and maps the flat data array to XunLuoList entries in
        // the result slot.
        HttpClient httpClient = getClient();
        PostMethod postMethod = null;
        JWTResponse respense = new JWTResponse();
        try {
            postMethod = new PostMethod(QfyApplication.server_ip + "Patrol/GetListApp.do");
            NameValuePair paramPair1 = new NameValuePair("user_id", user_id);
            postMethod.setRequestBody(new NameValuePair[]{paramPair1});
            printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
            httpClient.executeMethod(postMethod);

            String result = postMethod.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取车辆采集详情返回---%s", result));

            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success == true) {
                respense.setCode(JWTProtocol.OK);
                String ss = JSON.parseObject(result).getString("data");
                List<XunLuoList> xunluolists = JSON.parseArray(ss, XunLuoList.class);
                respense.setResult(xunluolists);
            } else {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (postMethod != null) {
                postMethod.releaseConnection();
            }
        }
        return respense;
    }

    
    //随手拍
    public static JWTResponse getSuiShouPaiList(String user_id) throws Exception {
        // Declares Exception but catches everything itself, so callers get null instead of an
        // exception. On code 1 data is an object: its num value goes into the image slot as a
        // string, and its list array becomes SuiShouPaiListBean entries.
        HttpClient httpClient = getClient();
        JWTResponse respense = new JWTResponse();
        PostMethod postMethod;
        try {
            postMethod = new PostMethod(QfyApplication.server_ip + "PrizeAlarm/getListApp.do");
            NameValuePair paramPair1 = new NameValuePair("user_id", user_id);
            postMethod.setRequestBody(new NameValuePair[]{paramPair1});
            printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
            httpClient.executeMethod(postMethod);

            String result = postMethod.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取随手拍列表返回---%s", result));

            result = huanHangChuLi(result);
            String huoq = JSON.parseObject(result).getString("code");
            if ("1".equals(huoq)) {
                // The image slot is reused for the num text; it holds no image in this reply.
                String ss1 = JSON.parseObject(result).getJSONObject("data").getString("num");
                respense.setImage(ss1);
                respense.setCode(JWTProtocol.OK);
                String ss = JSON.parseObject(result).getJSONObject("data").getString("list");
                List<SuiShouPaiListBean> daibans = JSON.parseArray(ss, SuiShouPaiListBean.class);
                respense.setResult(daibans);
                
            } else if ("4".equals(huoq)) {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg("获取失败！请联系管理员！");
            } else {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
            // Besides the stack trace print, the exception is also handed to MyLog.e.
            MyLog.e("JWTHttpClient", e);
        }
        return respense;
    }
    
    //治安贡献奖
    public static JWTResponse getGongXianJiangList(String user_id) throws Exception {
        // Has no try block, so network errors, file errors and fastjson parse errors reach the
        // caller as exceptions. On code 1 data.num fills the image slot and data.list becomes
        // GongXianJiangModel entries. Code 4 gives a fixed message, and any other code gives the
        // server msg.
        HttpClient httpClient = getClient();
        JWTResponse respense = new JWTResponse();
        PostMethod postMethod;
            postMethod = new PostMethod(QfyApplication.server_ip + "SDAward/getListApp.do");
            NameValuePair paramPair1 = new NameValuePair("user_id", user_id);
            postMethod.setRequestBody(new NameValuePair[]{paramPair1});
            printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
            httpClient.executeMethod(postMethod);

            String result = postMethod.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取治安贡献奖列表返回---%s", result));

            result = huanHangChuLi(result);
            String huoq = JSON.parseObject(result).getString("code");
            if ("1".equals(huoq)) {
                String ss1 = JSON.parseObject(result).getJSONObject("data").getString("num");
                respense.setImage(ss1);
                respense.setCode(JWTProtocol.OK);
                String ss = JSON.parseObject(result).getJSONObject("data").getString("list");
                List<GongXianJiangModel> daibans = JSON.parseArray(ss, GongXianJiangModel.class);
                respense.setResult(daibans);
            } else if ("4".equals(huoq)) {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg("获取失败！请联系管理员！");
            } else {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        return respense;
    }

    
    //车辆采集
    public static JWTResponse getCLCJList(String user_id) throws Exception {
        // Vehicle collection list with no try block, so failures reach the caller as exceptions.
        // On code 1 data.num goes into the image slot and data.list becomes CheLiangCaiJiShuJuBean
        // entries. Code 4 and other codes give FAIL as in the other code-based lists.
        HttpClient httpClient = getClient();
        JWTResponse respense = new JWTResponse();
        PostMethod postMethod = null;
        postMethod = new PostMethod(QfyApplication.server_ip + "CarStatic/getListApp.do");
        NameValuePair paramPair = new NameValuePair("user_id", user_id);
        postMethod.setRequestBody(new NameValuePair[]{paramPair});
        printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
        httpClient.executeMethod(postMethod);

        String result = postMethod.getResponseBodyAsString();
        MyLog.i("JWTHttpClient", String.format("获取车辆采集列表返回---%s", result));

        result = huanHangChuLi(result); 
        // Logs the trimmed reply a second time, so the log shows it both before and after
        // huanHangChuLi.
        MyLog.i("JWTHttpClient", result);

        String huoq = JSON.parseObject(result).getString("code");
        if ("1".equals(huoq)) {
            respense.setCode(JWTProtocol.OK);
            String ss1 = JSON.parseObject(result).getJSONObject("data").getString("num");
            respense.setImage(ss1);
            String ss = JSON.parseObject(result).getJSONObject("data").getString("list");
            List<CheLiangCaiJiShuJuBean> daibans = JSON.parseArray(ss, CheLiangCaiJiShuJuBean.class);
            respense.setResult(daibans);
        } else if ("4".equals(huoq)) {
            respense.setCode(JWTProtocol.FAIL);
            respense.setMsg("获取失败！请联系管理员！");
        } else {
            respense.setCode(JWTProtocol.FAIL);
            respense.setMsg(JSON.parseObject(result).getString("msg"));
        }
        return respense;
    }
    
  //随手拍详情
    public static JWTResponse getSuiShouPaiDetails(String user_id, String id) throws Exception {
        // Posts user_id and the record id. On code 1 data is one object mapped to
        // SuiShouPaiDetailsBean. Failures are thrown to the caller rather than turned into null.
        HttpClient httpClient = getClient();
        JWTResponse respense = new JWTResponse();
        PostMethod postMethod = null;
            postMethod = new PostMethod(QfyApplication.server_ip + "PrizeAlarm/detailApp.do");
            NameValuePair paramPair1 = new NameValuePair("user_id", user_id);
            NameValuePair paramPair2 = new NameValuePair("id", id);
            postMethod.setRequestBody(new NameValuePair[]{paramPair1, paramPair2});
            printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
            httpClient.executeMethod(postMethod);

            String result = postMethod.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取随手拍详情返回---%s", result));

            result = huanHangChuLi(result);
            String huoq = JSON.parseObject(result).getString("code");
            if ("1".equals(huoq)) {
                respense.setCode(JWTProtocol.OK);
                String ss = JSON.parseObject(result).getString("data");
                SuiShouPaiDetailsBean daibans = JSON.parseObject(ss, SuiShouPaiDetailsBean.class);
                respense.setResult(daibans);
                
            } else if ("4".equals(huoq)) {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg("获取失败！请联系管理员！");
            } else {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        return respense;
    }
    
  //治安贡献奖详情
    public static JWTResponse getGongXianJiangDetails(String user_id, String id) throws Exception {
        // Award detail lookup by user_id and id. On code 1 the data object becomes a
        // GongXianJiangDetails. With no try block, exceptions reach the caller.
        HttpClient httpClient = getClient();
        JWTResponse respense = new JWTResponse();
        PostMethod postMethod;
            postMethod = new PostMethod(QfyApplication.server_ip + "SDAward/getDetailApp.do");
            NameValuePair paramPair1 = new NameValuePair("user_id", user_id);
            NameValuePair paramPair2 = new NameValuePair("id", id);
            postMethod.setRequestBody(new NameValuePair[]{paramPair1, paramPair2});
            printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
            httpClient.executeMethod(postMethod);

            String result = postMethod.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取治安贡献奖详情返回---%s", result));

            result = huanHangChuLi(result);
            String huoq = JSON.parseObject(result).getString("code");
            if ("1".equals(huoq)) {
                respense.setCode(JWTProtocol.OK);
                String ss = JSON.parseObject(result).getString("data");
                GongXianJiangDetails daibans = JSON.parseObject(ss, GongXianJiangDetails.class);
                respense.setResult(daibans);

            } else if ("4".equals(huoq)) {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg("获取失败！请联系管理员！");
            } else {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        return respense;
    }

    //车辆采集详情
    public static JWTResponse getCLCJXq(String user_id, String car_id) throws Exception {
        // Vehicle record detail. data is an object holding the record under data and an image
        // array under image. The record goes to the result slot as
        // CheLiangCaiJiShuJuXiangQingBean, and the ImageModel list goes to the image slot.
        // Exceptions propagate to the caller.
        HttpClient httpClient = getClient();
        JWTResponse respense = new JWTResponse();
        PostMethod postMethod = null;
        postMethod = new PostMethod(QfyApplication.server_ip + "CarStatic/detailApp.do");
        NameValuePair paramPair = new NameValuePair("user_id", user_id);
        NameValuePair paramPair1 = new NameValuePair("car_id", car_id);
        postMethod.setRequestBody(new NameValuePair[]{paramPair,paramPair1});
        printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
        httpClient.executeMethod(postMethod);

        String result = postMethod.getResponseBodyAsString();

        MyLog.i("JWTHttpClient", String.format("获取车辆采集详情返回---%s", result));
        result = huanHangChuLi(result);

        String huoq = JSON.parseObject(result).getString("code");
        if ("1".equals(huoq)) {
            respense.setCode(JWTProtocol.OK);
            String ss = JSON.parseObject(result).getJSONObject("data").getString("data");
            CheLiangCaiJiShuJuXiangQingBean daibans = JSON.parseObject(ss, CheLiangCaiJiShuJuXiangQingBean.class);
            respense.setResult(daibans);
            
            String sss = JSON.parseObject(result).getJSONObject("data").getString("image");
            List<ImageModel> daiban = JSON.parseArray(sss, ImageModel.class);
            respense.setImage(daiban);
        } else if ("4".equals(huoq)) {
            respense.setCode(JWTProtocol.FAIL);
            respense.setMsg("获取失败！请联系管理员！");
        } else {
            respense.setCode(JWTProtocol.FAIL);
            respense.setMsg(JSON.parseObject(result).getString("msg"));
        }
        return respense;
    }

    //警力展示
    public static JWTResponse getJLShow(String user_id,String time ,String minLon, String maxLon, String minLat, 
    		String maxLat) throws HttpException, IOException {
    	// Asks for officer positions inside the rectangle minLon..maxLon by minLat..maxLat, plus a
    	// time value, all sent as strings exactly as given. On code 1 data.list becomes
    	// PoliceInMapListModel entries and data.num fills the image slot. HttpException and
    	// IOException are declared, and fastjson's parse errors are runtime exceptions that also
    	// escape.
    	HttpClient httpClient = getClient();
        JWTResponse respense = new JWTResponse();
        PostMethod postMethod = null;
        postMethod = new PostMethod(QfyApplication.server_ip + "RealTimePosition/getPoliceInMapApp.do");
        NameValuePair paramPair = new NameValuePair("user_id", user_id);
        NameValuePair paramPair1 = new NameValuePair("time", time);
        NameValuePair paramPair2 = new NameValuePair("minLon", minLon);
        NameValuePair paramPair3 = new NameValuePair("maxLon", maxLon);
        NameValuePair paramPair4 = new NameValuePair("minLat", minLat);
        NameValuePair paramPair5 = new NameValuePair("maxLat", maxLat);
        postMethod.setRequestBody(new NameValuePair[]{paramPair,paramPair1,paramPair2,paramPair3,paramPair4,paramPair5});
        printStackTraceNameValuePai(postMethod.getPath(), postMethod.getParameters());
        httpClient.executeMethod(postMethod);

        String result = postMethod.getResponseBodyAsString();

        MyLog.i("JWTHttpClient", String.format("获取警力展示返回---%s", result));
        result = huanHangChuLi(result);
        // Prefixes the trimmed reply with the four bounds joined by slashes, for example
        // 113.1/113.5/22.9/23.2/, so each reply can be matched to the area that was asked for.
        MyLog.i("JWTHttpClient", minLon+"/"+maxLon+"/"+minLat+"/"+maxLat+"/"+"警力数据"+"\n"+result);

        String huoq = JSON.parseObject(result).getString("code");
        if ("1".equals(huoq)) {
            respense.setCode(JWTProtocol.OK);
            String ss = JSON.parseObject(result).getJSONObject("data").getString("list");
            List<PoliceInMapListModel> jinglis = JSON.parseArray(ss, PoliceInMapListModel.class);
            respense.setResult(jinglis);
            String ss1 = JSON.parseObject(result).getJSONObject("data").getString("num");
            respense.setImage(ss1);
        } else if ("4".equals(huoq)) {
            respense.setCode(JWTProtocol.FAIL);
            respense.setMsg("获取失败！请联系管理员！");
        } else {
            respense.setCode(JWTProtocol.FAIL);
            respense.setMsg(JSON.parseObject(result).getString("msg"));
        }
        return respense;
	}

    /**
     * 获取人员登记列表
     *
     * @param user_id       用户id
     * @return
     */
    public static JWTResponse getRYDJList(String user_id) {
        // Personnel record list judged by success. data is an object with num and list: num fills
        // the image slot and list becomes PersonnelRecordModel entries. A data value that is not
        // an object throws, and the method returns null.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"PersonnelRecord/getListApp.do");
            NameValuePair _user_id = new NameValuePair("user_id", user_id);

            method.setRequestBody(new NameValuePair[] { _user_id});

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取警力展示返回---%s", result));

            Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
            if (flag) {
                respense.setCode(JWTProtocol.OK);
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
            respense = null;
        } finally {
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
        // Alarm collection list judged by success. data.list becomes AlarmListModel entries and
        // data.num fills the image slot. The order is the reverse of getRYDJList, but the outcome
        // is the same.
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
        // Posts user_id and personId and parses data twice. The whole object becomes a
        // PersonnelRecordModel for the result. Its imgurl string is read again and goes to the
        // image slot.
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

            result = huanHangChuLi(result);

            Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
            if (flag) {
                respense.setCode(JWTProtocol.OK);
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
        // The release sits after the try instead of in finally. Exceptions are caught above, so it
        // still runs after a failed request.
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
        // Posts user_id and alertId and maps the trimmed reply's data object to one AlarmDetailed
        // in the result slot.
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
        // Same after-try release as in getRYDJDetail; it runs after caught failures too.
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
        // Posts to a caller-chosen path under server_ip with user_id and a caller-named id field,
        // so one method serves both patrol detail and track lookups. Only data.locus is read, as a
        // list of LatLonTimeModel points. The reply is parsed without huanHangChuLi trimming.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+uri);
            NameValuePair _user_id = new NameValuePair("user_id", user_id);
            NameValuePair _patrolId = new NameValuePair(idName, patrolId);

            method.setRequestBody(new NameValuePair[] { _user_id, _patrolId });

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("获取巡逻详情和轨迹返回---%s", result));

            // Code 1 gives OK with the points and code 4 gives a fixed message. Any other code
            // gives the server msg; a missing code also falls to that last branch.
            String flag = JSON.parseObject(result).getString("code");//得到json格式的
            if ("1".equals(flag)) {
                respense.setCode(JWTProtocol.OK);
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
        // Posts user_id to the general camera-house list and maps the flat data array to
        // ListJKSCJModel entries.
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
        // Completes a to-do item in one multipart request with an image, an optional voice file,
        // coordinates and a note. imgPath is wrapped in a File unconditionally, so a null imgPath
        // throws a NullPointerException inside the try and yields null. A null voicePath leaves
        // voice null, and the voice part is still built with it.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"Todo/finish.do");

            File image = new File(imgPath);
            File voice = null;
            if(voicePath!=null){
                voice = new File(voicePath);
            }

            // FilePart：用来上传文件的类
            Part[] parts = { new FilePart("img", image), new FilePart("voice", voice), new StringPart("user_id", user_id),
                    new StringPart("todo_id", todo_id),new StringPart("x", x),new StringPart("y",y),
                    new StringPart("note",note,"UTF-8") };

            method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));

            printStackTraceNameValuePai(method.getPath(), method.getParameters());

            client.executeMethod(method);

            String result = method.getResponseBodyAsString();

            MyLog.i("JWTHttpClient", String.format("代办完成返回---%s", result));

            // Success carries no payload; OK only confirms that the server accepted the
            // completion.
            Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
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
     * Reward report upload with no try block, so every failure reaches the caller as an exception.
     * Each empty image or voice path leaves a null File in its part. Text values go through
     * newStringPart, so nulls become empty strings, and createBy repeats the user id.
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
        // The multipart body is written in array order, so the field order on the wire matches the
        // Part array above.
        post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
        /** 打印请求路径 **/
        printStackTraceNameValuePai(post.getPath(), post.getParameters());
        client.executeMethod(post);
        String result = post.getResponseBodyAsString();
        MyLog.i("JWTHttpClient", String.format("有奖报案返回---%s", result));

        result = huanHangChuLi(result);

        // Only the success key decides the outcome; code is not read for this reply.
        Boolean flag = JSON.parseObject(result).getBoolean("success");//得到json格式的
        if (flag) {
            respense.setCode(JWTProtocol.OK);
        } else {

            respense.setCode(JWTProtocol.FAIL);
            respense.setMsg(JSON.parseObject(result).getString("msg"));
        }
        return respense;
    }

	/**
	 * 警情采集
	 * 
	 * @param am
	 * @throws Exception
	 */
	public static JWTResponse alarmHttp1(AlarmModel am) throws Exception {

		// Builds an alarm upload from an AlarmModel; exceptions are not caught and reach the
		// caller. Compared with alarmHttp, it sends fieldCondition and qqnumber and omits the
		// scene, call, presence, community and satisfaction fields. Both methods post to the same
		// endpoint.
		HttpClient client = getClient();

		JWTResponse respense = new JWTResponse();

		PostMethod httpPost = new PostMethod(QfyApplication.server_ip + "Alert/createApp.do");// 创建POST请求对象

		// Gathers the optional paths file2 to file12 in order and skips the empty ones, so the
		// parts sent below are numbered without gaps.
		List<String> fileList = new ArrayList<String>();
		String file2 = am.getFile2();
		String file3 = am.getFile3();
		String file4 = am.getFile4();
		String file5 = am.getFile5();
		String file6 = am.getFile6();
		String file7 = am.getFile7();
		String file8 = am.getFile8();
		String file9 = am.getFile9();
		String file10 = am.getFile10();
		String file11 = am.getFile11();
		String file12 = am.getFile12();
		if (!TextUtils.isEmpty(file2)) {
			fileList.add(file2);
		}
		if (!TextUtils.isEmpty(file3)) {
			fileList.add(file3);
		}
		if (!TextUtils.isEmpty(file4)) {
			fileList.add(file4);
		}
		if (!TextUtils.isEmpty(file5)) {
			fileList.add(file5);
		}
		if (!TextUtils.isEmpty(file6)) {
			fileList.add(file6);
		}
		if (!TextUtils.isEmpty(file7)) {
			fileList.add(file7);
		}
		if (!TextUtils.isEmpty(file8)) {
			fileList.add(file8);
		}
		if (!TextUtils.isEmpty(file9)) {
			fileList.add(file9);
		}
		if (!TextUtils.isEmpty(file10)) {
			fileList.add(file10);
		}
		if (!TextUtils.isEmpty(file11)) {
			fileList.add(file11);
		}
		if (!TextUtils.isEmpty(file12)) {
			fileList.add(file12);
		}
		List<Part> part = new ArrayList<Part>();
		part.add(newStringPart("id", am.getId()));
		part.add(newStringPart("user_id", am.getUser_id()));
		part.add(newStringPart("lon", am.getLon()));
		part.add(newStringPart("lat", am.getLat()));
		part.add(newStringPart("address", am.getAddress()));
		// The phone number is passed through DES3.encryptMode before newStringPart. The
		// isEncryption part, set to 1 further down, marks such values as encrypted for the server.
		part.add(newStringPart("telnumber", DES3.encryptMode(am.getTelnumber())));
		part.add(newStringPart("alertCode", am.getAlertCode()));
		part.add(newStringPart("takepictime", am.getTakepictime()));
		part.add(newStringPart("mnc", am.getMnc()));
		part.add(newStringPart("lac", am.getLac()));
		part.add(newStringPart("cid", am.getCid()));
		part.add(newStringPart("bsss", am.getBsss()));
		part.add(newStringPart("uuid", am.getUuid()));
		part.add(newStringPart("creater", am.getCreater()));
		part.add(newStringPart("note", am.getNote()));
		// newFilePart yields a part with a null file, instead of a File, when the path is empty or
		// ImageProcessingUtil.fileIsTrue rejects it.
		part.add(newFilePart("voice", am.getVoice()));
		part.add(newStringPart("fieldCondition", am.getFieldCondition()));
		part.add(newStringPart("alarmSfz", DES3.encryptMode(am.getAlarmSfz())));
		part.add(newStringPart("isEncryption", "1"));// 默认加密

		part.add(newStringPart("alarmName", am.getAlarmName()));
		part.add(newStringPart("alarmSex", am.getAlarmSex()));
		part.add(newStringPart("alarmNation", am.getAlarmNation()));
		part.add(newStringPart("alarmBirthday", am.getAlarmBirthday()));
		part.add(newStringPart("alarmHousehold", am.getAlarmHousehold()));
		part.add(newStringPart("qqnumber", am.getQqnumber()));
		part.add(newStringPart("alarmCode", am.getAlarmCode()));
		part.add(newStringPart("registrationCase", am.getRegistrationCase()));

		// 警情图片
		part.add(newFilePart("workimg", am.getFile1()));
		// Renumbers the kept paths from 1. With file2 empty and file3 and file4 holding a.jpg and
		// b.jpg, the parts become file1=a.jpg and file2=b.jpg. The model's file1 is not in this
		// list; it is sent as workimg just above.
		for (int i = 0; i < fileList.size(); i++) {
			String key = "file" + (i + 1);
			String value = fileList.get(i);
			part.add(newFilePart(key, value));
		}

		// toArray fills the presized array in list order, which becomes the order of the parts in
		// the request body.
		int size = part.size();
		Part[] parts = part.toArray(new Part[size]);

		MultipartRequestEntity mr = new MultipartRequestEntity(parts, httpPost.getParams()); // 创建MultipartRequestEntity
		httpPost.setRequestEntity(mr); // 设置请求的实体类

		printStackTraceNameValuePai(httpPost.getPath(), httpPost.getParameters());
		client.executeMethod(httpPost);// 发送请求
		String result = httpPost.getResponseBodyAsString();
		MyLog.i("JWTHttpClient", String.format("警情采集返回---%s", result));

		result = huanHangChuLi(result);
		// Code 1 gives OK with the server msg, and code 4 gives FAIL with a fixed system-error
		// message. Any other value, including a missing code, gives FAIL with the server msg.
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		if ("1".equals(code)) {
			respense.setCode(JWTProtocol.OK);
			respense.setMsg(msg);
		} else if ("4".equals(code)) {
			respense.setMsg("系统异常！请联系管理员");
			respense.setCode(JWTProtocol.FAIL);
		} else {
			respense.setCode(JWTProtocol.FAIL);
			respense.setMsg(msg);
		}
		return respense;

	}

	/**
	 * 警情采集
	 * 
	 * @param am
	 * @throws Exception
	 */
	public static JWTResponse alarmHttp(AlarmModel am) throws Exception {

		// Same request shape and endpoint as alarmHttp1, with the wider field set: scene,
		// callpolice, isSinceAlert, crimeScene, alarmPerson, policePresence,
		// cooperateInvestigation, community and satisfaction. It drops fieldCondition and
		// qqnumber. Exceptions are not caught here and reach the caller.
		HttpClient client = getClient();

		JWTResponse respense = new JWTResponse();

		PostMethod httpPost = new PostMethod(QfyApplication.server_ip + "Alert/createApp.do");// 创建POST请求对象

		// Uses the same gap-free collection of file2 to file12 as alarmHttp1.
		List<String> fileList = new ArrayList<String>();
		String file2 = am.getFile2();
		String file3 = am.getFile3();
		String file4 = am.getFile4();
		String file5 = am.getFile5();
		String file6 = am.getFile6();
		String file7 = am.getFile7();
		String file8 = am.getFile8();
		String file9 = am.getFile9();
		String file10 = am.getFile10();
		String file11 = am.getFile11();
		String file12 = am.getFile12();
		if (!TextUtils.isEmpty(file2)) {
			fileList.add(file2);
		}
		if (!TextUtils.isEmpty(file3)) {
			fileList.add(file3);
		}
		if (!TextUtils.isEmpty(file4)) {
			fileList.add(file4);
		}
		if (!TextUtils.isEmpty(file5)) {
			fileList.add(file5);
		}
		if (!TextUtils.isEmpty(file6)) {
			fileList.add(file6);
		}
		if (!TextUtils.isEmpty(file7)) {
			fileList.add(file7);
		}
		if (!TextUtils.isEmpty(file8)) {
			fileList.add(file8);
		}
		if (!TextUtils.isEmpty(file9)) {
			fileList.add(file9);
		}
		if (!TextUtils.isEmpty(file10)) {
			fileList.add(file10);
		}
		if (!TextUtils.isEmpty(file11)) {
			fileList.add(file11);
		}
		if (!TextUtils.isEmpty(file12)) {
			fileList.add(file12);
		}
		List<Part> part = new ArrayList<Part>();
		part.add(newStringPart("id", am.getId()));
		part.add(newStringPart("user_id", am.getUser_id()));
		part.add(newStringPart("lon", am.getLon()));
		part.add(newStringPart("lat", am.getLat()));
		part.add(newStringPart("address", am.getAddress()));
		part.add(newStringPart("telnumber", DES3.encryptMode(am.getTelnumber())));
		part.add(newStringPart("alertCode", am.getAlertCode()));
		part.add(newStringPart("takepictime", am.getTakepictime()));
		part.add(newStringPart("mnc", am.getMnc()));
		part.add(newStringPart("lac", am.getLac()));
		part.add(newStringPart("cid", am.getCid()));
		part.add(newStringPart("bsss", am.getBsss()));
		part.add(newStringPart("uuid", am.getUuid()));
		part.add(newStringPart("scene", am.getScene()));
		part.add(newStringPart("callpolice", am.getCallpolice()));
		part.add(newStringPart("creater", am.getCreater()));
		part.add(newStringPart("note", am.getNote()));
		part.add(newFilePart("voice", am.getVoice()));
		part.add(newStringPart("isSinceAlert", am.getIsSinceAlert()));
		part.add(newStringPart("crimeScene", am.getCrimeScene()));
		part.add(newStringPart("alarmPerson", am.getAlarmPerson()));
		part.add(newStringPart("policePresence", am.getPolicePresence()));
		part.add(newStringPart("cooperateInvestigation", am.getCooperateInvestigation()));
		part.add(newStringPart("community", am.getCommunity()));
		part.add(newStringPart("satisfaction", am.getSatisfaction()));
		part.add(newStringPart("alarmSfz", DES3.encryptMode(am.getAlarmSfz())));
		part.add(newStringPart("isEncryption", "1"));// 默认加密

		part.add(newStringPart("alarmName", am.getAlarmName()));
		part.add(newStringPart("alarmSex", am.getAlarmSex()));
		part.add(newStringPart("alarmNation", am.getAlarmNation()));
		part.add(newStringPart("alarmBirthday", am.getAlarmBirthday()));
		part.add(newStringPart("alarmHousehold", am.getAlarmHousehold()));
		part.add(newStringPart("alarmCode", am.getAlarmCode()));
		part.add(newStringPart("registrationCase", am.getRegistrationCase()));

		// 警情图片
		part.add(newFilePart("workimg", am.getFile1()));
		// Kept paths become file1, file2 and so on in order. For example, three non-empty paths
		// anywhere among file2..file12 produce parts file1 to file3.
		for (int i = 0; i < fileList.size(); i++) {
			String key = "file" + (i + 1);
			String value = fileList.get(i);
			part.add(newFilePart(key, value));
		}

		int size = part.size();
		Part[] parts = part.toArray(new Part[size]);

		MultipartRequestEntity mr = new MultipartRequestEntity(parts, httpPost.getParams()); // 创建MultipartRequestEntity
		httpPost.setRequestEntity(mr); // 设置请求的实体类

		printStackTraceNameValuePai(httpPost.getPath(), httpPost.getParameters());
		client.executeMethod(httpPost);// 发送请求
		String result = httpPost.getResponseBodyAsString();
		MyLog.i("JWTHttpClient", String.format("警情采集返回---%s", result));

		result = huanHangChuLi(result);
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		if ("1".equals(code)) {
			respense.setCode(JWTProtocol.OK);
			respense.setMsg(msg);
		} else if ("4".equals(code)) {
			respense.setMsg("系统异常！请联系管理员");
			respense.setCode(JWTProtocol.FAIL);
		} else {
			respense.setCode(JWTProtocol.FAIL);
			respense.setMsg(msg);
		}
		return respense;

	}

	/**
	 * 快递排查（新增）
	 * 
	 * @param ed
	 * @return 服务器返回结果
	 * @throws Exception
	 */
	public static JWTResponse expressDeliveryHttp(ExpressDeliveryModle ed) throws Exception {

		// Sends an express-site record as multipart text fields plus up to five images. Every text
		// value goes through newStringPart, so nulls become empty strings. Nothing is caught, so
		// network and parse failures propagate to the caller.
		HttpClient client = getClient();

		JWTResponse respense = new JWTResponse();

		PostMethod httpPost = new PostMethod(QfyApplication.server_ip + "/ExpressSiteVer/CreateExpressSite.do");// 创建POST请求对象

		List<Part> part = new ArrayList<Part>();

		part.add(newStringPart("user_id", ed.getUser_id()));
		part.add(newStringPart("sitetype", ed.getSitetype()));
		part.add(newStringPart("lon", ed.getLon()));
		part.add(newStringPart("lat", ed.getLat()));
		part.add(newStringPart("ownedEnterprise", ed.getOwnedEnterprise()));
		part.add(newStringPart("enterprisename", ed.getEnterprisename()));
		part.add(newStringPart("networkname", ed.getNetworkname()));
		part.add(newStringPart("networktype", ed.getNetworktype()));
		part.add(newStringPart("networkaddress", ed.getNetworkaddress()));
		part.add(newStringPart("siteaddress", ed.getSiteaddress()));
		part.add(newStringPart("operatingRange", ed.getOperatingRange()));
		part.add(newStringPart("cameranum", ed.getCameranum()));
		part.add(newStringPart("savedays", ed.getSavedays()));
		part.add(newStringPart("postNotices", ed.getPostNotices()));
		part.add(newStringPart("xOptical", ed.getxOptical()));
		part.add(newStringPart("securitySystem", ed.getSecuritySystem()));
		part.add(newStringPart("realnameRegistration", ed.getRealnameRegistration()));
		part.add(newStringPart("safetySystem", ed.getSafetySystem()));
		part.add(newStringPart("unpackingSystem", ed.getUnpackingSystem()));
		part.add(newStringPart("banItems", ed.getBanItems()));
		part.add(newStringPart("simulationgun", ed.getSimulationgun()));
		part.add(newStringPart("contraltool", ed.getContraltool()));
		part.add(newStringPart("pcs", ed.getPcs()));
		part.add(newStringPart("deputyDirector", ed.getDeputyDirector()));
		part.add(newStringPart("installCamera", ed.getInstallCamera()));
		part.add(newStringPart("collecttime", ed.getCollecttime())); // 录入时间
		part.add(newStringPart("creater", ed.getCreater())); // 创建人
		part.add(newStringPart("uuid", ed.getUuid()));// 录入标识
		// Each of the five images goes through newFilePart, so an empty or rejected path becomes a
		// part with a null file.
		part.add(newFilePart("img1", ed.getImg1()));// 图片
		part.add(newFilePart("img2", ed.getImg2()));
		part.add(newFilePart("img3", ed.getImg3()));
		part.add(newFilePart("img4", ed.getImg4()));
		part.add(newFilePart("img5", ed.getImg5()));
		part.add(newStringPart("enterpriseLegalperson", ed.getEnterpriseLegalperson()));
		part.add(newStringPart("lagelpersonTelnumber", ed.getLagelpersonTelnumber()));
		part.add(newStringPart("defendPerson", ed.getDefendPerson()));
		part.add(newStringPart("defendTelnumber", ed.getDefendTelnumber()));
		part.add(newStringPart("buildingcode", ed.getBuildingcode()));
		part.add(newStringPart("branch", ed.getBranch()));
		// sj comes from the application's getSJid rather than from the model, so it reflects the
		// app state at send time.
		part.add(newStringPart("sj", QfyApplication.getInstance().getSJid()));
		part.add(newStringPart("brand", ed.getBrand()));// 品牌
		part.add(newStringPart("businessLicenseNo", ed.getBusinessLicenseNo()));
		part.add(newStringPart("expressBusinessLicense", ed.getExpressBusinessLicense()));
		part.add(newStringPart("branchRegistrationNo", ed.getBranchRegistrationNo()));
		part.add(newStringPart("outletsnum", ed.getOutletsnum()));
		part.add(newStringPart("employeesnum", ed.getEmployeesnum()));
		part.add(newStringPart("securityOrganizationName", ed.getSecurityOrganizationName()));
		part.add(newStringPart("siteArea", ed.getSiteArea()));

		part.add(newStringPart("note", ed.getNote()));

		int size = part.size();
		Part[] parts = part.toArray(new Part[size]);

		MultipartRequestEntity mr = new MultipartRequestEntity(parts, httpPost.getParams()); // 创建MultipartRequestEntity
		httpPost.setRequestEntity(mr); // 设置请求的实体类

		printStackTraceNameValuePai(httpPost.getPath(), httpPost.getParameters());
		client.executeMethod(httpPost);// 发送请求

		String result = httpPost.getResponseBodyAsString();// 返回信息
		MyLog.i("JWTHttpClient", String.format("快递排查返回---%s", result));

		result = huanHangChuLi(result);
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		if ("1".equals(code)) {
			respense.setCode(JWTProtocol.OK);
			respense.setMsg(msg);
		} else if ("4".equals(code)) {
			respense.setMsg("系统异常！请联系管理员");
			respense.setCode(JWTProtocol.FAIL);
		} else {
			respense.setCode(JWTProtocol.FAIL);
			respense.setMsg(msg);
		}
		return respense;

	}

	/**
	 * 修改快递排查
	 * 
	 * @param ed
	 * @param id
	 * @return 服务器返回结果
	 * @throws Exception
	 */
	public static JWTResponse updateExpressDeliveryHttp(ExpressDeliveryModle ed, String id) throws Exception {
		// Sends the same fields as expressDeliveryHttp, plus updater and the record id, to a path
		// that has no .do suffix. Nothing is caught, so failures reach the caller. The reply code
		// is mapped to OK or FAIL as in the create call.
		HttpClient client = getClient();

		JWTResponse respense = new JWTResponse();

		PostMethod httpPost = new PostMethod(QfyApplication.server_ip + "/ExpressSiteVer/UpdateExpressSiteApp");// 创建POST请求对象

		List<Part> part = new ArrayList<Part>();

		part.add(newStringPart("user_id", ed.getUser_id()));
		part.add(newStringPart("sitetype", ed.getSitetype()));
		part.add(newStringPart("lon", ed.getLon()));
		part.add(newStringPart("lat", ed.getLat()));
		part.add(newStringPart("ownedEnterprise", ed.getOwnedEnterprise()));
		part.add(newStringPart("enterprisename", ed.getEnterprisename()));
		part.add(newStringPart("networkname", ed.getNetworkname()));
		part.add(newStringPart("networktype", ed.getNetworktype()));
		part.add(newStringPart("networkaddress", ed.getNetworkaddress()));
		part.add(newStringPart("siteaddress", ed.getSiteaddress()));
		part.add(newStringPart("operatingRange", ed.getOperatingRange()));
		part.add(newStringPart("cameranum", ed.getCameranum()));
		part.add(newStringPart("savedays", ed.getSavedays()));
		part.add(newStringPart("postNotices", ed.getPostNotices()));
		part.add(newStringPart("xOptical", ed.getxOptical()));
		part.add(newStringPart("securitySystem", ed.getSecuritySystem()));
		part.add(newStringPart("realnameRegistration", ed.getRealnameRegistration()));
		part.add(newStringPart("safetySystem", ed.getSafetySystem()));
		part.add(newStringPart("unpackingSystem", ed.getUnpackingSystem()));
		part.add(newStringPart("banItems", ed.getBanItems()));
		part.add(newStringPart("simulationgun", ed.getSimulationgun()));
		part.add(newStringPart("contraltool", ed.getContraltool()));
		part.add(newStringPart("pcs", ed.getPcs()));
		part.add(newStringPart("deputyDirector", ed.getDeputyDirector()));
		part.add(newStringPart("installCamera", ed.getInstallCamera()));
		part.add(newStringPart("collecttime", ed.getCollecttime())); //录入时间
		part.add(newStringPart("creater", ed.getCreater())); //创建人
		part.add(newStringPart("uuid", ed.getUuid()));// 录入标识
		part.add(newFilePart("img1", ed.getImg1()));//图片
		part.add(newFilePart("img2", ed.getImg2()));
		part.add(newFilePart("img3", ed.getImg3()));
		part.add(newFilePart("img4", ed.getImg4()));
		part.add(newFilePart("img5", ed.getImg5()));
		part.add(newStringPart("enterpriseLegalperson", ed.getEnterpriseLegalperson()));
		part.add(newStringPart("lagelpersonTelnumber", ed.getLagelpersonTelnumber()));
		part.add(newStringPart("defendPerson", ed.getDefendPerson()));
		part.add(newStringPart("defendTelnumber", ed.getDefendTelnumber()));
		part.add(newStringPart("buildingcode", ed.getBuildingcode()));
		part.add(newStringPart("branch", ed.getBranch()));
		part.add(newStringPart("sj", QfyApplication.getInstance().getSJid()));
		part.add(newStringPart("brand", ed.getBrand()));//品牌
		part.add(newStringPart("businessLicenseNo", ed.getBusinessLicenseNo()));
		part.add(newStringPart("expressBusinessLicense", ed.getExpressBusinessLicense()));
		part.add(newStringPart("branchRegistrationNo", ed.getBranchRegistrationNo()));
		part.add(newStringPart("outletsnum", ed.getOutletsnum()));
		part.add(newStringPart("employeesnum", ed.getEmployeesnum()));
		part.add(newStringPart("securityOrganizationName", ed.getSecurityOrganizationName()));
		part.add(newStringPart("siteArea", ed.getSiteArea()));

		part.add(newStringPart("note", ed.getNote()));

		// updater repeats the model's user id, and id names the record being changed. These two
		// parts are the only additions to the create request's fields.
		part.add(newStringPart("updater", ed.getUser_id())); //修改人
		part.add(newStringPart("id", id));

		int size = part.size();
		Part[] parts = part.toArray(new Part[size]);

		MultipartRequestEntity mr = new MultipartRequestEntity(parts, httpPost.getParams()); // 创建MultipartRequestEntity
		httpPost.setRequestEntity(mr); // 设置请求的实体类

		printStackTraceNameValuePai(httpPost.getPath(), httpPost.getParameters());
		client.executeMethod(httpPost);// 发送请求

		String result = httpPost.getResponseBodyAsString();// 返回信息
		MyLog.i("JWTHttpClient", String.format("修改快递排查返回---%s", result));

		result = huanHangChuLi(result);
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		if ("1".equals(code)) {
			respense.setCode(JWTProtocol.OK);
			respense.setMsg(msg);
		} else if ("4".equals(code)) {
			respense.setMsg("系统异常！请联系管理员");
			respense.setCode(JWTProtocol.FAIL);
		} else {
			respense.setCode(JWTProtocol.FAIL);
			respense.setMsg(msg);
		}
		return respense;
	}

	// 人员登记
	public static JWTResponse rydjHttp(DengJi rydj) throws Exception {

		// Personnel registration upload. Images are attached only for non-empty paths.
		// buildingCode and telnumber go through DES3.encryptMode, and isEncryption is fixed at 1.
		// Exceptions are caught and give a null result, although Exception is declared.
		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();

		File img1 = null, img2 = null, img3 = null, img4 = null;
		if (!TextUtils.isEmpty(rydj.getImg1())) {
			img1 = new File(rydj.getImg1());
		}
		if (!TextUtils.isEmpty(rydj.getImg2())) {
			img2 = new File(rydj.getImg2());
		}
		if (!TextUtils.isEmpty(rydj.getImg3())) {
			img3 = new File(rydj.getImg3());
		}
		if (!TextUtils.isEmpty(rydj.getImg4())) {
			img4 = new File(rydj.getImg4());
		}

		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "PersonnelRecord/createApp.do");

			// Parts built as "" + value turn a null getter result into the text null. Parts built
			// through newStringPart turn it into an empty string instead.
			Part[] parts = { new StringPart("user_id", "" + rydj.getUser_id()),
					new StringPart("personName", "" + rydj.getPersonName(), "UTF-8"),
					new StringPart("personCardcode", "" + rydj.getPersonCardcode(), "UTF-8"),
					newStringPart("buildingCode", DES3.encryptMode(rydj.getBuildingCode())),
					new StringPart("lon", "" + rydj.getLon()), new StringPart("lat", "" + rydj.getLat()),
					new StringPart("address", "" + rydj.getAddress(), "UTF-8"),
					new StringPart("creater", "" + rydj.getUser_id(), "UTF-8"),
					new StringPart("uuid", "" + rydj.getUuid(), "UTF-8"),
					new StringPart("note", "" + rydj.getNote(), "UTF-8"),
					new StringPart("isLiveinthere", "" + rydj.getShiFouJuZhu(), "UTF-8"),
					new StringPart("isSeehimself", "" + rydj.getShiFouBenRen(), "UTF-8"),
					new StringPart("livenum", "" + rydj.getJuZhuRenShu(), "UTF-8"),
					newStringPart("telnumber", DES3.encryptMode(rydj.getShouJiHao())),
					new StringPart("isExist", "" + rydj.getIsExist(), "UTF-8"),
					new StringPart("takepictime", "" + rydj.getTakepictime(), "UTF-8"),
					newStringPart("isEncryption", "1"),
					new StringPart("personSex", "" + rydj.getPersonSex(), "UTF-8"),
					new StringPart("personNation", "" + rydj.getPersonNation(), "UTF-8"),
					new StringPart("personBirthday", "" + rydj.getPersonBirthday(), "UTF-8"),
					new StringPart("personHousehold", "" + rydj.getPersonHousehold(), "UTF-8"),
					new FilePart("img1", img1), new FilePart("img2", img2), new FilePart("img3", img3),
					new FilePart("img4", img4), };

			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("人员登记返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);

			} else if ("4".equals(code)) {

				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}

		return respense;
	}
	
	/**
	 * 申请贡献奖
	 */
	public static JWTResponse sqgxjHttp(GongXianJiang gxj) throws Exception {

		// Award application upload with up to three images. Text parts use the "" + value form, so
		// nulls are sent as the text null. sjid comes from the application instance. Exceptions
		// are caught and give null.
		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();

		File img1 = null, img2 = null, img3 = null;
		if (!TextUtils.isEmpty(gxj.getImg1())) {
			img1 = new File(gxj.getImg1());
		}
		if (!TextUtils.isEmpty(gxj.getImg2())) {
			img2 = new File(gxj.getImg2());
		}
		if (!TextUtils.isEmpty(gxj.getImg3())) {
			img3 = new File(gxj.getImg3());
		}

		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "SDAward/CreateSDAward.do");

			Part[] parts = { new StringPart("user_id", "" + gxj.getUser_id()),
					new StringPart("subject", "" + gxj.getSubject(), "UTF-8"),
					new StringPart("arrestnum", "" + gxj.getArrestnum(), "UTF-8"),
					new StringPart("suspectCase", "" + gxj.getSuspectCase(), "UTF-8"),
					new StringPart("rewardBasis", "" + gxj.getRewardBasis(), "UTF-8"),
					new StringPart("creater", ""+gxj.getUser_id(), "UTF-8"),	
					new StringPart("uuid",""+gxj.getUuid() , "UTF-8"),
					new StringPart("fjid",""+gxj.getFjid() , "UTF-8"),
					new StringPart("pcsid",""+gxj.getPcsid() , "UTF-8"),
					new StringPart("collecttime",""+gxj.getCollecttime() , "UTF-8"),
					new StringPart("address",""+gxj.getAddress() , "UTF-8"),
					new StringPart("lon", "" + gxj.getLon()),
					new StringPart("lat", "" + gxj.getLat()),
					new FilePart("img1", img1), new FilePart("img2", img2),
					new FilePart("img3", img3),newStringPart("sjid", QfyApplication.getInstance().getSJid()),};

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("申请贡献奖返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);

			} else if ("4".equals(code)) {

				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}

		return respense;
	}

	/**
	 * 旅业租赁采集 lyczcjHttp
	 */
	public static JWTResponse lyczcjHttp(LvZhu lz) throws Exception {

		// Rental-business record upload. leaderTelnumber is encrypted and passed straight to the
		// StringPart constructor. If encryptMode returns null there, StringPart's
		// IllegalArgumentException is caught and the method returns null. isEncryption is fixed at
		// 1, and sjid comes from the application instance.
		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();

		File img1 = null, img2 = null, img3 = null;
		if (!TextUtils.isEmpty(lz.getImg1())) {
			img1 = new File(lz.getImg1());
		}
		if (!TextUtils.isEmpty(lz.getImg2())) {
			img2 = new File(lz.getImg2());
		}
		if (!TextUtils.isEmpty(lz.getImg3())) {
			img3 = new File(lz.getImg3());
		}

		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "THire/CreateTHire.do");

			Part[] parts = { new StringPart("user_id", "" + lz.getUser_id()),
					new StringPart("hirecode", "" + lz.getHirecode(), "UTF-8"),
					new StringPart("hirename", "" + lz.getHirename(), "UTF-8"),
					new StringPart("securityLeader", "" + lz.getSecurityLeader(), "UTF-8"),
				
					new StringPart("leaderTelnumber",DES3.encryptMode(lz.getLeaderTelnumber())),
					new StringPart("practitionersnum", "" + lz.getPractitionersnum(), "UTF-8"),
					new StringPart("tsms", "" + lz.getTsms(), "UTF-8"),
					new StringPart("fjid", "" + lz.getFjid(), "UTF-8"),
					new StringPart("pcsid", "" + lz.getPcsid(), "UTF-8"),
					new StringPart("jqid", "" + lz.getJqid(), "UTF-8"),
					new StringPart("zrqid", "" + lz.getZrqid(), "UTF-8"),
					newStringPart("isEncryption","1"),
					new StringPart("housecode", "" + lz.getHousecode(), "UTF-8"),
					new StringPart("address", "" + lz.getAddress(), "UTF-8"),
					new StringPart("lon", "" + lz.getLon()),
					new StringPart("lat", "" + lz.getLat()),
					new StringPart("collecttime", "" + lz.getCollecttime()),
					new StringPart("uuid", "" + lz.getUuid()),
					new StringPart("creater", "" + lz.getUser_id()),
					new FilePart("img1", img1), new FilePart("img2", img2),
					new FilePart("img3", img3),
					newStringPart("sjid", QfyApplication.getInstance().getSJid()), };

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("旅业出租采集返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);

			} else if ("4".equals(code)) {

				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}

		return respense;
	}
	
	/**
	 * 旅馆业采集 lgycjHttp
	 */
	public static JWTResponse lgycjHttp(Lvguan lg) throws Exception {

		// Hotel record upload with up to five images. Unlike the rental upload, every text field
		// goes through newStringPart, so nulls become empty strings. leaderTelnumber is encrypted
		// first, and isEncryption is fixed at 1.
		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();

		File img1 = null, img2 = null, img3 = null, img4 = null, img5 = null;
		if (!TextUtils.isEmpty(lg.getImg1())) {
			img1 = new File(lg.getImg1());
		}
		if (!TextUtils.isEmpty(lg.getImg2())) {
			img2 = new File(lg.getImg2());
		}
		if (!TextUtils.isEmpty(lg.getImg3())) {
			img3 = new File(lg.getImg3());
		}
		if (!TextUtils.isEmpty(lg.getImg4())) {
			img4 = new File(lg.getImg4());
		}
		if (!TextUtils.isEmpty(lg.getImg5())) {
			img5 = new File(lg.getImg5());
		}

		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "Hotel/CreateHotel.do");

			Part[] parts = { newStringPart("user_id", lg.getUser_id()),
					newStringPart("hotelcode", lg.getHotelcode()),
					newStringPart("hotelname", lg.getHotelname()),
					newStringPart("securityLeader", lg.getSecurityLeader()),
					newStringPart("leaderTelnumber",DES3.encryptMode(lg.getLeaderTelnumber())),
					newStringPart("practitionersnum", lg.getPractitionersnum()),
					newStringPart("tsms", lg.getTsms()),
					newStringPart("fjid", lg.getFjid()),
					newStringPart("pcsid", lg.getPcsid()),
					newStringPart("jqid", lg.getJqid()),
					newStringPart("zrqid", lg.getZrqid()),
					newStringPart("isEncryption", "1"),
					newStringPart("housecode", lg.getHousecode()),
					newStringPart("address", lg.getAddress()),
					newStringPart("lon", lg.getLon()),
					newStringPart("lat", lg.getLat()),
					newStringPart("collecttime", lg.getCollecttime()),
					newStringPart("uuid", lg.getUuid()),
					newStringPart("creater", lg.getUser_id()),
					new FilePart("img1", img1), new FilePart("img2", img2),
					new FilePart("img3", img3), new FilePart("img4", img4),
					new FilePart("img5", img5),
					newStringPart("sjid",QfyApplication.getInstance().getSJid()), };

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("旅馆业采集返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);

			} else if ("4".equals(code)) {

				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}

		return respense;
	}
	
	/**
	 * 网租采集
	 */
	public static JWTResponse wzcjHttp(WangZu wz) throws Exception {
		
		// Rental-network record upload. leaderTelnumber, practitioneridcode and
		// practitionerTelnumber are each encrypted with DES3.encryptMode and passed directly to
		// StringPart, and isEncryption is fixed at 1. Up to three images are attached, and
		// failures give null.
		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();
		
		File img1 = null, img2 = null, img3 = null;
		if (!TextUtils.isEmpty(wz.getImg1())) {
			img1 = new File(wz.getImg1());
		}
		if (!TextUtils.isEmpty(wz.getImg2())) {
			img2 = new File(wz.getImg2());
		}
		if (!TextUtils.isEmpty(wz.getImg3())) {
			img3 = new File(wz.getImg3());
		}
		
		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "IHire/CreateIHire.do");
			
			Part[] parts = { new StringPart("user_id", "" + wz.getUser_id()),
					new StringPart("hirecode", "" + wz.getHirecode(), "UTF-8"),
					new StringPart("hirename", "" + wz.getHirename(), "UTF-8"),
					new StringPart("securityLeader", "" + wz.getSecurityLeader(), "UTF-8"),
					new StringPart("leaderTelnumber",DES3.encryptMode(wz.getLeaderTelnumber())),
					new StringPart("practitionername", "" + wz.getPractitionername(), "UTF-8"),
					new StringPart("practitioneridcode",DES3.encryptMode(wz.getPractitioneridcode())),
					new StringPart("practitionerTelnumber", DES3.encryptMode(wz.getPractitionerTelnumber())),
					new StringPart("computernum", "" + wz.getComputernum(), "UTF-8"),
					new StringPart("ltd", "" + wz.getLtd(), "UTF-8"),
					new StringPart("fjid", "" + wz.getFjid(), "UTF-8"),
					new StringPart("pcsid", "" + wz.getPcsid(), "UTF-8"),
					new StringPart("jqid", "" + wz.getJqid(), "UTF-8"),
					new StringPart("zrqid", "" + wz.getZrqid(), "UTF-8"),
					newStringPart("isEncryption","1"),
					new StringPart("housecode", "" + wz.getHousecode(), "UTF-8"),
					new StringPart("address", "" + wz.getAddress(), "UTF-8"),
					new StringPart("lon", "" + wz.getLon()),
					new StringPart("lat", "" + wz.getLat()),
					new StringPart("collecttime", "" + wz.getCollecttime()),
					new StringPart("uuid", "" + wz.getUuid()),
					new StringPart("creater", "" + wz.getUser_id()),
					new FilePart("img1", img1), new FilePart("img2", img2),
					new FilePart("img3", img3),
					newStringPart("sjid", QfyApplication.getInstance().getSJid()), };
			
			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("网租采集返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);
				
			} else if ("4".equals(code)) {
				
				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}
		
		return respense;
	}

	/**
	 * 网吧采集
	 * @param wb
	 * @return
	 * @throws Exception
	 */
	public static JWTResponse wbcjHttp(Wangba wb) throws Exception {
		// Cafe record upload to a URL built once at the top. The same three contact and identity
		// fields are encrypted, here through newStringPart, so a null result becomes an empty
		// string. Up to four images are attached.
		String url = QfyApplication.server_ip + "ICafes/CreateICafes.do";
		HttpClient client = getClient();
		JWTResponse response = new JWTResponse();
		
		File file1 = null;
		File file2 = null;
		File file3 = null;
		File file4 = null;
		
		
		if(!TextUtils.isEmpty(wb.getImg1())){
			file1 = new File(wb.getImg1());
		}
		if(!TextUtils.isEmpty(wb.getImg2())){
			file2 = new File(wb.getImg2());
		}
		if(!TextUtils.isEmpty(wb.getImg3())){
			file3 = new File(wb.getImg3());
		}
		if(!TextUtils.isEmpty(wb.getImg4())){
			file4 = new File(wb.getImg4());
		}
		
		PostMethod post = null;
		try {
			post = new PostMethod(url);

			Part[] parts = { 
					new StringPart("user_id", "" + wb.getUser_id()),
					new StringPart("cafecode", "" + wb.getCafecode(), "UTF-8"),
					new StringPart("cafename", "" + wb.getCafename(), "UTF-8"),
					new StringPart("securityLeader", "" + wb.getSecurityLeader(), "UTF-8"),
					newStringPart("leaderTelnumber", DES3.encryptMode(wb.getLeaderTelnumber())),
					new StringPart("practitionername", "" + wb.getPractitionername(), "UTF-8"),
					newStringPart("practitioneridcode", DES3.encryptMode(wb.getPractitioneridcode())),
					newStringPart("practitionerTelnumber", DES3.encryptMode(wb.getPractitionerTelnumber())),
					new StringPart("computernum", "" + wb.getComputernum(), "UTF-8"),
					new StringPart("ltd", ""+ wb.getLtd(), "UTF-8"),
					new StringPart("fjid", "" + wb.getFjid(), "UTF-8"),
					new StringPart("pcsid", "" + wb.getPcsid(), "UTF-8"),
					new StringPart("jqid", "" + wb.getJqid(), "UTF-8"),
					new StringPart("zrqid", "" + wb.getZrqid(), "UTF-8"),
					newStringPart("isEncryption", "1"),
					new StringPart("housecode", "" + wb.getHousecode(), "UTF-8"),
					new StringPart("address", "" + wb.getAddress(), "UTF-8"),
					new StringPart("lon", "" + wb.getLon()),
					new StringPart("lat", "" + wb.getLat()),
					new StringPart("collecttime", "" + wb.getCollecttime()),
					new StringPart("uuid", "" + wb.getUuid()),
					new StringPart("creater", "" + wb.getUser_id()),
					new FilePart("img1", file1),
					new FilePart("img2", file2),
					new FilePart("img3", file3),
					new FilePart("img4", file4),
					newStringPart("sjid" , QfyApplication.getInstance().getSJid())
			};
			
			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			// 执行postMothod
			client.executeMethod(post);// 采集经过DES3加密的
			
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("网吧采集返回---%s", result));
			
			result = huanHangChuLi(result);
			
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			
			if ("1".equals(code)) {
				response.setCode(JWTProtocol.OK);
				response.setMsg(msg);
			}else if ("4".equals(code)) {
				response.setMsg("上传异常！请联系管理员");
				response.setCode(JWTProtocol.FAIL);
			}else{
				response.setCode(JWTProtocol.FAIL);
				response.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;

	}
	
	
	/**
	 * 按摩服务场所采集
	 * @param fw
	 * @return
	 * @throws Exception
	 */
	public static JWTResponse amfwcjHttp(Service fw) throws Exception {
		// 录入按摩服务场所
		String url = QfyApplication.server_ip + "MassageSE/CreateMassageSE.do";
		// Massage-venue record upload. Only leaderTelnumber is encrypted, and it goes directly to
		// StringPart; isEncryption is fixed at 1. Up to four images are attached, and failures are
		// caught and give null.
		HttpClient client = getClient();
		JWTResponse response = new JWTResponse();
		
		File file1 = null;
		File file2 = null;
		File file3 = null;
		File file4 = null;

		if(!TextUtils.isEmpty(fw.getImg1())){
		    file1 = new File(fw.getImg1());
		}
		if(!TextUtils.isEmpty(fw.getImg2())){
		    file2 = new File(fw.getImg2());
		}
		if(!TextUtils.isEmpty(fw.getImg3())){
		    file3 = new File(fw.getImg3());
		}
		if(!TextUtils.isEmpty(fw.getImg4())){
		    file4 = new File(fw.getImg4());
		}
		
		PostMethod post = null;
		try{
			post = new PostMethod(url);
			Part[] parts = { 
					new StringPart("user_id", "" + fw.getUser_id()),
					new StringPart("massagecode", "" + fw.getMassagecode(), "UTF-8"),
					new StringPart("name", "" + fw.getName(), "UTF-8"),
					new StringPart("securityLeader", "" + fw.getSecurityLeader(), "UTF-8"),
					new StringPart("leaderTelnumber", DES3.encryptMode(fw.getLeaderTelnumber())),
					new StringPart("practitionersnum", "" + fw.getPractitionersnum(), "UTF-8"),
					new StringPart("tsms", "" + fw.getTsms(), "UTF-8"),
					new StringPart("fjid", "" + fw.getFjid(), "UTF-8"),
					new StringPart("pcsid", "" + fw.getPcsid(), "UTF-8"),
					new StringPart("jqid", "" + fw.getJqid(), "UTF-8"),
					new StringPart("zrqid", "" + fw.getZrqid(), "UTF-8"),
					newStringPart("isEncryption", "1"),
					new StringPart("housecode", "" + fw.getHousecode(), "UTF-8"),
					new StringPart("address", "" + fw.getAddress(), "UTF-8"),
					new StringPart("lon", "" + fw.getLon()),
					new StringPart("lat", "" + fw.getLat()),
					new StringPart("collecttime", "" + fw.getCollecttime()),
					new StringPart("uuid", "" + fw.getUuid()),
					new StringPart("creater", "" + fw.getUser_id()),
					new FilePart("img1", file1),
					new FilePart("img2", file2),
					new FilePart("img3", file3),
					new FilePart("img4", file4),
					newStringPart("sjid" , QfyApplication.getInstance().getSJid())
			};

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("按摩服务场所采集返回---%s", result));
			
			result = huanHangChuLi(result);
			
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			
			if ("1".equals(code)) {
				response.setCode(JWTProtocol.OK);
				response.setMsg(msg);
			}else if ("4".equals(code)) {
				response.setMsg("上传异常！请联系管理员");
				response.setCode(JWTProtocol.FAIL);
			}else{
				response.setCode(JWTProtocol.FAIL);
				response.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	
	
	/**
	 * 群防通录入警亭
	 * @param policePoint
	 * @return
	 * @throws Exception
	 */
	public static JWTResponse chariotPint(PolicePoint policePoint) throws Exception {
		// Police-point upload with eight optional images: the model's first four become pointimg1
		// to pointimg4, and the next four become cameraimg1 to cameraimg4. user_id, updater and
		// creater all carry the model's user id.
		String url = QfyApplication.server_ip + "PolicePoint/createPoint.do";
		HttpClient client = getClient();
		JWTResponse response = new JWTResponse();
		
		File file1 = null;
		File file2 = null;
		File file3 = null;
		File file4 = null;
		File file5 = null;
		File file6 = null;
		File file7 = null;
		File file8 = null;
		

		if(!TextUtils.isEmpty(policePoint.getImg1())){
		    file1 = new File(policePoint.getImg1());
		}
		if(!TextUtils.isEmpty(policePoint.getImg2())){
            file2 = new File(policePoint.getImg2());
            MyLog.i("1507", policePoint.getImg2());
        }
		if(!TextUtils.isEmpty(policePoint.getImg3())){
            file3 = new File(policePoint.getImg3());
        }
		if(!TextUtils.isEmpty(policePoint.getImg4())){
            file4 = new File(policePoint.getImg4());
        }
		if(!TextUtils.isEmpty(policePoint.getImg5())){
            file5 = new File(policePoint.getImg5());
        }
		if(!TextUtils.isEmpty(policePoint.getImg6())){
            file6 = new File(policePoint.getImg6());
        }
		if(!TextUtils.isEmpty(policePoint.getImg7())){
            file7 = new File(policePoint.getImg7());
        }
		if(!TextUtils.isEmpty(policePoint.getImg8())){
            file8 = new File(policePoint.getImg8());
        }
		// updatetime is the device clock formatted as yyyy/MM/dd HH:mm:ss in the default time
		// zone, while createtime is sent unchanged from the model.
		long currentTime =System.currentTimeMillis();   //获取当前时间
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 
	    Date date = new Date(currentTime);
	    String time = formatter.format(date); 
		
		PostMethod post = null;
		try{
			post = new PostMethod(url);

			Part[] parts = { 
					new StringPart("user_id", "" + policePoint.getUser_id(),"UTF-8"),
					new StringPart("updater", "" + policePoint.getUser_id(),"UTF-8"),
					new StringPart("creater", "" + policePoint.getUser_id(),"UTF-8"),
					new StringPart("belongFjId", "" + policePoint.getBelongFjId(),"UTF-8"),
					new StringPart("belongFj", "" + policePoint.getBelongFj(),"UTF-8"),
					new StringPart("belongPcsId", "" + policePoint.getBelongPcsId(),"UTF-8"),
					new StringPart("belongPcs", "" + policePoint.getBelongPcs(),"UTF-8"),
					new StringPart("belongJqId", "" + policePoint.getBelongJqId(),"UTF-8"),
					new StringPart("belongJq", "" + policePoint.getBelongJq(),"UTF-8"),
					new StringPart("pointType", "" + policePoint.getPointType(),"UTF-8"),
					new StringPart("pointName", "" + policePoint.getPointName(),"UTF-8"),
					new StringPart("intercomNumber", "" +policePoint.getIntercomNumber(),"UTF-8"),
					new StringPart("pointAddress", "" + policePoint.getPointAddress(),"UTF-8"),
					new StringPart("cameracode", "" + policePoint.getCameracode(),"UTF-8"),
					new StringPart("createtime", "" + policePoint.getCreatetime(),"UTF-8"),
					new StringPart("updatetime", "" + time,"UTF-8"),
					new StringPart("takepictime", "" + policePoint.getTakepictime(),"UTF-8"),
					new StringPart("gpsx", "" + policePoint.getGpsx(),"UTF-8"),
					new StringPart("gpsy", "" + policePoint.getGpsy(),"UTF-8"),
					new StringPart("lon", "" + policePoint.getLon(),"UTF-8"),
					new StringPart("lat", "" + policePoint.getLat(),"UTF-8"),
					new StringPart("gpsType", "" + policePoint.getGpsType()),

					new FilePart("pointimg1", file1),
					new FilePart("pointimg2", file2),
					new FilePart("pointimg3", file3),
					new FilePart("pointimg4", file4),
					new FilePart("cameraimg1", file5),
					new FilePart("cameraimg2", file6),
					new FilePart("cameraimg3", file7),
					new FilePart("cameraimg4", file8),
					new StringPart("dutyPoliceUnitId", "" + policePoint.getDutyPoliceUnitId(),"UTF-8"),
                    new StringPart("dutyPoliceUnitName", "" + policePoint.getDutyPoliceUnitName(),"UTF-8")
			};

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("屯警点采集返回---%s", result));
			
			result = huanHangChuLi(result);
			
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			
			if ("1".equals(code)) {
				response.setCode(JWTProtocol.OK);
				response.setMsg(msg);
			}else if ("4".equals(code)) {
				response.setMsg("上传异常！请联系管理员");
				response.setCode(JWTProtocol.FAIL);
			}else{
				response.setCode(JWTProtocol.FAIL);
				response.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	
	/**
	 * 指挥中心对接
	 * @param entity
	 * @return
	 * @throws Exception
	 */
	public static JWTResponse connUpload(ConnectDrectEntity entity) throws Exception {
		// Command-centre message upload with up to nine images and one video path. Files are
		// created only for non-empty paths, and the video file travels under the part name voice.
		HttpClient client = getClient();
		JWTResponse response = new JWTResponse();
		
		File file1 = null;
		File file2 = null;
		File file3 = null;
		File file4 = null;
		File file5 = null;
		File file6 = null;
		File file7 = null;
		File file8 = null;
		File file9 = null;
		File file10 = null;
		

		if(!TextUtils.isEmpty(entity.getImg1())){
		    file1 = new File(entity.getImg1());
		}
		if(!TextUtils.isEmpty(entity.getImg2())){
            file2 = new File(entity.getImg2());
        }
		if(!TextUtils.isEmpty(entity.getImg3())){
            file3 = new File(entity.getImg3());
        }
		if(!TextUtils.isEmpty(entity.getImg4())){
            file4 = new File(entity.getImg4());
        }
		if(!TextUtils.isEmpty(entity.getImg5())){
            file5 = new File(entity.getImg5());
        }
		if(!TextUtils.isEmpty(entity.getImg6())){
            file6 = new File(entity.getImg6());
        }
		if(!TextUtils.isEmpty(entity.getImg7())){
            file7 = new File(entity.getImg7());
        }
		if(!TextUtils.isEmpty(entity.getImg8())){
            file8 = new File(entity.getImg8());
        }
		if(!TextUtils.isEmpty(entity.getImg9())){
            file9 = new File(entity.getImg9());
        }
		if(!TextUtils.isEmpty(entity.getVideo())){
            file10 = new File(entity.getVideo());
        }
		
		
		PostMethod post = null;
		try{
			// The address comes from QunFangUrl.getSendMsgUrl rather than server_ip. It is
			// resolved inside the try, so a failure there also yields null.
			String url = QunFangUrl.getSendMsgUrl();
			post = new PostMethod(url);

			// number is a fixed literal sent with each message from this method. All other text
			// comes from the entity in the "" + value form.
			Part[] parts = { 
					new StringPart("title", "" + entity.getTitle(),"UTF-8"),
					new StringPart("type", "" + entity.getType(),"UTF-8"),
					new StringPart("msg", "" + entity.getMsg(),"UTF-8"),
					new StringPart("usernames", "" + entity.getUserNames(),"UTF-8"),
					new StringPart("ticking", "" + entity.getTicking(),"UTF-8"),
					new StringPart("number", "" + "2016-ZH71385345","UTF-8"),
					new FilePart("img1", file1),
					new FilePart("img2", file2),
					new FilePart("img3", file3),
					new FilePart("img4", file4),
					new FilePart("img5", file5),
					new FilePart("img6", file6),
					new FilePart("img7", file7),
					new FilePart("img8", file8),
					new FilePart("img9", file9),
					new FilePart("voice", file10),
			};

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("指挥中心对接---%s", result));
			
			result = huanHangChuLi(result);
			
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			
			if ("1".equals(code)) {
				response.setCode(JWTProtocol.OK);
				response.setMsg(msg);
			}else if ("4".equals(code)) {
				response.setMsg("发送异常！请联系管理员");
				response.setCode(JWTProtocol.FAIL);
			}else{
				response.setCode(JWTProtocol.FAIL);
				response.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	
	
	/**
	 * 用户反馈
	 * @param user_id
	 * @param fellbackContent
	 * @param img1
	 * @param img2
	 * @param img3
	 * @param creater
	 * @return
	 */
	public static JWTResponse yhfkHttp( String user_id, String fellbackContent, String img1, String img2, String img3, String creater) {

		// Feedback upload with up to three images. Paths are tested only for null, so an empty
		// string still becomes a File. FilePart's FileNotFoundException for such a path ends in
		// the catch with a null result.
		String url = QfyApplication.server_ip + "FeedBack/createApp.do";
		
		HttpClient client = getClient();
		
		JWTResponse response = new JWTResponse();

		File file1 = null;
		File file2 = null;
		File file3 = null;
		
		PostMethod post = null;
		
		try {

			post = new PostMethod(url);
			
			if(img1!=null){
				file1 = new File(img1);
			}
			if(img2!=null){
				file2 = new File(img2);
			}
			if(img3!=null){
				file3 = new File(img3);
			}
			
			Part[] parts = { 
					new StringPart("user_id", user_id),
					new StringPart("fellbackContent", fellbackContent, "UTF-8"),
					new StringPart("creater", user_id),
					new StringPart("creater", creater, "UTF-8"),
					new FilePart("img1", file1),
					new FilePart("img2", file2),
					new FilePart("img3", file3)
					};
			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			// 执行postMothod
			client.executeMethod(post);
			
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("用户反馈返回---%s", result));
			
			// The Boolean from getBoolean is unboxed directly in the if, so a missing success key
			// throws and the catch returns null.
			if (JSON.parseObject(result).getBoolean("success")) {
				response.setCode(JWTProtocol.OK);
			}else{
				response.setCode(JWTProtocol.FAIL);
				String msg = JSON.parseObject(result).getString("msg");
				response.setMsg(msg);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}finally{
			if (post != null) {
				post.releaseConnection();
			}
		}
		return response;
	}

	/**
	 * 日常工作采集
	 */
	public static JWTResponse rcgzcjHttp(String createBy, String addr,
			String mapx, String mapy, String content, String img1, String img2,
			String img3, String voice) {
		// Daily-work upload. createBy is sent both as user_id and as createBy, addr and content
		// carry UTF-8, and up to three images plus a voice file are attached. Null paths leave
		// null Files, while an empty path becomes a File whose FilePart check throws into the
		// catch.
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		File file1 = null, file2 = null, file3 = null, file4 = null;// 文件
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "collect/createApp.do");
			if (img1 != null) {
				file1 = new File(img1);
			}
			if (img2 != null) {
				file2 = new File(img2);
			}
			if (img3 != null) {
				file3 = new File(img3);
			}
			if (voice != null) {
				file4 = new File(voice);
			}
			Part[] parts = { new StringPart("user_id", createBy),
					new StringPart("createBy", createBy),
					new StringPart("addr", addr, "UTF-8"),
					new StringPart("mapx", mapx),
					new StringPart("mapy", mapy),
					new StringPart("content", content, "UTF-8"),
					new FilePart("img1", file1), new FilePart("img2", file2),
					new FilePart("img3", file3), new FilePart("voice", file4) };
			method.setRequestEntity(new MultipartRequestEntity(parts, method
					.getParams()));
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("日常工作采集返回---%s", result));
			// A primitive boolean receives the Boolean here, so a missing success key throws and
			// the method returns null.
			boolean success = JSON.parseObject(result).getBoolean("success");
			if (success) {
				bean.setCode(JWTProtocol.OK);
			} else {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return bean;
	}

	/**
	 * 报备
	 */
	public static JWTResponse BbHttp(String user_id, String reportTypeName,
			String timeLength, String creater, String lon, String lat,
			String timeStamp, String unitId, String unitName, String reportType) {
		// Report submission with ten text fields, all sent through newStringPart. The reply is
		// trimmed before it is logged, so the log shows the cleaned text.
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "R/CreateEntity.do");
			Part[] part = { newStringPart("user_id", user_id),
					newStringPart("reportTypeName", reportTypeName),
					newStringPart("creater", creater),
					newStringPart("unitId", unitId),
					newStringPart("lon", lon), newStringPart("lat", lat),
					newStringPart("timeLength", timeLength),
					newStringPart("timeStamp", timeStamp),
					newStringPart("unitName", unitName),
					newStringPart("reportType", reportType) };
			method.setRequestEntity(new MultipartRequestEntity(part, method
					.getParams()));
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			result = huanHangChuLi(result);
			MyLog.i("JWTHttpClient", String.format("我要报备返回---%s", result));
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			// 解析返回的数据
			int code2 = JWTProtocol.OK;
			// Maps the reply code. Code 4 becomes YICHANG with a fixed system-error message, code
			// 1 becomes OK, and anything else, including a missing code, becomes FAIL. msg is set
			// in all three cases; it comes from the server except for code 4.
			if ("4".equals(code)) {
				code2 = JWTProtocol.YICHANG;
				msg = "系统异常！请联系管理员";
			} else if ("1".equals(code)) {
				code2 = JWTProtocol.OK;
			} else {
				code2 = JWTProtocol.FAIL;
			}
			bean.setCode(code2);
			bean.setMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return bean;
	}

	/**
	 * 开始巡逻
	 */
	public static JWTResponse wyxlHttp(String user_id, String title,
			String timeLength, String creater, String lon, String lat,
			String timeStamp) {
		// Starts a patrol by posting title, coordinates, duration and timestamp. The reply code is
		// mapped the same way as in BbHttp, with YICHANG for code 4.
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "Patrol/CreateEntity.do");
			Part[] part = { newStringPart("user_id", user_id),
					newStringPart("creater", creater),
					newStringPart("title", title),
					newStringPart("lon", lon), newStringPart("lat", lat),
					newStringPart("timeLength", timeLength),
					newStringPart("timeStamp", timeStamp) };
			method.setRequestEntity(new MultipartRequestEntity(part, method
					.getParams()));
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("开始巡逻返回---%s", result));
			result = huanHangChuLi(result);
			// Logs the trimmed reply again under a separate tag.
			MyLog.i("log", "开始巡逻\n" + result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			// 解析返回的数据
			int code2 = JWTProtocol.OK;
			if ("4".equals(code)) {
				code2 = JWTProtocol.YICHANG;
				msg = "系统异常！请联系管理员";
			} else if ("1".equals(code)) {
				code2 = JWTProtocol.OK;
			} else {
				code2 = JWTProtocol.FAIL;
			}
			bean.setCode(code2);
			bean.setMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return bean;
	}

	/**
	 * 上传完整的巡逻轨迹
	 */
	public static JWTResponse createLocus(String user_id, String creater,
			String timeStamp, String locus) throws Exception {
		// Uploads a whole patrol track as one text part, locus, in whatever string form the caller
		// built. Nothing is caught here, so failures reach the caller. The code mapping matches
		// BbHttp.
		JWTResponse bean = new JWTResponse();
		HttpClient client = getClient();
		PostMethod method = new PostMethod(QfyApplication.server_ip
				+ "Patrol/CreatePatrolStop.do");

		Part[] part = { newStringPart("user_id", user_id),
				newStringPart("creater", creater),
				newStringPart("timeStamp", timeStamp),
				newStringPart("locus", locus) };
		method.setRequestEntity(new MultipartRequestEntity(part, method
				.getParams()));
		printStackTraceNameValuePai(method.getPath(), method.getParameters());
		client.executeMethod(method);
		String result = method.getResponseBodyAsString();
		MyLog.i("JWTHttpClient", String.format("完整的巡逻轨迹返回---%s", result));
		result = huanHangChuLi(result);
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		// 解析返回的数据
		int code2 = JWTProtocol.OK;
		if ("4".equals(code)) {
			code2 = JWTProtocol.YICHANG;
			msg = "系统异常！请联系管理员";
		} else if ("1".equals(code)) {
			code2 = JWTProtocol.OK;
		} else {
			code2 = JWTProtocol.FAIL;
		}
		bean.setCode(code2);
		bean.setMsg(msg);
		return bean;

	}

	/**
	 * 获取巡逻状态
	 */
	public static JWTResponse hqxlztHttp(String user_id) {
		// Fetches the latest patrol state for user_id. Code 1 with an empty data value still gives
		// OK, with a null XunLuoZt in the result, so OK alone does not mean a state object is
		// present.
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "Patrol/getLastPatrolInfo.do");

			NameValuePair pair = new NameValuePair("user_id", user_id);
			NameValuePair[] data = { pair };
			method.setRequestBody(data);
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("获取巡逻状态返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			// 解析返回的数据
			if ("1".equals(code)) {
				bean.setCode(JWTProtocol.OK);
				String data2 = JSON.parseObject(result).getString("data");
				XunLuoZt zt = null;
				if (!TextUtils.isEmpty(data2)) {
					zt = JSON.parseObject(data2, XunLuoZt.class);
				}
				bean.setResult(zt);
			} else if ("4".equals(code)) {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg("获取失败！请联系管理员！");
			} else {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg(JSON.parseObject(result).getString("msg"));

			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}

		return bean;

	}

	/**
	 * 上传摄像头采集
	 */
	public static JWTResponse sxtcjHttp(SheXiangTou sxt) {
		// Camera record upload. The model's id is sent as uuid, and t is fixed at first. A true
		// success maps data to JKSShuJuBean. Both failure branches also pass the raw reply to
		// CrashHandler.dumpExceptionToSDCard.
		CrashHandler cra = CrashHandler.getInstance();
		Log.i("sxtcj", "摄像头采集:" + sxt.toString());
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "Camera/createApp.do");
			Part[] part = { newStringPart("user_id", sxt.getUser_id()),
					newStringPart("uuid", sxt.getId()),
					newStringPart("lon", sxt.getLon()),
					newStringPart("lat", sxt.getLat()),
					newStringPart("installDate", sxt.getInstallDate()),
					newStringPart("indoorOutdoor", sxt.getIndoorOutdoor()),
					newStringPart("saveTime", sxt.getSaveTime()),
					newStringPart("houseAddress", sxt.getHouseAddress()),
					newStringPart("factoryName", sxt.getFactoryName()),
					newStringPart("cameraType", sxt.getCameraType()),
					newStringPart("cameraDirection", sxt.getCameraDirection()),
					newStringPart("cameraClass", sxt.getCameraClass()),
					newStringPart("cameraAddress", sxt.getCameraAddress()),
					newStringPart("atmCode", sxt.getAtmCode()),
					newStringPart("baseStationBelong", sxt.getBaseStationBelong()),
					newStringPart("baseStationName", sxt.getBaseStationName()),
					newStringPart("baseStationCode", sxt.getBaseStationCode()),
					newStringPart("creater", sxt.getCreater()),
					newStringPart("cameraPlace", sxt.getCameraPlace()),
					newStringPart("buildingCode", sxt.getBuildingCode()),
					newStringPart("note", sxt.getNote()),
					newStringPart("isTrue", sxt.getIsTrue()),
					newStringPart("isExist", sxt.getIsExist()),
					newStringPart("owner", sxt.getOwner()),
					newFilePart("img1", sxt.getImg1()),
					newStringPart("charge", sxt.getCharge()),
					newStringPart("chargeTelnumber", sxt.getChargeTelnumber()), 
					newFilePart("img2", sxt.getImg2()),
					newFilePart("img3", sxt.getImg3()),
					newStringPart("t", "first"),
			};
			method.setRequestEntity(new MultipartRequestEntity(part, method
					.getParams()));
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("摄像头采集返回---%s", result));
			result = huanHangChuLi(result);
			Log.i("sxtcj", "摄像头采集返回:"+result);
			Boolean success = JSON.parseObject(result).getBoolean("success");
			// code is read up front but matters only when success is false; a true success wins
			// even when code is 4.
			String code = JSON.parseObject(result).getString("code");
			// 解析返回的数据
			if (success) {
				bean.setCode(JWTProtocol.OK);
				JKSShuJuBean shuju = JSON.parseObject(JSON.parseObject(result)
						.getString("data"), JKSShuJuBean.class);
				bean.setResult(shuju);
			} else if ("4".equals(code)) {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg("发送异常！请联系管理员");
				cra.dumpExceptionToSDCard(null, result);
			} else {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg(JSON.parseObject(result).getString("msg"));
				cra.dumpExceptionToSDCard(null, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return bean;
	}

	/**
	 * 摄像头采集更新
	 * @param sxt
	 * @param username 
	 * @return
	 */
	public static JWTResponse sxtcjgxHttp(SXTDetail sxt, String username) {
		// Camera record update. user_id comes from the username argument, and the model's id names
		// the record. Images come from the getImgUrl getters through newFilePart, so only paths
		// that fileIsTrue accepts are attached as files. OK carries no result object.
		PostMethod post = null;
		CrashHandler cra = CrashHandler.getInstance();
		HttpClient httpClient = getClient();
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"Camera/updateApp.do");
			Part[] parts = { 
					newStringPart("user_id", username),
					newStringPart("id", sxt.getId()),
					newStringPart("lon", sxt.getLon()),
					newStringPart("lat", sxt.getLat()),
					newStringPart("installDate", sxt.getInstallDate()),
					newStringPart("indoorOutdoor", sxt.getIndoorOutdoor()),
					newStringPart("saveTime", sxt.getSaveTime()),
					newStringPart("houseAddress", sxt.getHouseAddress()),
					newStringPart("factoryName", sxt.getFactoryName()),
					newStringPart("cameraType", sxt.getCameraType()),
					newStringPart("cameraDirection", sxt.getCameraDirection()),
					newStringPart("cameraClass", sxt.getCameraClass()),
					newStringPart("cameraAddress", sxt.getCameraAddress()),
					newStringPart("atmCode", sxt.getAtmCode()),
					newStringPart("baseStationBelong", sxt.getBaseStationBelong()),
					newStringPart("baseStationName", sxt.getBaseStationName()),
					newStringPart("baseStationCode", sxt.getBaseStationCode()),
					newStringPart("creater", sxt.getCreater()),
					newStringPart("cameraPlace", sxt.getCameraPlace()),
					newStringPart("buildingCode", sxt.getBuildingCode()),
					newStringPart("note", sxt.getNote()), 
					newStringPart("isTrue", sxt.getIsTrue()),
					newStringPart("isExist", sxt.getIsExist()),
					newStringPart("owner", sxt.getOwner()),
					newFilePart("img1", sxt.getImgUrl1()), 
					newFilePart("img2", sxt.getImgUrl2()),
					newFilePart("img3", sxt.getImgUrl3()),
					newStringPart("t", "first") };
			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("更新摄像头采集返回---%s", result));
			result=huanHangChuLi(result);
			com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(result);
			Boolean success = resultObject.getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
			}else if("4".equals(success)){
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg("发送异常！请联系管理员");
				cra.dumpExceptionToSDCard(null, result);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
				cra.dumpExceptionToSDCard(null, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null)
				post.releaseConnection();
		}
		return respense;
	}
 
	
	
	/**
	 * 监控室数据采集
	 * @param jks
	 * @return
	 */
	public static JWTResponse jkscjHttp(JianKongShi jks) {
		// Monitoring-room upload. uuid, user_id and lat go straight to the StringPart constructor,
		// while other text goes through newStringPart. phone is encrypted, and isEncryption is
		// fixed at 1. The reply is judged by code, and failure replies are also dumped through
		// CrashHandler.
		CrashHandler cra = CrashHandler.getInstance();
		HttpClient httpClient = getClient();
		JWTResponse respense = new JWTResponse();
		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip+"CameraHouse/createApp.do");
			Part[] parts = {
					 new StringPart("uuid", jks.getId()), 
					 new StringPart("user_id", jks.getUser_id()),
					 newStringPart("lon", jks.getLon()),
					 new StringPart("lat", jks.getLat()),
					 newStringPart("installDate", jks.getInstallDate()),
					 newStringPart("watchManNum", jks.getWatchManNum()),
					 new StringPart("name", jks.getName(),"UTF-8"),
					 newStringPart("chargeMan", jks.getChargeMan()),
					 newStringPart("phone", DES3.encryptMode(jks.getPhone())),
					 newStringPart("cameraNum", jks.getCameraNum()),
					 newStringPart("buildingCode", jks.getBuildingCode()),//楼栋编码
					 newStringPart("note", jks.getNote()),//地址注释
					 newStringPart("isEncryption", "1"),//是否加密
				     newStringPart("address", jks.getAddress()),//地址
				     newStringPart("policeStation", jks.getPoliceStation()),//所属派出所
				     newStringPart("community", jks.getCommunity()),//所属社区
				     newStringPart("cameraNormalNum", jks.getCameraNormalNum()),
				     newStringPart("branch", jks.getBranch()),
					 newFilePart("img1", jks.getImg1()), 
					 newFilePart("img2", jks.getImg2()),
					 newFilePart("img3", jks.getImg3()),
					 newStringPart("sjid", QfyApplication.getInstance().getSJid()),
					 newStringPart("t", "first") 
			};
			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			JWTHttpClient.printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("监控室采集返回---%s", result));
			result=huanHangChuLi(result);
			
			String re = JSON.parseObject(result).getString("code");
			
			if("1".equals(re)){
				respense.setCode(JWTProtocol.OK);
				JKSShuJuBean object = JSON.parseObject(JSON.parseObject(result).getString("data"), JKSShuJuBean.class);
				respense.setResult(object);//如果上传成功，那就把result转成json对象，取出data字段转成JKSShuJuBean的实体类，并set到Result中
			}else if("4".equals(re)){
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg("发送异常！请联系管理员");
				cra.dumpExceptionToSDCard(null, result);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
				cra.dumpExceptionToSDCard(null, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}
		return respense;
	}

	/**
	 * 开始出警
	 * @return
	 */
	public static JWTResponse cjHttp(String user_id, String timeLength, String creater, String lon, String lat,
			String timeStamp, String unitId, String unitName, String alertCode) {
		// Starts a dispatch by posting nine text fields. The code starts at OK. Code 4 turns it
		// into YICHANG with a fixed message, and any value other than 1, including a missing code,
		// turns it into FAIL. msg is set on each non-throwing path.
		HttpClient httpClient = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		
		try {
			post = new PostMethod(QfyApplication.server_ip+"DP/CreateEntity.do");
			Part[] parts = { newStringPart("user_id", user_id),
					newStringPart("creater", creater),
					newStringPart("unitId", unitId),
					newStringPart("lon", lon),
					newStringPart("lat", lat),
					newStringPart("timeLength", timeLength),
					newStringPart("timeStamp", timeStamp),
					newStringPart("unitName", unitName),
					newStringPart("alertCode", alertCode),
			};
			post.setRequestEntity(new MultipartRequestEntity(parts,post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("开始出警返回---%s", result));
			result=huanHangChuLi(result);
			MyLog.i("log", "开始出警\n"+result);
			String code1 = JSON.parseObject(result).getString("code");
			// mgId holds the server's msg text; only code 4 replaces it with the fixed message.
			String mgId = JSON.parseObject(result).getString("msg");
			int code = JWTProtocol.OK;
			if("4".equals(code1)){
				code = JWTProtocol.YICHANG;
				mgId = "系统异常！请联系管理员";
			}else if(!"1".equals(code1)){
				code = JWTProtocol.FAIL;
			}
			respense.setCode(code);
			respense.setMsg(mgId);
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null)
				post.releaseConnection();
		}
		return respense;
	}
	
	
	
	
	/**
	 * 监控室修改
	 * @param jks
	 * @return
	 */
	public static JWTResponse jkscjgxHttp(JianKongShi jks) {

		// Monitoring-room update. The model's id names the record, all text goes through
		// newStringPart, and the application's SJ id is sent as sj. phone is sent as given, with
		// no isEncryption part. success is tested before code, so code 4 matters only when success
		// is false.
		PostMethod post = null;
		CrashHandler cra = CrashHandler.getInstance();
		HttpClient httpClient = getClient();
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"CameraHouse/updateApp.do");
			Part[] parts = { 
					newStringPart("user_id", jks.getUser_id()),
					newStringPart("id", jks.getId()),
					newStringPart("lon", jks.getLon()),
					newStringPart("lat", jks.getLat()),
					newStringPart("installDate", jks.getInstallDate()),
					newStringPart("watchManNum", jks.getWatchManNum()),
					newStringPart("name", jks.getName()),
					newStringPart("chargeMan", jks.getChargeMan()),
					newStringPart("phone", jks.getPhone()),
					newStringPart("cameraNum", jks.getCameraNum()),
					newStringPart("buildingCode", jks.getBuildingCode()),//楼栋编码
					newStringPart("note", jks.getNote()),//地址注释
				    newStringPart("address", jks.getAddress()),//地址
				    newStringPart("policeStation", jks.getPoliceStation()),//所属派出所
				    newStringPart("community", jks.getCommunity()),//所属社区
				    newStringPart("cameraNormalNum", jks.getCameraNormalNum()),
				    newFilePart("img1", jks.getImg1()), 
					newFilePart("img2", jks.getImg2()),
					newFilePart("img3", jks.getImg3()),
					newStringPart("sj", QfyApplication.getInstance().getSJid()),
					newStringPart("t", "first") 
			};
			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("更新监控室采集返回---%s", result));
			result=huanHangChuLi(result);
			com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(result);
			Boolean success = resultObject.getBoolean("success");
			String re = JSON.parseObject(result).getString("code");
			if(success){
				respense.setCode(JWTProtocol.OK);
			}else if("4".equals(re)){
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg("发送异常！请联系管理员");
				cra.dumpExceptionToSDCard(null, result);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
				cra.dumpExceptionToSDCard(null, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null)
				post.releaseConnection();
		}
		return respense;
	}
	
	/**
	 * 注册
	 */

	public static JWTResponse zheceHttp(User_zhuce zhuce) {
		// Registration upload. Most parts use the "" + value form with UTF-8, so a null field
		// arrives as the text null, while sj goes through newStringPart. On failure, code 4 gives
		// a fixed message and other codes give the server msg. FAIL is set after the message in
		// both cases.
		HttpClient httpClient = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"UserDo/register.do");
			Part[] parts = {
					new StringPart("username", ""+zhuce.getUsername(),"UTF-8"),
					new StringPart("password", ""+zhuce.getPassword(),"UTF-8"), 
					new StringPart("telNumber", ""+zhuce.getTelNumber(),"UTF-8"),
					new StringPart("showname", ""+zhuce.getShowname(),"UTF-8"),
					new StringPart("showname", ""+zhuce.getShowname(),"UTF-8"),
					new StringPart("bankcardNo", ""+zhuce.getBankcardNo(),"UTF-8"),
					new StringPart("usertype", ""+zhuce.getUsertype(),"UTF-8"),//账号属性
					new StringPart("sex", ""+zhuce.getSex(),"UTF-8"),//性别
					newStringPart("sj", zhuce.getSj()),
					new StringPart("cardId", ""+zhuce.getCardId(),"UTF-8"),//身份证号码
					new StringPart("fj", ""+zhuce.getFj(),"UTF-8"),
					new StringPart("pcs", ""+zhuce.getPcs(),"UTF-8"),
					new StringPart("jq", ""+zhuce.getJq(),"UTF-8"),
					new StringPart("zrq", ""+zhuce.getZrq(),"UTF-8"),
					new StringPart("tuijianren", ""+zhuce.getTuijianren(),"UTF-8"),//推荐人
					new StringPart("os", ""+zhuce.getOs(),"UTF-8"),//系统
					new StringPart("bankName", ""+zhuce.getBankName(),"UTF-8"),//银行名称
			};
			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result =  post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("用户注册返回---%s", result));
			result=huanHangChuLi(result);
			com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(result);
			Boolean success = resultObject.getBoolean("success");
			String re = JSON.parseObject(result).getString("code");
			if(success){
				respense.setCode(JWTProtocol.OK);
			}else{
				if("4".equals(re)){
					respense.setMsg("系统异常！请联系管理员！");
				}else{
					String msg = JSON.parseObject(result).getString("msg");
					respense.setMsg(msg);
				}
				respense.setCode(JWTProtocol.FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null)
				post.releaseConnection();
		}
		return respense;
	}

    /**
     * Profile update, with the Part array built inline in the entity. The reply is parsed without
     * huanHangChuLi, so leading non-JSON text makes parseObject throw and the method return null.
     */
    public static JWTResponse xiugaiHttp(Updateziliao ziliao, String user_id) {
        MyLog
                .i("JWTHttpClient", "开始修改个人资料-----------------------");
        HttpClient client = getClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        try {
            post = new PostMethod(QfyApplication.server_ip + "UserDo/updateUserInfoApp.do");

            post.setRequestEntity(new MultipartRequestEntity(new Part[] {
                    new StringPart("user_id", ""+user_id),
                    new StringPart("id", "" + ziliao.getId(), "UTF-8"),
                    new StringPart("telNumber", "" + ziliao.getTelNumber(),
                            "UTF-8"),
                    new StringPart("showname", "" + ziliao.getShowname(),
                            "UTF-8"),
                    new StringPart("bankcardNo", "" + ziliao.getBankcardNo(),
                            "UTF-8"),
                    new StringPart("usertype", "" + ziliao.getUsertype(),
                            "UTF-8"),
                    new StringPart("sex", "" + ziliao.getSex(),
                            "UTF-8"),
                    newStringPart("sj", ziliao.getSj()),
                    new StringPart("cardId", "" + ziliao.getCardid(),
                            "UTF-8"),
                    new StringPart("fj", "" + ziliao.getFj(),
                            "UTF-8"),
                    new StringPart("pcs", "" + ziliao.getPcs(),
                            "UTF-8"),
                    new StringPart("jq", "" + ziliao.getJq(),
                            "UTF-8"),
                    new StringPart("zrq", "" + ziliao.getZrq(),
                            "UTF-8"),
                    new StringPart("tuijianren", "" + ziliao.getTuijianren(),
                            "UTF-8"),
                    new StringPart("bankName", "" + ziliao.getBankName(),
                            "UTF-8") }, post.getParams()));

            printStackTraceNameValuePai(post.getPath(), post.getParameters());
            client.executeMethod(post);
            String result = post.getResponseBodyAsString();
            MyLog.i("JWTHttpClient", String.format("修改个人资料---%s", result));
            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success) {
                respense.setCode(JWTProtocol.OK);
            } else {
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (post != null) {
                post.releaseConnection();
            }
        }
        return (respense);
    }
    
    /**
     * 获取待办数量
     * @param user_id
     * @return
     */
    public static JWTResponse getdaibanCount(String user_id) {
        // Posts user_id and maps data to a DaibanCount in the result slot when success is true.
        HttpClient client = getClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        try {
            post = new PostMethod(QfyApplication.server_ip + "Todo/getTodoCountByUser.do");
            NameValuePair user_idPair = new NameValuePair("user_id", user_id);
            post.setRequestBody(new NameValuePair[] { user_idPair });
            printStackTraceNameValuePai(post.getPath(), post.getParameters());
            client.executeMethod(post);
            String result = post.getResponseBodyAsString();
            MyLog.i("JWTHttpClient", String.format("查找待办完成未完成数量返回---%s", result));
            Boolean success = JSON.parseObject(result).getBoolean("success");
            if(success){
                respense.setCode(JWTProtocol.OK);
                DaibanCount daibanCount = JSON.parseObject(JSON.parseObject(result).getString("data"), DaibanCount.class);
                respense.setResult(daibanCount);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (post != null) {
                post.releaseConnection();
            }
        }
        return (respense);
    }
    /**
     * 更新百度推送绑定信息
     * @return 
     */
    public static JWTResponse updateMsgPushInfo(String user_id,String baidu_userid,String baidu_channelid) {
        // Sends the push-service user id and channel id for user_id as form fields. OK carries no
        // payload, and FAIL carries the server msg.
        HttpClient client = getClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        try {
            post = new PostMethod(QfyApplication.server_ip + "User/updateMsgPushInfo.do");
            NameValuePair user_idPair = new NameValuePair("user_id", user_id);
            NameValuePair baidu_useridPair = new NameValuePair("baidu_userid", baidu_userid);
            NameValuePair baidu_channelidPair = new NameValuePair("baidu_channelid", baidu_channelid);
            post.setRequestBody(new NameValuePair[] { user_idPair,baidu_useridPair,baidu_channelidPair });
            printStackTraceNameValuePai(post.getPath(), post.getParameters());
            client.executeMethod(post);
            String result = post.getResponseBodyAsString();
            MyLog.i("JWTHttpClient", String.format("百度绑定客户端数据返回---%s", result));
            Boolean success = JSON.parseObject(result).getBoolean("success");
            if(success){
                respense.setCode(JWTProtocol.OK);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (post != null) {
                post.releaseConnection();
            }
        }
        return (respense);
    }
    /**
     * 采集上传
     * @param user_id
     * @return
     */
    public static JWTResponse caijiUpload(String user_id,String id, String HttpSessionId, UploadInfo uploadInfo) {
        // Information upload. id and HttpSessionId are appended to the URL query as given, without
        // URL encoding, so they must already be URL-safe. The image at uploadInfo.imageUrl is
        // required, because a missing file makes FilePart throw and the method return null. recode
        // is sent empty.
        HttpClient client = getClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        try {
            post = new PostMethod(QfyApplication.server_ip + "Termpost/post.do?id=" +id+"&HttpSessionId="+HttpSessionId);
            
            File f = new File(uploadInfo.imageUrl);
            post.setRequestEntity(new MultipartRequestEntity(new Part[] {
                    new FilePart("img",f),
                    new StringPart("recode", ""),
                    new StringPart("user_id", user_id),
                    new StringPart("mapx", uploadInfo.mapx),
                    new StringPart("mapy", uploadInfo.mapy),
                    new StringPart("addr", uploadInfo.address),
                    new StringPart("buildingCode", uploadInfo.buildingCode),
                    new StringPart("buildingType", uploadInfo.buildingType),
                    new StringPart("infoType", uploadInfo.infoType),
                    new StringPart("telno", uploadInfo.telno),
                    new StringPart("note", uploadInfo.note)
            }, post.getParams()));
            printStackTraceNameValuePai(post.getPath(), post.getParameters());
            client.executeMethod(post);
            String result = post.getResponseBodyAsString();
            MyLog.i("JWTHttpClient", String.format("信息采集上传返回---%s", result));
            Boolean success = JSON.parseObject(result).getBoolean("success");
            if(success){
                respense.setCode(JWTProtocol.OK);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (post != null) {
                post.releaseConnection();
            }
        }
        return (respense);
    }
    
    /*
     * 下载语音
     */
    public static JWTResponse downloadVoice(String amrPath ,String savePath){
        // Saves a voice file from server_ipimg plus amrPath to savePath. It never returns null: a
        // non-200 status or any exception gives FAIL, and OK means the body was copied to the end.
        HttpClient client = getClient();
        GetMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            String URL = QfyApplication.server_ipimg+amrPath;
            method = new GetMethod(URL);
            int status = client.executeMethod(method);
            InputStream in = method.getResponseBodyAsStream(); 
            // Only an exact 200 counts as success; any other status, such as 206 or 304, leaves
            // the file unwritten and sets FAIL.
            if(status == 200){
                FileOutputStream out = new FileOutputStream(new File(savePath));  
                // Copies the body in 1024-byte chunks until read returns -1. A 2500-byte body
                // takes reads of 1024, 1024 and 452 bytes.
                byte[] b = new byte[1024];  
                int len=0; 
                while((len=in.read(b))!=-1){  
                    out.write(b,0,len);  
                }
                in.close();
                out.close();
                respense.setCode(JWTProtocol.OK);
            } else {
                respense.setCode(JWTProtocol.FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense.setCode(JWTProtocol.FAIL);
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
        return (respense);
    }
    /**
     * 获取设卡查缉采集列表
     * @param user_id
     * @return
     */
    public static JWTResponse getLevelCjList(String user_id) {
        // Checkpoint collection list. A true success maps the flat data array to LevelListModle
        // entries.
        HttpClient client = getClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        try {
            post = new PostMethod(QfyApplication.server_ip + "CheckedPosts/GetListApp.do");
            NameValuePair user_idPair = new NameValuePair("user_id", user_id);
            
            post.setRequestBody(new NameValuePair[] { user_idPair });
            printStackTraceNameValuePai(post.getPath(), post.getParameters());
            client.executeMethod(post);
            String result = post.getResponseBodyAsString();
            MyLog.i("JWTHttpClient", String.format("获取设卡查缉采集列表返回---%s", result));
            Boolean success = JSON.parseObject(result).getBoolean("success");
            if(success){

                respense.setCode(JWTProtocol.OK);
                List<LevelListModle> jingqinglists = JSON.parseArray(JSON.parseObject(result).getString("data"), LevelListModle.class);
                respense.setResult(jingqinglists);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (post != null) {
                post.releaseConnection();
            }
        }
        return (respense);
    }
    /**
     * 获得指定采集点的详细信息
     * @param user_id
     * @param postsId 采集点id
     * @return
     */
    public static JWTResponse getLevelCJDetail(String user_id ,String postsId) {
        // Posts user_id and postsId and maps the trimmed reply's data to one LevelDetailed. The
        // connection release follows the try block, and because exceptions are caught, it also
        // runs after a failure.
        HttpClient client = getClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        try {
            post = new PostMethod(QfyApplication.server_ip + "CheckedPosts/GetDetailApp.do");
            NameValuePair user_idPair = new NameValuePair("user_id", user_id);
            NameValuePair alertIdPair = new NameValuePair("postsId", postsId);
            post.setRequestBody(new NameValuePair[] { user_idPair, alertIdPair });
            printStackTraceNameValuePai(post.getPath(), post.getParameters());
            client.executeMethod(post);
            String result = post.getResponseBodyAsString();
            MyLog.i("JWTHttpClient", String.format("获取设卡查缉采集详情返回---%s", result));
            result = huanHangChuLi(result);
            Boolean success = JSON.parseObject(result).getBoolean("success");
            if(success){
                respense.setCode(JWTProtocol.OK);
                LevelDetailed Levels = JSON.parseObject(JSON.parseObject(result).getString("data"), LevelDetailed.class);
                respense.setResult(Levels);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        }
        if (post != null) {
            post.releaseConnection();
        }
        return (respense);
    }
    /**
     * 获取摄像头采集点列表
     * @param user_id
     * @return
     */
    public static JWTResponse getSXTCJList(String user_id) {
        // Camera collection list. data is a flat array mapped to ListSXTCJModel entries, and FAIL
        // carries the server msg.
        HttpClient client = getClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        try {
            post = new PostMethod(QfyApplication.server_ip + "Camera/getListApp.do");
            NameValuePair user_idPair = new NameValuePair("user_id", user_id);
            post.setRequestBody(new NameValuePair[] { user_idPair
            });
            printStackTraceNameValuePai(post.getPath(), post.getParameters());
            client.executeMethod(post);
            String result = post.getResponseBodyAsString();
            MyLog.i("JWTHttpClient", String.format("获取摄像头列表返回---%s", result));
            Boolean success = JSON.parseObject(result).getBoolean("success");
            if(success){
                respense.setCode(JWTProtocol.OK);
                List<ListSXTCJModel> daibans = JSON.parseArray(JSON.parseObject(result).getString("data"),ListSXTCJModel.class);
                respense.setResult(daibans);
            }else{
                respense.setCode(JWTProtocol.FAIL);
                respense.setMsg(JSON.parseObject(result).getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            respense = null;
        } finally {
            if (post != null) {
                post.releaseConnection();
            }
        }
        return (respense);
    }

	/**
	 * 提交异常日志
	 */
	public static void exHttp(String ex,PackageInfo pi,String user_id,String imei) {
		// Sends a crash log with device facts and returns nothing. version is written as
		// versionName_versionCode and os as release_SDK level, each joined by an underscore.
		// Failures are only printed, so the caller cannot tell whether the log arrived.
		HttpClient client = getClient();
		PostMethod post = null;
		try {
			post = new PostMethod(QfyApplication.server_ip+"AppLog/append.do");
			Part[] parts = { 
					new StringPart("user_id", user_id, "UTF-8"),
					new StringPart("version", pi.versionName + "_" + pi.versionCode, "UTF-8"),//应用版本
					new StringPart("imei", imei, "UTF-8"),//IMEI
					new StringPart("log", ex, "UTF-8"),//异常日志
					new StringPart("os", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT, "UTF-8"),//系统版本
					new StringPart("vendor", Build.MANUFACTURER, "UTF-8"),//手机厂商
					new StringPart("model", Build.MODEL, "UTF-8"),//手机型号
					new StringPart("cpu", Build.CPU_ABI, "UTF-8")//cpu类型
			};
			
			post.setRequestEntity(new MultipartRequestEntity(parts,
					post.getParams()));
			client.executeMethod(post);
			// The body is read and discarded before finally releases the connection.
			post.getResponseBodyAsString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}
	}
	
	/**
	 * 获取巡逻警情采集详情
	 */
	public static JWTResponse getPatrolCJDetail(String user_id,String patrolId) {
		// Posts user_id and patrolId and maps the trimmed data object to one PatrolDetailed. The
		// release runs after the try, also after caught failures.
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"PatrolInterrogation/GetDetailApp.do");
			NameValuePair user_idPair = new NameValuePair("user_id", user_id);
			NameValuePair alertIdPair = new NameValuePair("patrolId", patrolId);
			
			post.setRequestBody(new NameValuePair[] { user_idPair, alertIdPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("获取警情采集详情返回---%s",result));
			result = huanHangChuLi(result);
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
					PatrolDetailed Patrols = JSON.parseObject(JSON.parseObject(result).getString("data"), PatrolDetailed.class);
					respense.setResult(Patrols);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} 

		if (post != null) {
			post.releaseConnection();
		}

		return respense;
	}
	/**
	 * 获得真实地址
	 */
	public static JWTResponse toAddr(String user_id,String lon,String lat) {
		// Turns coordinates into address text through the server. Exceptions set FAIL on the
		// existing response rather than returning null, so callers always get an object back.
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"GpsLocation/getAddress.do");
			NameValuePair user_idPair = new NameValuePair("user_id", user_id);
			NameValuePair lonPair = new NameValuePair("lon", lon);
			NameValuePair latPair = new NameValuePair("lat", lat);
			
			post.setRequestBody(new NameValuePair[] { user_idPair, lonPair, latPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("把经纬度转换成地址返回---%s",result));
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
					String str = JSON.parseObject(result).getString("data");
					// data holds a JSON string whose result object has formatted_address. For data
					// {"result":{"formatted_address":"A"}}, the result slot gets the string A. A
					// missing result breaks the chained call, which ends in FAIL.
					str = JSON.parseObject(JSON.parseObject(str).getString("result")).getString("formatted_address");
					respense.setResult(str);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense.setCode(JWTProtocol.FAIL);
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}

		return respense;
	}
	
	/**
	 * 获取摄像头详情
	 */
	public static JWTResponse getDetailSXT(String id,String user_id) {
		// Posts id and user_id. data is an object holding an image array, which becomes an
		// ImageModel list in the image slot, and an inner data object, which becomes the SXTDetail
		// result.
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"Camera/detailApp.do");
			NameValuePair user_idPair = new NameValuePair("id", id);
			NameValuePair alertIdPair = new NameValuePair("user_id", user_id);
			post.setRequestBody(new NameValuePair[] { user_idPair, alertIdPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("获取摄像头详情返回---%s",result));
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
				
				List<ImageModel> daibans = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getString("image"), ImageModel.class);
				respense.setImage(daibans);
				SXTDetail sxt = JSON.parseObject(JSON.parseObject(result).getJSONObject("data").getString("data"), SXTDetail.class);
				respense.setResult(sxt);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}

		return respense;
	}
	
	/**
	 * 获取监控室详情
	 */
	public static JWTResponse getDetailJKS(String id,String user_id) {
		// Same reply shape as getDetailSXT, with the inner data mapped to JianKongShi and the
		// image array to ImageModel entries.
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"CameraHouse/detailApp.do");
			NameValuePair idPair = new NameValuePair("id", id);
			NameValuePair alertIdPair = new NameValuePair("user_id", user_id);
			post.setRequestBody(new NameValuePair[] { idPair, alertIdPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("获取监控室详情返回---%s",result));
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
				
				List<ImageModel> daibans = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getString("image"), ImageModel.class);
				respense.setImage(daibans);
				JianKongShi sxt = JSON.parseObject(JSON.parseObject(result).getJSONObject("data").getString("data"), JianKongShi.class);
				respense.setResult(sxt);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}

		return respense;
	}
	/***
	 * 上传采集
	 * 
	 * @param clcj
	 *            车辆采集对象
	 */
	public static JWTResponse cheLiangCaiJiSC(ClcjBean clcj) throws Exception {

		// A null bean returns null before any request is built. Otherwise, exceptions from the
		// network, the files or parsing reach the caller.
		if (clcj == null)
			return null;
		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();
		PostMethod post = null;

		File f = null, f2 = null;

		// 图片
		if (!TextUtils.isEmpty(clcj.getImg())) {
			f = new File(clcj.getImg());
		}
		
		//语音
		if (!TextUtils.isEmpty(clcj.getLuYin())) {
			f2 = new File(clcj.getLuYin());
		}

		post = new PostMethod(QfyApplication.server_ip
				+ "CarStatic/createApp.do");

		// Each value uses the value + "" form, so a null getter result is sent as the text null.
		// img1 and voice stay null Files when their paths are empty.
		Part[] parts = {
				//保安的创建人和用户id是一样的
				//创建人Id
				new StringPart("user_id", clcj.getUserID()+"","UTF-8"),
				// 车牌号码
				new StringPart("carCode", clcj.getChePaiHaoMa()+"", "UTF-8"),
				// 车牌颜色
				new StringPart("carColor", clcj.getChePaiYanSe()+"", "UTF-8"),
				//原车牌号码
				new StringPart("autoCarCode", clcj.getYuanChePaiHaoMa()+"", "UTF-8"),
				// 原车牌颜色
				new StringPart("autoCarColor", clcj.getYuanChePaiYanSe()+"", "UTF-8"),
				// 经度
				new StringPart("lon", clcj.getJingDu()+""),
				// 纬度
				new StringPart("lat", clcj.getWeiDu()+""),
				// 地点
				new StringPart("address", clcj.getDiDian()+"", "UTF-8"),
				//备注
				new StringPart("note", clcj.getBeiZhu()+"","UTF-8"),
				// MNC
				new StringPart("mnc", clcj.getMNC()+""),
				// LAC
				new StringPart("lac", clcj.getLAC()+""),
				// CID
				new StringPart("cid", clcj.getCID()+""),
				// BSSS
				new StringPart("bsss", clcj.getBSSS()+""),
				//创建人id
				new StringPart("creater", clcj.getUserID()+""),
				// uuid
				new StringPart("uuid", clcj.getId()+""),
				//拍照时间戳
				new StringPart("takepictime", clcj.getTakepictime()+""),
				//图片
				new FilePart("img1", f),
				//录音
				new FilePart("voice", f2), };

		post.setRequestEntity(new MultipartRequestEntity(parts, post
				.getParams()));
		printStackTraceNameValuePai(post.getPath(), post.getParameters());
		client.executeMethod(post);
		String result = post.getResponseBodyAsString();
		result = huanHangChuLi(result);
		MyLog.i("JWTHttpClient", String.format("车辆采集返回---%s",result));
		// getInteger converts the code to an Integer, so "1" becomes 1, and it is stored unchanged
		// as the response code instead of being mapped to OK or FAIL. A missing code gives null,
		// and unboxing it to int throws to the caller.
		int code = JSON.parseObject(result).getInteger("code");
		respense.setCode(code);
		respense.setMsg(JSON.parseObject(result).getString("msg"));

		return respense;
	}
	
	/**
	 * 处理换行：去掉第一个“{”之前的内容
	 * @param result   服务器返回内容
	 */
	public static String huanHangChuLi(String result){
		// Returns null or empty input unchanged and keeps text with no brace unchanged. Otherwise
		// it drops everything before the first {, so two newlines followed by {"code":"1"} become
		// {"code":"1"}. Text after the closing brace is kept.
		if(!TextUtils.isEmpty(result)){
			int i = result.indexOf("{");
			if(i>=0){
				result = result.substring(i, result.length());
			}
		}
		return result;
	}
	
	/**
	 * 获取巡逻盘查采集列表
	 */
	public static JWTResponse getPatrolCjList(String user_id) {
		// Patrol check list. A true success maps the flat data array to PatrolListModle entries,
		// and FAIL carries the server msg.
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"PatrolInterrogation/GetListApp.do");
			NameValuePair user_idPair = new NameValuePair("user_id", user_id);

			post.setRequestBody(new NameValuePair[] { user_idPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("获取巡逻盘查采集列表返回---%s",result));
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
					List<PatrolListModle> jingqinglists = JSON.parseArray(JSON.parseObject(result).getString("data"), PatrolListModle.class);
					respense.setResult(jingqinglists);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}

		return respense;
	}
	
	
	/**
	 * StringPart rejects a null value with IllegalArgumentException and defaults to US-ASCII. This
	 * helper therefore sends a null or empty value as an empty string and fixes UTF-8, which keeps
	 * Chinese text intact.
	 */
	public static StringPart newStringPart(String name,String value){
		return new StringPart(name, TextUtils.isEmpty(value)?"":value, "UTF-8");
	}
	
	/**
	 * Gives FilePart a null file when the path is empty or ImageProcessingUtil.fileIsTrue rejects
	 * it, and a File otherwise. FilePart's constructor declares FileNotFoundException, hence the
	 * throws clause.
	 */
	public static FilePart newFilePart(String name,String path) throws FileNotFoundException{
		return new FilePart(name, TextUtils.isEmpty(path)?null:ImageProcessingUtil.fileIsTrue(path)?new File(path):null);
	}

}

package com.tordatra.activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.BuildingModel;
import com.tordatra.bean.FenZuModel;
import com.tordatra.bean.FenZuNameModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.Password;
import com.tordatra.bean.Performance;
import com.tordatra.bean.UserDetail;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.MyLog;

import java.io.File;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * 请求接口地址
 */
public class JWTHttpClient {

    /**
     * 静态标识
     */
    final static String TAG = "JWTHttpClient";

    /**
     * Each call builds a fresh client with a 15-second connect timeout; no read timeout is set
     * here, so a stalled response can block the calling thread. UTF-8 is the charset used for
     * bodies whose content type names none.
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
        // Logs the path and all pairs as "name=value," with null entries skipped. For example,
        // path "/a.do" with user_id=5 logs "url=/a.do---[user_id=5,]".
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
        // Returns OK or FAIL for an answer the server gives, and null when sending, reading or
        // parsing throws. Callers must check for null before reading the code.
        HttpClient client = getClient();
        JWTResponse respense = new JWTResponse();
        try {
            PostMethod method = new PostMethod(QfyApplication.server_ip + "UserDo/resetPwd.do");
            NameValuePair pair1= new NameValuePair("username", psw.getUsername());
            NameValuePair pair2= new NameValuePair("showname", psw.getShowname());
            NameValuePair pair3= new NameValuePair("telNumber", psw.getTelNumber());
            method.setRequestBody(new NameValuePair[]{pair1, pair2, pair3});
            // This log includes the user name, display name and phone number.
            printStackTraceNameValuePai(method.getPath(), method.getParameters());
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("找回密码返回---%s", result));
            // The body goes through huanHangChuLi before parsing, unlike the other calls in this
            // class.
            result = JWTHttpClient.huanHangChuLi(result);
            String code = JSON.parseObject(result).getString("code");
            String msg = JSON.parseObject(result).getString("msg");
            // The server's "code" is a string: "1" means success, and "4" gets a fixed local
            // message in place of the server's.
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
            e.printStackTrace();
            respense = null;
        }
        return respense;
    }

    /**
     * 修改密码
     */
    public static JWTResponse changePsw(String userId, String oldPwd, String newPwd){
        // Same contract as the other calls: OK or FAIL from the server, null on any exception. The
        // connection is always released in finally.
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

            // A missing "success" field unboxes to null and throws, which is caught, so the method
            // returns null rather than FAIL.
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
        // On success the result holds a List<Performance> parsed from the "data" array. On FAIL
        // the message is the server's "msg".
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
                // "data" is parsed as a JSON array. Any other shape throws, and the method returns
                // null.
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
        // Sends the file at path img as multipart field "img" with the user id. On OK the server's
        // image URL is stored via setImage.
        HttpClient client = getClient();
        PostMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            method = new PostMethod(QfyApplication.server_ip+"UserDo/updateImageUrl.do");
            File file = new File(img);
            Part[] parts = { new FilePart("img", file), new StringPart("user_id", userId) };
            // With a multipart entity, getParameters() holds no form pairs, so the log below shows
            // only the path.
            method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));
            printStackTraceNameValuePai(method.getPath(), method.getParameters());
            client.executeMethod(method);

            String result = method.getResponseBodyAsString();
            MyLog.i(TAG, String.format("头像上传返回---%s", result));
            String code = JSON.parseObject(result).getString("code");
            String msg = JSON.parseObject(result).getString("msg");
            // imgURL is read before the code is checked, so a reply without a "data" object throws
            // and yields null whatever its code.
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
        // url is used exactly as given, with no server_ip prefix, so it must be a full address,
        // such as one read from a scanned code.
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
                // On success the result holds a single BuildingModel parsed from the "data"
                // object.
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
        // On success the result holds a single UserDetail parsed from "data". On FAIL the server's
        // "msg" is kept.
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
        // Lists the members of one group. Both user_id and groupid are sent, and the result holds
        // a List<FenZuModel>.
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
        // Lists the groups visible to userId. The result holds a List<FenZuNameModel>, which can
        // be used to pick the groupid for getfzList.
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
        // Returns the raw body of data/dept.json without parsing it, or null if the request
        // throws. The body is also returned as-is for an error status.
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

}

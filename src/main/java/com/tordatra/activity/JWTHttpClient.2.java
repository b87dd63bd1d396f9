package com.tordatra.activity;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.CheLiangCaiJiShuJuBean;
import com.tordatra.bean.CheLiangCaiJiShuJuXiangQingBean;
import com.tordatra.bean.Daiban;
import com.tordatra.bean.GongXianJiangDetails;
import com.tordatra.bean.GongXianJiangModel;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.ListJKSCJModel;
import com.tordatra.bean.PoliceInMapListModel;
import com.tordatra.bean.SuiShouPaiDetailsBean;
import com.tordatra.bean.SuiShouPaiListBean;
import com.tordatra.bean.XunLuoList;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.MyLog;
import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Client for the JWT server endpoints. Every method posts form fields to QfyApplication.server_ip
 * plus a relative path, so server_ip must end with a separator. Each method returns a JWTResponse
 * whose code is JWTProtocol.OK or FAIL. The methods differ in how failures reach the caller: some
 * return null and others throw.
 */
public class JWTHttpClient {

    //待办列表
    public static JWTResponse getDbList(String user_id, Integer pageSize, Integer index, boolean finished) {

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

            // This endpoint reports its outcome with a boolean "success" field, not the "code"
            // string used by the list and detail calls further down. If "success" is absent, the
            // Boolean is null and unboxing it in the comparison throws. The catch block then turns
            // that into a null result.
            Boolean success = JSON.parseObject(result).getBoolean("success");
            if (success == true) {
                respense.setCode(JWTProtocol.OK);
                // The list sits two levels deep at data.data. This differs from getJKSCJList,
                // where it is directly under data.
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
            // releaseConnection runs on every path so the pooled connection is returned even when
            // parsing throws. postMethod stays null only if the constructor itself failed.
            if (postMethod != null) {
                postMethod.releaseConnection();
            }
        }
        return respense;
    }
    
    //摄像头采集监控室列表
    public static JWTResponse getJKSCJList(String user_id) {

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
                // Here the list is read directly from "data", one level shallower than in
                // getDbList.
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

            // This log text is the same as the one used for vehicle collection details, even
            // though this call fetches the patrol list.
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

            // The body is passed through huanHangChuLi before parsing. Every method that reads a
            // "code" field does this, and the success-field methods above do not.
            result = huanHangChuLi(result);
            String huoq = JSON.parseObject(result).getString("code");
            // Code "1" means success and "4" gets a fixed message. Any other code, including a
            // missing one, takes the server's "msg".
            if ("1".equals(huoq)) {
                String ss1 = JSON.parseObject(result).getJSONObject("data").getString("num");
                // The "num" count travels in the image slot of the response, not in the result.
                // Callers read the count from getImage.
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
            MyLog.e("JWTHttpClient", e);
        }
        return respense;
    }
    
    //治安贡献奖
    public static JWTResponse getGongXianJiangList(String user_id) throws Exception {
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
        // The body is logged a second time, after huanHangChuLi has processed it.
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
                // Unlike the list variants, this reads "data" directly, with no nested "list" or
                // "num".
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
            
            // If "image" is absent, the string is null and the image slot ends up without a list.
            // Callers should allow for that.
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
        // The bounding box is logged next to the processed body so a map query can be matched to
        // its response.
        MyLog.i("JWTHttpClient", minLon+"/"+maxLon+"/"+minLat+"/"+maxLat+"/"+"警力数据"+"\n"+result);

        String huoq = JSON.parseObject(result).getString("code");
        if ("1".equals(huoq)) {
            respense.setCode(JWTProtocol.OK);
            String ss = JSON.parseObject(result).getJSONObject("data").getString("list");
            List<PoliceInMapListModel> jinglis = JSON.parseArray(ss, PoliceInMapListModel.class);
            respense.setResult(jinglis);
            // As in the other list calls, the count goes into the image slot. Here it is set after
            // the list rather than before.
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
    
}

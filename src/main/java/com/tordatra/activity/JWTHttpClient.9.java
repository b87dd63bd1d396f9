package com.tordatra.activity;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.DaibanCount;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LevelDetailed;
import com.tordatra.bean.LevelListModle;
import com.tordatra.bean.ListSXTCJModel;
import com.tordatra.bean.Updateziliao;
import com.tordatra.bean.UploadInfo;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class JWTHttpClient {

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
        HttpClient client = getClient();
        GetMethod method = null;
        JWTResponse respense = new JWTResponse();
        try {
            String URL = "http://203.0.113.10:80/imgs/"+amrPath;
            method = new GetMethod(URL);
            int status = client.executeMethod(method);
            InputStream in = method.getResponseBodyAsStream(); 
            if(status == 200){
                FileOutputStream out = new FileOutputStream(new File(savePath));  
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
}

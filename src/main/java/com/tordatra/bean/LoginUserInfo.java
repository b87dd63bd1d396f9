/*
 * Keeps the fields of a login reply as public strings, named exactly as the keys in the sample
 * reply, and read and written directly.
 */
package com.tordatra.bean;

public class LoginUserInfo {
    // {"is_success":"true","code":"0000","msg":"登录成功","user_id":1,
    // "usertype":"群众","fj":"1","session_id":"","show_name":"管理员","url_img":""}
    public String is_success;
    public String code;
    public String msg;
    /**
     * user_id is a number in the sample reply but is held here as a string.
     */
    public String user_id;
    public String usertype;
    public String fj;
    public String session_id;
    public String show_name;
    public String url_img;

}

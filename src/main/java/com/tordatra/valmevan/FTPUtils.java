/*
 * Wraps one shared Apache Commons Net FTPClient behind a lazily created instance for uploading or
 * downloading single files. connectFTPSrv stores the address and credentials it receives, and
 * uploadFile and downLoadFile reuse them to reconnect whenever the client is not connected, so
 * connectFTPSrv has to be called once first. A transfer that finishes without an exception logs
 * out and disconnects, so the next transfer opens a new session.
 */
package com.tordatra.valmevan;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPUtils {

	private static final String TAG = "FTPUtils";
	private static FTPUtils ftpUtilsInstance = null;
	private FTPClient ftpClient = null;
    private String FTPUrl;
    private int FTPPort;
    private String UserName;
    private String UserPassword;
	

	private FTPUtils() {
        ftpClient = new FTPClient();
	}
	
	/**
	 * The instance and its single FTPClient are created on the first call and shared by every
	 * caller after that.
	 */
	public static FTPUtils getInstance(){
		if(ftpUtilsInstance == null){
			ftpUtilsInstance  = new FTPUtils();
		}
		return ftpUtilsInstance;
	}
		
	public boolean isConnected() {
		return ftpClient.isConnected();
	}
    
    /** 
     * Describe：连接到FTP服务器
     * @param ip 
     * @param port 
     * @param user 
     * @param password 
     * @return 
     */  
    public boolean connectFTPSrv(String ip, int port, String user, String password){
    	boolean ConnectFinished = false;
    	// The values are stored before connecting, so later reconnects reuse them even if this
    	// attempt fails.
    	FTPUrl = ip;
    	FTPPort = port;
    	UserName = user;
    	UserPassword = password;
    	
        try {  
        	ftpClient.connect(ip,port);
        	// The boolean from login is not checked; success is judged by the reply code of the
        	// last command, the login, and any non-2xx code disconnects so the next transfer tries
        	// again.
        	ftpClient.login(user, password); // 登录FTP服务器  
                // 登录成功时应答代码以2开头  
            int playCode = ftpClient.getReplyCode();
            if (FTPReply.isPositiveCompletion(playCode)) {
            	ConnectFinished=  true;
            	Log.d(TAG, "连接FTP服务器成功! ..............................");
            }  
            else {
                ftpClient.disconnect();

            	Log.d(TAG, "连接FTP服务器失败! ..............................");
            }  
        } catch (SocketException e) {   

        	Log.d(TAG, "连接FTP服务器失败! ..............................");
            e.printStackTrace();  
        } catch (IOException e) {   

        	Log.d(TAG, "连接FTP服务器失败! ..............................");
            e.printStackTrace();  
        }  
        
        return ConnectFinished;  
    }  
  
	  /** 
     * Describe:上传文件 
     * @param ftpDIR 文件的父目录名 
     * @param FilePath 本地文件路径
     * @param FileName  文件名,不含绝对路径
     */  
    public boolean uploadFile(String ftpDIR, String FilePath, String FileName){  

        if( !ftpClient.isConnected() ){
	        if(!connectFTPSrv(FTPUrl, FTPPort, UserName, UserPassword)){
	        	return false;
	        }
        }
        
        try {
        	// The makeDirectory result is not checked, so an existing directory is accepted; if
        	// the directory change fails the file is stored in the current directory.
        	ftpClient.makeDirectory(ftpDIR);
			ftpClient.changeWorkingDirectory(ftpDIR);// 创建改变工作目录 
			ftpClient.setBufferSize(1024);  
			ftpClient.setControlEncoding("UTF-8");  
			// Passive mode and binary type are set before each transfer; binary type keeps the
			// file bytes unchanged.
			ftpClient.enterLocalPassiveMode();  
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);  
            FileInputStream fis = new FileInputStream(FilePath);  
            boolean stored = ftpClient.storeFile(FileName, fis);  
            fis.close();  
            // The session ends even when storeFile returned false; after an IOException the method
            // returns false without logging out.
            ftpClient.logout();  
            ftpClient.disconnect();  
            return stored;
        } catch (IOException e) {  

        	Log.d(TAG, "UpLoad failed");  
            e.printStackTrace();  
        }  
        return false; 
	}  
	  

	  /** 
     * @param ftpDIR 文件的父目录名 
     * @param FileName  文件名,不含绝对路径
     * @param FilePath 本地的存储目录
     * @return 是否下载成功 
     */  
    public boolean downLoadFile(String ftpDIR, String FileName, String FilePath){  

        FTPFile[] files  = null;  
        boolean flag = false; 
        
        if( !ftpClient.isConnected() ){
	        if(!connectFTPSrv(FTPUrl, FTPPort, UserName, UserPassword)){
	        	Log.d(TAG, "重连FTP服务器! ..............................");
	        	return false;
	        }
        }
        
        try {
	        // A failed directory change is only reflected in the log; the listing then covers the
	        // current directory.
	        boolean dirChanged = ftpClient.changeWorkingDirectory(ftpDIR); 
	        if(dirChanged){

	        	Log.d(TAG, "FTP工作目录切换到 " + ftpDIR + " .............................");
	        }
			ftpClient.setBufferSize(1024);  
			ftpClient.setControlEncoding("UTF-8");  
			ftpClient.enterLocalPassiveMode();  
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);  
			files = ftpClient.listFiles();  

        	Log.d(TAG, "列出该目录文件...........................");
			for (FTPFile ftpFiles : files) {  
				String nameString = ftpFiles.getName();

	        	Log.d(TAG, "找到文件:" + nameString);
				// Names are compared exactly, case included; a match creates or overwrites
				// FilePath/FileName, and flag keeps the result of the last matching retrieve.
				if (ftpFiles.getName().equals(FileName)) {  
	                File localFile = new File(FilePath + "/" + FileName);  
	                OutputStream outputStream = new FileOutputStream(localFile);  

		        	Log.d(TAG, "开始下载..................");
	                flag = ftpClient.retrieveFile(ftpFiles.getName(), outputStream);  
	                outputStream.close();  
				}  
			}  
              ftpClient.logout();
              ftpClient.disconnect();
              
              if (flag) {
                  Log.d(TAG, FileName + "下载成功! ..............................");
              }
              // True is returned only when retrieveFile reported success.
			} catch (Exception e) {  
				// If the failure happens after retrieveFile succeeded, such as during logout, flag
				// is already true and the download is still reported as successful.
				e.printStackTrace();  
				if(!flag){

		        	Log.d(TAG, "从FTP服务器下载文件失败!................");
				}
				try {
					ftpClient.disconnect();
				} catch (Exception ex) {  
					ex.printStackTrace();  
				}  
			}  

	return flag;  
    }
    
}

/*
 * Sends each log call to logcat and, once remote logging is switched on, also appends it to a text
 * file in the app cache that can be posted to a log server. init stores the context and project
 * name, then starts a thread that fetches a switch list; isLogOn stays false until that thread
 * finds this project set to 1 or on. startRecord needs the context that init stored; it calls
 * stopRecord first and then points the shared file at remote_log.txt. stopRecord uploads that file
 * on a new thread as a multipart POST. collectDeviceInfo separately gathers version, callback and
 * Build values into infos.
 */
package com.galdavio.smart.myapplication.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.galdavio.smart.myapplication.UserManage;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Mirrors android.util.Log. Once the remote switch is on and startRecord has made the cache file,
 * each call is also appended to it, and stopRecord uploads it.
 */
public class HLog {
    public static final String TAG = "RemoteLogRecord";
    /**  
     * 定义一个回调参数  
     */  
    public interface OnSaving{  
       /**
        * Called by collectDeviceInfo. Each returned pair is copied into infos, and the method may
        * return null.
        */
       public HashMap<String, String> onSaving();
    }  

    private static Context mContext;
    /**
     * An eagerly created singleton. init writes shared static state, so calling it again replaces
     * the context, project name and callback.
     */
    private static HLog INSTANCE = new HLog();
    /**
     * Written by the init thread and read by every logging call and by stopRecord. Until the
     * switch fetch finishes, nothing is written to the file or uploaded.
     */
    private static boolean isLogOn = false;
    private static String projectName = "NO_MAME";
    /**
     * Set by startRecord and cleared by stopRecord. It gates only uploading, not writing.
     */
    static boolean isRecording = false;
    
    private HLog() {

    } 
    
    public static HLog getInstance() {  
        return INSTANCE;  
    }
    
    public HLog init(Context context, final String projectName, OnSaving onSaving) {
    	this.onSaving = onSaving;
    	mContext = context;
    	// Set before the thread starts, because getSwitcherStatus matches switch entries against
    	// this field.
    	this.projectName = projectName;
    	// The switch fetch does network I/O, so it runs off the calling thread. Any failure leaves
    	// isLogOn false.
    	new Thread(){  
            public void run() {
            	 super.run();
	       	 	try {
	       	 		isLogOn = getSwitcherStatus(LogConfig, projectName);
	       	 		Log.i(TAG, "isLogOn="+isLogOn);
	       	 	}catch(Exception e) {
	       	 		e.printStackTrace();
	       	 	}
            }
    	}.start();
    	
    	return INSTANCE;
    }
    
    /**
     * Stays null until the first startRecord; saveLogToLocalFile writes nothing while it is null.
     */
    static File file;
    public static void startRecord() {
    	// Uploads any session still open before a new one begins.
    	stopRecord();
    	isRecording = true;
    	// The same cache path is reused every time and later opened for appending, so content from
    	// earlier sessions stays in the file.
    	file  =  new  File(mContext.getCacheDir().getAbsolutePath()+ "/remote_log.txt");
    	if(!file.exists()){
    		try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    }
    
    public static void stopRecord() {
    	// Both flags must be true. With the switch off, isRecording stays true and nothing is
    	// uploaded.
    	if(isRecording && isLogOn) {
    		isRecording = false;
    		new Thread(){  
                public void run() {
                	super.run();
                	// Captured when the thread runs, because file is a static that a later
                	// startRecord reassigns.
                	File currentFile = file;
                	uploadFile(currentFile, projectName);
                }
        	}.start();
            
    	}
    	
    }
    
    /**
     * Each level method logs to logcat unconditionally and appends to the file only while remote
     * logging is on. Once file is set, lines are appended even after stopRecord.
     */
    public static void v(String tag, String message) {
    	Log.v(tag, message);
    	if(isLogOn) {
    		saveLogToLocalFile("v", tag, message);
    	}
    }
    
    public static void d(String tag, String message) {
    	Log.d(tag, message);
    	if(isLogOn) {
    		saveLogToLocalFile("d", tag, message);
    	}
    }
    
    public static void i(String tag, String message) {
    	Log.i(tag, message);
    	if(isLogOn) {
    		saveLogToLocalFile("i", tag, message);
    	}
    }
    
    public static void w(String tag, String message) {
    	Log.w(tag, message);
    	if(isLogOn) {
    		saveLogToLocalFile("w", tag, message);
    	}
    }
    public static void e(String tag, String message) {
    	Log.e(tag, message);
    	if(isLogOn) {
    		saveLogToLocalFile("e", tag, message);
    	}
    }
    
    
    private static void saveLogToLocalFile(String level, String tag, String message) {
    	if (file == null) {
    		return;
    	}
    	try {  
            // The file is opened in append mode and closed on every call, so each line is on disk
            // when the call returns.
            DataOutputStream dos =  new  DataOutputStream( new  FileOutputStream(file, true));
            Calendar c = Calendar.getInstance();
            // Calendar months start at 0, hence the +1. Fields are not zero-padded, so 9:05 is
            // written as 9:5. Parts are separated by || and each entry ends with two CRLF pairs.
            String line = c.get(Calendar.YEAR)+"-"
            		+(c.get(Calendar.MONTH) + 1)+"-"
            		+c.get(Calendar.DAY_OF_MONTH)+" "
            		+c.get(Calendar.HOUR_OF_DAY)+":"
            		+c.get(Calendar.MINUTE)+":"
            		+c.get(Calendar.SECOND)+" || "+level+" || "+tag+" || "+message+"\r\n\r\n";

            dos.write(line.getBytes("UTF-8"));
            dos.flush();
            dos.close();
        } catch (FileNotFoundException e1) {  
            e1.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } 
        
    }
    
    static String serverUrl = "https://logs.example/log_recorder.php";
    
    public static void uploadFile(File file, String projectName) {

        
        try {
        	String urlstr = serverUrl + "?pro_name="+projectName;
        	
        	UserManage user = UserManage.getInstance();
        	// Called before user.name is read below, where the name goes into the uploaded file
        	// name.
        	user.getUserInfo(mContext);
			URL url = new URL(urlstr);

            /*连接*/
            HttpURLConnection con=(HttpURLConnection)url.openConnection();
            // Chunked mode sends the body in 128 KB pieces without computing its total length
            // first.
            con.setChunkedStreamingMode(128 * 1024);//128K
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            

              /*设置传送的method=POST*/
              con.setRequestMethod("POST");

              /*setRequestProperty*/
              con.setRequestProperty("Connection", "Keep-Alive");
              con.setRequestProperty("Charset", "UTF-8");
              String BOUNDARY = "******";
              // The same BOUNDARY string opens the part through getPropertyStr and closes the body
              // through getBoundaryEndStr.
              con.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);

              /*设置DataOutputStream*/
              DataOutputStream ds = new DataOutputStream(con.getOutputStream());
              ds.writeBytes(getPropertyStr(BOUNDARY));
              
              // The upload name joins millis, brand, user name and local file name with
              // underscores, for example <millis>_<brand>_<name>_remote_log.txt.
              String filepath = System.currentTimeMillis()+"_"+Build.BRAND+ "_"+user.name+"_"+file.getName();
              ds.writeBytes("Content-Disposition: form-data; " +
                  "name=\"uploadedfile\"; filename=\"" +filepath + "\"\r\n");
              // The empty line ends the part headers, and the file bytes follow it directly.
              ds.writeBytes("\r\n");
              
              
              /*取得文件FileInputStream*/
              FileInputStream fStream=new FileInputStream(file);
              /*设置每次写入8192bytes*/
              int bufferSize=8192;
              byte[] buffer=new byte[bufferSize];
             
              int length=-1;
              /*从文件读取数据到缓冲区*/
              while((length=fStream.read(buffer))!=-1)
              {
                 /*将数据写入DataOutputStream中*/
                ds.write(buffer, 0, length);
              }
              // This CRLF separates the file content from the closing boundary.
              ds.writeBytes("\r\n");
              ds.writeBytes(getBoundaryEndStr(BOUNDARY));

              fStream.close();
              ds.flush();

              /*取得Response内容*/
              InputStream is=con.getInputStream();
              InputStreamReader  isr = new InputStreamReader(is,"utf-8");
              BufferedReader br = new BufferedReader(isr);
              // Only the first response line is read, and it is only logged; the reply changes no
              // state.
              String line = br.readLine();
              Log.i(TAG, "Remote Log Upload Result:"+line);

              /*关闭DataOutputStream*/
              ds.close();
              is.close();
        }
        catch(Exception e)
        {
        	// Any failure, including a missing file or a network error, is only printed, and the
        	// file is left in place.
        	e.printStackTrace();
        }
        
    }

    private static String getPropertyStr(String BOUNDARY) {
        // Opening delimiter of a part: two dashes, the boundary, then CRLF.
        return "--" + BOUNDARY + "\r\n";
    }

    private static String getBoundaryEndStr(String BOUNDARY) {
        // Closing delimiter: the same line with two extra dashes after the boundary.
        return "--" + BOUNDARY + "--" + "\r\n";
    }
    OnSaving onSaving;
    /**
     * The switch list that init fetches; SwitcherState describes its expected JSON shape.
     */
    String LogConfig = "https://logs.example/log_switch.html";
    

	/** 用来存储设备信息 */
	Map<String, String> infos = new HashMap<String, String>();
	DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    

    /** 
     * 收集手机和app版本信息等
     */
    public void collectDeviceInfo(Context ctx) {
        // Fills infos in three passes: package version, callback pairs, then Build fields. A later
        // pass overwrites any key an earlier pass wrote.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null", so map values stay non-null
                // strings.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        if(onSaving != null) {
	        HashMap<String, String> userInfo = onSaving.onSaving();
	    	if(userInfo != null) {
	    		Set set = userInfo.keySet();
	    		Iterator it = set.iterator();
	    		String key = null;
	    		while(it.hasNext()) {
	    			key = (String) it.next();
	    			infos.put(key, userInfo.get(key));
	    		}
	    	}
        }
			
        
   
		// Reads every declared field of Build by reflection. A field that cannot be read, or whose
		// value is null, is logged and skipped, and the remaining fields are still added.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " +field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}

    private boolean getSwitcherStatus(String uri, String pro) {
		HttpURLConnection httpURLConnection;
		try {
			httpURLConnection = (HttpURLConnection) new URL(uri).openConnection();
			DataInputStream data = new DataInputStream(
					httpURLConnection.getInputStream());
			int len = 0;
			byte[] tempbytes = new byte[1024];
			String rs = "";
			// Reads the body in chunks of up to 1024 bytes until read returns -1, appending each
			// decoded chunk to rs.
			do {
				len = data.read(tempbytes);
				if (len > 0)
					rs += new String(tempbytes, 0, len);
			} while (len != -1);
			Gson gson = new Gson();
			
			Log.i(TAG, "rs="+rs);
			// Expects a body of the form {"data":[{"name":...,"status":...}]}.
			SwitcherState switherState = gson.fromJson(rs, SwitcherState.class);
			
			// 任一同名项为开启即返回true
			for(SwitcherState.Switcher switcher : switherState.getData()) {
				// For example, with entries P/0 and P/ON and projectName P, the first entry is
				// passed over and the second returns true.
				if(switcher.getName().equals(projectName)) {
					if(switcher.getStatus().equals("1") || switcher.getStatus().equalsIgnoreCase("on")){
						return true;
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return false;
    }
    
    /**
     * Gson target for the switch response, with data holding one name and status pair per project.
     */
    class SwitcherState{
    	ArrayList<Switcher> data = new ArrayList<Switcher>();
    	class Switcher{
    		String name;
    		String status;
    		public String getName() {
    			return name;
    		}
    		public void setName(String name) {
    			this.name = name;
    		}
    		public String getStatus() {
    			return status;
    		}
    		public void setStatus(String status) {
    			this.status = status;
    		}
    		
    	}
		public ArrayList<Switcher> getData() {
			return data;
		}
		public void setData(ArrayList<Switcher> data) {
			this.data = data;
		}
    	
    	
    }
    
}

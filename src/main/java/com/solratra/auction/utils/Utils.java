/*
 * Static helpers for an Android app: string checks and masking, BigDecimal arithmetic on decimal
 * strings, package version lookup, image URL building, and turning bitmaps into Base64 data URIs
 * or PNG files. The arithmetic helpers parse with BigDecimal, truncate with ROUND_DOWN, and mostly
 * return a default string instead of throwing. viewSaveToImage copies a view's drawing cache and
 * passes it to saveBitmap on a new thread, which reports the written path back through a Handler
 * message.
 */
package com.solratra.auction.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class Utils {

    /**
     * Besides null and empty, the literal text null also counts as empty; divide, end2, getDouble
     * and the URL helpers rely on this check.
     */
    public static boolean noEmpty(String str) {
        if (!TextUtils.isEmpty(str) && !"null".equals(str))
            return true;
        else
            return false;
    }

    /**
     * Keeps the first and last characters and stars the rest, so the length is preserved: abcd
     * becomes a**d. One character becomes *, two keep only the first, and null or empty gives an
     * empty string.
     */
    public static String blurName(String name) {
        if (!TextUtils.isEmpty(name)) {
            int length = name.length();
            if (length == 1) {
                return "*";
            } else if (length == 2) {
                return name.substring(0, 1) + "*";
            } else {
                String startRet = name.substring(0, 1);
                for (int i = 0; i < length - 2; i++) {
                    startRet += "*";
                }
                startRet += name.substring(length - 1, length);
                return startRet;
            }
        }
        return "";
    }

    /**
     * Over 10 characters, keeps the first six and last four and stars the middle, so 16 digits
     * give six digits, six stars, four digits. One or two characters are masked as in blurName;
     * lengths 3 to 10, null or empty return an empty string.
     */
    public static String blurCard(String strCard) {
        if (!TextUtils.isEmpty(strCard)) {
            int length = strCard.length();
            if (length == 1) {
                return "*";
            } else if (length == 2) {
                return strCard.substring(0, 1) + "*";
            } else if (length > 10) {
                String startRet = strCard.substring(0, 6);
                for (int i = 0; i < length - 10; i++) {
                    startRet += "*";
                }
                startRet += strCard.substring(length - 4, length);
                return startRet;
            }
        }
        return "";
    }

    /**
     * Divides by one million to six places, truncating toward zero, so 1500000 gives 1.500000;
     * empty, the text null or an unparsable value gives 0.
     */
    public static String divide(String str) {
        try {
            if (Utils.noEmpty(str)) {
                BigDecimal val = new BigDecimal(str);
                return val.divide(new BigDecimal("1000000"), 6, BigDecimal.ROUND_DOWN).toString();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * A divisor of zero or one that won't parse throws inside the try, so the result is 0.
     */
    public static String divide(String str, String num) {
        try {
            if (Utils.noEmpty(str)) {
                BigDecimal val = new BigDecimal(str);
                return val.divide(new BigDecimal(num), 6, BigDecimal.ROUND_DOWN).toString();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Truncates toward zero: 3.456 gives 3.45 and -3.456 gives -3.45; unusable input yields 0.00.
     */
    public static String end2(String str) {
        try {
            if (Utils.noEmpty(str)) {
                BigDecimal val = new BigDecimal(str);
                return val.setScale(2, BigDecimal.ROUND_DOWN).toString();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }
    
    /**
     * Truncates to the given scale, so 2.5 times 3 at scale 2 gives 7.50; there is no catch, so
     * null or unparsable input throws to the caller.
     */
    public static String mul(String str, String price, int scale) {
    	return (new BigDecimal(str)).multiply(new BigDecimal(price)).setScale(scale, BigDecimal.ROUND_DOWN).toString();
    }
    
    /**
     * 获取版号
     */
    public static int getVersionCode(Context context) {  
    	PackageManager packageManager = context.getPackageManager();  
    	// Stays 0 if the app's own package can't be found.
    	int versionCode=0;
    	try {
    		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
    		versionCode = packInfo.versionCode;
    	} 
    	catch(NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	return versionCode;
    }
    
    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {  
    	PackageManager packageManager = context.getPackageManager();  
    	String versionName="";
    	try {
    		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
    		versionName = packInfo.versionName;
    	} 
    	catch(NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	return versionName;
    }
    
    /**
     * 个位数前补0
     * @param str
     * @return 补齐后的字符串
     */
    public static String getDouble(String str) {
    	if(!Utils.noEmpty(str)){
    		return str;
    	}
    	// Only single characters are padded, so 5 becomes 05 while 12 passes through unchanged.
    	if(str.length() == 1){
    		return "0" + str;
    	}
    	return str;
    }
    
    /**
     * Re-encodes the file as JPEG at quality 100 rather than copying its bytes, then Base64
     * without line breaks behind a data URI prefix; the bitmap is recycled once its bytes are
     * captured.
     */
    public static String bitmapToBase64(String filePath) {  
        String result = "data:image/jpeg;base64,";
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        bitmap.recycle();
        result += new String(Base64.encodeToString(bitmapBytes, Base64.NO_WRAP));
		return result;
    }

    public static String getImgUrl(String baseurl, String url) {
        if (Utils.noEmpty(baseurl) && Utils.noEmpty(url)) {
            if (url.startsWith("http")) {
                return url;
            } else {
                if (baseurl.startsWith("http")) {
                    return baseurl + url;
                } else {
                    return "http://" + baseurl + url;
                }
            }
        } else {
            return "";
        }
    }

    public static String getImgUrl(String url) {
        if (Utils.noEmpty(url)) {
            if (url.startsWith("http")) {
                return url;
            } else {
                // Relative paths are joined directly onto SysConstant.base_url.
                return SysConstant.base_url + url;
            }
        } else {
            return "";
        }
    }

    public static String getHttpImgUrl(String url) {
        if (Utils.noEmpty(url)) {
            if (url.startsWith("http")) {
                return url;
            } else {
                return "http://" + url;
            }
        } else {
            return "";
        }
    }

	public static boolean isListEmpty(List data) {
		if(data == null || data.isEmpty()){
			return true;
		}
		return false;
	}
	
	
	
	public static void viewSaveToImage(View view, final Handler handler, final int what) throws Exception {
	    view.setDrawingCacheEnabled(true);
	    view.buildDrawingCache();
	    view.setDrawingCacheBackgroundColor(Color.WHITE);
	    // 把一个View转换成图片
	    final Bitmap cachebmp = Bitmap.createBitmap(view.getDrawingCache());
	    // The copy above is taken before the cache is disabled and destroyed, so the worker thread
	    // owns a bitmap that no longer depends on the view.
	    view.setDrawingCacheEnabled(false);
	    
	    new Thread(new Runnable(){
			@Override
			public void run() {
				// Compressing and writing the file happen off the calling thread; saveBitmap
				// recycles the bitmap afterwards.
				String pathName = saveBitmap(cachebmp);
				if(handler != null){
					// The handler receives what and the saved path in obj, an empty path meaning
					// the save failed.
					Message msg = new Message();
					msg.obj = pathName;
					msg.what = what;
					handler.sendMessage(msg);
				}
			}
	    }).start();
	    
	    
	    view.destroyDrawingCache();
	}
	
	/**
	 * 保存生成的图片到SD卡中
	 * @param b  最开始生成的bitmap
	 * @return 图片路径
	 */
	public static String saveBitmap(Bitmap b){
		String pathName = "";
		try {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File dir=Environment.getExternalStorageDirectory();
				// Written to the root of external storage, named by the current time in
				// milliseconds.
				File photoFile=new File(dir,Calendar.getInstance().getTimeInMillis()+".png");
				FileOutputStream stream=new FileOutputStream(photoFile);
				pathName = photoFile.getAbsolutePath();
				// PNG is lossless, so the quality of 90 has no effect; the bitmap is recycled
				// after writing and must not be reused by the caller.
				b.compress(Bitmap.CompressFormat.PNG, 90, stream);
				stream.flush();
				stream.close();
				b.recycle();
			}else{
				throw new Exception("创建文件失败!");
			}
		}catch(Exception e){
			e.printStackTrace();
			// The path was set before writing, so it is cleared here to report any failure,
			// including unmounted storage, as an empty string.
			pathName = "";
		}
		return pathName;
	}

	/**
	 * Returns -1 when either value is null or not a number, the same as a real less-than result,
	 * so callers can't tell the two apart.
	 */
	public static int compareTo(String str1, String str2) {
		try {
			BigDecimal val1 = new BigDecimal(str1);
			BigDecimal val2 = new BigDecimal(str2);
			return val1.compareTo(val2);
		}
		catch (Exception e) {
		}
		return -1;
	}
}

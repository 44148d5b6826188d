/*
 * Static helpers for an Android app that check and mask user-entered strings (phone numbers,
 * names, card and ID numbers), convert between bytes and hex text, pick cache directories and
 * start camera or gallery intents, and build signed request strings and web URLs carrying the
 * stored token and merchant ID. Most methods stand alone. saveObject and readObject are a pair:
 * Java serialization goes through bytesToHexString and StringToBytes so the object can be kept as
 * a string in SPManager. Both sign generators sort key=value pairs and hand the joined string to
 * SecurityUtil. isFastClick keeps shared static state in lastClickTime.
 */
package com.jalberen.jdb.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.entity.RequestModel;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		// The pattern needs exactly 11 digits with a leading 1, and matches() anchors it to the
		// whole string: "13800138000" passes, while "+8613800138000" or any 12-digit string fails.
		Pattern p = Pattern.compile("[1]\\d{10}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 
	* @Title: isHavaNull 
	* @Description: 检测字符串中是否包含空格
	* @param @param str
	* @param @return 设定文件 
	* @return boolean 返回类型 
	* @throws
	 */
	public static boolean isHavaNull(String str) {
		// flag starts true and turns false at the first space, so the result is true when there is
		// no space: "a b" gives false, "" gives true. Only the plain space character is tested,
		// not tabs. A null argument throws NullPointerException.
		boolean flag = true;
		for (int i = 0; i <= str.length() - 1; i++) {
			String testChar = str.substring(i, i + 1);
			if (" ".equals(testChar)) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	// 保存obj文件
	public static void saveObject(Context context, String fileName, Object obj) {

		try {
			// The object is serialized to bytes and hex-encoded so it can be stored as a string
			// preference under fileName. A non-Serializable obj makes writeObject throw, which
			// lands in the catch below, and nothing is stored.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);

			String s = Utils.bytesToHexString(baos.toByteArray());
			SPManager.commitString(fileName, s);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("", "保存obj失败");
		}

	}

	// 读取obj文件

	public static Object readObject(Context context, String fileName) {
		Object readObject = null;
		try {
			// A missing key yields the empty default, which returns null just like a failed read.
			String s = SPManager.getString(fileName, "");
			if (TextUtils.isEmpty(s))
				return null;

			byte[] data = StringToBytes(s);

			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ObjectInputStream ois = new ObjectInputStream(bais);
			// Stream corruption, I/O errors and unknown classes are only printed and leave
			// readObject null, so callers cannot tell a corrupt entry from an absent one.
			readObject = ois.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return readObject;

	}

	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking with 0xFF turns the signed byte into 0-255, and single-digit results get a
			// leading zero: byte -1 becomes 255 and "ff", byte 10 becomes "a" and then "0a". The
			// output is lowercase with two characters per byte. A null or empty array returns
			// null.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	public static byte[] StringToBytes(String hexString) {
		// Upper-casing lets this read the lowercase output of bytesToHexString. An odd length
		// returns null. Each loop pass consumes two characters: the first becomes the high nibble
		// via the shift and the second is added. "0A" gives 0<<4 + 10 = 10, and "FF" gives
		// (byte)240 = -16 plus 15, which is -1 (0xFF). Any non-hex character returns null.
		hexString = hexString.toUpperCase().trim();
		if (hexString.length() % 2 != 0) {
			return null;
		}
		byte[] d = new byte[hexString.length() / 2];
		for (int i = 0; i < hexString.length(); i++) {
			int c0 = hexString.charAt(i);
			int pos = i / 2;
			if (c0 >= '0' && c0 <= '9') {
				d[pos] = (byte) (c0 - '0');
				d[pos] <<= 4;
				c0 = hexString.charAt(++i);
				if (c0 >= '0' && c0 <= '9') {
					d[pos] += (byte) (c0 - '0');
				} else if (c0 >= 'A' && c0 <= 'F') {
					d[pos] += (byte) (c0 - 'A' + 10);
				} else {
					return null;
				}
				continue;
			}
			if (c0 >= 'A' && c0 <= 'F') {
				d[pos] = (byte) (c0 - 'A' + 10);
				d[pos] <<= 4;
				c0 = hexString.charAt(++i);
				if (c0 >= '0' && c0 <= '9') {
					d[pos] += (byte) (c0 - '0');
				} else if (c0 >= 'A' && c0 <= 'F') {
					d[pos] += (byte) (c0 - 'A' + 10);
				} else {
					return null;
				}
				continue;
			}
			return null;
		}
		return d;
	}

	/**
	 * 返回资源字符串
	 *
	 * @param context
	 * @param resId
	 * @return
	 */
	public static String getResourceString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	// 处理卡号********(只要前6位和后4位)
	public static String disposeCardNumber(String card_no) {
		// Null or empty input returns null, not the input.
		if (card_no == null || "".equals(card_no)) {
			return null;
		}
		// Masking happens only when the length exceeds 10, so the middle section is non-empty. A
		// 16-character "6222021234567890" keeps "622202" and "7890" with six stars between them.
		// Shorter strings come back unchanged.
		if (6 < card_no.length() - 4) {
			String front_str = card_no.substring(0, 6);
			String last_str = card_no.substring(card_no.length() - 4);
			String middle_str = card_no.substring(6, card_no.length() - 4);
			int size = middle_str.length();
			String middle_no_str = "";
			for (int i = 0; i < size; i++) {
				middle_no_str = middle_no_str + "*";
			}
			card_no = front_str + middle_no_str + last_str;
		}
		return card_no;
	}

	public static String disposeNumber(String phone, int start, int end){
		if(phone == null || "".equals(phone)){
			return phone;
		}
		// The characters in [start, end) become stars, and the rest is kept: ("13812345678", 3, 7)
		// gives "138****5678". A non-positive span, or a span longer than the string, returns the
		// input. Callers must still keep start and end inside the string, or substring throws.
		int dis = end-start;
		if(dis<=0){
			return phone;
		}
		if(dis>0) {
			if(dis>phone.length()){
				return phone;
			}
		}
		String startEndStr = phone.substring(0,start);
		String endStr = phone.substring(end);
		StringBuilder deteBuilder = new StringBuilder();
		deteBuilder.append(startEndStr);
		for(int i=0;i<dis;i++){
			deteBuilder.append("*");
		}
		deteBuilder.append(endStr);
		return deteBuilder.toString();
	}

	/**
	 * 检测输入是否为汉字
	 *
	 * @param str
	 * @return
	 */
	public static boolean checkChese(String str) {
		// The input must consist of one or more runs of 1-18 CJK unified ideographs joined by the
		// middle dot "·", with matches() covering the whole string. Several dots are allowed, and
		// an empty string fails.
		Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]{1,18}(?:·[\\u4e00-\\u9fa5]{1,18})*"); // 验证汉字的正则表达式
		Matcher m = p.matcher(str);
		return m.matches();
	}


	/**
	 *  获取内存缓存目录
 	 * @param context
	 * @return
     */
	private static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}

	/**
	 * 兼容9以下的版本
	 * @return
     */
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean isExternalStorageRemovable() {
		if (hasGingerbread())
			return Environment.isExternalStorageRemovable();
		else
			return true;
	}

	/**
	 * 获取本地缓存目录
	 * @param cacheName
	 * @return
     */
	public static File getDiskCacheDir(String cacheName) {
		File cacheDir = getExternalCacheDir(JDBApplication.getContext());
		// && binds tighter than ||, so the internal cache directory is used when external storage
		// is unmounted and removable, or when the external cache directory is null. In every other
		// case the external cache directory is used.
		final String cachePath = !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && isExternalStorageRemovable() || cacheDir == null ? JDBApplication.getInstance().getCacheDir().getPath(): cacheDir.getPath();
		return new File(cachePath+File.separator+cacheName);
	}
	/**
	 * 获取图片路径
	 * @param cacheName
	 * @return
     */
    public static File getSdcardDir(String cacheName,Boolean isSel){
		File fileCacheDir = getDiskCacheDir(cacheName);
		// The directory is created only when missing, and ".nomedia" is written only during that
		// first creation when isSel is true. An existing directory never gets the marker later.
		if(!fileCacheDir.exists()) {
			fileCacheDir.mkdirs();
			if(isSel){
				try {
					new File(fileCacheDir, ".nomedia").createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileCacheDir;
	 }

	/**
	 * 获取系统时间 格式为："yyyyMMdd_HHmmss"
	 */
	public static String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal, so names look like IMG_yyyyMMdd_HHmmss.png. Two calls
		// within the same second produce the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".png";
	}

	public static String takePhoto(Activity mActivity,int requestCode){
		String picPath = null;
		// The camera writes to the file named in EXTRA_OUTPUT, and the path is returned right
		// away. The caller must keep it to find the photo in onActivityResult. The result is null
		// when storage is not mounted (a toast is shown) or when the directory step fails.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断存储卡是否可以用，可用进行存储
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File dir = getSdcardDir("jk_upload",false);
			File file = new File(dir, getPhotoFileName());
			if(!dir.exists()){
				try {
					dir.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			picPath = file.getAbsolutePath();
			mActivity.startActivityForResult(intent, requestCode);
		}else {
			Toast.makeText(mActivity, "内存卡不存在", Toast.LENGTH_LONG).show();
		}

		return picPath;
	}

	/**
	 * 文件选择器
	 * @param mActivity
	 * @param requestCode
     */
	public static void  selectImgFromAlbum(Activity mActivity,int requestCode){
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for streams the app can open. The result
		// comes back to onActivityResult under requestCode through a chooser titled with the given
		// text.
		Intent  albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
		albumIntent.setDataAndType (MediaStore.Images.Media. EXTERNAL_CONTENT_URI ,"image/*");
		albumIntent.setType("image/*");
		mActivity.startActivityForResult(Intent.createChooser(albumIntent, "选择图片"), requestCode);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getRealPathFromURI_API19(Context context, Uri uri){
		String filePath = "";
		try {
			// A document ID such as "image:42" is split on ':' and the part after it is used as
			// the MediaStore _ID to look up the DATA column.
			String wholeID = DocumentsContract.getDocumentId(uri);
			// 使用':'分割
			String id = wholeID.split(":")[1];
			String[] column = {MediaStore.Images.Media.DATA};
			// where id=
			String sel = MediaStore.Images.Media._ID + "=?";

			Cursor cursor = context.getContentResolver().
					query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							column, sel, new String[]{id}, null);
			int columnIndex = cursor.getColumnIndex(column[0]);

			// No matching row leaves filePath as "".
			if (cursor.moveToFirst()) {
				filePath = cursor.getString(columnIndex);
			}
			cursor.close();
		}catch (Exception e){
			// Any failure in the lookup (a non-document URI, an ID without ':', a null cursor)
			// ends up here. A file-scheme URI returns its own path, and anything else returns "".
			if(uri.getScheme().equals("file")){
				return uri.getPath();
			}
		}
		return filePath;
	}

	//用户名替换***
	public static String userNameReplaceWith(String u_name) {
		if (u_name==null||"".equals(u_name)){
			return null;
		}
		// Only the last character is kept visible: "abc" becomes "**c". A one-character name comes
		// back unchanged. Both parts are written to the error log.
		String userName_start=u_name.substring(0,u_name.length()-1);
		String userName_end=u_name.substring(u_name.length()-1);
		Log.e("用户名**","userName_start"+userName_start);
		Log.e("用户名***","userName_end"+userName_end);
		int userstartlength=userName_start.length();
		String username_start_last="";
		for (int i=0;i<userstartlength;i++){
			username_start_last=username_start_last+"*";
		}

		return username_start_last+userName_end;
	}

	/**
	 * 清除一个记事本目录下所有文件的所有内容。
	 *
	 * @param aFolderPath 目录路径
	 * @param aDeleteThisPath 如果true，且本路径是文件，则删除该文件；目录本身不删除
	 */

	public static void deleteFolderFile(String aFolderPath, boolean aDeleteThisPath) {
		// The walk recurses into each child with aDeleteThisPath true, so every file under the
		// folder is deleted, but directories, including nested ones, are never removed. The top
		// path itself is deleted only when it is a file and the flag is true. Any exception, such
		// as listFiles returning null, stops the walk and is only printed.
		if (!TextUtils.isEmpty(aFolderPath)) {
			try {
				File file = new File(aFolderPath);
				if (file.isDirectory()) {
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFolderFile(files[i].getAbsolutePath(), true);
					}
				}
				if(aDeleteThisPath){
					if (!file.isDirectory()) {      //如果是文件，删除
						file.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public static void printStackTrace(Class cls)
	{
		// A new Throwable captures the current call stack, and its first frame is this method.
		// Each frame is logged at debug level as class.method(file:line).
		StackTraceElement[] stack = (new Throwable()).getStackTrace();
		StringBuffer strbuff = new StringBuffer();
		Logger.d("Stack for " + cls.getName() + ":");
		for (int i=0; i < stack.length; i++)
		{
			Logger.d("   " + stack[i].getClassName() + "." +
					stack[i].getMethodName() + "(" +
					stack[i].getFileName() + ":" +
					stack[i].getLineNumber() + ")");
		}
	}

	/**
	 * 快充点彩 扫码  充值金额拼接
	 * @param money
	 * @return
	 */
	public static String lotteryRechargeAmount(String money) {
		// ".00" is appended literally, so a whole-number string is expected: "50" gives "￥：50.00".
		return "￥：" + money + ".00";
	}

	public static String formatQRCodeAmount(String money) {
		// The pattern has no grouping separator: "1234" gives "￥1234.00" and "12.5" gives
		// "￥12.50". Non-numeric input throws NumberFormatException.
		return "￥" + new DecimalFormat("###0.00").format(Double.valueOf(money));
	}

	public static String formatShowAmout(String returnAmount) {
		// The last two characters are dropped and ".00" is appended: "1050" gives "￥：10.00". Input
		// shorter than two characters throws.
		return "￥："
				+ returnAmount.substring(0, returnAmount.length() - 2)+".00";
	}

	public static String formatSwipeAmout(String money) {
		String newMoeny = "";
		// The currency sign, full-width colon, commas and dots are stripped, then the digits are
		// left-padded with zeros to 12: "￥：1,234.50" becomes "123450" and then "000000123450".
		// Longer input is left unpadded.
		String oldMoeny = money.replace("￥", "").replace("：", "").replace(",", "").replace(".", "");
		for (int i = 0; i < 12 - oldMoeny.length(); i++) {
			newMoeny = newMoeny + "0";
		}
		return newMoeny + oldMoeny;
	}

	public static String getMD5(String info, String key) {
		try {
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			md.update((info + key).getBytes());
			// 获得密文
			return String.format("%032x", new BigInteger(1, md.digest()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void mkDir(String filePath) {
		// For an absolute path such as "/a/b/c", dirArray[0] is "", and the loop creates "/a",
		// "/a/b" and "/a/b/c" one level at a time. mkdir failures are ignored.
		String[] dirArray = filePath.split("/");
		String pathTemp = "";
		for (int i = 1; i < dirArray.length; i++) {
			pathTemp = pathTemp + "/" + dirArray[i];
			File newF = new File(dirArray[0] + pathTemp);
			if (!newF.exists()) {
				newF.mkdir();
			}
		}
	}

	public static int douCompare(double t1, double t2){
		// new BigDecimal(double) takes the exact binary value, so the result is -1, 0 or 1 as for
		// ordinary double comparison. NaN or infinite arguments throw NumberFormatException.
		BigDecimal bg1 = new BigDecimal(t1);
		BigDecimal bg2 = new BigDecimal(t2);
		return (bg1.compareTo(bg2));
	}

	/**
	 * 手机号中间四位隐藏
	 * @param phoneString
	 * @return
	 */
	public static String phoneNumber(String phoneString) {
		// Only 11-character strings are masked, and the regex hides digits 4-7: "13812345678"
		// becomes "138****5678". Other lengths, or 11 characters that are not all digits, come
		// back unchanged. Null throws.
		if (!phoneString.isEmpty() && phoneString.length() == 11) {
			return phoneString.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
		}
		return phoneString;

	}
	/**
	 * 真实姓名隐藏
	 * @param name 真实姓名
	 * @return
	 */
	public static String hideRealName(String name){
		// The first and last characters are kept: "AB" gives "A*" and "ABCD" gives "A**D". Names
		// of length 0 or 1 are returned as is.
		if(name.length() > 1){
			String excessive = null;
			String start = name.substring(0,1);
			if (name.length() == 2){
				excessive = start + "*";
			} else {
				String end = name.substring(name.length() -1 , name.length());
				StringBuffer excessiveBuffer = new StringBuffer();
				for (int i = 0 ; i < name.length() - 2 ; i++){
					excessiveBuffer.append("*");
				}
				excessive = start + excessiveBuffer + end;
			}
			return excessive;
		} else {
			return name;
		}
	}
	/**
	 * 银行卡号隐藏,
	 * 只显示前四位和后四位(长度不是4的倍数时显示后三位)
	 * @param bankCard 银行卡号
	 * @return
	 */
	public static String hideBankNum(String bankCard){
		// The last four characters stay visible when the length is a multiple of 4, otherwise the
		// last three. The hidden middle gets a space before each group of four stars plus a
		// trailing space: 16 digits give "6222 **** **** 7890", and 19 digits give "1234 **** ****
		// **** 789". Inputs too short for front and back to fit make substring throw.
		String front = bankCard.substring(0,4);
		String back = null;
		if (bankCard.length()%4 == 0){
			back = bankCard.substring(bankCard.length() - 4 , bankCard.length());
		} else {
			back = bankCard.substring(bankCard.length() - 3 , bankCard.length());
		}
		String excessivehideBank = bankCard.substring(4 , bankCard.length() - back.length());
		StringBuffer biffer = new StringBuffer();
		for (int i = 0 ; i < excessivehideBank.length() ; i++){
			if ((i%4 ==0)|| (i == 0)){
				biffer.append(" *");
			} else {
				biffer.append("*");
			}
		}
		biffer.append(" ");
		return front + biffer + back;
	}
	/**
	 * 身份证号隐藏,只显示前六位和后四位
	 * @param id 身份证号
	 * @return
	 */
	public static String hideIdNum(String id) {
		// More than 10 characters keeps the first 6 and last 4 with a star for each character
		// between: an 18-character ID shows 8 stars. Shorter, null or empty input returns ""
		// rather than the input.
		if (!TextUtils.isEmpty(id) && (id.length() > 10)) {
			String header = id.substring(0, 6);
			String footer = id.substring(id.length() - 4);
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0 ; i < id.length() - 10 ; i++){
				stringBuffer.append("*");
			}
			return header + stringBuffer + footer;
		} else {
			return "";
		}
	}

		/**
		 * 图片写入sdcard
		 *
		 * @param context
		 * @param bitmap
		 */
		public static boolean saveImage(Context context, Bitmap bitmap) {
			// The bitmap is written as a JPEG at quality 100 into jk_images under the external
			// storage root, named by the current milliseconds. A failed mkdir surfaces as
			// FileNotFoundException. The media-scan broadcast is sent whether or not the write
			// succeeded.
			boolean isSuccess = true;
			File fileRoot = new File(Environment.getExternalStorageDirectory(),
					"jk_images");
			if (!fileRoot.exists()) {
				fileRoot.mkdir();
			}
			String suffix = ".jpg";
			String fileName = System.currentTimeMillis() + suffix;
			File file = new File(fileRoot, fileName);
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				isSuccess = false;
			} catch (IOException e) {
				e.printStackTrace();
				isSuccess = false;
			}
			// 保存完了
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
					+ file.getPath())));
			return isSuccess;
		}

	public static void setViewSize(View view,int width,int height){
		// The view must already have layout params (usually from its parent), or getLayoutParams
		// returns null. setLayoutParams is needed so the change triggers a new layout pass.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;//设置当前控件布局的高度和宽度
		view.setLayoutParams(params);
	}

	/**
	 * This is shared by every caller, so there is one 500 ms debounce window for the whole app.
	 */
	private static long lastClickTime = 0;
	// 重复点击的时间间隔
	private final static int MIN_CLICK_DELAY_TIME = 500;

	/**
	 * synchronized keeps the read and update of lastClickTime atomic. The time is recorded on
	 * every call, including rejected ones. Calls at 1000, 1300 and 1900 ms return false, true and
	 * false, because 1900 is measured from 1300.
	 */
	public synchronized static boolean isFastClick() {
		long currentTime = System.currentTimeMillis();
		boolean flag = false;
		if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = currentTime;
		return flag;
	}

	public static String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		// The hex encoding matches bytesToHexString, but a null array yields "" instead of null.
		if (bts != null) {
			for (int i = 0; i < bts.length; i++) {
				tmp = (Integer.toHexString(bts[i] & 0xFF));
				if (tmp.length() == 1) {
					des += "0";
				}
				des += tmp;
			}
		}
		return des;
	}

	public static byte[] hex2Bytes(String str) {// 字符串转二进制
		str = str.toUpperCase();
		byte[] bytes = new byte[(str.length() + 1) / 2];
		int nibble;
		for (int i = 0, j = 0; i < str.length(); i++) {
			// No validation is done. Subtracting 0x30 maps '0'-'9' to 0-9, and the extra 7 maps
			// 'A'-'F' to 10-15 ('A' is 0x41, so 17 - 7 = 10). Even indexes fill the high nibble,
			// so odd-length input pads the last byte: "ABC" gives {0xAB, 0xC0}.
			nibble = str.charAt(i) - 0x30;
			if (nibble > 9)
				nibble -= 7;
			if ((i % 2) == 0)
				bytes[j] = (byte) ((bytes[j] & (byte) 0x0F) | (nibble << 4));
			else {
				bytes[j] = (byte) ((bytes[j] & (byte) 0xF0) | (byte) nibble);
				j++;
			}
		}
		return bytes;
	}

	/**
	 * 把ASCII码表转换成字符串
	 */
	public static String asciiToHexString(String ascii) {
		// 把ASCII码表转换成字符串
		byte dataA[] = new byte[ascii.length() / 2];// ascii长度2字节为1个字符
		// Each pair of hex digits becomes one byte, and the bytes are decoded as UTF-8 text:
		// "4142" gives "AB". A bad pair is printed and leaves a zero byte, and a trailing odd
		// character is ignored.
		for (int i = 0; i < dataA.length; i++) {
			int istart = i * 2;
			int iend = istart + 2;
			try {
				dataA[i] = (byte) (Integer.parseInt(ascii.substring(istart, iend), 16) & 0xFF);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			ascii = new String(dataA, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ascii;
	}

	/**
	 * encode an 8 bit integer in two hexadecimal numbers
	 * For example,1-->01
	 * 转16进制
	 */
	public static String encodeHex(int byte_d) {
		// Only the low 8 bits are used, padded to two lowercase digits: 1 gives "01", 255 and -1
		// give "ff", and 256 gives "00".
		int byte0 = byte_d & 255;
		StringBuffer stringbuffer = new StringBuffer(2);
		String s = Long.toString(byte0, 16);
		if (byte0 < 16)
			stringbuffer.append("0");
		stringbuffer.append(s);
		return stringbuffer.toString();
	}

	/**
	 * 生成签名(对象)
	 * @param context
	 * @param tRequest
	 * @return
	 */
	public static String generateSignByClass(Context context, RequestModel tRequest){
		StringBuilder builder = new StringBuilder();
		Field[] fields = tRequest.getClass().getDeclaredFields();
		// Only the fields declared on the request's own class and its direct superclass are
		// collected. Fields of further ancestors are not included.
		Field[] superFields = tRequest.getClass().getSuperclass().getDeclaredFields();
		Field[] allFields = new Field[fields.length + superFields.length];
		for (int i = 0; i < fields.length; i++) {
			allFields[i] = fields[i];
		}
		// 追加组装过来元素
		for (int i = fields.length, j = 0; i < allFields.length; i++, j++) {
			allFields[i] = superFields[j];
		}
		Map map = new HashMap();
		for (int i = 0; i < allFields.length; i++) {
			if (allFields[i].getName().equals("serialVersionUID")) {
				continue;
			}
			// Maps each field name to its index in allFields; a superclass field with the same name
			// as a subclass field overwrites it, so only the superclass value is signed.
			map.put(allFields[i].getName(), i);
		}
		List<Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
		// String.compareTo is case-sensitive, so uppercase names sort before lowercase ones.
		// generateSignByMap sorts case-insensitively instead.
		Collections.sort(list, new Comparator<Entry<String, Integer>>() {
			@Override
			public int compare(Entry<String, Integer> o1, Entry<String, Integer> o2) {
				return o1.getKey().compareTo(o2.getKey());

			}
		});

		try {
			for (Entry<String, Integer> entry : list) {
				// 获取类属性
				allFields[entry.getValue()].setAccessible(true);
				// 读取属性值
				Object obj =  allFields[entry.getValue()].get(tRequest);
				if (obj != null) {
					builder.append(entry.getKey()+"="+obj+"&");
				}

			}

			String signStr = builder.toString();
			// Removes the trailing '&'. If every field is null the builder is empty and
			// substring(0, -1) throws; the catch below then returns "", as it does for key-loading
			// or signing failures.
			signStr = signStr.substring(0,signStr.length() -1);
			PrivateKey privateKey = SecurityUtil.getPrivateKey(context.getAssets().open("xdjk_private.pfx"), "pfx", "PFX_PASSWORD_PLACEHOLDER");
			return SecurityUtil.signRSA(privateKey, signStr);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static void setEditable(EditText et, boolean editable) {
		// All three flags are set together so a disabled field takes neither touch nor keyboard
		// focus. Enabling it also requests focus.
		et.setEnabled(editable); //设置是否可以编辑
		et.setFocusable(editable); //设置是否可以获焦
		et.setFocusableInTouchMode(editable); // 设置触摸焦点
		if (editable) {
			et.requestFocus(); // 获焦
		}
	}

	public static void setEditTextInhibitInputSpeChat(EditText editText, final boolean inverse) {
		// The filter runs on each inserted chunk: returning "" drops the whole chunk and returning
		// null keeps it. find() rejects a pasted chunk if any ASCII or full-width special
		// character appears anywhere in it. With inverse false, a chunk that is exactly one space
		// is also dropped.
		InputFilter filter = (source, start, end, dest, dstart, dend) -> {
			String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）\\-——+|{}【】‘；：”“’。，、？]";
			Pattern pattern = Pattern.compile(speChat);
			Matcher matcher = pattern.matcher(source.toString());
			if (inverse) {
				if (matcher.find()) {
					return "";
				} else {
					return null;
				}
			} else {
				if (matcher.find() || " ".equals(source.toString())) {
					return "";
				} else {
					return null;
				}
			}
		};

		// The new filter is appended to the existing filters so they stay in effect. Calling this
		// twice installs two copies.
		InputFilter[] filters = editText.getFilters();
		InputFilter[] newFilters = new InputFilter[filters.length + 1];
		int filterLen = filters.length;
		if (filterLen > 0) {
			System.arraycopy(filters, 0, newFilters, 0, filterLen);
		}
		newFilters[filterLen] = filter;
		editText.setFilters(newFilters);
	}

	/**
	 * 账户密码校验
	 * @param    length 密码长度
	 * @return
	 */
	public static boolean isValidPassword(Context mContext, int length){

		// Lengths 8 through 16 inclusive pass. Anything else shows a toast and returns false.
		if (length < 8 || length > 16){
			Toast.makeText(mContext,R.string.valid_password,Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 生成签名(Map)
	 *
	 * @param map
	 * @return
	 */
	public static String generateSignByMap(Map<String, Object> map) {

		Set<String> hmKey = map.keySet();
		String strs[] = hmKey.toArray(new String[hmKey.size()]);
		// Keys are sorted case-insensitively and null values are skipped: {"b":2, "A":1, "c":null}
		// gives "A=1&b=2" before signing. An empty or all-null map leaves the builder empty, and
		// the substring below then throws StringIndexOutOfBoundsException, since that step is
		// outside the try.
		Arrays.sort(strs, String.CASE_INSENSITIVE_ORDER); // 按E文日常使用的方式排序
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < strs.length; i++) {
			String key = strs[i];
			Object obj = map.get(key);
			if (obj != null) {
				builder.append(key + "=" + obj + "&");
			}
		}

		String signStr = builder.toString();
		signStr = signStr.substring(0,signStr.length() -1);
		try {
			PrivateKey privateKey = SecurityUtil.getPrivateKey(JDBApplication.getContext().getAssets().open("xdjk_private.pfx"), "pfx", "PFX_PASSWORD_PLACEHOLDER");
			return SecurityUtil.signRSA(privateKey, signStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 替换特殊的筛选字符
	 *
	 * @param str
	 * @return
	 */
	public static String replaceSpecialStr(String str) {
		String dest = "";
		if (str != null) {
			// "\\s*" matches all whitespace, so every whitespace character is removed: "a b\tc"
			// gives "abc". Null gives "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * 获取随机数
	 *
	 * @param count
	 * @return
	 */
	public static String getRandomStr(int count) {
		if (TextUtils.isEmpty("" + count)) {
			count = 0;
		}
		// A zero or negative count returns "". Characters are drawn uniformly from this set with
		// java.util.Random, and the uppercase part omits I, O and Q.
		String candidate = "ABCDEFGHJKLMNPRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz";
		String rand = "";
		Random random = new Random();
		for (int i = 0; i < count; i++) {
			rand = rand + candidate.charAt(random.nextInt(candidate.length()));
		}
		return rand;
	}

	/**
	 * 判断字符串的长度
	 * @param str
	 * @param length
	 * @return
	 */
	public static boolean isEqualLength(String str, int length){

		if(!TextUtils.isEmpty(str)){
			return str.length() == length;
		}
		return false;
	}

	/**
	 * 判断字符串的长度
	 * @param str 字符串
	 * @param minLen 最小长度
	 * @param maxLen 最大长度
	 * @return
	 */
	public static boolean isValidLength(String str, int minLen, int maxLen){

		if(!TextUtils.isEmpty(str)){
			int len = str.length();
			// maxLen is an upper bound only when it is positive and greater than minLen. Otherwise
			// only the minimum applies, so ("abcd", 3, 3) and ("abc", 2, 0) both return true.
			if(maxLen > 0 && maxLen>minLen) {
				return len >= minLen && len <= maxLen;
			}else {
				return len >= minLen;
			}
		}
		return false;
	}

	/**
	 * 判断是否有实名认证
	 *
	 * @return
	 */
	public static boolean checkRealInfo(){
		// Real-name status depends only on both stored values being non-empty.
		String realName = SPManager.getString("real_name");
		String idCardNo = SPManager.getString("idcard_no");
		return !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNo);
	}

	/**
	 * Bank LinealGradient Color.
	 */
	public static Drawable getBankListItemBg(Context context, int color_bottom, int color_top) {
		// The gradient runs left to right from color_bottom to color_top, with 8 dp rounded
		// corners.
		int[] colors = { color_bottom, color_top };
		GradientDrawable drawable = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, colors);
		drawable.setCornerRadius(Utils.dip2px(context,8));
		return drawable;
	}
	
	public static int dip2px(Context context, int dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dipValue * scale + 0.5);
	}
	
	public static int px2dip(Context context, int pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The same rounding applies in reverse: 10 px at density 3.0 gives 3.33 + 0.5, truncated
		// to 3 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static String assembleUrlParams(Context mContext,String tmpUrl) {
		String url = "";
		// Without a stored token or merchant ID, a login prompt is shown and "" is returned, so
		// callers must check for the empty string. Confirming jumps to LoginActivity and then
		// clears the navigation stack.
		if (TextUtils.isEmpty(SPManager.getString("TOKEN_ID")) || TextUtils.isEmpty(SPManager.getString("MERC_ID"))) {
			DialogUtils.ShowConfirmCancelDialog(mContext,getResourceString(mContext,R.string.dialog_title_text), getResourceString(mContext,R.string.user_client_login),
					getResourceString(mContext,R.string.dialog_button_confirm), getResourceString(mContext,R.string.dialog_button_cancle), new DialogUtils.DialogCallBack() {
				@Override
				public void onConfirm() {
					NavigationUtils.getInstance().jumpTo(LoginActivity.class);
					NavigationUtils.getInstance().clear();
				}

				@Override
				public void onCancel() {

				}
			});
		} else {
			// tn is the current time in milliseconds, so each built URL differs.
			url = tmpUrl + "?token=" + SPManager.getString("TOKEN_ID") + "&merchantId=" + SPManager.getString("MERC_ID")+ "&tn="+System.currentTimeMillis();
		}
		return url;
	}

	public static boolean isLegalName(String realName) {
		// Names must be 2 to 15 characters long. With a middle dot, exactly one dot must sit
		// between two non-empty runs of CJK ideographs. Without one, every character must be a CJK
		// ideograph. Unlike checkChese, two dots fail.
		if (realName.length() < 2 || realName.length() > 15){
			return false;
		}
		//包含分隔线
		if (realName.contains("·")){
			if (realName.matches("^[\\u4e00-\\u9fa5]+[·][\\u4e00-\\u9fa5]+$")){
				return true;
			} else {
				return false;
			}
			//不包含分隔线
		} else {
			if (realName.matches("^[\\u4e00-\\u9fa5]+$")){
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean isHttps(String tmpUrl){
		return tmpUrl.contains("https");
	}

	/**
	 * 拼接?appversion=XXX&platform=XXX&osversion=XXX&merchantId=XXX&token=XXX&provinceCode=XXX&cityCode=XXX
	 * @param tmpUrl
	 * @return
	 */
	public static String constructWebUrlWithLocation(String tmpUrl,String provincecode,String citycode){
		// Parameters are added in a fixed order, with the province and city codes after the token.
		// The debug log shows only the base URL.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(tmpUrl);
		urlBuilder.append("?appversion=");
		urlBuilder.append(AppUtils.getAppVersion());
		urlBuilder.append("&platform=");
		urlBuilder.append(AppUtils.getPlatform());
		urlBuilder.append("&osversion=");
		urlBuilder.append(AppUtils.getOSVersion());
		urlBuilder.append("&merchantId=");
		urlBuilder.append(SPManager.getString("MERC_ID"));
		urlBuilder.append("&token=");
		urlBuilder.append(SPManager.getString("TOKEN_ID"));
		urlBuilder.append("&provinceCode=");
		urlBuilder.append(provincecode);
		urlBuilder.append("&cityCode=");
		urlBuilder.append(citycode);
		LogUtils.d("constructWebUrl = " + tmpUrl);
		return urlBuilder.toString();
	}

	/**
	 * 拼接?appversion=XXX&platform=XXX&osversion=XXX&merchantId=XXX&token=XXX
	 * @param tmpUrl
	 * @return
	 */
	public static String constructWebUrl(String tmpUrl){
		// This is the same query string as constructWebUrlWithLocation without the two location
		// parameters.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(tmpUrl);
		urlBuilder.append("?appversion=");
		urlBuilder.append(AppUtils.getAppVersion());
		urlBuilder.append("&platform=");
		urlBuilder.append(AppUtils.getPlatform());
		urlBuilder.append("&osversion=");
		urlBuilder.append(AppUtils.getOSVersion());
		urlBuilder.append("&merchantId=");
		urlBuilder.append(SPManager.getString("MERC_ID"));
		urlBuilder.append("&token=");
		urlBuilder.append(SPManager.getString("TOKEN_ID"));
		LogUtils.d("constructWebUrl = " + tmpUrl);
		return urlBuilder.toString();
	}

	/**
	 * 获取点彩余额
	 * @return
	 */
	public static int CountMoney(){

		return 0;
	}
    
    /**
     * // 将字节数据转换成0-255(防止出现负数)
     *
     * @param b
     * @return
     */
    public static int getByteBiggerThen100(byte b) {
        // Adding 256 to negative values gives the unsigned byte value, the same as b & 0xFF: -1
        // gives 255 and -128 gives 128.
        int value = b;
        return value < 0 ? value + 256 : value;
    }
}

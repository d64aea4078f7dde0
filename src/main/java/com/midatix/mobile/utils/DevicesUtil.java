/*
 * Gathers device and environment facts: locale codes, hardware and OS identifiers, memory,
 * storage, CPU, battery, network, and root or emulator signals. Many getters first read a stored
 * HYPER_ value through SPUtil and fall back to Build, Settings or a system service only when that
 * value is empty. getUniqueID also writes its generated value back. System services are reached
 * through HySDK.getInstance().getApplication(), so that must return a live Application. Two
 * click-debounce helpers keep their last timestamps in static fields shared by every caller.
 */
package com.midatix.mobile.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.midatix.mobile.base.HySDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * @description 设备信息工具类
 */
public class DevicesUtil {

	/**
	 * 获取语言
	 * 
	 * @return
	 */
	public static String getDeviceLanguage() {
		// On API 24 and above this uses the first entry of the user's locale list, otherwise the
		// JVM default. The result is a hyphenated BCP 47 tag such as en-US, while the null
		// fallback is lower case.
		Locale locale = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = LocaleList.getDefault().get(0);
		} else {
			locale = Locale.getDefault();
		}
		if (locale == null) {
			return "en-us";
		}
		String language = locale.toLanguageTag();
		LogUtil.i("device lang : " + language);
		return language;
	}

	public static String getLocalLanguage() {

		Locale locale = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = LocaleList.getDefault().get(0);
		} else {
			locale = Locale.getDefault();
		}
		if (locale == null) {
			return "en_us";
		}

		// Built only for the log line; the returned value comes from getLocalLanguageFormat.
		String language = locale.getLanguage().toLowerCase() + "_"
				+ locale.getCountry().toLowerCase();
		LogUtil.i("lang1 : " + language);

		return getLocalLanguageFormat(locale.getLanguage().toLowerCase(),
				locale.toLanguageTag(), locale.getCountry().toLowerCase());
	}

	/**
	 * Maps a language, tag and country to one of six underscore codes, and every language other
	 * than zh, vi, th and ko becomes en_us. Chinese gives zh_hk for a Hant tag or a tw, hk or mo
	 * country, so tag zh-Hant-TW gives zh_hk and zh-CN gives zh_cn.
	 */
	public static String getLocalLanguageFormat(String lang, String tag,
			String country) {
		String language = "en_us";
		if (lang.equals("zh")) {
			if (tag.contains("Hant") || country.contains("tw")
					|| country.contains("hk") || country.contains("mo")) {
				language = "zh_hk";
			} else {
				language = "zh_cn";
			}
		} else if (lang.equals("vi")) {
			language = "vi_vn";
		} else if (lang.equals("th")) {
			language = "th_th";
		} else if (lang.equals("ko")) {
			language = "ko_kr";
		}
		LogUtil.i("lang2 : " + language);
		return language;
	}

	/**
	 * 获取android id
	 *
	 * @return
	 */
	public static String getAndroidId() {
		// A stored HYPER_ANDROID_ID overrides the system value, and the system lookup runs only
		// when that entry is empty.
		String androidId = SPUtil.getString("HYPER_ANDROID_ID");
		if (TextUtils.isEmpty(androidId)) {
			androidId = Settings.System.getString(
					HySDK.getInstance().getApplication().getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		LogUtil.i("android_id : " + androidId);
		return androidId;
	}

	/**
	 * 获取手机型号
	 *
	 * @return
	 */
	public static String getModel() {
		String model = SPUtil.getString("HYPER_MODEL");
		return TextUtils.isEmpty(model) ? Build.MODEL : model;
	}

	/**
	 * 获取手机厂商
	 * 
	 * @return
	 */
	public static String getManufacturer() {
		String manufacturer = SPUtil.getString("HYPER_MANUFACTURER");
		return TextUtils.isEmpty(manufacturer) ? Build.MANUFACTURER
				: manufacturer;
	}

	/**
	 * 获取手机系统版本号
	 * 
	 * @return
	 */
	public static String getSystemVersion() {
		String systemVersion = SPUtil.getString("HYPER_SYSTEM_VERSION");
		return TextUtils.isEmpty(systemVersion) ? Build.VERSION.RELEASE
				: systemVersion;
	}

	/**
	 * 获取唯一id
	 *
	 * @return
	 */
	public static String getUniqueID() {
		// Generated once as a random UUID, a hyphen and the current epoch milliseconds, then
		// persisted so that later calls return the same string.
		String uniqueID = SPUtil.getString("HYPER_UNIQUE_ID");
		if (TextUtils.isEmpty(uniqueID)) {
			uniqueID = UUID.randomUUID().toString() + "-"
					+ System.currentTimeMillis();
			LogUtil.d("uniqueID: " + uniqueID);
			SPUtil.share("HYPER_UNIQUE_ID", uniqueID);
		}
		return uniqueID;
	}

	/**
	 * 获取谷歌广告id
	 *
	 * @param context
	 */
	public static void setGAID(final Context context) {
		// Each call starts a new thread, so the caller never blocks; any exception is only printed
		// and nothing is returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LogUtil.d("beging setGAID");
					// 获取谷歌广告ID
					AdvertisingIdClient.getGoogleAdId(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Time of the last click accepted by isFastDoubleClick.
	 */
	private static long mLastClickTime = 0;
	private static final long mIntervalTime = 1500;

	/**
	 * Flags a click that comes within 1500 ms of the last accepted one. The timestamp moves only
	 * on accepted clicks, so with clicks at 0, 1000 and 1600 ms the middle one returns true and
	 * the last returns false.
	 */
	public static boolean isFastDoubleClick(Context context) {
		long time = System.currentTimeMillis();
		long timeD = time - mLastClickTime;
		if (timeD >= mIntervalTime) {
			mLastClickTime = time;
			return false;
		} else {
			return true;
		}
	}

	private static long firsttime;

	/**
	 * Compares with the previous call of any kind, since firsttime is updated every time, and the
	 * very first call returns false. With sec 1, calls 800 ms apart return true and calls 1200 ms
	 * apart return false.
	 */
	public static boolean isdoubleclick(int sec) {
		if (firsttime == 0) {
			Date date = new Date();
			firsttime = date.getTime();
			return false;
		} else {
			Date now = new Date();
			long secondtime = now.getTime();
			long pastTime = secondtime - firsttime;
			firsttime = secondtime;
			if (pastTime <= sec * 1000) {
				return true;
			}
		}
		return false;
	}

	/**
	 * DialogFragment 隐藏软键盘
	 *
	 * @param view
	 * @param mContext
	 */
	public static void hideSoftInputForDialogFragment(View view,
			Activity mContext) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Activity 对软件盘的状态判断，
	 *
	 * @param mActivity 主Activity
	 * @param view      任意view,最好使用root view
	 * @return 软件盘是否是显示状态
	 */
	public static boolean checkInputMethodVisible(Activity mActivity, View view) {
		InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The answer is the boolean from a hide request, so the call also asks the input method to
		// hide the keyboard for that window.
		return imm.hideSoftInputFromWindow(view.getWindowToken(), 0) ? true
				: false;
	}

	/**
	 * 获取CPU名称
	 * 
	 * @return
	 */
	public static String getCpuName() {
		try (FileReader fileReader = new FileReader("/proc/cpuinfo");
			BufferedReader bufferedReader = new BufferedReader(fileReader)) {
			String text = bufferedReader.readLine();
			if (!TextUtils.isEmpty(text)) {
				// Splits the first line at the first colon plus whitespace and returns the right
				// side, so "Processor : AArch64 rev 4" gives "AArch64 rev 4". A line without such
				// a colon throws on array[1] and ends in the "no" fallback.
				String[] array = text.split(":\\s+", 2);
				return array[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "no";
	}

	/**
	 * 获取CPU核数
	 * 
	 * @return
	 */
	public static int getNumCpuCores() {

		try {
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new FileFilter() {

				public boolean accept(File pathname) {
					// Check if filename is "cpu", followed by digits
					if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
						return true;
					}
					return false;
				}
			});

			// Return the number of cores (virtual CPU devices)
			return files.length;
		} catch (Exception e) {
			e.printStackTrace();
			// Print exception
			LogUtil.e("Failed to count number of cores, defaulting to 1" + e.toString());
			// Default to return 1 core
			return 1;
		}
	}

	/**
	 * 获取手机运行总内存
	 * 
	 * @return
	 */
	public static long getTotalMemory() {

		// A non-zero stored HYPER_TOTAL_MEMORY skips the file read; a stored 0 cannot be told
		// apart from no entry.
		long memory = SPUtil.getInt("HYPER_TOTAL_MEMORY");
		if (memory != 0) {
			return memory;
		}
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");

			BufferedReader buffedReader = new BufferedReader(fileReader, 8192);

			// The first line of /proc/meminfo looks like "MemTotal:  3824504 kB", so index 1 is
			// the size in kilobytes. On IOException the result stays 0.
			String[] res = buffedReader.readLine().split("\\s+");

			memory = Integer.valueOf(res[1]);

			buffedReader.close();
		} catch (IOException e) {

		}
		return memory;
	}

	/**
	 * 获取国家码
	 * 
	 * @return
	 */
	public static String getCountryCode() {
		String countryCode = null;

		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) HySDK
					.getInstance().getApplication()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The SIM ISO code is upper-cased, so us becomes US; any exception leaves null.
			countryCode = mTelephonyManager.getSimCountryIso().toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.i("countryCode = " + countryCode);
		return countryCode;
	}

	/**
	 * 获取设备名字
	 *
	 * @return
	 */
	public static String getDeviceName() {
		// A stored name wins. Otherwise API 26 and above read the global device_name setting, and
		// older versions return the empty stored value.
		String deviceName = SPUtil.getString("HYPER_DEVICE_NAME");
		if (TextUtils.isEmpty(deviceName)) {
			try {
				LogUtil.i("device name , sdk : " + Build.VERSION.SDK_INT);
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
					// android 7.1 版本以后从系统全局设置中读取设备名
					deviceName = Settings.Global.getString(
							HySDK.getInstance().getApplication()
									.getContentResolver(), "device_name");
					LogUtil.i("setting global deviceName : " + deviceName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deviceName;
	}

	/**
	 * 获取基带版本
	 * 
	 * @return
	 */
	public static String getBaseBandVer() {
		String version = "";
		try {
			Class<?> cl = Class.forName("android.os.SystemProperties");
			Object invoker = null; // get is static; the class has no public constructor
			// SystemProperties.get(key, default) is reached by reflection. The default "no
			// message" comes back when the key is unset, and "" when the reflective call fails.
			Method m = cl.getMethod("get", new Class[] { String.class,
					String.class });
			version = (String) m
					.invoke(invoker, new Object[] { "gsm.version.baseband",
							"no message" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;

	}

	/**
	 * 是否有光线传感器
	 * 
	 * @return
	 */
	public static int hasLightSensorManager() {
		int hasLightSensor = 0;
		SensorManager sensorManager = (SensorManager) HySDK.getInstance()
				.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (null != lightSensor) {
			hasLightSensor = 1;
		}
		return hasLightSensor;
	}

	/**
	 * 获取手机存储总大小
	 * 
	 * @return
	 */
	public static long getTotalInternalMemorySize() {
		long totalMemory = 0;
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			// Block count times block size gives bytes, and dividing by 1024 gives kilobytes; 0 is
			// returned if StatFs throws.
			totalMemory = totalBlocks * blockSize / 1024;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalMemory;
	}

	/**
	 * 获取手机存储可用大小
	 * 
	 * @return
	 */
	public static long getAvailableInternalMemorySize() {
		long availableTotal = 0;
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			availableTotal = availableBlocks * blockSize / 1024;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return availableTotal;
	}

	public static long getAvailMemory() {// 获取系统剩余内存
		ActivityManager am = (ActivityManager) HySDK.getInstance().getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes, so the result is kilobytes of free RAM.
		return mi.availMem / 1024l;
	}

	/***
	 * 获取cpu最大频率
	 * 
	 * @return
	 */
	public static String getMaxCpuFreq() {
		String result = "N/A";
		try {
			String[] cmd = {
					"/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			ProcessBuilder pb = new ProcessBuilder(cmd);
			Process process = pb.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			String res = "";
			// Output is gathered 24 bytes at a time. The file holds kHz, so 1804800 becomes
			// 1804.80 after dividing by 1000 and formatting to two decimals; any failure leaves
			// N/A.
			while (in.read(re) != -1) {
				res = res + new String(re);
			}
			in.close();
			process.destroy();
			if (!TextUtils.isEmpty(res)) {
				double khz = Double.parseDouble(res);
				DecimalFormat df = new DecimalFormat("##0.00");
				double mhz = khz / 1000;
				result = df.format(mhz);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result.trim();
	}

	// 检测设备是否root
	public static boolean isRoot() {
		// && binds tighter than ||, so each su path must both exist and pass isCanExecute, and
		// either path alone is enough.
		if (new File("/system/bin/su").exists() && isCanExecute("/system/bin/su")
				|| new File("/system/xbin/su").exists()
				&& isCanExecute("/system/xbin/su"))
			return true;
		else
			return false;
	}

	private static boolean isCanExecute(String filePath) {
		java.lang.Process process = null;
		try {
			process = Runtime.getRuntime().exec("ls -l " + filePath);
			// 获取返回结果
			BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String str = in.readLine();
			if (str != null && str.length() >= 4) {
				// Index 3 of an ls -l line is the owner execute slot, so -rwsr-xr-x gives 's' and
				// -rwxr-xr-x gives 'x'. Shorter or missing output counts as not executable.
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x')
					return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return false;
	}

	/***
	 * 判断手机电池 百分比
	 *
	 * @return
	 */
	public static int getBattery() {
		BatteryManager batteryManager = (BatteryManager) HySDK.getInstance()
				.getApplication()
				.getSystemService(Context.BATTERY_SERVICE);
		// Percentage reported by BatteryManager; isSimulator treats a reading of 0 or less as an
		// emulator sign.
		return batteryManager
				.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
	}

	/**
	 * 本地网络获取DNS
	 * 
	 * @return
	 */
	public static String getLocalDNS() {
		Process process = null;
		BufferedReader buff = null;
		String dns = null;
		try {
			// Reads the first line that getprop prints for net.dns1. An IOException or empty
			// output leaves null, and the finally block releases the reader and the process.
			process = Runtime.getRuntime().exec("getprop net.dns1");
			buff = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			dns = buff.readLine();
		} catch (IOException e) {
		} finally {
			try {
				if (buff != null)
					buff.close();
			} catch (IOException e) {
			}
			if (process != null)
				process.destroy();
		}
		return dns;
	}

	/**
	 * 获取DHCP服务IP
	 * 
	 * @return
	 */
	public static String getServerIp() {
		WifiManager wifi = (WifiManager) HySDK.getInstance().getApplication()
				.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo info = wifi.getDhcpInfo();
		int serverAddress = info.serverAddress;
		// DhcpInfo keeps the first octet in the low byte, so the low byte is printed first and the
		// high byte last.
		String serverIp = (serverAddress & 0xFF) + "." + ((serverAddress >> 8) & 0xFF) + "."
				+ ((serverAddress >> 16) & 0xFF) + "." + ((serverAddress >> 24) & 0xFF);
		return serverIp;
	}

	/**
	 * 检测光线传感器、电池电量、是否root、是否有闪光灯，判断是否模拟器
	 * 
	 * @return
	 */
	public static boolean isSimulator() {
		boolean hasEmulator = false;
		SensorManager sensorManager = (SensorManager) HySDK.getInstance()
				.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// 检测光线传感器
		Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		Intent intent = new Intent();
		intent.setData(Uri.parse("tel:" + "123456"));
		intent.setAction(Intent.ACTION_DIAL);
		PackageManager packageManager = HySDK.getInstance().getApplication()
				.getPackageManager();
		intent.resolveActivity(packageManager);
		// The checks run in order and the first hit decides: no light sensor, then a battery
		// reading of 0 or less, then root, then no camera flash feature.
		if (null == lightSensor) {
			hasEmulator = true;
		} else if (getBattery() <= 0) {
			hasEmulator = true;
		} else if (isRoot()) {
			hasEmulator = true;
		} else {
			if (!HySDK.getInstance()
					.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
				hasEmulator = true;
		}
		return hasEmulator;
	}

	/**
	 * Only reads the stored value and starts no lookup itself.
	 */
	public static String getGoogleADId() {
		return SPUtil.getString("HYPER_GOOGLE_ADVERTISING_ID");
	}

	/**
	 * 获取系统时间
	 * 
	 * @return
	 */
	public static String getCurrTime() {
		// The output includes milliseconds and uses the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = sdf.format(curDate);
		return time;
	}

	/**
	 * 获取系统日期
	 * 
	 * @return
	 */
	public static String getCurrDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = sdf.format(curDate);
		return time;
	}
}

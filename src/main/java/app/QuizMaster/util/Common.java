package app.QuizMaster.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.QuizMaster.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Static helpers for device, file, network, date and UI tasks. The class keeps no state besides
 * the log tag, so every method can be called from any context without setup.
 */
public class Common {

	static String TAG = "Common";
	/**
	 * Returns the unique Device ID of the device
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return Android ID of the device
	 */
	public static String getDeviceUniqueId(Context foContext) {
		return Settings.Secure.getString(foContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceIMEI(Context foContext) {
		TelephonyManager loTelephonyManager = (TelephonyManager) foContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission. The platform may return null, for example on devices
		// without telephony.
		return loTelephonyManager.getDeviceId();
	}

	/**
	 * Returns the unique Device Serial Number of the device
	 * 
	 * @return Device Serial Number
	 */
	public static String getDeviceSerialNumber() {
		String serialNumber = null;
		try {
			// Reads a hidden system property through reflection. Any failure (class, method or
			// access) is swallowed and null returned.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serialNumber = (String) get.invoke(c, "ro.serialno");
		} catch (Exception ignored) {
		}
		return serialNumber;
	}

	public static String getDevicePhoneNumber(Context foContext) {
		TelephonyManager loTelephonyManager = (TelephonyManager) foContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Can be null or empty when the SIM does not store its own number.
		return loTelephonyManager.getLine1Number();
	}

	/**
	 * Returns the LatLong of the current position
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return LatLong of the current location
	 */
	public static double[] getCurrentLatLong(Context foContext) {

		// {0,0} doubles as "no location". Callers cannot tell it apart from a real fix at 0,0.
		double loLatLong[] = { 0, 0 };
		LocationManager loLm;

		loLm = (LocationManager) foContext.getSystemService(Context.LOCATION_SERVICE);

		String lsProvider = null;

		// GPS wins over the network provider whenever both are enabled.
		if (loLm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			lsProvider = LocationManager.GPS_PROVIDER;
		} else if (loLm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			lsProvider = LocationManager.NETWORK_PROVIDER;
		}

		if (lsProvider != null) {
			Location location = loLm.getLastKnownLocation(lsProvider);

			if (location != null) {
				loLatLong[0] = location.getLatitude();
				loLatLong[1] = location.getLongitude();

				// An exact 0,0 from the first provider is treated as "no fix", and the network
				// provider is asked instead. If the first provider was already the network one, it
				// is simply queried again.
				if ((loLatLong[0] == 0) && (loLatLong[1] == 0)) {
					if (loLm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
						lsProvider = LocationManager.NETWORK_PROVIDER;
						location = loLm.getLastKnownLocation(lsProvider);

						if (location != null) {
							loLatLong[0] = location.getLatitude();
							loLatLong[1] = location.getLongitude();
						}
					}

				}

			} else {
				// Here the array still holds its defaults, so this test always passes and the
				// network provider is always tried.
				if ((loLatLong[0] == 0) && (loLatLong[1] == 0)) {
					if (loLm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
						lsProvider = LocationManager.NETWORK_PROVIDER;
						location = loLm.getLastKnownLocation(lsProvider);

						if (location != null) {
							loLatLong[0] = location.getLatitude();
							loLatLong[1] = location.getLongitude();
						}
					}

				}
			}
		}

		// Logs the last provider asked, or null when neither was enabled.
		Log.i(TAG, "Location provider: " + lsProvider);

		Log.i(TAG, "Driver Location:" + loLatLong[0] + " , " + loLatLong[1]);

		return loLatLong;
	}

	/**
	 * Truncates for a grid by column count: 3 columns keep 13 chars, 4 keep 10, 5 keep 6, then
	 * "..." is appended. Example with 3 columns: "Photosynthesis quiz" (19 chars) becomes
	 * "Photosynthesi...". Strings shorter than end point + 3 are returned unchanged. For any other
	 * column count the end point stays 0, so any string of 3 or more chars becomes "...". A null
	 * string throws.
	 */
	public static String subString(String fsString, int fiNoOfClms) {

		int liEndPoint = 0;

		if (fiNoOfClms == 3) {
			liEndPoint = 13;
		} else if (fiNoOfClms == 4) {
			liEndPoint = 10;
		} else if (fiNoOfClms == 5) {
			liEndPoint = 6;
		}

		if (fsString.length() >= (liEndPoint + 3))
			fsString = fsString.substring(0, liEndPoint) + "...";

		return fsString;
	}

	/**
	 * Checks if file exists in the application's files directory or not
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @param fsFileName
	 *            Name of the file to check existence of
	 * @return true - if file exists
	 *         <p>
	 *         false - if file does not exists
	 */
	public static boolean isFileExists(Context foContext, String fsFileName) {
		// getFileStreamPath resolves inside the same private files directory that
		// getFilesDir-based helpers here use. A name containing a path separator throws
		// IllegalArgumentException.
		File file = foContext.getFileStreamPath(fsFileName);
		return file.exists();
	}

	public static boolean isFileExistsInSd(Context foContext, String fsFileName, String fsDirectory) {
		// Path is external root + "/" + directory + "/" + name, matching the layout
		// downloadFileInSD writes.
		File file = new File(Environment.getExternalStorageDirectory()+"/"+fsDirectory+"/"+fsFileName);
		return file.exists();
	}

	/**
	 * Deletes the file from the application's files directory, if it exists
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @param fsFileName
	 *            Name of the file to delete
	 */
	public static void deleteFile(Context foContext, String fsFileName) {
		File file = foContext.getFileStreamPath(fsFileName);
		if (file.exists())
			file.delete();
	}

	/**
	 * Checks for the internet connection
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return true - if device is connected, either through Wi-Fi or through
	 *         MOBILE DEVICE with internet enable
	 *         <p>
	 *         false - if device is disconnected or network is not available
	 */
	public static boolean isInternetAvailable(Context foContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) foContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo loNetInfo = connectivityManager.getActiveNetworkInfo();

		// Null means no active network. Both available and connected must hold.
		return loNetInfo != null && loNetInfo.isAvailable()
				&& loNetInfo.isConnected();
	}

	/**
	 * Returns the String returned by the URL Post response
	 * 
	 * @param fsPostURL
	 *            Web service URl
	 * @param foNameValuePairs
	 *            List&ltNameValuePair&gt List of the Name Value pairs
	 * @return Response, if the request succeeds
	 *         <p>
	 *         <b>null</b>, if the request fails
	 */
	public static String doHttpPost(String fsPostURL,
			List<NameValuePair> foNameValuePairs) {
		// Builds "url?name=value&..." only for the log line; values are not URL-encoded there.
		// Example: pairs (id,5),(q,x) give "url?id=5&q=x". The request itself sends the pairs as a
		// form-encoded body to the bare URL.
		String lsWebservicePath = "?";
		for (NameValuePair nameValuePair : foNameValuePairs) {
			// "&" goes before every pair except the first, detected by the string still being just
			// "?".
			if (!lsWebservicePath.equals("?"))
				lsWebservicePath += "&";

			lsWebservicePath += nameValuePair.getName() + "="
					+ nameValuePair.getValue();
		}

		lsWebservicePath = fsPostURL + lsWebservicePath;

		Log.i("Path", "Webservice Path: " + lsWebservicePath);

		HttpClient loHttpClient = new DefaultHttpClient();
		HttpPost loHttpPost = new HttpPost(fsPostURL);
		InputStream loInputStream;
		HttpResponse loResponse;
		String lsResponse;
		// The body is read whatever the HTTP status, so an error page comes back as text. Only
		// IOException maps to null; runtime exceptions propagate.
		try {
			loHttpPost.setEntity(new UrlEncodedFormEntity(foNameValuePairs));
			loResponse = loHttpClient.execute(loHttpPost);
			loInputStream = loResponse.getEntity().getContent();
			lsResponse = getString(loInputStream);
		} catch (IOException e) {
			Log.i(TAG, "Exception is: " + e.getMessage());
			Log.i(TAG, "Exception is: " + e.getStackTrace());
			lsResponse = null;
		}
		return lsResponse;
	}

	/**
	 * Returns the String returned by the URL Get response
	 * 
	 * @param fsGetURL
	 *            Web service URl
	 * @return Response, if the request succeeds
	 *         <p>
	 *         <b>null</b>, if the request fails
	 */
	public static String doHttpGet(String fsGetURL) {

		String lsResponse;
		try {

			// A new client is made per call. Any exception, including a malformed URL, yields
			// null.
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(fsGetURL);
			HttpResponse responseGet = client.execute(httpGet);

			InputStream loInputStream = responseGet.getEntity().getContent();

			lsResponse = getString(loInputStream);
		} catch (Exception e) {
			lsResponse = null;
			e.printStackTrace();
		}
		return lsResponse;
	}

	/**
	 * Returns the part of the given path after the last '/'
	 */
	public static String getFileExtension(String fsFileName) {
		// Returns everything after the last '/', e.g. "a/b/c.png" gives "c.png". With no '/',
		// lastIndexOf is -1 and the whole string is returned.
		String lsfileName = fsFileName.substring(fsFileName.lastIndexOf('/') + 1);
		return lsfileName;
	}

	/**
	 * Returns the file name from the given URL, i.e. the part after the last '/'
	 */
	public static String getFileNameFromUrl(String fsFileName) {
		String lsfileName = fsFileName.substring(fsFileName.lastIndexOf('/') + 1);
		return lsfileName;
	}

	/**
	 * Returns the string from the Inputstream
	 * 
	 * @param foInputStream
	 *            Stream from which the String have to be extracted
	 * @return String from the InputStream
	 * @throws IOException
	 */
	public static String getString(InputStream foInputStream)
			throws IOException {

		// Decodes with the platform default charset and reads 2048-char chunks until read reports
		// end of stream.
		BufferedReader loBr = new BufferedReader(
				new InputStreamReader(foInputStream));
		StringBuffer loSb = new StringBuffer();
		char[] inputLine = new char[1024 * 2];

		int count = loBr.read(inputLine);
		while (count > 0) {
			loSb.append(inputLine, 0, count);

			count = loBr.read(inputLine);
		}

		return loSb.toString();
	}

	public static String getCurrentTimeString() {

		String result;
		Date loToday = new Date(System.currentTimeMillis());

		try {
			// Time zone long name in the default locale. The false flag always gives the
			// standard-time name, even during daylight saving.
			String lsTimeZone = Calendar.getInstance().getTimeZone().getDisplayName(false, TimeZone.LONG);
			// "hh" is the 12-hour clock (01–12) and "aa" the AM/PM marker, e.g. "03:45 PM"
			// followed by the zone name.
			String lsTime = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
					.format(loToday);

			result = lsTime + " " + lsTimeZone;
		} catch (Exception e) {
			result = loToday.toString();
		}

		return result;
	}

	/**
	 * Returns the formatted Current Date String of the device
	 * 
	 * @return Current Date String of the device
	 */
	public static String getCurrentDateString() {

		String result;
		Date loToday = new Date(System.currentTimeMillis());

		try {
			// A new SimpleDateFormat is built per call, so no formatter instance is shared between
			// threads.
			result = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(loToday);
		} catch (Exception e) {
			result = loToday.toString();
		}

		return result;
	}

	/**
	 * Formats epoch milliseconds in the device's default time zone.
	 */
	public static String getDateString(long llDate) {

		String result;
		Date loToday = new Date(llDate);

		try {
			result = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(loToday);
		} catch (Exception e) {
			result = loToday.toString();
		}

		return result;
	}

	public static String getCurrentDateTimeString() {

		String result;
		Date loToday = new Date(System.currentTimeMillis());

		try {
			// Example: day 7 of January at 3:45 PM gives "07-Jan-<year> 03:45 PM".
			result = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.ENGLISH)
					.format(loToday);
		} catch (Exception e) {
			result = loToday.toString();
		}

		return result;
	}

	/**
	 * Same output as getCurrentDateTimeString(true).
	 */
	public static String test_getCurrentDateTimeString() {

		String result;
		Date loToday = new Date(System.currentTimeMillis());

		try {
			result = new SimpleDateFormat("MM/dd/yyyy'T'hh:mm:ss.SSS", Locale.ENGLISH)
					.format(loToday);
		} catch (Exception e) {
			result = loToday.toString();
		}

		return result;
	}

	public static String getDateText(Calendar loCalender) {
		// ("MM/dd/yyyy", Locale.ENGLISH)
		int liDay = loCalender.get(Calendar.DATE);
		// Calendar.MONTH is zero-based, hence +1. Day and month are padded to two digits but the
		// year is not, so January 7 gives "01/07/<year>".
		int liMonth = loCalender.get(Calendar.MONTH) + 1;
		String lsDay = String.valueOf(liDay);
		if (lsDay.length() == 1) {
			lsDay = "0" + lsDay;
		}

		String lsMonth = String.valueOf(liMonth);
		if (lsMonth.length() == 1) {
			lsMonth = "0" + lsMonth;
		}
		String lsDate = lsMonth + "/" + lsDay + "/" + loCalender.get(Calendar.YEAR);

		return lsDate;
	}

	/**
	 * Returns the time in 24 hours format, retrieved from the time string
	 * 
	 * @param fsTimeString
	 *            Time in string format i.e. 1:30 PM
	 * @return Two element integer array holding hour (24 hour format) and minute.
	 */
	public static final int[] getTime(String fsTimeString) {
		// Expects "h:mm AM" or "h:mm PM" with exactly one space and an uppercase marker. Examples:
		// "1:30 PM" gives {13,30}, "12:05 AM" gives {0,5}, "12:15 PM" gives {12,15}. A missing ':'
		// or space throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
		// NumberFormatException. A lowercase "pm" leaves the hour unchanged.
		int[] laTime = new int[2];
		String[] laHourAndMinute = fsTimeString.split(":");

		String[] laMinuteAndMarker = laHourAndMinute[1].split(" ");

		int liHourOfDay = Integer.parseInt(laHourAndMinute[0]);
		int liMinute = Integer.parseInt(laMinuteAndMarker[0]);

		if (liHourOfDay < 12 && laMinuteAndMarker[1].equals("PM")) {
			liHourOfDay += 12;
		} else if (liHourOfDay == 12 && laMinuteAndMarker[1].equals("AM")) {
			liHourOfDay = 0;
		} else if (liHourOfDay == 12 && laMinuteAndMarker[1].equals("PM")) {
			liHourOfDay = 12;
		}

		laTime[0] = liHourOfDay;
		laTime[1] = liMinute;

		return laTime;
	}

	/**
	 * Returns the Device information as a String
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return Device information in the form of JSON string
	 */
	public static String getDeviceInfoString(Context foContext) {

		String lsDeviceInfo = "{" + "Platform: \"Android\", Version: \""
				+ android.os.Build.VERSION.RELEASE + "\", Model: \""
				+ android.os.Build.MODEL + "\", ScreenResolutions: \""
				+ getScreenSize(foContext) + "\", ScreenDensity: \""
				+ getScreenDensity(foContext) + "\"}";

		return lsDeviceInfo;
	}

	/**
	 * Returns the Screen Size of the device
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return Screen size in the format 'width x height'
	 */
	public static String getScreenSize(Context foContext) {
		DisplayMetrics loDisplayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) foContext
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(loDisplayMetrics);

		// Width and height joined by uppercase "X", e.g. "1080X1920".
		return loDisplayMetrics.widthPixels + "X"
				+ loDisplayMetrics.heightPixels;
	}

	/**
	 * Returns the Screen Width of the device in pixels
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return Screen Width
	 */
	public static int getScreenWidth(Context foContext) {
		DisplayMetrics loDisplayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) foContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(loDisplayMetrics);
		int liWidthInPixels = loDisplayMetrics.widthPixels;

		return liWidthInPixels;
	}

	public static float convertPixelsToDp(float foPx, Context foContext) {
		Resources resources = foContext.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Divides by density bucket / 160. Example: at 480 dpi the factor is 3, so 300 px gives
		// 100 dp.
		float loDp = foPx / (metrics.densityDpi / 160f);

		return loDp;
	}

	public static int convertDpToPixel(float fsDp, Context foContext) {
		Resources resources = foContext.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Adding 0.5 before truncation rounds positive values to the nearest pixel. Example:
		// density 1.5 and 5 dp give 7.5 + 0.5 = 8 px.
		int liPixels = (int) (fsDp * (metrics.density) + 0.5f);
		return liPixels;
	}

	/**
	 * Returns the Screen Height of the device in pixels
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return Screen Height
	 */
	public static int getScreenHeight(Context foContext) {
		DisplayMetrics loDisplayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) foContext
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(loDisplayMetrics);
		int liHeightInPixels = loDisplayMetrics.heightPixels;
		return liHeightInPixels;
	}

	/**
	 * Returns the Screen Density of the device
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return Screen Density of the device
	 */
	public static int getScreenDensity(Context foContext) {
		DisplayMetrics loDisplayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) foContext
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(loDisplayMetrics);

		return loDisplayMetrics.densityDpi;
	}

	/**
	 * Returns whether the GPS location provider is enabled
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return true - if the GPS provider is enabled
	 *         <p>
	 *         false - if the GPS provider is not enabled
	 */
	public static boolean getLocationStatus(Context foContext) {
		// Checks only the GPS provider; the network provider is ignored.
		return ((LocationManager) foContext
				.getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Always returns true.
	 */
	public static boolean getPushNotificationStatus(Context foContext) {
		return true;
	}

	/**
	 * Save XML String to the specified file
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @param fsFileName
	 *            Name of the file to save data
	 * @param fsResponse
	 *            XML String to be save
	 * @return true - if the XML String was saved in the specified file
	 *         <p>
	 *         false - if the XML String was not saved in the specified file
	 */
	public static boolean saveXMLResponse(Context foContext, String fsFileName,
			String fsResponse) {
		// A null or empty response returns false without touching the file. Otherwise any existing
		// file of that name is overwritten, not appended to.
		if (fsResponse != null && !fsResponse.equals("")) {
			File loRoot = foContext.getFilesDir();

			File loFile = new File(loRoot, fsFileName);
			try {
				FileOutputStream loFileStream = new FileOutputStream(loFile);
				PrintWriter loPrintWriter = new PrintWriter(loFileStream);
				loPrintWriter.println(fsResponse);
				loPrintWriter.flush();
				loPrintWriter.close();
				loFileStream.close();
				Log.i(TAG, fsFileName + " created.");
				return true;
			} catch (FileNotFoundException e) {
				Log.i(TAG, fsFileName + " not created.");
			} catch (IOException e) {
				Log.i(TAG, fsFileName + " not created.");
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Save XML String to the specified file on external storage
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @param fsFileName
	 *            Name of the file to save data
	 * @param fsResponse
	 *            XML String to be save
	 * @return true - if the XML String was saved in the specified file
	 *         <p>
	 *         false - if the XML String was not saved in the specified file
	 */
	public static boolean saveXMLResponseInSD(Context foContext, String fsFileName,
			String fsResponse) {
		if (fsResponse != null && !fsResponse.equals("")) {
			// Writes into the root of external storage, not a subdirectory, so external write
			// access is required.
			File loRoot = Environment.getExternalStorageDirectory();

			File loFile = new File(loRoot, fsFileName);
			try {
				FileOutputStream loFileStream = new FileOutputStream(loFile);
				PrintWriter loPrintWriter = new PrintWriter(loFileStream);
				loPrintWriter.println(fsResponse);
				loPrintWriter.flush();
				loPrintWriter.close();
				loFileStream.close();
				Log.i(TAG, fsFileName + " created.");
				return true;
			} catch (FileNotFoundException e) {
				Log.i(TAG, fsFileName + " not created.");
			} catch (IOException e) {
				Log.i(TAG, fsFileName + " not created.");
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Returns the XML String retrieved from the file
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @param fsFileName
	 *            Name of the file to read the data
	 * @return XML String containing data retrieved from the file
	 */
	public static String readXMLResponse(Context foContext, String fsFileName) {
		File loRoot = foContext.getFilesDir();
		File loFile = new File(loRoot, fsFileName);

		StringBuilder lsResponse = new StringBuilder();

		String lsLine;

		try (BufferedReader br = new BufferedReader(new FileReader(loFile))) {

			// readLine strips line terminators and lines are joined with no separator. For
			// example, "a\nb" reads back as "ab", and the newline saveXMLResponse adds is dropped.
			// A missing file raises FileNotFoundException, which returns null.
			while ((lsLine = br.readLine()) != null) {
				lsResponse.append(lsLine);
			}

		} catch (IOException e) {
			return null;
		}

		return lsResponse.toString();
	}

	/**
	 * Download Image from the specified location and save it to the specified
	 * file
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @param fsDownloadURL
	 *            URL of the image to be save.
	 * @param fsOutPutFileName
	 *            Name of the file to save image
	 * @return true - if image successfully downloaded.
	 *         <p>
	 *         false - if image does not successfully downloaded.
	 */
	public static boolean downloadAndSaveImage(Context foContext, String fsDownloadURL,
			String fsOutPutFileName) {
		boolean lbIsDownloaded = false;

		// An existing file is never re-downloaded. False therefore means either "already present"
		// or "download failed". An empty URL also returns false.
		if (!isFileExists(foContext, fsOutPutFileName)) {
			if (fsDownloadURL != null && !fsDownloadURL.equals("")) {
				File loRoot = foContext.getFilesDir();
				File loFile = new File(loRoot, fsOutPutFileName);

				try (InputStream loInputStream = new URL(fsDownloadURL)
							.openStream();
					OutputStream loOutputStream = new FileOutputStream(loFile)) {

					copyStream(loInputStream, loOutputStream);
					lbIsDownloaded = true;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// A part-written file would count as saved and never be fetched again
					loFile.delete();
				}
			} else {
				Log.i(TAG, fsOutPutFileName + " saved.");
			}
		} else {
			Log.i(TAG, fsOutPutFileName + " already saved.");
		}

		return lbIsDownloaded;
	}
	
	public static boolean downloadFileInSD(Context foContext, String fsDownloadURL,
			String fsOutPutFileName, String fsDirectory) {
		boolean lbIsDownloaded = false;

		// The existence check must build the same directory/file path as the download below, or
		// files would be fetched again.
		if (!isFileExistsInSd(foContext, fsOutPutFileName, fsDirectory)) {
			if (fsDownloadURL != null && !fsDownloadURL.equals("")) {
				File loRoot = Environment.getExternalStorageDirectory();
				File loDir = new File(loRoot.getAbsolutePath() + "/"+fsDirectory);
				// The mkdirs result is not checked. If the directory cannot be created, opening
				// the file throws and the method returns false.
				if(!loDir.exists()){
					loDir.mkdirs();
				}
				File loFile = new File(loDir, fsOutPutFileName);

				try (InputStream loInputStream = new URL(fsDownloadURL)
							.openStream();
					OutputStream loOutputStream = new FileOutputStream(loFile)) {

					copyStream(loInputStream, loOutputStream);
					lbIsDownloaded = true;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// A part-written file would count as saved and never be fetched again
					loFile.delete();
				}
			} else {
				Log.i(TAG, fsOutPutFileName + " saved.");
			}
		} else {
			Log.i(TAG, fsOutPutFileName + " already saved.");
		}

		return lbIsDownloaded;
	}

	/**
	 * Unlike downloadAndSaveImage, there is no existence check, so an existing file is always
	 * overwritten.
	 */
	public static boolean downloadAndSaveAllImage(Context foContext,
			String fsDownloadURL, String fsOutPutFileName) {
		boolean lbIsDownloaded = false;
		Log.i(TAG, "Image URL:" + fsDownloadURL);
		if (fsDownloadURL != null && !fsDownloadURL.equals("")) {
			File loRoot = foContext.getFilesDir();
			File loFile = new File(loRoot, fsOutPutFileName);

			try (InputStream loInputStream = new URL(fsDownloadURL).openStream();
					OutputStream loOutputStream = new FileOutputStream(loFile)) {
				copyStream(loInputStream, loOutputStream);
				lbIsDownloaded = true;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return lbIsDownloaded;
	}

	public static void copyStream(InputStream foInputStream,
			OutputStream foOutputStream) throws IOException {
		// Copies in 1 KB chunks until read returns -1. Neither stream is closed here, and a read or
		// write error reaches the caller.
		byte[] loBytes = new byte[1024];
		int liCount;
		while ((liCount = foInputStream.read(loBytes, 0, 1024)) != -1) {
			foOutputStream.write(loBytes, 0, liCount);
		}
	}

	/**
	 * Returns Bitmap object of image retrieved from the specified file name
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @param fsImageName
	 *            Name of the file
	 * @return Bitmap object of the image
	 */
	public static Bitmap convetImgToBitMap(Context foContext, String fsImageName) {

		File loRoot = foContext.getFilesDir();
		File loFile = new File(loRoot, fsImageName);

		// decodeFile returns null when the file is missing or cannot be decoded.
		Bitmap loBmp = BitmapFactory.decodeFile(loFile.toString());

		return loBmp;
	}

	public static Bitmap convetListImgToBitMap(Context foContext, String fsImageName) {

		File loRoot = foContext.getFilesDir();
		File loFile = new File(loRoot, fsImageName);
		int inSample = 2;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 2 halves each dimension, so an 800x600 image decodes to 400x300 with a
		// quarter of the memory.
		opts.inSampleSize = inSample;

		Bitmap loBmp = BitmapFactory.decodeFile(loFile.toString(), opts);

		return loBmp;
	}

	public static String decodeHtmlString(String fsEncodedString) {
		String lsDecodedHTMLSctring = null;
		try {
			// Converts entities and drops tags, e.g. "&amp;" becomes "&". Any exception yields
			// null.
			lsDecodedHTMLSctring = Html.fromHtml(fsEncodedString).toString();
		} catch (Exception e) {
		}
		return lsDecodedHTMLSctring;
	}

	public static String encodeHtmlString(String fsDecodedString) {
		String lsEncodedHTMLString = null;
		try {
			lsEncodedHTMLString = Html.escapeHtml(fsDecodedString);
		} catch (Exception e) {
		}
		return lsEncodedHTMLString;
	}

	public static String getFilePath(Context foContext) {
		File loRoot = foContext.getFilesDir();
		return loRoot.getPath();
	}

	public static String getConvertedDate(String fsDate, String fsDateFormat) {
		String lsNewDate = null;
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
		// failing (month 13 becomes January of the next year). Example with "MM/dd/yyyy":
		// "01/07/<year>" gives "07-Jan-<year>". A ParseException returns null.
		SimpleDateFormat loFromUser = new SimpleDateFormat(fsDateFormat, Locale.ENGLISH);
		SimpleDateFormat loMyFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		try {
			lsNewDate = loMyFormat.format(loFromUser.parse(fsDate));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return lsNewDate;
	}

	public static String getConvertedDate_Appointment(String fsDate, String fsDateFormat) {
		String lsNewDate = null;
		SimpleDateFormat loFromUser = new SimpleDateFormat(fsDateFormat, Locale.ENGLISH);
		// "MMMM" prints the full English month name, e.g. "January/07/<year>".
		SimpleDateFormat loMyFormat = new SimpleDateFormat("MMMM/dd/yyyy", Locale.ENGLISH);
		try {
			lsNewDate = loMyFormat.format(loFromUser.parse(fsDate));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return lsNewDate;
	}

	public static void addNewContact(Context foContext, String fsName, String fsEmailId,
			String fsNumber, String fsAddress, String fsCity, String fsState,
			String fsWebsite, String fsZipCode) {

		// The first operation creates a raw contact with null account type and name. Each later
		// row uses back reference index 0 to take the id produced by that insert. The raw contact
		// insert must therefore stay at index 0, and every data row depends on it.
		ArrayList<ContentProviderOperation> op_list = new ArrayList<ContentProviderOperation>();

		op_list.add(ContentProviderOperation
				.newInsert(
						ContactsContract.RawContacts.CONTENT_URI)
				.withValue(
						ContactsContract.RawContacts.ACCOUNT_TYPE,
						null)
				.withValue(
						ContactsContract.RawContacts.ACCOUNT_NAME,
						null)
				.build());

		op_list.add(ContentProviderOperation
				.newInsert(
						ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.Data.RAW_CONTACT_ID,
						0)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
						fsName).build());

		op_list.add(ContentProviderOperation
				.newInsert(
						ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.Data.RAW_CONTACT_ID,
						0)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						fsNumber)
				.withValue(
						ContactsContract.CommonDataKinds.Phone.TYPE,
						ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
				.build());

		op_list.add(ContentProviderOperation
				.newInsert(
						ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.Data.RAW_CONTACT_ID,
						0)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.Email.ADDRESS,
						fsEmailId)
				.withValue(
						ContactsContract.CommonDataKinds.Email.TYPE,
						ContactsContract.CommonDataKinds.Email.TYPE_WORK)
				.build());

		op_list.add(ContentProviderOperation
				.newInsert(
						ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.Data.RAW_CONTACT_ID,
						0)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.STREET,
						fsAddress)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.CITY,
						fsCity)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.REGION,
						fsState)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
						fsZipCode).build());

		try {
			// The batch goes to the contacts provider in one call. Failures, including a missing
			// contacts permission, are only printed, and the caller gets no result.
			foContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, op_list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// to delete directories

	public static boolean deleteDirectory(File foPath) {
		// Recurses into subdirectories; nested delete results are ignored. If listFiles returns
		// null (not a directory or not readable), the method returns true without deleting the
		// path. A path that does not exist returns the result of delete, which is false.
		if (foPath.exists()) {
			File[] loFiles = foPath.listFiles();
			if (loFiles == null) {
				return true;
			}
			for (int i = 0; i < loFiles.length; i++) {
				if (loFiles[i].isDirectory()) {
					deleteDirectory(loFiles[i]);
				} else {
					loFiles[i].delete();
				}
			}
		}
		return (foPath.delete());
	}

	public static boolean isTagAvailable(String fsResponse, String fsTagName) {
		// Null or empty responses give false. The match is a plain substring, so "<id" also
		// matches "<idx".
		return (fsResponse != null) && !fsResponse.equals("") && fsResponse.contains(fsTagName);
	}

	public static Drawable getButtonDrawable(int fiColor) {
		GradientDrawable loGradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { fiColor,
						fiColor });
		// GradientDrawable takes pixels, so the 8 radius and 1 stroke do not scale with density.
		// Equal start and end colours give a flat fill.
		loGradientDrawable.setCornerRadius(8);
		loGradientDrawable.setStroke(1, Color.BLACK);

		return loGradientDrawable;
	}

	public static boolean isStringAvailable(String fsString, String fsFindString) {
		return (fsString != null) && !fsString.equals("")
				&& fsString.contains(fsFindString);
	}

	/**
	 * Returns the status of SIM card in the device
	 * 
	 * @param foContext
	 *            Context of the Activity or Service
	 * @return <b>true</b> - If SIM card is available on the device
	 *         <p>
	 *         <b>false</b> - If SIM card is not available on the device
	 */
	public static boolean isSimCardAvailable(Context foContext) {
		TelephonyManager loTelephonyManager = (TelephonyManager) foContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Every SIM state other than ABSENT counts as available, including unknown, locked and
		// not-ready states.
		return loTelephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
	}

	public static boolean isDateValid(String fsFromDate, String fsToDate, String fsDateFormat) {
		SimpleDateFormat curFormater = new SimpleDateFormat(fsDateFormat, Locale.ENGLISH);
		boolean lbIsDateValid = false;

		try {
			Date loFromDate = curFormater.parse(fsFromDate);
			Date loToDate = curFormater.parse(fsToDate);

			// Valid when the from date is on or before the to date, so equal dates pass. A parse
			// failure or null input leaves the result false.
			if (loFromDate.before(loToDate))
				lbIsDateValid = true;
			else if (loFromDate.equals(loToDate)) {
				lbIsDateValid = true;
			} else {
				lbIsDateValid = false;
			}
		} catch (Exception ignored) {

		}
		return lbIsDateValid;
	}

	public static boolean isLessThanCurrentDate(String fsSelectedDate, String fsDateFormat) {
		Calendar loCal = Calendar.getInstance();

		// Builds today's date as unpadded month/day/year, then parses it with the caller's
		// pattern. This only parses when that pattern reads month, day and year separated by '/';
		// otherwise the catch returns false. The parsed value is midnight, so a selected date
		// equal to today is not "less".
		String lsCurrentDate = (loCal.get(Calendar.MONTH) + 1) + "/"
				+ loCal.get(Calendar.DATE) + "/" + loCal.get(Calendar.YEAR);

		SimpleDateFormat curFormater = new SimpleDateFormat(fsDateFormat, Locale.ENGLISH);

		try {
			Date loCurrentDate = curFormater.parse(lsCurrentDate);
			Date loSelectedDate = curFormater.parse(fsSelectedDate);
			if (loSelectedDate.before(loCurrentDate))
				return true;
			else
				return false;
		} catch (Exception ignored) {

		}
		return false;
	}

	/**
	 * Same output as getCurrentDateString.
	 */
	public static String getCurrentDate() {

		String result;
		Date loToday = new Date(System.currentTimeMillis());

		try {
			result = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(loToday);
		} catch (Exception e) {
			result = loToday.toString();
		}

		return result;
	}

	public static void checkNotNull(Object reference) {
		if (reference == null) {
			// The message is fixed whatever the argument was.
			throw new NullPointerException("Error in Configure.");

		}
	}

	public static void enableDisableComponents(EditText foEditText, ImageView foImageView,
			boolean fbFlag) {
		foEditText.setEnabled(fbFlag);
		foEditText.setClickable(fbFlag);
		foEditText.setFocusable(fbFlag);
		// Touch-mode focus is turned off in both states, and the text is cleared whether enabling
		// or disabling.
		foEditText.setFocusableInTouchMode(false);
		foEditText.setText("");
		foImageView.setEnabled(fbFlag);
		foImageView.setClickable(fbFlag);
	}

	/**
	 * Encode Base 64 String
	 * 
	 * @param fsPath
	 *            Path of the file to convert
	 * @return Encoded Base 64 String
	 */
	public static String encodeFileToBase64String(String fsPath)
			throws IOException {
		File loFileName = new File(fsPath);
		// Base64.DEFAULT inserts line breaks in the output. The whole file is held in memory
		// first.
		String lsEncodedString = Base64.encodeToString(loadFile(loFileName),
				Base64.DEFAULT);

		return lsEncodedString;
	}

	/**
	 * Returns the content of specified file in the form of byte array
	 * 
	 * @param foFile
	 *            Name of the file
	 * @return Byte array containing the file contents
	 * @throws IOException
	 */
	public static byte[] loadFile(File foFile) throws IOException {
		// The input stream is closed on return and on every error
		try (InputStream loFileInputStream = new FileInputStream(foFile)) {

			long llLength = foFile.length();

			// You cannot create an array using a long type.
			// It needs to be an int type.
			byte[] loBytes = new byte[(int) llLength];

			int liOffset = 0;
			int liNumRead = 0;
			// A -1 from read stops the loop early. The check below then reports a short read
			// instead of returning a partly filled array.
			while (liOffset < loBytes.length
					&& (liNumRead = loFileInputStream.read(loBytes, liOffset,
							loBytes.length - liOffset)) >= 0) {

				liOffset += liNumRead;

			}

			// Ensure all the bytes have been read in
			if (liOffset < loBytes.length) {
				throw new IOException("Could not completely read file "
						+ foFile.getName());
			}

			return loBytes;
		}
	}

	public static String doHttpPostFileChunk(String fsPostURL,
			List<NameValuePair> foNameValuePairs, String contentLength,
			String fileType, String contentRange, byte[] fileBytes, boolean addContentRange) {
		HttpClient loHttpClient = new DefaultHttpClient();
		HttpPost loHttpPost = new HttpPost(fsPostURL);
		// The client sets Content-Length from the body, and refuses a request that already has it.
		loHttpPost.addHeader("Content-Type", fileType);

		// The header value is "0" followed by contentRange, e.g. "-99/100" gives "0-99/100".
		if (addContentRange)
			loHttpPost.addHeader("Content-Range", "0" + contentRange);

		InputStream loInputStream;
		HttpResponse loResponse;
		String lsResponse;
		try {
			// The body is the file bytes, of the Content-Type header's type. Only IOException maps
			// to null.
			loHttpPost.setEntity(new ByteArrayEntity(fileBytes));
			loResponse = loHttpClient.execute(loHttpPost);
			loInputStream = loResponse.getEntity().getContent();
			lsResponse = getString(loInputStream);
		} catch (IOException e) {
			Log.i(TAG, "Exception is: " + e.getMessage());
			Log.i(TAG, "Exception is: " + e.getStackTrace());
			lsResponse = null;
		}
		return lsResponse;
	}

	public static String getVersionName(Context foContext) throws Exception {
		// Flags 0 asks for basic package info only. A missing package surfaces as the declared
		// Exception.
		PackageInfo loPackageInfo = foContext.getPackageManager().getPackageInfo(
				foContext.getPackageName(), 0);
		return loPackageInfo.versionName;
	}

	public static int getVersionCode(Context foContext) throws Exception {
		PackageInfo loPackageInfo = foContext.getPackageManager().getPackageInfo(
				foContext.getPackageName(), 0);
		return loPackageInfo.versionCode;
	}

	/**
	 * Returns the formatted Current Date Time String of the device
	 * 
	 * @return Current Date Time String of the device
	 */
	public static String getCurrentDateTimeString(boolean fbIncludeMillis) {

		String result;
		Date loToday = new Date(System.currentTimeMillis());

		// With millis the pattern is "MM/dd/yyyy'T'hh:mm:ss.SSS"; without it, " a" is added for
		// AM/PM. The hour is 12-hour in both cases.
		String lsDateFormat = "MM/dd/yyyy" + "'T'" + "hh:mm:ss";

		if (fbIncludeMillis)
			lsDateFormat = lsDateFormat + ".SSS";
		else
			lsDateFormat = lsDateFormat + " " + "a";

		try {
			result = new SimpleDateFormat(lsDateFormat, Locale.ENGLISH).format(loToday);
		} catch (Exception e) {
			result = loToday.toString();
		}

		return result;
	}

	/**
	 * Returns local midnight of the day fiDays days back. 0 gives today's midnight, 1 gives the
	 * start of yesterday, and negative values go forward. Calendar.add handles month and year
	 * rollover.
	 */
	public static long getDateMillis(int fiDays) {
		Calendar loCalendar = Calendar.getInstance();
		loCalendar.add(Calendar.DAY_OF_MONTH, -fiDays);
		loCalendar.set(Calendar.HOUR_OF_DAY, 0);
		loCalendar.set(Calendar.MINUTE, 0);
		loCalendar.set(Calendar.SECOND, 0);
		loCalendar.set(Calendar.MILLISECOND, 0);

		return loCalendar.getTimeInMillis();
	}

	public static void networkError(Context foContext) {
		// Showing a dialog needs a context that can host windows, such as an Activity.
		new AlertDialog.Builder(foContext)
				.setMessage(foContext.getString(R.string.CONNECTION_ERROR_MSG))
				.setNeutralButton(foContext.getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
	}

	public static void startAppFromPackagename(Context foContext, String fsPackageName)
	{
		// Null when the package is not installed or has no launcher activity. NEW_TASK lets a
		// non-Activity context start it.
		Intent intent = foContext.getPackageManager().getLaunchIntentForPackage(fsPackageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			foContext.startActivity(intent);
		}
		else
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Falls back to the web store page when no store app can handle the market link
			try {
				intent.setData(Uri.parse("market://details?id=" + fsPackageName));
				foContext.startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				// If nothing handles the web link either, the exception propagates to the caller.
				intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + fsPackageName));
				foContext.startActivity(intent);
			}
		}
	}
}

/*
 * Collects app-wide helpers behind a lazily created singleton: package and version lookups,
 * network checks, file-size and count formatting, chapter lookups, URL query parsing, gradients
 * and dialog sizing. Several methods share cached state on the instance. appConfig is loaded on
 * first use by getAppConfig and then feeds the tab index, the main tabs, the black-package check
 * and the ad-slot counters. channelConfig and cachedApkConfig each hold a separate parse of
 * META-INF/channelconfig.json read from the installed APK. Many helpers reach the application
 * context through Book.getInstance().getContext(), and the parse helpers fall back to 0 or a given
 * default instead of throwing.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivan.bind.Book;
import com.quavivan.bind.cartoons.entity.CartoonChapterInfo;
import com.quavivan.bind.main.entity.ApkConfig;
import com.quavivan.bind.main.entity.AppConfig;
import com.quavivan.bind.main.entity.ConfiBackgroundAd;
import com.quavivan.bind.main.entity.MainTab;
import com.quavivan.bind.main.entity.TabTarget;

import app.data.JsonDataLoader;
import app.books.index.IndexBooksFragment;
import app.user.ui.UserFragment;
import app.home.ui.HomeFragment;
import app.ad.config.AdKeyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtils {

    /**
     * Cached result of getApkConfig; once set it is returned without rereading the APK, and that
     * method never leaves it null.
     */
    public ApkConfig channelConfig;
    /**
     * Cached result of getAppConfig; setAppConfig can replace it, and the next getAppConfig call
     * then returns the new value without reloading.
     */
    public AppConfig appConfig;
    public String extra;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    public static volatile AppUtils instance;
    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both passed the outer check from each creating one.
     * This block is the only synchronized code in the class; every other field is read and written
     * without a lock.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    //过滤黑包
    private boolean containsString(List<String> stringList, String string) {
        // Exact, case-sensitive match against each entry; it stops at the first hit, and an empty
        // list gives false.
        boolean flag = false;
        for (String s : stringList) {
            if (s.equals(string)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    public List<String> getInstalledUserPackages() {
        // Asks the package manager for every installed application, including those flagged
        // GET_UNINSTALLED_PACKAGES, through the application context.
        List<ApplicationInfo> packageList = Book.getInstance().getContext().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<String> list = new ArrayList<String>();
        for (ApplicationInfo packageInfo : packageList) {
            // Keeps only apps without FLAG_SYSTEM, so preinstalled system apps (updated ones
            // included) never appear in the result.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                list.add(packageInfo.packageName);
            }
        }
        return list;
    }

    /**
     * Both ends are inclusive: for min 3 and max 5 the bound is nextInt(3), giving 0 to 2, which
     * shifts to 3 to 5. If max is below min, nextInt gets a bound of 0 or less and throws
     * IllegalArgumentException.
     */
    public int randomInRange(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    public String getPackageName() {
        return Book.getInstance().getContext().getPackageName();
    }

    /**
     * Returns "0" when the package lookup throws, so callers always get a non-null string.
     */
    public String getVersionName() {
        Context context = Book.getInstance().getContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            //getPackageName()是你当前类的包名，0代表是获取版本信息'
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Returns 0 when the lookup fails; it reads the int versionCode field, not a long version
     * code.
     */
    public int getVersionCode() {
        Context context = Book.getInstance().getContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            //getPackageName()是你当前类的包名，0代表是获取版本信息'
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Resolves the label the launcher shows for this package; an empty string means the lookup
     * failed.
     */
    public String getAppLabel() {
        Context context = Book.getInstance().getContext();
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = getPackageName();
            PackageInfo packInfo = pm.getPackageInfo(packageName, 0);
            return packInfo.applicationInfo.loadLabel(pm).toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the manifest meta-data value for key as text. A non-string value such as an integer
     * 5 becomes "5", and a missing key, missing meta-data bundle or failed lookup gives an empty
     * string rather than null.
     */
    public String getMetaData(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        Object result = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                result = applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {

        }
        return (result == null ? new String() : result).toString();
    }

    /**
     * Time in ms of the last call to isRepeatedClick; 0 means it has never been called.
     */
    public long lastClickTime = 0;
    /**
     * Every call stores the current time, so a burst of taps keeps extending the window. The first
     * call, or any call more than 2000 ms after the previous one, shows the toast and returns
     * false. A call within 2000 ms returns true without a toast; for example, calls at t=0, 1500
     * and 4000 give false, true and false.
     */
    public boolean isRepeatedClick(String toast) {
        long time = System.currentTimeMillis();
        // The non-short-circuit | evaluates both sides, but the first side is only true before any
        // call has been recorded.
        if (0 == lastClickTime | (time - lastClickTime) > 2000) {
            lastClickTime = time;
            ToastUtils.show(toast);
            return false;
        }
        lastClickTime = time;
        return true;
    }

    // 判断当前网络是否为移动网络或WiFi
    public boolean isWifiOrMobile() {
        int type;
        try {
            // Uses the legacy NetworkInfo API, so the answer depends on the currently active
            // network only.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) Book.getInstance().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // No active network means offline, so false.
            if (activeNetworkInfo == null) {
                return false;
            }
            type = activeNetworkInfo.getType();
        } catch (Throwable e) {
            e.printStackTrace();
            // A failed lookup is treated as connected, the opposite of the no-network case above.
            return true;
        }
        // Other transport types, such as ethernet or VPN, return false even when connected.
        return type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI;
    }

    // 判断网络是否连接
    public boolean isNetworkAvailable() {
        boolean available = false;
        // Gets the service from Book.getInstance() directly rather than from getContext(), unlike
        // isWifiOrMobile.
        ConnectivityManager mConnectivity = (ConnectivityManager) Book.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo di = mConnectivity.getActiveNetworkInfo();
            if (di != null) {
                // isAvailable reports whether the network could be used, not whether it is
                // connected; any failure also yields false.
                if (di.isAvailable()) {
                    available = true;
                } else {
                    available = false;
                }
            } else {
                available = false;
            }
        } catch (Exception e) {
            available = false;
        }
        return available;
    }

    /**
     * Returns the size of a file or of a whole directory tree, scaled by sizeType through
     * formatSize. An empty path, a missing path or any exception during the walk gives 0.
     */
    public double getFileSize(String filePath, int sizeType) {
        if (TextUtils.isEmpty(filePath)) return 0;
        File file = new File(filePath);
        long size = 0;
        if (!file.exists()) return 0;
        try {
            if (file.isDirectory()) {
                size = directorySize(file);
            } else {
                size = fileLength(file);
            }
            return formatSize(size, sizeType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * sizeType 1 to 4 means bytes, KB, MB or GB (numerically the same as VALUE_ONE to VALUE_FOUR);
     * any other value gives 0. The value goes through a "#.00" string and is parsed back, so 1536
     * bytes with type 2 gives 1.5. If the default locale formats with a decimal comma,
     * Double.valueOf throws and the result stays 0.
     */
    private double formatSize(long size, int sizeType) {
        double result = 0;

        try {
            DecimalFormat df = new DecimalFormat("#.00");

            switch (sizeType) {
                case 1:
                    result = Double.valueOf(df.format((double) size));
                    break;

                case 2:
                    result = Double.valueOf(df.format((double) size / 1024));
                    break;

                case 3:
                    result = Double.valueOf(df.format((double) size / 1048576));
                    break;

                case 4:
                    result = Double.valueOf(df.format((double) size / 1073741824));
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The size comes from available() on a freshly opened stream, which is an int count of
     * readable bytes. When the file does not exist it is created empty and 0 is returned.
     */
    private long fileLength(File file) throws Exception {
        FileInputStream fis = null;
        long size = 0;

        if (file.exists()) {
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        } else {
            file.createNewFile();
        }

        return size;
    }

    /**
     * Recursive sum over all nested files. listFiles can return null for an unreadable directory;
     * the resulting exception propagates to getFileSize, which then returns 0.
     */
    private long directorySize(File dir) throws Exception {
        long size = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size += directorySize(files[i]);
            } else {
                size += fileLength(files[i]);
            }
        }
        return size;
    }

    /**
     * Deletes everything under directory, depth first, but leaves directory itself in place. A
     * subdirectory is emptied before its own delete, because File.delete removes only empty
     * directories. The method returns true even if some deletes failed.
     */
    public boolean deleteDirectoryContents(File directory) {
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectoryContents(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                } else if (file.exists()) {
                    // On a plain file listFiles returns null, so this recursive call does nothing
                    // and the delete below removes the file.
                    deleteDirectoryContents(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return true;
    }

    /**
     * Rounds to one decimal with DecimalFormat's default HALF_EVEN mode, so 1.2345 gives 1.2. The
     * pattern's trailing space appears in the formatted text and is ignored by parseDouble. If
     * parsing fails, for example under a locale with a decimal comma, the unrounded value is
     * returned.
     */
    public double roundToOneDecimal(Double value) {
        try {
            DecimalFormat df = new DecimalFormat("0.0 ");
            return Double.parseDouble(df.format(value));
        } catch (RuntimeException e) {
            return value;
        }
    }

    /**
     * Two-decimal version for floats: 3.14159f gives 3.14. Unlike roundToOneDecimal, a parse
     * failure here gives 0, not the input.
     */
    public double roundFloat(float value) {
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            return Double.parseDouble(df.format(value));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Picks the largest unit the value reaches, using binary steps of 1024. For example 1536 gives
     * "1.50KB", 512 gives "512.00B", and exactly 0 gives "0B". The "#.00" pattern always prints
     * two decimals.
     */
    private String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Pads single-digit results to two hex digits, so 10 gives "0a" and 255 gives "ff". This is
     * enough for the 0 to 255 colour channels that createGradientFromBitmap passes in.
     */
    public String toHex(int n) {
        StringBuilder sbHex = new StringBuilder();
        sbHex.append(Integer.toHexString(n));
        if (sbHex.length() == 1) {
            sbHex.insert(0, '0');
        }
        return sbHex.toString();
    }

    /**
     * Returns the id of the chapter right after index, or null when index is the last one or the
     * list is null. For a list of 5, index 3 gives the id at 4 and index 4 gives null.
     */
    public String getNextChapterId(List<CartoonChapterInfo> chapters, int index) {
        if (chapters != null) {
            if (chapters.size() > index + 1) {
                if(chapters.size() > 0) {
                    return chapters.get(index + 1).getId();
                }
            }
        }
        return null;
    }

    /**
     * An empty chapterId, a null or empty list, or an id not in the list all fall back to the
     * config's empty-chapter text. A match gives the continue prefix followed by that chapter's
     * name.
     */
    public String chapterButtonText(List<CartoonChapterInfo> chapters, String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return AdKeyManager.getInstance().getConfig().getBook_chapter_empty();
        }
        if(chapters != null) {
            if(chapters.size() > 0) {
                for (CartoonChapterInfo chapterInfo : chapters) {
                    if (chapterId.equals(chapterInfo.getId())) {
                        return AdKeyManager.getInstance().getConfig().getBook_chapter_continue() + chapterInfo.getChapter_name();
                    }
                }
            }
        }
        return AdKeyManager.getInstance().getConfig().getBook_chapter_empty();
    }

    /**
     * Returns the position of chapterId in the list. An empty id, an empty list and an id that is
     * not found all return 0, so callers cannot tell them apart from a match on the first chapter.
     */
    public int indexOfChapter(List<CartoonChapterInfo> chapters, String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return 0;
        }
        if(chapters != null) {
            if(chapters.size() > 0) {
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapterId.equals(chapters.get(i).getId())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Stored as-is with no copy, so later changes to the caller's list are visible here.
     */
    public List<CartoonChapterInfo> chapters;
    public void setChapters(List<CartoonChapterInfo> chapters) {
        this.chapters = chapters;
    }

    /**
     * Tab position text from the config parsed as an int; missing or malformed text gives 0.
     */
    public int getTabIndex() {
        return parseInt(getAppConfig().getTab_position());
    }

    public List<TabTarget> getMainTabs() {
        return getAppConfig().getMain_content();
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Loads the config lazily through JsonDataLoader. If loading yields null, a new empty
     * AppConfig is returned and not cached, so the next call tries loading again and callers never
     * receive null.
     */
    public AppConfig getAppConfig() {
        if(appConfig == null) {
            appConfig = JsonDataLoader.loadAppConfig();
        }
        if(appConfig != null) {
            return appConfig;
        }
        return new AppConfig();
    }

    /**
     * Caches only a successful parse; when the entry is missing or unreadable this returns null
     * and retries on every call. The cache is separate from channelConfig, which getApkConfig
     * fills from the same APK entry.
     */
    public ApkConfig getChannelConfig(Context context) {
        if (cachedApkConfig == null) {
            cachedApkConfig = parseApkConfig(readChannelCfgJson(context));
        }
        return cachedApkConfig;
    }

    public ApkConfig cachedApkConfig;

    /**
     * Reads the channel config text from the installed APK, which is itself a zip. A missing entry
     * or any read error ends in the catch and gives null. Closing the ZipFile in finally also
     * closes the entry stream.
     */
    private String readChannelCfgJson(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            ZipEntry configEntry = zipFile.getEntry("META-INF/channelconfig.json");
            InputStream configStream = zipFile.getInputStream(configEntry);
            return readStreamText(configStream);
        } catch (Exception e) {
            // not found
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole stream as lines in the platform default charset, adding "\n" after every
     * line, the last included. The stream is not closed here.
     */
    public String readStreamText(InputStream inputStream) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer stringBuffer = new StringBuffer();
        String string;
        while ((string = bufferedReader.readLine()) != null) {
            stringBuffer.append(string + "\n");
        }
        return stringBuffer.toString();
    }

    /**
     * Gson returns null for null input, and malformed JSON is caught and also gives null.
     */
    private ApkConfig parseApkConfig(String cfgJson) {
        try {
            return new Gson().fromJson(cfgJson, new TypeToken<ApkConfig>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public final int VALUE_ONE = 1;
    public final int VALUE_TWO = 2;
    public final int VALUE_THREE = 3;
    public final int VALUE_FOUR = 4;

    //各类广告剩余次数
    public int fullScreenAdCount;
    public int tableScreenAdCount;
    public int startScreenAdCount;

    public final static int AD_FULL_SCREEN = 1; // 全屏
    public final static int AD_TABLE_SCREEN = 2; // 插屏
    public final static int AD_START_SCREEN = 3; // 开屏

    /**
     * Hands out ad kinds in a fixed order: all full-screen shows first, then interstitial, then
     * splash. After the last show it refills from config. With config counts 2, 1 and 0,
     * successive calls give 1, 1, 2, then refill and give 1 again. If the config is missing or
     * every count parses to 0, it returns 0 on each call and reloads each time.
     */
    public int nextAdSlot() {
        if (fullScreenAdCount == 0 && tableScreenAdCount == 0 && startScreenAdCount == 0) {
            ConfiBackgroundAd configBackgroundAd = getAppConfig().getChange_app_ad_config();
            if (configBackgroundAd != null) {
                fullScreenAdCount = parseInt(configBackgroundAd.getFull_screen_ad());
                tableScreenAdCount = parseInt(configBackgroundAd.getTable_screen_ad());
                startScreenAdCount = parseInt(configBackgroundAd.getStart_screen_ad());
            }
        }
        if (fullScreenAdCount > 0) {
            --fullScreenAdCount;
            if (fullScreenAdCount < 0) {
                fullScreenAdCount = 0;
            }
            return AD_FULL_SCREEN;
        } else if (tableScreenAdCount > 0) {
            --tableScreenAdCount;
            if (tableScreenAdCount < 0) {
                tableScreenAdCount = 0;
            }
            return AD_TABLE_SCREEN;
        } else if (startScreenAdCount > 0) {
            --startScreenAdCount;
            if (startScreenAdCount < 0) {
                startScreenAdCount = 0;
            }
            return AD_START_SCREEN;
        }
        return 0;
    }

    /**
     * Malformed or null input gives 0 and prints the stack trace instead of throwing.
     */
    public long parseLong(String longString) {
        try {
            return Long.parseLong(longString);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike the other parse helpers, this does not catch: Color.parseColor throws
     * IllegalArgumentException for text it cannot parse.
     */
    public int parseColor(String colorString) {
        return Color.parseColor(colorString);
    }

    /**
     * Integer.valueOf throws NumberFormatException for null, empty, non-numeric or out-of-range
     * text, and any of these leaves the fallback. Surrounding spaces are not trimmed, so " 12"
     * also gives the fallback.
     */
    public int parseIntOr(String num, int or) {
        int i = or;
        try {
            i = Integer.valueOf(num);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return i;
    }

    public int parseInt(String num) {
        return parseIntOr(num, 0);
    }

    /**
     * Malformed or null input gives 0.
     */
    public float parseFloat(String number) {
        try {
            return Float.parseFloat(number);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Malformed or null input gives the fallback value in or.
     */
    public double parseDoubleOr(String number, double or) {
        double i = or;
        try {
            i = Double.parseDouble(number);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * String.valueOf on a primitive does not throw; it is wrapped like the parse helpers. The same
     * applies to the three converters that follow.
     */
    public String longToString(long number) {
        try {
            return String.valueOf(number);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "" + number;
    }

    public String doubleToString(double number) {
        try {
            return String.valueOf(number);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "" + number;
    }

    public String floatToString(float number) {
        try {
            return String.valueOf(number);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "" + number;
    }

    public String intToString(int number) {
        try {
            return String.valueOf(number);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "" + number;
    }

    /**
     * True when any blacklist entry exactly matches the package name of an installed non-system
     * app. An empty or missing list returns false before the installed apps are queried.
     */
    public boolean hasBlackPackage() {
        List<String> blackList = getAppConfig().getBlack_package();
        if (blackList != null && blackList.size() > 0) {
            List<String> installList = getInstalledUserPackages();
            long start = System.currentTimeMillis();
            for (int i = 0; i < blackList.size(); i++) {
                boolean result = containsString(installList, blackList.get(i));
                if (result) return true;
            }
        }
        return false;
    }

    //四舍五入 保留小数点 1 位  并以万为单位显示
    public String formatIntCount(int number, boolean showActNums) {
        return formatLongCount(number,showActNums);

    }
    /**
     * When showActNums is set and number is at most 10000, the plain digits are returned, so 9876
     * gives "9876". Otherwise the value is divided by 10000, rounded to one decimal and given the
     * 万 suffix: 25600 gives "2.6万" and 30000 gives "3.0万", because a double always prints at least
     * one decimal.
     */
    public String formatLongCount(long number, boolean showActNums) {
        if(showActNums && number <= 10000){
            return String.valueOf(number);

        }
        return roundToOneDecimal(((number) / (10000.0))) + "万";

    }

    //四舍五入 保留小数点 1 位  并以万为单位显示
    public String formatNumberString(String number, boolean showActNums) {
        // Empty input gives "0". Non-numeric input parses to 0 and then, through formatLongCount,
        // gives "0" or "0.0万" depending on showActNums.
        if(TextUtils.isEmpty(number)){
            return "0";
        }
        return formatIntCount(parseInt(number),showActNums);
    }

    /**
     * Always uses the 万 form, even for small values: 1234 gives "0.1万".
     */
    public String formatTenThousand(long number) {
        return roundToOneDecimal(((number) / (1.0*10000))) + "万";
    }

    //转化url参数
    public Map<String, String> parseQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 定位url的开始符
        int start = url.contains("?") ? url.lastIndexOf("?") - 1 : -1;
        // 如果url中带有?,则截取
        String query = start >= 0 ? url.substring(start, url.length()) : url;
        Map<String, String> params = new HashMap<String, String>();
        String str[] = query.split("[?]");
        // No "?" in the text, or nothing after it, gives an empty map; only empty or null input
        // gives null.
        if (str.length != 2 || "".equals(str[1].trim())) {
            return params;
        }
        String[] param = str[1].split("&");
        if (null != param && 0 != param.length) {
            for (int i = 0; i < param.length; i++) {
                if (null != param[i] && param[i].trim().contains("=")) {
                    // "k=v" stores v, and "k=" splits to a single part, so k maps to "". Pairs
                    // with an empty key such as "=x", or with more than one "=" such as "a=b=c",
                    // are skipped. Values are stored still URL-encoded, and a later duplicate key
                    // replaces an earlier one.
                    String[] keyvalue = param[i].split("=");
                    if (keyvalue.length == 1) {
                        params.put(keyvalue[0], "");
                    } else if (keyvalue.length == 2 && !"".equals(keyvalue[0].trim())) {
                        params.put(keyvalue[0], keyvalue[1]);
                    }
                }
            }
        }
        return params;
    }

    //判断是否是正整数
    public boolean isPositiveNumber(String integerString) {
        if (TextUtils.isEmpty(integerString)) {
            return false;
        }
        return parseInt(integerString) > 0;
    }

    //获取当前activity
    public Activity findActivity(Context context) {
        // Walks down the chain of android.view.ContextThemeWrapper base contexts until it finds an
        // Activity. Any other context type along the way, such as an application context, ends the
        // walk with null.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return findActivity(((ContextThemeWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    //保留开头字符，后面追加*号
    public String maskString(String text, int betweener) {
        // Keeps the first betweener characters and replaces the rest with "*", so "abcdef" with 2
        // gives "ab****". Text of length 0 or 1, and a betweener at least the length, return the
        // text unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (text.length() == 1) {
            return text;
        }
        String str = text;
        int len = str.length();
        String startStr = str.substring(0, Math.min(betweener, len));
        StringBuilder stringBuilder = new StringBuilder(startStr);
        for (int i = 0; i < len - startStr.length(); i++) {
            stringBuilder.append("*");
        }
        str = stringBuilder.toString();
        return str;
    }

    /**
     * Returns the cached channel config, or reads META-INF/channelconfig.json from the APK on the
     * first call. A missing entry, empty text or a parse error leaves a new empty ApkConfig from
     * finally, so this never returns null. That fallback is cached too, so later calls never
     * retry.
     */
    public ApkConfig getApkConfig() {
        if (channelConfig != null) {
            return channelConfig;
        }
        ApplicationInfo applicationInfo = Book.getInstance().getContext().getApplicationInfo();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(applicationInfo.sourceDir);
            ZipEntry configEntry = zipFile.getEntry("META-INF/channelconfig.json");
            if (configEntry != null) {
                StringBuffer text = new StringBuffer();
                InputStream inputStream = zipFile.getInputStream(configEntry);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    text.append(line + "\n");
                }
                inputStream.close();
                bufferedReader.close();
                inputStreamReader.close();
                if (!TextUtils.isEmpty(text)) {
                    channelConfig = new Gson().fromJson(text.toString(), ApkConfig.class);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (channelConfig == null) {
                channelConfig = new ApkConfig();
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return channelConfig;
    }

    /**
     * Builds tab pages from the config list, mapping target id "1" to home, "2" to the book index
     * and "4" to the user page. Other ids are dropped, so fragments and tabs stay parallel lists,
     * while each MainTab keeps its original list position i. An empty or null list calls back with
     * two nulls, and a null callback does nothing.
     */
    public void buildTabs(List<TabTarget> list, TabBuildCallback cb) {
        if (cb == null) return;
        if (list != null && list.size() > 0) {
            List<Fragment> fragments = new ArrayList<>();
            List<MainTab> tabs = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                TabTarget tab = list.get(i);
                MainTab tabInfo = new MainTab(tab.getText(), tab.getTarget_id(), tab.getIcon(), tab.getIcon_check(), i);
                switch (tab.getTarget_id()) {
                    case "1":
                        fragments.add(new HomeFragment());
                        tabs.add(tabInfo);
                        break;
                    case "2":
                        fragments.add(new IndexBooksFragment());
                        tabs.add(tabInfo);
                        break;
                    case "4":
                        fragments.add(new UserFragment(i, tab.getTarget_id()));
                        tabs.add(tabInfo);
                        break;
                }
            }
            cb.onTabsBuilt(fragments, tabs);
        } else {
            cb.onTabsBuilt(null, null);
        }
    }

    /**
     * Receives the built fragments and tab descriptors together in one call, in the same order.
     */
    public interface TabBuildCallback {
        void onTabsBuilt(List<Fragment> fragments, List<MainTab> tabs);
    }

    /**
     * desc :获取设备号id
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int readPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            return tm.getDeviceId();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same inclusive range as randomInRange: min 3 and max 5 give 3, 4 or 5.
     */
    public int randomIntBetween(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Decodes as UTF-8, so "a%20b" and "a+b" both become "a b". Empty input and malformed escapes
     * such as "%zz" return the input unchanged.
     */
    public String urlDecode(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    /**
     * Assumes any parent is a ViewGroup; a failed cast or removal is printed and ignored.
     */
    public void removeFromParent(View view) {
        try {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset with one read into a buffer sized by available(), then decodes it as
     * UTF-8. Any failure returns null.
     */
    public String readAssetText(Context context, String name) {
        try {
            InputStream inputStream = context.getAssets().open(name);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, Charset.forName("UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the pixel at the horizontal centre, one fifth of the way down, and builds a
     * top-to-bottom gradient from that colour, with the fixed alpha byte B3, to fully transparent.
     * For example a pixel of red 255, green 16, blue 0 gives "#B3ff1000". A null bitmap or any
     * failure gives a left-to-right grey-to-transparent fallback.
     */
    public GradientDrawable createGradientFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{parseColor("#FFCCCCCC"), parseColor("#00000000")});
        }
        try {
            int color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 5);
            int redTop = Color.red(color);
            int greenTop = Color.green(color);
            int blueTop = Color.blue(color);
            String angel = "270";
            String startColor = "#B3" + toHex(redTop) + toHex(greenTop) + toHex(blueTop);
            String endColor = "#00000000";
            return createGradient(angel, startColor, endColor);
        } catch (Throwable e) {
            e.printStackTrace();
            return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{parseColor("#FFCCCCCC"), parseColor("#00000000")});
        }
    }

    /**
     * The angle text picks the direction: "360" is left to right, "270" top to bottom, "180" right
     * to left and "90" bottom to top. Any other text also gives left to right. Colour strings go
     * through parseColor, which throws on bad input.
     */
    public GradientDrawable createGradient(String angle, String startColor, String endColor) {
        GradientDrawable gradientDrawable = null;
        switch (angle) {
            case "360":
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{parseColor(startColor), parseColor(endColor)});
                break;
            case "270":
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{parseColor(startColor), parseColor(endColor)});
                break;
            case "180":
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                        new int[]{parseColor(startColor), parseColor(endColor)});
                break;
            case "90":
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{parseColor(startColor), parseColor(endColor)});
                break;
            default:
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{parseColor(startColor), parseColor(endColor)});
                break;
        }
        return gradientDrawable;
    }

    /**
     * Sets the dialog width to the full display width minus horizentalMargin. The margin is
     * subtracted once in total, not once per side, so 1080 with 100 gives 980. Height wraps
     * content and the dialog is centred on a transparent window background. The computed width is
     * returned.
     */
    public int setDialogWidthWithMargin(Dialog dialog, int horizentalMargin) {
        Window objWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = objWindow.getAttributes();
        WindowManager windowManager = (WindowManager) dialog.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        objWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int width = windowManager.getDefaultDisplay().getWidth() - horizentalMargin;
        lp.width = width;
        lp.gravity = Gravity.CENTER;
        return width;
    }

    public void onActivityEvent(Activity activity, int request, int result) {

    }
    /**
     * Picks the margin from the display width: up to 720 subtract 80, 721 to 1099 subtract 180,
     * 1101 to 1499 subtract 220, and everything else, including exactly 1100, subtract 240. For
     * example 1080 gives 900.
     */
    public int setDialogAutoWidth(Dialog dialog) {
        Window objWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = objWindow.getAttributes();
        WindowManager windowManager = (WindowManager) dialog.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        objWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int width = windowManager.getDefaultDisplay().getWidth();
        if (width <= 720) {
            lp.width = width - 80;
        } else if (width > 720 && width < 1100) {
            lp.width = width - 180;
        } else if (width > 1100 && width < 1500) {
            lp.width = width - 220;
        } else {
            lp.width = width - 240;
        }
        lp.gravity = Gravity.CENTER;
        return lp.width;
    }

    /**
     * Empty or null text gives an empty spannable instead of calling Html.fromHtml.
     */
    public Spanned fromHtmlText(String htmlText) {
        if (TextUtils.isEmpty(htmlText)) {
            return new SpannableString("");
        } else {
            return Html.fromHtml(htmlText);
        }
    }

    /**
     * Falls back to the plain text when the HTML is empty; non-empty HTML wins even if text is
     * also given.
     */
    public Spanned fromHtmlOrText(String htmlText, String text) {
        if (TextUtils.isEmpty(htmlText)) {
            return new SpannableString(text);
        } else {
            return Html.fromHtml(htmlText);
        }
    }

}

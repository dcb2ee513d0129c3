/*
 * Static helpers for checking text, formatting numbers and money, converting dates and epoch
 * timestamps, and small Android text tasks. Most methods stand alone. The shared pieces are
 * getStrLength, which the length checks call to count UTF-8 bytes with spaces removed; isEmpty,
 * which treats null, blank and "null" as empty; and two ThreadLocal date formats behind toDate and
 * isToday. Every other date method builds a new SimpleDateFormat per call, so no formatter state
 * is shared across calls. Parsing helpers mostly catch their exceptions and return a fallback such
 * as 0, null, "" or the input itself.
 */
package com.priberix.wms.picker.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public final static String TAG = "f0";

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance on first
     * get(). toDate uses it, and through toDate so does isToday.
     */
    private static final ThreadLocal<SimpleDateFormat> minuteFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };
    /**
     * Per-thread yyyy-MM-dd formatter that isToday uses to reduce both dates to calendar days
     * before comparing.
     */
    private static final ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public static String DateToMYD(Date date) {
        // A fresh formatter per call with the default locale and time zone, so nothing is shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 日期转化为字符串 yyyyMMdd
     */
    public static String DateToMYDSimple(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    /**
     * 全角字符转半角字符
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The full-width ideographic space U+3000 (12288) becomes an ASCII space. The continue
            // stops it from also reaching the range test below.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01..U+FF5E sit exactly 65248 (0xFEE0) above their ASCII
            // counterparts, so subtracting gives the half-width char; for example 'Ａ' 65313
            // becomes 'A' 65. A null input throws at toCharArray.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 判断Array是否有值
     */
    public static boolean arrayObjHaveValue(Object[] arr) {
        if (arr == null || arr.length == 0)
            return false;
        return true;
    }

    /**
     * 判断Array是否有值
     */
    public static boolean arryIntHaveVlue(int[] arr) {
        if (arr == null || arr.length == 0)
            return false;
        return true;
    }

    /**
     * 验证地址的长度是否合法
     *
     * @return true if valid，false if invalid
     */
    public static boolean checkAddress(String address) {
        // The 18..150 bounds are in UTF-8 bytes with spaces removed, so six CJK ideographs (3
        // bytes each) just reach the minimum. A null address throws inside getStrLength.
        if ((getStrLength(address) < 18) || (getStrLength(address) > 150))
            return false;
        return true;
    }

    /**
     * 长度在9到30之间时返回true；否则仅当字符串为空时返回true
     */
    public static boolean checkChina(String name) {
        // Lengths are in bytes via getStrLength: 3 ideographs make 9 and pass, 11 make 33 and
        // fail. Outside 9..30 the result is true only for "". A null name still reaches
        // getStrLength and throws there.
        boolean isError = name == null || name.equals("");
        if ((getStrLength(name) < 9) || (getStrLength(name) > 30))
            return isError;
        return true;
    }

    /**
     * 判断文字有无含有中文，有则返回true
     */
    public static boolean checkHaveChinese(String s) {
        int l = s.length();
        boolean boo = false;
        for (int i = 0; i < l; i++) {
            char cc = s.charAt(i);
            // Only the CJK Unified Ideographs block U+4E00..U+9FA5 counts; CJK punctuation and
            // full-width letters do not. The scan stops at the first hit.
            if (0x4E00 <= cc && cc <= 0x9FA5) {
                boo = true;
                break;
            }
        }
        return boo;
    }

    /**
     * 验证名称的长度是否合法
     *
     * @return true if length between 3 and 60, else false
     */
    public static boolean checkName(String name) {
        // Bounds are inclusive and in bytes, so one ideograph (3 bytes) passes while "ab" (2)
        // fails.
        if ((getStrLength(name) > 60) || (getStrLength(name) < 3))
            return false;
        return true;
    }

    /**
     * 验证营业时间的合法性（HH:mm-HH:mm）
     *
     * @return true if valid，false if invalid
     */
    public static boolean checkOpenDate(String str) {
        // Every space is removed first, so "08:00 - 18:00" becomes "08:00-18:00" and matches, and
        // an all-space string becomes "" and returns true. Hours need two digits from 00..23, so
        // "8:00-18:00" fails.
        str = str.replaceAll(" ", "").trim();
        if (str == null || "".equals(str))
            return true;
        String regex = "(([0-1][0-9])|2[0-3]):[0-5][0-9]-(([0-1][0-9])|2[0-3]):[0-5][0-9]";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 验证字符串长度不超过length
     *
     * @return true if valid，false if invalid
     */
    public static boolean checkSpecial(String str, int length) {
        // The limit is compared in UTF-8 bytes with spaces removed; for example "仓库" counts 6.
        if (getStrLength(str) > length)
            return false;
        return true;
    }

    /**
     * 只允许字母、数字、下划线和中文，且不以下划线开头或结尾
     */
    public static boolean checkSpecial(String str) {
        // (?!_) rejects a leading underscore and (?!.*?_$) a trailing one. The class allows ASCII
        // letters, digits, underscore and U+4E00..U+9FA5, and + rejects "". So "a_b" passes while
        // "_ab" and "ab_" fail.
        boolean result = Pattern.compile("^(?!_)(?!.*?_$)[a-zA-Z0-9_\u4e00-\u9fa5]+$").matcher(str).matches();
        return result;
    }

    /**
     * @return true if valid，false if invalid
     */
    public static boolean checkStrLength(String str, int min, int max) {
        // Both bounds are inclusive and measured in UTF-8 bytes by getStrLength.
        if ((getStrLength(str) > max) || (getStrLength(str) < min))
            return false;
        return true;
    }

    /**
     * 检验多电话号码
     */
    public static boolean checkTels(String str) {
        // Spaces are stripped and the two-character sequence passed to replace() becomes a comma,
        // so it acts as an extra separator. A single number needs an optional "(", at least one
        // digit, an optional ")" or "-", then more digits; "(010)12345678" and "010-1234" both
        // match.
        str = str.replaceAll(" ", "").replace("\ufffd\ufffd", ",");
        if (str.indexOf(",") == -1) {
            if (str == null || "".equals(str))
                return true;
            String regex = "\\(?\\d\\d{0,}[) -]?\\d{0,}";
            return Pattern.compile(regex).matcher(str).matches();
        }
        // String.split drops trailing empty pieces, so "123," is checked as just "123", but an
        // inner empty piece from "1,,2" fails because the pattern needs a digit. The loop stops at
        // the first failing part.
        String tels[] = str.split(",");
        if (str == null || "".equals(str))
            return true;
        String regex = "\\(?\\d\\d{0,}[) -]?\\d{0,}";
        boolean result = false;
        for (int i = 0; i < tels.length; i++) {
            result = Pattern.compile(regex).matcher(tels[i]).matches();
            if (!result)
                break;
        }
        return result;
    }

    /**
     * 将Date类型转化为String = yyyy-MM-dd HH:mm:ss
     */
    public static String dateYMDHMStoString(Date date) {
        // Locale.CHINA fixes the formatting locale. Any exception from format is printed and null
        // is returned.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dateString = null;
        try {
            dateString = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 将Date类型转化为String = yyyy-MM-dd
     */
    public static String dateYMDtoString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateString = null;
        try {
            dateString = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 字符串首位去0
     */
    public static String filterZero(String str) {
        if (isEmpty(str))
            return str;
        // Counts the leading '0' chars and cuts them off: "00120" gives "120" and "000" gives "".
        // Input that isEmpty accepts, including "null", comes back unchanged.
        char[] mystrChar = str.toCharArray();
        int indes = 0;
        for (int i = 0, len = mystrChar.length; i < len; i++) {
            char b = mystrChar[i];
            if (b == '0') {
                indes = indes + 1;
            } else {
                break;
            }
        }
        return str.substring(indes);
    }


    /**
     * 在一个字符串中查找另外一个字符串出现的次数
     */
    public static int findStrCount(String source, String target) {
        // Counts non-overlapping matches, because after a full match j resets without stepping
        // back; "aaa" with target "aa" gives 1. An empty-like source or target (per isEmpty) gives
        // 0.
        if (StringUtil.isEmpty(source) || StringUtil.isEmpty(target))
            return 0;
        int result = 0;//存放循环出现的次数
        int j = 0;//target的下标值
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);//单独取出大字符串的一个字符
            if (c == target.charAt(j)) {
                j++;//结果相等下标增加
                if (j == target.length()) {
                    result++;//相等加一个
                    j = 0;//j归0
                }
            } else {//不相等的话,需要退回到本次匹配起点的下一位
                // Example: "aab" with "ab" mismatches at i=1 with j=1, so i becomes 0. The loop's
                // i++ then retries from 1, and the count ends at 1.
                i -= j;
                j = 0;//j归0
            }
        }
        return result;
    }

    /**
     * java.util.Date根据format格式化时间
     */
    public static String format(Date date, String format) {
        // A malformed pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught here.
        DateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * 保留1位小数点
     */
    public static String get1Decimals(Double decimal) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.25 gives "0.2" and 0.75 gives "0.8". The
        // decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");// 构造方法的字符格式这里如果小数不足1位,会以0补足.
        return decimalFormat.format(decimal);// format 返回的是字符串
    }

    /**
     * 保留2位小数点
     */
    public static String get2Decimals(Double decimal) {
        // Same HALF_EVEN rounding, so 1.125 gives "1.12", and whole numbers are padded: 2 gives
        // "2.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(decimal);// format 返回的是字符串
    }

    /**
     * 返回时间 如果时间点在12点之前 则上午 之后 则下午
     */
    public static String getAllformatTime(String str) {
        Logger2.e("_________________: ", str);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date getDate = null;
        try {
            // Parsing checks the yyyy-MM-dd HH:mm shape, but the output copies the date and time
            // text from the input split on spaces. An hour above 12 picks the 下午 label and any
            // other hour 上午. A parse failure returns null.
            getDate = formatter.parse(str);
            int a = getDate.getHours();
            if (a > 12) {
                return str.split(" " + "")[0] + " 下午" + str.split(" ")[1].toString();
            } else {
                return str.split(" ")[0] + " 上午" + str.split(" ")[1].toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Logger2.i("StringUtil", "getAllformatTime时间解析出错!");
            return null;
        }
    }

    /**
     * 获取格式为： xxxx-xx-xx 的值
     */
    public static String getAllformatTime3(String str) {
        long time = 0;
        try {
            // str is taken as epoch milliseconds, and non-numeric text, including null, returns
            // "".
            time = Long.parseLong(str);
        } catch (Exception e) {
            return "";
        }
        Date ss = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        // Formatting with a dash between every field and keeping the first three parts drops the
        // hour and minute, leaving yyyy-MM-dd in the default time zone.
        String[] u = formatter.format(ss).split("-");
        return u[0] + "-" + u[1] + "-" + u[2];
    }

    /**
     * 把时间转化为yyyy.MM.dd的格式
     */
    public static String getAllformatTime8(String time) {
        long timetmp = 0;
        try {
            timetmp = Long.parseLong(time);
        } catch (Exception e) {
            return "";
        }
        Date ss = new Date(timetmp);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        String[] u = formatter.format(ss).split("-");
        // Same epoch-millisecond handling as getAllformatTime3, but the year, month and day are
        // joined with dots.
        return u[0] + "." + u[1] + "." + u[2];
    }

    /**
     * 获取时间 yyyy-MM-dd HH:mm:ss，解析失败时原样返回
     */
    public static String getAllformatTime9(String timestamp) {
        long time = 0;
        try {
            time = Long.parseLong(timestamp);
        } catch (Exception e) {
            // Non-numeric input, including null, is returned unchanged rather than formatted.
            return timestamp;
        }
        Date d = new Date(time);
        SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sbf.format(d);
        return date;
    }

    /**
     * 返回时间中的时分部分
     *
     * @param str not null
     */
    public static String getAmorPmString(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // The parse only checks the yyyy-MM-dd HH:mm shape. Either branch returns the second
            // space-separated token, so "... 09:05" gives "09:05", and a parse failure gives null.
            Date getDate = formatter.parse(str);
            int a = getDate.getHours();
            if (a >= 12) {
                return str.split(" ")[1].toString();
            } else {
                return str.split(" ")[1].toString();
            }
        } catch (ParseException e) {
            Logger2.i("StringUtil", "解析时间出错");
            return null;
        }
    }

    /**
     * 获取时间，每一个时间各自分开，以"-"分割
     */
    public static String[] getBasicFormtTime(String str) {
        long time = 0;
        try {
            time = Long.parseLong(str);
        } catch (Exception e) {
            return null;
        }
        Date ss = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        // Returns five strings, year, month, day, hour and minute, in the default time zone, or
        // null for non-numeric input.
        return formatter.format(ss).split("-");
    }

    public static String getCommaFormat(BigDecimal decimal) {
        // ",###.##" groups thousands and keeps at most two fraction digits without padding, so
        // 1234567.5 gives "1,234,567.5".
        return getFormat(",###.##", decimal);
    }

    /**
     * 默认获取年月日，时，分
     */
    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        String year = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, hence the +1. No field is zero-padded, so a time of 9:05
        // prints as "9:5".
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DATE));

        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String mins = String.valueOf(c.get(Calendar.MINUTE));
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);
        return sbBuffer.toString();
    }

    public static String getCurrentTimeStamp() {
        long time = System.currentTimeMillis();
        return "" + time;
    }

    /**
     * 返回 yyyy-MM-dd 格式化日期
     */
    public static String getDateAsYYYYMMdd() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date());
    }

    /**
     * 将分转化为元，保留两位小数，小于1分时返回0.00
     */
    public static String getFenToYuan(long fen) {
        // Zero and negative values return "0.00". Otherwise the remainder is padded to two digits:
        // 2380 gives "23.80", 2305 gives "23.05" and 5 gives "0.05".
        if (fen == 0 || fen < 1)
            return "0.00";
        String x = "";
        long yuan = fen / 100;
        System.out.println(yuan);
        long jiao = fen % 100;
        System.out.println(jiao);
        if (jiao == 0)
            x = yuan + ".00";
        else if (jiao < 10 && jiao > 0)
            x = yuan + ".0" + jiao;
        else
            x = yuan + "." + jiao;
        return x;
    }

    /**
     * 字符串转float
     */
    public static float getFloatValue(String value) {
        float floatValue = 0;
        try {
            // Any parse failure, including null input, is logged and returns 0.
            floatValue = Float.parseFloat(value);
        } catch (Exception e) {
            Logger2.e(TAG, "switch error!");

        }
        return floatValue;
    }

    public static String getFormat(String format, BigDecimal decimal) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern(format);// 应用格式
        // The pattern is applied to a new DecimalFormat in the default locale, and the BigDecimal
        // is turned into a double before formatting.
        return decimalFormat.format(decimal.doubleValue());
    }

    /**
     * 将毫秒数转化为 yyyy-MM-dd 格式的时间
     */
    public static String getFormatTime(long mills) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format(Object) accepts a Number, so the long is read as epoch milliseconds.
        String time = sdf.format(mills);
        return time;
    }

    public static long getFormatToLong(String day) {
        long time = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Returns epoch milliseconds in the default time zone; a ParseException leaves 0 as
            // the result.
            Date date = df.parse(day);
            time = date.getTime();
        } catch (ParseException e) {
            time = 0;
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 组装含有{0}占位符的字符串
     *
     * @param context
     * @param resId   字符串id
     * @param args    参数
     */
    public static String getFormatedString(Context context, int resId, Object... args) {
        String str = context.getResources().getString(resId);
        // MessageFormat treats a single quote as an escape, so a resource such as "it's {0}" loses
        // the quote and leaves {0} unreplaced. Number arguments get locale grouping, so 1234
        // prints "1,234".
        return MessageFormat.format(str, args);
    }

    /**
     * 字符串转int
     */
    public static int getIntValue(String value) {
        int intValue = 0;
        try {
            // Out-of-range text such as "2147483648" fails to parse and gives 0, just like null or
            // non-numeric input.
            intValue = Integer.parseInt(value);
        } catch (Exception e) {
            Logger2.e(TAG, "switch error!");

        }
        return intValue;
    }

    /**
     * 获得设备的ip地址
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address in enumeration order, which may be IPv6 or
            // come from any interface. Returns "" when none is found or a SocketException occurs.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger2.e("ifo", ex.toString());
        }
        return "";
    }

    /**
     * 字符串转long
     */
    public static long getLongValue(String value) {
        long longValue = 0;
        try {
            // Any parse failure, including null or overflow, is logged and returns 0.
            longValue = Long.parseLong(value);
        } catch (Exception e) {
            Logger2.e(TAG, "switch error!");

        }
        return longValue;
    }

    /**
     * 获取 yyyy-MM-dd 时间中的月和日部分，去掉前导0后拼接
     */
    public static String getMonthDate(String time) {
        // Only the text before the first space is split on '-', so both "yyyy-MM-dd" and
        // "yyyy-MM-dd HH:mm" work. One leading zero is removed from month and day ("07" becomes
        // "7"), and each is followed by the same two-char suffix. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] u = time.split(" ")[0].split("-");
        String o = null;
        if (u[1].startsWith("0")) {
            o = u[1].substring(1);
        } else {
            o = u[1];
        }
        String m = null;
        if (u[2].startsWith("0")) {
            m = u[2].substring(1);
        } else {
            m = u[2];
        }
        return o + "\ufffd\ufffd" + m + "\ufffd\ufffd";
    }

    public static String[] getSepcialSplitArray(String tmpStr) {
        // "0" is treated like an empty value and gives null. Trailing empty pieces are dropped by
        // split, so "a_b_" gives [a, b].
        if (isEmpty(tmpStr) || "0".equals(tmpStr))
            return null;
        return tmpStr.split("_");
    }

    /**
     * 获取分转元（带符号）
     */
    public static String getSignedFenToYuan(long fen) {
        String x = "";
        String sign = "";
        // Integer division truncates toward zero, so for -205 yuan is -2 and the remainder -5. The
        // remainder's sign is dropped because yuan already prints the minus, giving "-2.05".
        long yuan = fen / 100;
        System.out.println(yuan);
        long jiao = fen % 100;
        if (jiao < 0) {
            jiao = 0 - jiao;
            // 整数部分为0时负号会丢失，需要单独补上
            if (yuan == 0) {
                // Example: -5 gives yuan 0 and remainder 5, so this sign produces "-0.05".
                sign = "-";
            }
        }
        System.out.println(jiao);
        if (jiao == 0)
            x = yuan + ".00";
        else if (jiao < 10 && jiao > 0)
            x = sign + yuan + ".0" + jiao;
        else
            x = sign + yuan + "." + jiao;
        return x;
    }

    /**
     * 按UTF-8字节数统计字符的长度（忽略空格），用来验证name,address等的合法性
     */
    public static int getStrLength(String str) {
        // All spaces are removed before counting, and trim then strips only other edge whitespace
        // such as tabs. Each char is encoded alone: ASCII counts 1 and a CJK ideograph 3, so "A 仓"
        // gives 4. A null input throws.
        str = str.replaceAll(" ", "").trim();
        char strs[] = str.toCharArray();
        int length = 0;
        for (int i = 0; i < strs.length; i++) {
            char s = strs[i];
            try {
                byte[] by = String.valueOf(s).getBytes("UTF-8");
                length += by.length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return length;
    }

    /**
     * 获取系统时间
     */
    public static String getSystemtime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    public static String getTempFileName() {
        // Names have one-second resolution, so two calls in the same second return the same name.
        return format(new Date(), "yyyy_MM_dd_HH_mm_ss") + ".jpg";
    }

    /**
     * 获得url中的参数
     */
    public static HashMap<String, String> getURLparams(String url) {
        // Without "?" the whole string is parsed as pairs. Values are not URL-decoded, "a=b=c"
        // stores "b", and a pair with no value, such as "a=" or "a", stores "".
        HashMap<String, String> params = new HashMap<String, String>();
        if (!"".equals(url)) {
            // A null url throws here. Duplicate keys keep the last value, and a trailing "#..."
            // stays inside the last value, so "?a=1#x" maps a to "1#x".
            String str = url.substring(url.indexOf("?") + 1);
            String[] arr = str.split("&");
            for (String a : arr) {
                String[] b = a.split("=");
                params.put(b[0], b.length > 1 ? b[1] : "");
            }
        }
        return params;

    }

    /**
     * 将输入流转换成字符串
     *
     * @param is
     * @param bianma 编码
     */
    public static String input2Str(InputStream is, String bianma) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ch;
        byte[] b = new byte[1024];
        try {
            if (bianma == null || bianma.equals("")) {
                bianma = "utf-8";
            }
            // Reads in 1 KB chunks until read returns 0 or -1, then decodes the whole buffer at
            // once, so multi-byte characters split across chunks still decode. An unknown charset
            // name throws UnsupportedEncodingException, an IOException, so "" is returned. The
            // stream is not closed here.
            while ((ch = is.read(b)) > 0) {
                baos.write(b, 0, ch);
            }
            return new String(baos.toString(bianma));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 每隔split位插入空格
     *
     * @param str   String,must not be null
     * @param split int,
     */
    public static String insertSpace(String str, int split) {
        // Trace "12345678" with split 3: "123 " and "456 " are added while b < 8, then the rest
        // "78" is appended, giving "123 456 78". A length that is an exact multiple gets no
        // trailing space.
        if (TextUtils.isEmpty(str) || split <= 0)
            return null;
        if (str.length() <= split)
            return str;
        StringBuilder stringBuilder = new StringBuilder();
        int a = 0, b;
        while ((b = a + split) < str.length()) {
            stringBuilder.append(str.substring(a, b));
            stringBuilder.append(" ");
            a = b;
        }
        stringBuilder.append(str.substring(a));
        return stringBuilder.toString();
    }

    /**
     * 是否是一个合法的邮件地址
     */
    public static boolean isEmail(String email) {
        boolean tag = true;
        final String pattern1 = "\\w+(\\.\\w+)*@\\w+(\\.\\w+)+";
        final Pattern pattern = Pattern.compile(pattern1);
        Matcher mat = pattern.matcher(email);
        if (!mat.matches()) {
            tag = false;
        }
        return tag;
    }

    /**
     * 判断字符串是否为空（"",null,是否“null”）
     */
    public static boolean isEmpty(String str) {
        boolean a = false;
        // Trimmed first, so "   " and " null " count as empty, and the "null" test ignores case,
        // so "NULL" does too.
        if (str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim()))
            a = true;
        return a;
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobile) {
        // Eleven digits in all: 13 plus any digit, 15 plus any digit except 4, or 18 plus a char
        // from the class listing 0 and 5..9, then eight more digits.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 校验身份证号码是否正确
     */
    public static boolean isRightIdentify(String indentify) {
        // Only the shape is checked: 18 digits, 15 digits, or 17 digits followed by x or X.
        Pattern pattern = Pattern.compile("^([0-9]{18}|[0-9]{15}|[0-9]{17}[x|X])$");
        return pattern.matcher(indentify).matches();
    }

    /**
     * 判断两个字符串是否相等，任一为空时返回true
     */
    public static boolean isSpeciaStrlEqual(String str1, String str2) {
        // Emptiness follows isEmpty, so "null" against "abc" returns true. Non-empty strings are
        // compared case-sensitively.
        if (isEmpty(str1) || isEmpty(str2))
            return true;
        else {
            if (str1.equals(str2))
                return true;
            return false;
        }
    }

    /**
     * 判断两个字符串是否相等，任一为空时返回true
     */
    public static boolean isSpeciaStrlEqual2(String str1, String str2) {
        // Applies the same rules as isSpeciaStrlEqual.
        if (isEmpty(str1) || isEmpty(str2))
            return true;
        else {
            if (str1.equals(str2))
                return true;
            return false;
        }
    }

    /**
     * 判断是否是当天 时间格式yyyy-MM-dd HH:mm
     */
    public static boolean isToday(String dateString) {
        // toDate needs yyyy-MM-dd HH:mm, so a date-only string gives null and therefore false.
        // Both dates pass through the same per-thread day formatter in the default time zone.
        Date date = toDate(dateString);
        Date now = new Date();
        if (date != null) {
            return dayFormat.get().format(now).equals(dayFormat.get().format(date));
        } else {
            return false;
        }
    }

    public static boolean listHaveValue(List list) {
        if (list == null || list.size() == 0) {
            return false;
        } else
            return true;
    }

    public static void main(String[] args) {
        // Both calls print "23.80", with no separator between them.
        System.out.print(getFenToYuan(2380));
        System.out.print(getSignedFenToYuan(2380));
    }

    public static boolean mapHaveValue(Map map) {
        if (map == null || map.size() == 0)
            return false;
        return true;
    }

    /**
     * 判断名称是否只含中文、字母、数字和下划线
     */
    public static boolean nameInRules(String name) {
        String regex = "[\u4e00-\u9fa5\\w]+";
        // Same character set as checkSpecial(String), but underscores may lead or trail here.
        return Pattern.compile(regex).matcher(name).matches();
    }

    public static boolean passInRules(String pass) {
        // 8..16 chars from letters, digits and \W symbols, so '_' is rejected. The six lookaheads
        // forbid every string drawn from only two of the four classes, so at least three are
        // needed: "Abcdefg1" passes and "abcdefg1" fails.
        String regEx = "^(?![A-Za-z]+$)(?![A-Z0-9]+$)(?![a-z0-9]+$)(?![a-z\\W]+$)(?![A-Z\\W]+$)(?![0-9\\W]+$)[a-zA-Z0-9\\W]{8,16}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(pass);
        return m.matches();
    }

    public static Spanned setTextValue(String sValue, String sUint) {
        StringBuffer sBuffer = new StringBuffer();
        // The unit is rendered in grey #999999, followed by "/" and the value, so ("5", "kg")
        // shows kg/5.
        sBuffer.append("<font color=#999999>");
        sBuffer.append(sUint);
        sBuffer.append("</font>");
        sBuffer.append("/" + sValue);
        return Html.fromHtml(sBuffer.toString());
    }

    public static boolean spArrayHaveValue(SparseArray array) {
        if (array == null || array.size() == 0)
            return false;
        return true;
    }

    /**
     * 返回精确到秒的当前时间
     */
    public static Date stampToDate() {
        // Formatting and then parsing drops the milliseconds, so the result is the current time
        // cut to whole seconds, or null if the parse fails.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date());
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 判断某字符串是否有值（不是""，null,"null",0)
     */
    public static boolean strHaveValue(String value) {
        // Like isEmpty, but "0" also counts as no value; " 0 " does too after trim, while "00"
        // still has a value.
        if (value == null || "".equalsIgnoreCase(value.trim()) || "null".equalsIgnoreCase(value.trim())
                || "0".equalsIgnoreCase(value.trim()))
            return false;
        return true;
    }

    /**
     * 判断字符串长度，中文字符计2位
     */
    public static int strLength(String s) {
        int valueLength = 0;
        // This range is wider than CJK: it also covers Greek, Cyrillic, CJK punctuation and
        // full-width forms, each counting 2. A null input throws.
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < s.length(); i++) {
            String temp = s.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;

            } else {
                valueLength += 1;
            }

        }
        return valueLength;
    }

    public static String string2Unicode(String string) {
        if (string == null)
            string = "";
        StringBuffer unicode = new StringBuffer(1000);
        unicode.setLength(0);
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            unicode.append("\\u");
            String hex = Integer.toHexString(c >>> 8);
            if (hex.length() == 1)
                unicode.append("0");
            unicode.append(hex);
            hex = Integer.toHexString(c & 0xFF);
            if (hex.length() == 1)
                unicode.append("0");
            unicode.append(hex);
        }
        String uniCode = new String(unicode);
        return uniCode;
    }

    /**
     * 字符串转Date 格式yyyy-MM-dd
     */
    public static Date stringYMDtoDate(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = null;
        try {
            // parse reads only a leading prefix, so "yyyy-MM-dd HH:mm" text also parses with the
            // time ignored. The lenient default rolls month 13 into the following year, and a
            // failure returns null.
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 判断时间点1与时间点2之差的分钟部分是否大于5，时间格式 : yyyy-MM-dd HH:mm
     */
    public static boolean timeSpace(String startime, String endtime) {
        boolean result = false;
        // diff is start minus end, so a positive result needs the start to be later. Only the
        // minutes left after whole days and hours are compared: 2h07m gives 7 and true, and 1h03m
        // gives 3 and false. A parse failure gives false.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long diff = 0;
        try {
            Logger2.i("StringUtil", "begain: " + startime + "   end: " + endtime);
            Date d1 = format.parse(startime);
            Date d2 = format.parse(endtime);
            // 毫秒ms
            diff = d1.getTime() - d2.getTime();
            long diffDays = diff / (24 * 60 * 60 * 1000);
            long diffHours = diff / (60 * 60 * 1000) - diffDays * 24;
            long diffMinutes = diff / (60 * 1000) - diffDays * 24 * 60 - diffHours * 60;
            if (diffMinutes > 5) {
                result = true;
            }
        } catch (ParseException e) {
            Logger2.i("StringUtil", "timeSpace\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
        }
        return result;
    }

    /**
     * 字符串转成Date 时间格式：yyyy-MM-dd HH:mm
     */
    public static Date toDate(String stamp) {
        try {
            // Parses with the calling thread's minuteFormat instance.
            return minuteFormat.get().parse(stamp);
        } catch (final ParseException e) {
            return null;
        }
    }

    /**
     * 对URL进行编码
     */
    public static String urlEncode(String str) {
        try {
            // URLEncoder turns spaces into '+' rather than %20, so "a b&c" gives "a+b%26c". Every
            // Java platform must support UTF-8, so the catch is not expected to run.
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return str;
    }

    public static String format(Context context, int resId, Object... args) {
        String str = context.getResources().getString(resId);
        // Uses %-style specifiers in the default locale, unlike getFormatedString, which expects
        // MessageFormat {0} placeholders.
        return String.format(str, args);
    }

    public static String DateToMYD(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(date));
    }

    public static String format(Context context, int resId, int arg) {
        // The int is passed on as a String, so the resource must use %s; %d would throw
        // IllegalFormatConversionException.
        String str = arg + "";
        return format(context, resId, str);
    }

    public static String getFormatedString(String str, Object... args) {
        // Follows the same MessageFormat quoting and number-grouping rules as the resource-based
        // overload.
        return MessageFormat.format(str, args);
    }

    public static String getSystemtime(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The long is read as epoch milliseconds and formatted as yyyy-MM-dd HH:mm.
        return formatter.format(timestamp);
    }

    public static String format(Context context, int resId, float arg) {
        // Passed on as text, so the resource must use %s; 1.5f prints "1.5" and 1e10f prints
        // "1.0E10".
        String str = arg + "";
        return format(context, resId, str);
    }

    public static boolean isChinese(char ch) {
        // Uses the same U+4E00..U+9FA5 range as checkHaveChinese.
        if (ch >= 0x4E00 && ch <= 0x9FA5)
            return true;
        return false;
    }
}

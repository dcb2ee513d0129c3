package com.priberix.wms.picker.POSPreScan;

/*  
* 计算条码校验码
*/  
public class BarcodeCheckDigits  
{

    /**
     * Returns 0 unless chars 1-3 are "002" and EAN_COMMON over chars 3-15 is positive (its -1 is
     * passed on). The code
     * needs at least 16 chars, and parse errors give -1. The result is 3 × (sum of every digit
     * after the first) mod 10.
     */
    public static int EAN16_SPECIAL(String code) {
        try {
            String part = code.substring(1, 4);
            if (!part.equals("002")) {
                return 0;
            }
            int res = EAN_COMMON(code.substring(3, 3 + 13) , false);
            if (res <= 0) {
                return res;
            }
            char[] charArray = code.toCharArray();
            int sum = 0;
            for (int i = 1; i < charArray.length; i++) {
                sum += Integer.parseInt(String.valueOf(charArray[i]));
            }
            sum = sum * 3;
            int mod = sum % 10;
            return mod != 0 ? mod : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    
    /**
     * The last char is the check-digit slot and is left out of both sums. Without contrary, an odd
     * length triples odd-index digits; contrary flips that. For example, "4006381333931": 20 +
     * 23×3 = 89, so the result is 1. Non-digits give -1.
     */
    public static int EAN_COMMON(String code, boolean contrary) {
        try {
            char[] charArray = code.toCharArray();
            int len = charArray.length;
            
            // 正确的校验码
            int lastDigit = 0;
            // 奇数位的总数
            int singles = 0;
            for (int i = 0; i < len - 1; i += 2) {
                singles += Integer.parseInt(String.valueOf(charArray[i]));
            }
            
            // 偶数位的总数
            int doubles = 0;
            for (int i = 1; i < len - 1; i += 2) {
                doubles += Integer.parseInt(String.valueOf(charArray[i]));
            }
            // 校验值计算，不同的码类型可能存在不同的校验码计算方式
            if ((!contrary && len % 2 != 0) || (contrary && len % 2 == 0)) {
                doubles *= 3;
            } else {
                singles *= 3;
            }
            int total = singles + doubles;
            if (total % 10 != 0) {
                lastDigit = 10 - (total % 10);
            }
            return lastDigit;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Only 8-char codes starting with "2" are handled; others, and any error, give -1. Seven
     * digits make (7+1) even, so even-index digits are tripled.
     */
    public static int WM_8_CODE(String code) {
        try {
            int len = code.length();
            if (code.startsWith("2") && len == 8) {
                // 算校验码
                String bVal = code.substring(0, len - 1);
                char iiValue = code.charAt(len - 1);

                char[] charArray = bVal.toCharArray();
                int oddSum = 0;
                int evenSum = 0;
                for (int i = 0, charArrayLength = charArray.length; i < charArrayLength; i++) {
                    char val = charArray[i];

                    if (i % 2 == 0) {
                        evenSum += val - '0';
                    } else {
                        oddSum += val - '0';
                    }
                }
                if ((charArray.length + 1) % 2 == 0) {
                    evenSum *= 3;
                } else {
                    oddSum *= 3;
                }
                char total = (char) ((oddSum + evenSum) % 10);

                total = (char) ((total == 0)? 0 : 10 - total);
                // Adding '0' and parsing back leaves the plain digit value.
                total += '0';
                return Integer.parseInt(total + "");
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void main(String[] args){

    }
}

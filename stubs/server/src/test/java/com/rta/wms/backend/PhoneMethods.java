package com.rta.wms.backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

/**
 * Methods of the phone and SMS-code jobs: the forgotten-password reset by a code
 * sent to the account's phone (ForgetPasswordActivityKtx) and the change of the bound phone
 * number (ChangePhonePart1Activity, ChangePhonePart2Activity).
 *
 * No SMS leaves the stand-in: a code "sent" to a phone is kept in {@link StandInState#smsCodes}
 * (phone -> the last code), where a test reads it as the user would on the phone. A code works
 * once. Request fields as the app's params send them (network/params): GetCodeParams and
 * PhoneParams {userPhone}, ResetPwdParams {userPhone, newPwd = SHA256(MD5(pwd)), authCode},
 * ChangePhoneParams {userPhone, validCode, isNewPhone}.
 *
 * Business codes: 3101 phone missing, 3102 no account has the phone, 3103 the phone belongs to
 * another account, 3104 code wrong or used, 3105 new phone before the current one was verified,
 * 3106 "current" phone that is not the account's.
 */
final class PhoneMethods {

    private static final SecureRandom RANDOM = new SecureRandom();

    private PhoneMethods() {
    }

    static void register(BackendStandIn s) {
        s.path("app/validCode", false, PhoneMethods::validCode);
        s.path("app/resetPass", false, PhoneMethods::resetPass);
        s.path("app/sendTelCode", true, PhoneMethods::sendTelCode);
        s.path("app/updateTel", true, PhoneMethods::updateTel);
    }

    /** A code for resetting the password, sent to a phone bound to an account. */
    static Object validCode(ApiCall call) throws ApiError {
        String phone = phone(call);
        if (byPhone(call.state, phone) == null) {
            throw new ApiError("3102", "phoneUnknown");
        }
        send(call.state, phone);
        return null;
    }

    /** A new password for the account of the phone, against the code sent to it. */
    static Object resetPass(ApiCall call) throws ApiError {
        JSONObject p = call.arg();
        String phone = phone(call);
        String newPwd = p.getString("newPwd");
        if (newPwd == null || !newPwd.trim().matches("[0-9a-fA-F]{64}")) {
            throw new ApiError("GW1001", "badParam", "newPwd is not SHA256(MD5(password)) in hex");
        }
        StandInState.Account a = byPhone(call.state, phone);
        if (a == null) {
            throw new ApiError("3102", "phoneUnknown");
        }
        useCode(call.state, phone, p.getString("authCode"));
        a.passwordHash = newPwd.trim().toLowerCase();
        a.passwordExpired = false;
        a.mustChangePassword = false;
        a.failedLogins = 0;
        a.passwordChangedAt = System.currentTimeMillis();
        call.state.endSessionsOf(a.account);
        return null;
    }

    /** A code to the caller's current phone, or to a new one no other account has. */
    static Object sendTelCode(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        String phone = phone(call);
        StandInState.Account owner = byPhone(call.state, phone);
        if (owner != null && owner != a) {
            throw new ApiError("3103", "phoneTaken");
        }
        send(call.state, phone);
        return null;
    }

    /**
     * isNewPhone false: confirms the caller's current phone by its code. isNewPhone true: binds the
     * new phone by its code, once the current one was confirmed.
     */
    static Object updateTel(ApiCall call) throws ApiError {
        StandInState state = call.state;
        StandInState.Account a = call.account();
        JSONObject p = call.arg();
        String phone = phone(call);
        boolean newPhone = p.getBooleanValue("isNewPhone") || p.getBooleanValue("newPhone");
        if (!newPhone) {
            if (!phone.equals(a.phoneNo)) {
                throw new ApiError("3106", "phoneNotOwn");
            }
            useCode(state, phone, p.getString("validCode"));
            state.phoneVerified.add(a.account);
            return null;
        }
        if (!state.phoneVerified.contains(a.account)) {
            throw new ApiError("3105", "phoneNotVerified");
        }
        StandInState.Account owner = byPhone(state, phone);
        if (owner != null && owner != a) {
            throw new ApiError("3103", "phoneTaken");
        }
        useCode(state, phone, p.getString("validCode"));
        a.phoneNo = phone;
        state.phoneVerified.remove(a.account);
        return null;
    }

    private static String phone(ApiCall call) throws ApiError {
        String phone = call.arg().getString("userPhone");
        if (phone == null || phone.trim().isEmpty()) {
            throw new ApiError("3101", "phoneMissing");
        }
        return phone.trim();
    }

    static StandInState.Account byPhone(StandInState state, String phone) {
        for (StandInState.Account a : state.accounts.values()) {
            if (phone.equals(a.phoneNo)) {
                return a;
            }
        }
        return null;
    }

    private static void send(StandInState state, String phone) {
        state.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
    }

    private static void useCode(StandInState state, String phone, String code) throws ApiError {
        String sent = state.smsCodes.get(phone);
        if (sent == null || code == null || !sent.equals(code.trim())) {
            throw new ApiError("3104", "codeWrong");
        }
        state.smsCodes.remove(phone);
    }
}

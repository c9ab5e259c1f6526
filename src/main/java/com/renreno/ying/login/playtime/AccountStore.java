/*
 * Keeps the saved login accounts as a JSON array in the file named by StorageFileUtil.FILE_NAME.
 * saveAccount reads the whole list, merges one account into it in memory and writes the whole list
 * back, so every save rewrites the file. parseAccounts and serializeAccounts convert between that
 * text and lists of UserIdData, each holding userID, token, accountType and phone.
 */
package com.renreno.ying.login.playtime;

import android.content.Context;

import com.renreno.ying.login.model.UserIdData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountStore {

    /**
     * Matches on userId first, and a matched entry is replaced and moved to the end: saving B into
     * [A, B, C] gives [A, C, B]. With no match the account is appended when the loop reaches the
     * last index. An empty store yields a one-entry list, and every entry saved here gets
     * accountType 1.
     */
    public static void saveAccount(Context context, String userId, String token, int bindType, String phoneNumber) {
        UserIdData u;
        List<UserIdData> accounts = parseAccounts(StorageFileUtil.readFile(StorageFileUtil.FILE_NAME));
        int i;
        if (accounts.size() > 0) {
            for (i = 0; i < accounts.size(); i++) {
                u = accounts.get(i);
                if (userId != null && u.getUserID().equals(userId)) {
                    UserIdData userIdData = new UserIdData();
                    userIdData.setUserID(userId);
                    // An empty token keeps the stored one, so a save that only updates the phone
                    // leaves the token in place.
                    if (token.length() <= 0) {
                        userIdData.setToken(u.getToken());
                    } else {
                        userIdData.setToken(token);
                    }
                    userIdData.setAccountType(1);
                    // A phone of 0 or 1 characters counts as absent, and the stored number is
                    // kept.
                    if (phoneNumber == null || phoneNumber.length() <= 1) {
                        userIdData.setPhone(accounts.get(i).getPhone());
                    } else {
                        userIdData.setPhone(phoneNumber);
                    }
                    // The append lands after index i, so remove(i) still takes out the old entry.
                    // The net effect is that the old entry goes and the new one sits at the end.
                    accounts.add(userIdData);
                    accounts.remove(i);
                    break;
                } else if (userId == null && phoneNumber != null && phoneNumber.length() > 1 && u.getPhone().equals(phoneNumber)) {
                    UserIdData userIdData = new UserIdData();
                    userIdData.setToken(token);
                    userIdData.setAccountType(1);
                    userIdData.setPhone(phoneNumber);
                    accounts.add(userIdData);
                    accounts.remove(i);
                } else if (i == accounts.size() - 1) {
                    UserIdData userIdData = new UserIdData();
                    userIdData.setUserID(userId);
                    userIdData.setToken(token);
                    userIdData.setAccountType(1);
                    if (phoneNumber == null) {
                        userIdData.setPhone("");
                    } else {
                        userIdData.setPhone(phoneNumber);
                    }
                    accounts.add(userIdData);
                    break;
                }
            }
        } else {
            accounts.clear();
            UserIdData userIdData = new UserIdData();
            userIdData.setUserID(userId);
            userIdData.setToken(token);
            userIdData.setAccountType(1);
            if (phoneNumber == null) {
                userIdData.setPhone("");
            } else {
                userIdData.setPhone(phoneNumber);
            }
            accounts.add(userIdData);
        }
        StorageFileUtil.writeFile(context, StorageFileUtil.FILE_NAME, serializeAccounts(accounts));
    }

    private static List<UserIdData> loadAccounts(Context context) {
        return parseAccounts(StorageFileUtil.readFile(StorageFileUtil.FILE_NAME));
    }

    private static void clearAccounts(Context context) {
        StorageFileUtil.writeFile(context, StorageFileUtil.FILE_NAME, "");
    }

    /**
     * Empty text gives an empty list, and entries without a userID key are skipped. A missing
     * token or accountType throws JSONException, which ends parsing but keeps the entries already
     * read.
     */
    private static List<UserIdData> parseAccounts(String accounts) {
        List<UserIdData> listUser = new ArrayList<>();
        if (accounts.length() != 0) {
            try {
                JSONArray jsonArray = new JSONArray(accounts);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null && jsonObject.has("userID")) {
                        UserIdData userIdData = new UserIdData();
                        userIdData.setUserID(jsonObject.getString("userID"));
                        userIdData.setToken(jsonObject.getString("token"));
                        userIdData.setAccountType(jsonObject.getInt("accountType"));
                        // getString never returns null, so a parsed entry's phone is either the
                        // stored text or an empty string when the key is absent.
                        if (!jsonObject.has("phone") || jsonObject.getString("phone") == null) {
                            userIdData.setPhone("");
                        } else {
                            userIdData.setPhone(jsonObject.getString("phone"));
                        }
                        listUser.add(userIdData);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listUser;
    }

    /**
     * A JSONException stops the loop, but the entries already added are still returned as text.
     */
    private static String serializeAccounts(List<UserIdData> listUser) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < listUser.size(); i++) {
                UserIdData user = listUser.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", user.getUserID());
                jsonObject.put("token", user.getToken());
                jsonObject.put("accountType", user.getAccountType());
                jsonObject.put("phone", user.getPhone());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
}

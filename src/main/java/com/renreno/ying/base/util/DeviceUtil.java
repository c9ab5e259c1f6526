/*
 * Static probes for device and network details: model, screen size, Wi-Fi MAC, a device
 * identifier, OS release, brand, local IPv4 and IPv6 addresses, serial, and whether particular
 * apps are installed. Each method queries the platform afresh. getDeviceDpi and getImei also keep
 * their last result in public static fields that other code may read. Failures are mostly
 * swallowed and reported as an empty string, null or placeholder text, so callers must check what
 * comes back.
 */
package com.renreno.ying.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.renreno.ying.base.log.Logger;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class DeviceUtil {
    public static String TAG = "ying-PhoneUtils";
    private static String cachedSerial;
    private static String cachedVersion;
    /**
     * Last value computed by getDeviceDpi; it stays null until that method runs.
     */
    private static String deviceDpi = null;
    /**
     * Last identifier produced by getImei; it is overwritten on every call and left unchanged when
     * reading the device ID throws.
     */
    public static String imei = null;

    public static String getDeviceType() {
        Log.d(TAG, "getDeviceType: " + android.os.Build.MODEL);
        return android.os.Build.MODEL;
    }

    /**
     * Returns the screen size in pixels as width X height, for example "1080X2340", and also
     * caches it in deviceDpi.
     */
    public static String getDeviceDpi(Context act) {
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        deviceDpi = displayMetrics.widthPixels + "X" + displayMetrics.heightPixels;
        Log.d(TAG, "getDeviceDpi: " + deviceDpi);
        return deviceDpi;
    }

    public static String getWlanMac() {
        try {
            // Only the interface named wlan0 (any case) is used; if none exists or enumeration
            // fails, the method returns an empty string.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon, negative bytes
                        // included (-1 gives "FF:"); the trailing colon is removed below, giving
                        // for example 02:00:00:00:00:00.
                        mac.append(String.format("%02X:", b));
                    }
                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getImei(Context context) {
        // The telephony device ID is tried only up to API 28 and only with READ_PHONE_STATE
        // granted; otherwise control falls through to the android_id lookup.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PermissionChecker.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    imei = tm.getDeviceId();
                    Logger.debug(TAG, "支付:原始imei=" + imei);
                } catch (Exception e1) {
                    Log.d(TAG, "e===" + e1.toString());
                    Log.d(TAG, "未同意全权抛异常");
                }
                // If getDeviceId threw, this returns whatever imei held before, which may be null.
                return imei;
            }
        }
        Log.d(TAG, "单独getImei 未获取权限或Android 10及以上 取androidId");
        // Reads the android_id entry through Settings.System and stores it in imei as well, so
        // later readers of the field see this value.
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        imei = androidId;
        return androidId;
    }

    public static String getVersion(Context context) {
        String version;
        // Both branches read Build.VERSION.RELEASE; the permission only decides whether an empty
        // value is replaced with "no version".
        if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PermissionChecker.PERMISSION_GRANTED) {
            Log.d(TAG, "单独获取deviceversion");
            version = Build.VERSION.RELEASE;
        } else {
            version = Build.VERSION.RELEASE;
            Logger.debug(TAG, "version=" + version);
            if (TextUtils.isEmpty(version)) {
                version = "no version";
            }
        }
        return version;
    }

    public static String getBrand(Context context) {
        String brand;
        // Same pattern as getVersion: the permission check only controls the extra log and the "No
        // Brand" substitute for an empty value.
        if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PermissionChecker.PERMISSION_GRANTED) {
            Log.d(TAG, "单独获取brand");
            brand = Build.BRAND;
        } else {
            brand = Build.BRAND;
            Logger.debug(TAG, "brand=" + brand);
            if (TextUtils.isEmpty(brand)) {
                brand = "No Brand";
            }
        }
        return brand;
    }

    public static String getLocalIpv4() {
        String str = "";
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order as dotted
            // text; the result is null when none is found or a SocketException occurs.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address)) {
                        Log.d(TAG, "ipv4=" + addr);
                        return str + addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("localip", e.toString());
        }
        return null;
    }

    public static String getLocalIpv6() {
        String hostAddress;
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            while (nifs.hasMoreElements()) {
                Enumeration<InetAddress> addresses = nifs.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Loopback and link-local addresses are skipped, so the first other IPv6
                    // address in enumeration order wins; null means none was found.
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress() && address instanceof Inet6Address) {
                        hostAddress = address.getHostAddress();
                        Log.d(TAG, "ipv6==========" + hostAddress.toString());
                        return address.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("PhoneUtils", e.toString());
        }
        return null;
    }

    public static String getSerial() {
        String serial = Build.SERIAL;
        if (TextUtils.isEmpty(serial)) {
            // An empty Build.SERIAL is replaced with the fixed text "androId", not with the
            // device's Android ID.
            return "androId";
        }
        return serial;
    }

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), "android_id");
    }

    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent localIntent = new Intent("android.intent.action.VIEW", uri);
        // True when any activity on the device can handle a VIEW intent for the alipays URI
        // scheme.
        if (localIntent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }
        return false;
    }

    public static boolean isWeChatInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfos = packageManager.getInstalledPackages(0);
        if (pinfos == null) {
            return false;
        }
        // Linear scan over every installed package for an exact package-name match; a null list
        // counts as not installed.
        for (int i = 0; i < pinfos.size(); i++) {
            if (pinfos.get(i).packageName.equals("com.tencent.mm")) {
                return true;
            }
        }
        return false;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}

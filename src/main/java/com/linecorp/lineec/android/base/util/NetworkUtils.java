/*
 * Answers connectivity questions through the application's ConnectivityManager and turns a stream
 * into text. isWifi and isMobileNetwork classify the currently active network. isNetworkAvailable
 * checks mobile, Wi-Fi and WiMAX one by one and also counts links that are still connecting.
 */
package com.linecorp.lineec.android.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.linecorp.lineec.android.ApplicationKeeper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkUtils
{
    public static boolean isWifi()
    {
        ConnectivityManager manager = (ConnectivityManager) ApplicationKeeper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return null != info && ConnectivityManager.TYPE_WIFI == info.getType();
    }

    public static final boolean isMobileNetwork()
    {
        ConnectivityManager cm = (ConnectivityManager)ApplicationKeeper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Fetches the active network again for each check; WiMAX counts as mobile here.
        if(cm != null && cm.getActiveNetworkInfo() != null)
        {
            return cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE || cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIMAX;
        }
        else
        {
            return false;
        }
    }
    
    @SuppressLint("InlinedApi")
    public static boolean isNetworkAvailable()
    {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager)ApplicationKeeper.getApplication()
                                                                       .getSystemService(Context.CONNECTIVITY_SERVICE);

        // 2G, 3G
        boolean isConnected = false;
        NetworkInfo networkInfo = null;
        // Each type lookup is guarded on its own, so a type the device lacks, or an exception,
        // leaves that flag false without stopping the other checks.
        try
        {
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        catch(Exception e)
        {
        }

        if(null != networkInfo)
        {
            isConnected = networkInfo.isConnectedOrConnecting();
        }

        // WIFI
        boolean isWifiConnected = false;
        networkInfo = null;
        try
        {
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        catch(Exception e)
        {
        }

        if(null != networkInfo)
        {
            isWifiConnected = networkInfo.isConnectedOrConnecting();
        }

        // WiMAX
        boolean isWiMAXConnected = false;
        networkInfo = null;
        try
        {
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        }
        catch(Exception e)
        {
        }

        if(null != networkInfo)
        {
            isWiMAXConnected = networkInfo.isConnectedOrConnecting();
        }

        // Any single link that is connected or connecting is enough; for example, Wi-Fi connecting
        // while mobile is down still yields true.
        result = isWifiConnected || isConnected || isWiMAXConnected;

        return result;
    }

    /**
     * Reads with the platform default charset and adds a newline after every line, so a\r\nb
     * becomes a\nb\n. The stream is left open, and an IOException returns the text read so far.
     */
    public static String convertStreamToString(InputStream is)
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try
        {
            while((line = reader.readLine()) != null)
            {
                sb.append(line + "\n");
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        return sb.toString();
    }
}

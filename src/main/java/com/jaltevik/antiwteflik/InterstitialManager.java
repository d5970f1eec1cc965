/*
 * Loads full-screen interstitial ads from Facebook Audience Network and AdMob, tracks each ad's
 * load state, and shows a ready ad for a numbered position. loadInterstitials starts a one-minute
 * retry timer and then passes a configuration map to prepareAndUpdateInterstitials. That method
 * starts loading one AdData per entry and rebuilds interstitialDic as position to (ad ID to
 * AdData), plus two backup entries. The ad listeners find their AdData by object identity in
 * interstitialDic, mark it loaded or failed, and reload it after the user closes the ad. The timer
 * reloads failed entries, and showInterstitial shows the first ready ad for a position, falling
 * back to the AdMob backup.
 */
package com.jaltevik.antiwteflik;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.BooleanUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialManager {
    /**
     * Built by prepareAndUpdateInterstitials: each position string maps to a HashMap of ad ID to
     * AdData, and the two backup keys map directly to one AdData each. Every lookup, retry and
     * show walks this map expecting exactly these two shapes, so both must be kept when changing
     * it.
     */
    Map<String, Object> interstitialDic;

    Context mContext;
    /**
     * Keys that mark the backup entries, both in the input configuration and in interstitialDic;
     * every other key is treated as a position entry.
     */
    String BACKUP_FB_STR = "backupFacebook";
   String BACKUP_ADMOB_STR = "backupAdmob";
    boolean isDebugging;

    /**
     * Set true just before show() is called, and false when an ad is closed or when
     * showInterstitial finds a needed ad not ready.
     */
    boolean isShowingInterstitial;
//-----------------------------------------------------------------------------
    public Map getDefaultInterstitialDic  () {

        // Builds the configuration used by loadInterstitials: one AdMob backup, one Facebook
        // backup and a Facebook ad at position "1". Every entry needs "id", and position entries
        // also need "position" and "type", because prepareAndUpdateInterstitials reads them with
        // getString.
        Map defaultBackupFb = new HashMap();
        Map defaultBackupAdmob = new HashMap();
        Map defaultAdPosition1 = new HashMap();
        defaultBackupAdmob.put("id", "ca-app-pub-0000000000000000/0000000000");

        defaultBackupFb.put("id","YOUR_FACEBOOK_PLACEMENT_ID");
        defaultAdPosition1.put("position","1");
        defaultAdPosition1.put("type","facebook");
        defaultAdPosition1.put("id","YOUR_FACEBOOK_PLACEMENT_ID");
        Map defaultDic = new HashMap();
        defaultDic.put(BACKUP_ADMOB_STR,defaultBackupAdmob);
        defaultDic.put(BACKUP_FB_STR,defaultBackupFb);
        defaultDic.put("1",defaultAdPosition1);
        return defaultDic;
    }
//-----------------------------------------------------------------------------
    public InterstitialManager(Context context){
        // The context is kept for the shared preferences and for constructing both SDKs' ad
        // objects.
        mContext = context;
    }
//-----------------------------------------------------------------------------
    public void loadInterstitials() {
        // The timer's checks are posted to a Handler on this same thread, so the first one can
        // only run after this method returns, when interstitialDic is already filled.
        startedFailedCheckingTimer();
        interstitialDic = getDefaultInterstitialDic();
        // false: the defaults are not written to shared preferences.
        prepareAndUpdateInterstitials(interstitialDic,false);
    }
//-----------------------------------------------------------------------------
    public void prepareAndUpdateInterstitials(Map interDic, boolean shouldUpdateUserDefaults) {

        // Rebuilt from scratch and swapped into interstitialDic only after the loop, so any entry
        // missing from interDic disappears from interstitialDic.
        Map fullDic = new HashMap();
        if (shouldUpdateUserDefaults == true) {

            updateUserDefaultWithInterstitialDic(interDic);
        }
        // Converting to JSONObject turns nested maps into JSONObjects. Each value is re-parsed
        // from its JSON text below; a value that is not an object makes the parse throw, and that
        // entry is skipped.
        JSONObject json = new JSONObject(interDic);

        Iterator<String> keys = interDic.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            boolean isAdmob = false;
            String adID = "";

            String adPosition = "";
            try {
                // getString throws JSONException when a field is missing instead of returning
                // null. So an entry without "id", or a position entry without "position" or
                // "type", ends in the catch below and loads nothing.
                JSONObject adData = new JSONObject(  "" + json.get(key));
                if (adData.getString("id") != null) {

                    boolean isBackup = false;
                    adID = adData.getString("id");
                    // isBackup is true for both backup keys, the AdMob one included. It selects
                    // initBackupAdData and storage under a backup key.
                    if (key.equals(BACKUP_FB_STR)) {
                        isBackup = true;
                        isAdmob = false;
                    } else if (key.equals(BACKUP_ADMOB_STR) ) {
                        isBackup = true;
                        isAdmob = true;

                    } else if (key != null && adData.getString("position")!= null && adData.getString("type")!= null) {
                        isBackup  = false;
                        // Any type other than "facebook" counts as AdMob, so "admob" loads through
                        // AdMob.
                        isAdmob = adData.getString("type").equals("facebook") == false;
                        // The position value, not the map key, becomes the key in fullDic. For
                        // example, keys "1" and "a" that both say position "2" land in the same
                        // group.
                        adPosition = adData.getString("position");
                    }

                    if (isBackup == true || adPosition != null) {
                        AdData mData = new AdData();
                        AdData updatedAdData = null;

                        if (isBackup == true) {
                            updatedAdData = mData.initBackupAdData(isAdmob, adID);
                        } else {
                            updatedAdData = mData.initPositionAdData(adPosition,isAdmob, adID);
                        }

                        if (isAdmob == true) {
                            // The ad starts loading right away. Its listener later finds this
                            // AdData through interstitialDic, which points at fullDic only once
                            // the loop has finished.
                            loadAdmobInterstitialWithAdData(updatedAdData);
                        } else {
                            loadFacebookInterstitialWithAdData(updatedAdData);
                        }

                        if (isBackup == false) {
                            Map positionDic = new HashMap();
                            // Ads that share a position collect in one inner map keyed by ad ID. A
                            // repeated ID at the same position replaces the earlier AdData,
                            // although both ads were requested.
                            if (fullDic.get(adPosition) != null) {
                                positionDic = (Map) fullDic.get(adPosition);
                            }

                            positionDic.put(adID, updatedAdData);
                            fullDic.put(adPosition, positionDic);

                        } else {

                            // Backups are stored under their fixed key with no inner map, which is
                            // why every reader checks for these two keys first.
                            fullDic.put(isAdmob == true ? BACKUP_ADMOB_STR : BACKUP_FB_STR, updatedAdData);
                        }
                    }
                }
            }
            catch (JSONException e) {
                // A bad entry is logged and skipped, and the remaining keys are still processed.
                Log.v("--JSONException","" + e.getMessage());
            }

        }
        interstitialDic = fullDic;
    }
//-----------------------------------------------------------------------------
    public void updateUserDefaultWithInterstitialDic(Map interDic) {

        // Gson serializes the whole configuration map to JSON, and commit() writes it
        // synchronously to the private "manager" preferences under "InterstitialManagerDic".
        Gson gson = new Gson();
        String jsonString = gson.toJson(interDic);
        mContext.getSharedPreferences("manager", Context.MODE_PRIVATE).edit().putString("InterstitialManagerDic",jsonString).commit();
    }
    //-----------------------------------------------------------------------------
    public Map<String, Object> toMap(JSONObject object) throws JSONException {
        // Recursively turns a JSONObject into plain maps and lists: nested objects become maps,
        // arrays become lists, and other values such as strings, numbers, booleans and
        // JSONObject.NULL are kept as they are. For example, {"1":{"id":"x"}} becomes a map whose
        // "1" entry is a map holding id -> "x".
        Map<String, Object> map = new HashMap();

        Iterator keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);

            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }
//-----------------------------------------------------------------------------
    public List<Object> toList(JSONArray array) throws JSONException {
        // Array counterpart of toMap: it keeps element order and converts nested objects and
        // arrays the same way.
        List<Object> list = new ArrayList<Object>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }
    //-----------------------------------------------------------------------------
    public void startedFailedCheckingTimer() {
            // new Handler() binds to the calling thread's Looper, so that thread must have one.
            // The Timer's background thread only posts to it, so every check runs on the calling
            // thread.
            final Handler handler = new Handler();
            // Each call starts a separate Timer that fires immediately and then every 60000 ms
            // (one minute).
            Timer timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // Exceptions from the check are caught here so they do not propagate
                            // out of the posted Runnable on the Handler's thread.
                            checkForFailedAds();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };timer.schedule(doAsynchronousTask, 0,60000);

    }
//-----------------------------------------------------------------------------
    public void checkForFailedAds() {
       // Only entries in ADFailed are reloaded; loading and loaded ones are left alone. A failure
       // is therefore retried at the next tick, within about a minute.
       if (interstitialDic != null) {
           for (String position : interstitialDic.keySet())
           if (position.equals(BACKUP_ADMOB_STR) || position.equals(BACKUP_FB_STR)) {
               AdData mData = (AdData) interstitialDic.get(position);

               if (mData != null) {
                   InterstitialState adState = mData.adState;
                   if (adState == InterstitialState.ADFailed) {

                       // isAdmob is read as an int. Any nonzero value means AdMob.
                       if ((BooleanUtils.toBoolean(mData.isAdmob.intValue()) == true)) {
                           loadAdmobInterstitialWithAdData(mData);

                       } else {
                           loadFacebookInterstitialWithAdData(mData);
                       }
                   }
               }
           } else {

               // Position entries are inner HashMaps of ad ID to AdData; any other value is passed
               // over.
               if (interstitialDic.get(position) instanceof HashMap) {
                   Map dataDic = (Map) interstitialDic.get(position);
                   for (String key : (Set<String>) dataDic.keySet()) {
                       AdData data = (AdData) dataDic.get(key);
                       if (data != null) {
                           InterstitialState adState = data.adState;
                           if (adState == InterstitialState.ADFailed) {

                               if ((BooleanUtils.toBoolean(data.isAdmob.intValue()) == true)) {
                                   loadAdmobInterstitialWithAdData(data);

                               } else {
                                   loadFacebookInterstitialWithAdData(data);
                               }

                           }

                       }

                   }
               }
           }
       }
    }
//-----------------------------------------------------------------------------
    public void loadFacebookInterstitialWithAdData (AdData adData) {
        // Each call creates a fresh ad object and stores it in adData.interstitial, replacing any
        // earlier one. Callbacks are matched to adData by identity with this object, so events
        // from a replaced ad find nothing.
        final InterstitialAd interstitialFBAd = new InterstitialAd(mContext, adData.adID);
        adData.adState = InterstitialState.ADLoading;
        adData.interstitial = interstitialFBAd;
        interstitialFBAd.loadAd();

        // The callbacks move adData to ADLoaded or ADFailed through updateStatusWithSuccess, and
        // to a new load after dismissal.
        interstitialFBAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                isShowingInterstitial = false;

                // After dismissal the same AdData is reloaded with a new ad object, so the
                // position has a fresh ad for its next show.
                loadNewInterstitialWithInterstitial(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.v("facebookAd","adFailed" + String.valueOf(adData));
                // ADFailed is the state the one-minute timer looks for when retrying.
                updateStatusWithSuccess(false,ad);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.v("facebookAd","adLoaded" + String.valueOf(adData));
                updateStatusWithSuccess(true,ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    //-----------------------------------------------------------------------------
    public void loadAdmobInterstitialWithAdData (AdData adData) {

        // The SDK is initialized with this AdData's AppID on every load, before the ad object is
        // created.
        MobileAds.initialize(mContext, adData.AppID);

        // As with Facebook, this new object replaces adData.interstitial and is what the
        // listener's lookups match on.
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(mContext);
        adData.adState = InterstitialState.ADLoading;
        adData.interstitial = interstitial;

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.setAdUnitId(adData.adID);

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.v("admobsuccuessupdate","" + String.valueOf(adData));

                // interstitial is the same object stored in adData, so the identity lookup finds
                // this AdData.
                updateStatusWithSuccess(true,interstitial);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.v("admobfailupdate","" + String.valueOf(adData));
                updateStatusWithSuccess(false,interstitial);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                isShowingInterstitial = false;
                // Reloads after close, the same as the Facebook dismissal path.
                loadNewInterstitialWithInterstitial(interstitial);
            }
        });
    }
//-----------------------------------------------------------------------------
    public void loadNewInterstitialWithInterstitial (Object interstitial) {

        // The lookup is by identity. An object no longer held by any AdData gives null, and
        // nothing is reloaded. The AdData's isAdmob flag, not the class of the object passed in,
        // picks the network.
        AdData adData = findAdDataWithInterstitial(interstitial);

        if (adData != null) {

            if ((BooleanUtils.toBoolean(adData.isAdmob.intValue()) == true)) {
                loadAdmobInterstitialWithAdData(adData);
            } else {
                loadFacebookInterstitialWithAdData(adData);
            }
        }
    }
//-----------------------------------------------------------------------------
    public void updateStatusWithSuccess(boolean Success, Object interstitial) {

        // Success true gives ADLoaded and false gives ADFailed. An object not found in
        // interstitialDic leaves every state unchanged.
        AdData mData = findAdDataWithInterstitial(interstitial);

        if (mData != null) {

            InterstitialState state = null;
            if (Success == true) {
                state = InterstitialState.ADLoaded;
            } else {

                    state = InterstitialState.ADFailed;

            }
            mData.adState = state;
            Log.v("Successinterstitial","" + mData);
        }
    }
//-----------------------------------------------------------------------------
    public AdData findAdDataWithInterstitial(Object interstitial) {

        // Linear search over both shapes of interstitialDic. It returns the first AdData whose
        // interstitial is the same object (==, not equals), or null when none matches.
        for (String postion : interstitialDic.keySet()) {

            if (postion.equals(BACKUP_ADMOB_STR) || postion.equals(BACKUP_FB_STR)) {
                AdData mData = (AdData) interstitialDic.get(postion);
                if (mData != null) {

                    if (mData.interstitial != null && mData.interstitial == interstitial) {

                        return mData;
                    }
                }

            }else {

                if (interstitialDic.get(postion) != null) {

                    Map positionDic = (HashMap) interstitialDic.get(postion);
                    for (String key : (Set<String>) positionDic.keySet()) {

                        AdData mData = (AdData) positionDic.get(key);
                        if (mData != null) {
                            if (mData.interstitial != null && mData.interstitial == interstitial) {
                                return mData;
                            }
                        }
                    }
                }


            }
        }
        return null;
    }

    //-----------------------------------------------------------------------------
    public void showInterstitial (int position) {
        // Positions are stored as strings, so 3 looks up key "3".
        String positionStr = "" + position;

        if (interstitialDic != null && interstitialDic.get(positionStr) != null) {

            HashMap postionDic = (HashMap) interstitialDic.get(positionStr);
            Log.v("positionDic =", "" + postionDic);

            // anyAdLoading becomes true as soon as any ad at this position is not ready.
            // failedLoadingAdmobAd records whether the last unready ad seen was AdMob (true) or
            // Facebook (false), and is overwritten at each one.
            boolean anyAdLoading = false;
            boolean failedLoadingAdmobAd = false;
            // Inner HashMap order is unspecified, so when several ads are ready, which one shows
            // is not fixed. The first ready ad is shown and the method returns.
            for (String adID : (Set<String>) postionDic.keySet()) {
                AdData mData = (AdData)  postionDic.get(adID);

                Log.v("mData =", "" + mData.interstitial);
                if (mData != null) {

                    // The exact runtime class name must match that network's InterstitialAd, so
                    // the cast below cannot fail. An entry whose flag and object disagree is
                    // passed over.
                    if ((BooleanUtils.toBoolean(mData.isAdmob.intValue()) == true) && mData.interstitial.getClass().getName().equals("com.google.android.gms.ads.InterstitialAd")) {
                        com.google.android.gms.ads.InterstitialAd admobInterstitial = (com.google.android.gms.ads.InterstitialAd) mData.interstitial;
                           if (admobInterstitial.isLoaded()) {
                               isShowingInterstitial = true;
                               admobInterstitial.show(); // Show the ad.
                               Log.v("Showadmob","true");
                               return;
                           }else {

                               anyAdLoading = true;

                               isShowingInterstitial = false;
                               failedLoadingAdmobAd = true;
                           }

                    } else if ((BooleanUtils.toBoolean(mData.isAdmob.intValue()) == false) && mData.interstitial.getClass().getName().equals("com.facebook.ads.InterstitialAd")) {

                        InterstitialAd fbInterstitial = (InterstitialAd) mData.interstitial;

                        if (fbInterstitial.isAdLoaded()) {
                            isShowingInterstitial = true;
                            Log.v("Showfb","true");
                            fbInterstitial.show(); // Show the ad.
                            return;
                        }else {
                            anyAdLoading = true;
                            isShowingInterstitial = false;
                            failedLoadingAdmobAd = false;
                        }

                    }

                }
            }

            // The AdMob backup is the only fallback tried, and only when some ad was unready and
            // the last unready one was Facebook. For example, position "1" holding one unloaded
            // Facebook ad falls back to the backup, while one unloaded AdMob ad leads to nothing
            // being shown.
            if ( anyAdLoading == true && failedLoadingAdmobAd == false && interstitialDic.get(BACKUP_ADMOB_STR) != null) {

                AdData mData =  (AdData)interstitialDic.get(BACKUP_ADMOB_STR);
                if (mData.interstitial != null && mData.interstitial.getClass().getName().equals("com.google.android.gms.ads.InterstitialAd")) {
                    com.google.android.gms.ads.InterstitialAd admobInterstitial = (com.google.android.gms.ads.InterstitialAd) mData.interstitial;
                    Log.v("adData-","" + mData);
                    Log.v("adDataintersuial-","" + admobInterstitial);
                    Log.v("ShowBackadmob","true");
                    if (admobInterstitial.isLoaded()) {
                        isShowingInterstitial = true;
                        admobInterstitial.show(); // Show the ad.
                    } else {
                        // The backup is not ready either, so nothing is shown for this call.
                        isShowingInterstitial = false;
                    }
                }
            }
        }
    }
//-----------------------------------------------------------------------------
    public String admobDeviceID () {

        // Hashes the device's ANDROID_ID with md5 and upper-cases the result, giving 32 hex
        // characters, which are logged as the test device ID.
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceID = md5(androidId).toUpperCase();
        Log.v("ContentValues","Test Device id =" +deviceID);
        return deviceID;
    }

    //-----------------------------------------------------------------------------

    public static final String md5(final String s) {

        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes() encodes the input with the platform default charset before hashing.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255 before hex formatting. For
                // example, byte -1 becomes "ff" and byte 10 becomes "a", padded to "0a", so each
                // of the 16 bytes gives exactly two lowercase digits.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the error is logged and the empty string is returned.
            Log.v("ContentValues", "" + e);
        }
        return "";
    }
}

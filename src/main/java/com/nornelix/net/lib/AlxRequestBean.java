/*
 * Carries one ad request for a slot and ad type. The constructor fixes a unique request id,
 * buildRequestJson then records the screen orientation and serializes the request body to a JSON
 * string, and createTracker copies the id, slot and orientation into a tracker. As a Parcelable,
 * the Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.nornelix.net.lib;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravavo.dns.AlxLogHelper;
import com.dravavo.dns.AlxRequestJsonHelper;
import com.dravavo.dns.AlxSdkInfo;
import com.nornelix.base.AlxLogLevel;
import com.nornelix.entity.AlxTracker;

import java.util.UUID;

import org.json.JSONObject;

public class AlxRequestBean implements Parcelable {
  private String adSlotId;
  private int adType;
  private String requestId;
  private int screenOrientation;
  private String requestJson;
  /**
   * Stays 0 unless setTimestamp is called, yet it is still carried through the Parcel.
   */
  private long timestamp;

  public AlxRequestBean(String adSlotId, int adType) {
    this.adSlotId = adSlotId;
    this.adType = adType;
    // A random UUID and the creation time in milliseconds are joined with a bar, so two beans made
    // in the same millisecond still get different ids.
    requestId = UUID.randomUUID() + "|" + System.currentTimeMillis();
  }

  /**
   * Field order mirrors writeToParcel; changing one side without the other misaligns every later
   * field.
   */
  public AlxRequestBean(Parcel in) {
    requestJson = in.readString();
    adType = in.readInt();
    adSlotId = in.readString();
    requestId = in.readString();
    screenOrientation = in.readInt();
    timestamp = in.readLong();
  }

  public void buildRequestJson(Context context) {
    // 1 = portrait, 2 = landscape, 0 = unknown
    int orientation = 1;
    // Runs before any AlxSdkInfo field is read for the JSON below.
    AlxSdkInfo.init(context, true);
    if (context != null) {
      try {
        int configOrientation = context.getResources().getConfiguration().orientation;
        // Android reports portrait as 1 and landscape as 2, so any other value maps to 0, as do a
        // null context and an exception.
        if (configOrientation != 1) {
          if (configOrientation == 2) {
            orientation = 2;
          } else {
            orientation = 0;
          }
        }
      } catch (Exception e) {
        AlxLogLevel level = AlxLogLevel.ERROR;
        AlxLogHelper.logException(e, new StringBuilder("getScreenOrientation():error:"), level,
            "AlxRequestTool");
        orientation = 0;
      }
    } else {
      orientation = 0;
    }
    // Stored before the JSON step, so createTracker sees the orientation even if serialization
    // fails.
    screenOrientation = orientation;

    String json;
    try {
      JSONObject object = new JSONObject();
      object.put("id", requestId);
      object.put("adtype", adType);
      object.put("app_id", AlxSdkInfo.appId);
      object.put("adslot_id", adSlotId);
      object.put("sdkv", "3.9.1");
      object.put("bundle", AlxSdkInfo.bundleId);
      object.put("app_name", AlxSdkInfo.appName);
      object.put("app_version", AlxSdkInfo.appVersion);
      object.put("screen_orientation", orientation);
      object.put("omidpv", "3.5.0");
      object.put("device", AlxRequestJsonHelper.getDeviceJson(context));
      object.put("regs", AlxRequestJsonHelper.getRegsJson());
      object.put("app", AlxRequestJsonHelper.getAppJson());
      object.put("ext", AlxRequestJsonHelper.getExtJson());
      json = object.toString();
    } catch (Exception e) {
      AlxLogLevel level = AlxLogLevel.ERROR;
      AlxLogHelper.logException(e, new StringBuilder("getJsonStr():error:"), level, "AlxRequestTool");
      // Any failure overwrites requestJson with null, so callers must null-check getRequestJson.
      json = null;
    }
    requestJson = json;
  }

  public AlxTracker createTracker() {
    // Before buildRequestJson has run, the tracker gets orientation 0.
    return new AlxTracker(requestId, adSlotId, screenOrientation);
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public String getAdSlotId() {
    return adSlotId;
  }

  public int getAdType() {
    return adType;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getRequestJson() {
    return requestJson;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(requestJson);
    dest.writeInt(adType);
    dest.writeString(adSlotId);
    dest.writeString(requestId);
    dest.writeInt(screenOrientation);
    dest.writeLong(timestamp);
  }

  public static final Creator<AlxRequestBean> CREATOR =
      new Creator<AlxRequestBean>() {
        @Override
        public AlxRequestBean createFromParcel(Parcel in) {
          return new AlxRequestBean(in);
        }

        @Override
        public AlxRequestBean[] newArray(int size) {
          return new AlxRequestBean[size];
        }
      };
}

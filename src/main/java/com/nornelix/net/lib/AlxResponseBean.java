/*
 * Holds the answer to an ad request: a status code, message, type, error detail and the list of
 * returned ad items, all in public fields that callers set directly. As a Parcelable, the Parcel
 * constructor reads the fields in the same order writeToParcel writes them.
 */
package com.nornelix.net.lib;

import android.os.Parcel;
import android.os.Parcelable;

import com.nornelix.entity.DravaVoItemBean;

import java.util.List;

public class AlxResponseBean implements Parcelable {
  public int code;
  public String message;
  public int type;
  public String errorDetail;
  public List<DravaVoItemBean> ads;

  /**
   * Leaves ads null, and a null list is written by writeTypedList and read back by
   * createTypedArrayList as null, not as an empty list.
   */
  public AlxResponseBean() {}

  public AlxResponseBean(Parcel in) {
    code = in.readInt();
    message = in.readString();
    type = in.readInt();
    errorDetail = in.readString();
    ads = in.createTypedArrayList(DravaVoItemBean.CREATOR);
  }

  public static final Creator<AlxResponseBean> CREATOR =
      new Creator<AlxResponseBean>() {
        @Override
        public AlxResponseBean createFromParcel(Parcel in) {
          return new AlxResponseBean(in);
        }

        @Override
        public AlxResponseBean[] newArray(int size) {
          return new AlxResponseBean[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(code);
    dest.writeString(message);
    dest.writeInt(type);
    dest.writeString(errorDetail);
    // Each item is written by DravaVoItemBean itself and read back through its CREATOR.
    dest.writeTypedList(ads);
  }
}

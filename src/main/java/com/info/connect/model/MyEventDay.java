/*
 * Calendar event that carries a text note and can be passed through an Android Parcel. The private
 * constructor reads fields in the same order writeToParcel writes them, and CREATOR lets Android
 * rebuild instances.
 */
package com.info.connect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.applandeo.materialcalendarview.EventDay;

import java.util.Calendar;

public class MyEventDay extends EventDay implements Parcelable {

    private String mNote;

    public MyEventDay(Calendar calendar, int imageResource, String note ) {
        super(calendar, imageResource);
        mNote = note;
    }

    public String getNote() {
        return mNote;
    }

    /**
     * Reads the calendar, then the image resource, then the note. This must match the write order
     * in writeToParcel, or the values land in the wrong fields.
     */
    private MyEventDay(Parcel in) {
        super((Calendar) in.readSerializable(), in.readInt());
        mNote = in.readString();
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(getCalendar());
        dest.writeInt(getImageResource());
        dest.writeString(mNote);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<MyEventDay> CREATOR = new Creator<MyEventDay>() {
        @Override
        public MyEventDay createFromParcel(Parcel in) {
            return new MyEventDay(in);
        }

        @Override
        public MyEventDay[] newArray(int size) {
            return new MyEventDay[size];
        }
    };
}

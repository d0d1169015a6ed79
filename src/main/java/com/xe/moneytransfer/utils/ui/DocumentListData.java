/*
 * Holds one requested document's details (name, MIME type, description, URL, whether it is
 * optional, whether it allows multiple files) plus per-item UI state: the chosen content Uri and
 * the selected and checked flags. It implements Parcelable so these items can be passed between
 * Android components. CREATOR rebuilds each item through the protected Parcel constructor, which
 * must read fields in exactly the order writeToParcel writes them. After construction only the Uri
 * and the two UI flags change.
 */
package com.xe.moneytransfer.utils.ui;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class DocumentListData implements Parcelable {

    public static final Parcelable.Creator<DocumentListData> CREATOR = new Parcelable.Creator<DocumentListData>() {
        @Override
        public DocumentListData createFromParcel(Parcel source) {
            return new DocumentListData(source);
        }

        @Override
        public DocumentListData[] newArray(int size) {
            return new DocumentListData[size];
        }
    };
    private String name;
    private String mimeType;
    private String description;
    private String url;
    private boolean optional;
    private boolean multiple;
    private Uri uri;
    private boolean selected = false;
    private boolean checked = false;

    /**
     * Reads in the same order writeToParcel writes: the Uri first, then four strings, then four
     * flag bytes. Reordering either side shifts every later field.
     */
    protected DocumentListData(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
        mimeType = in.readString();
        description = in.readString();
        url = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        optional = in.readByte() != 0;
        multiple = in.readByte() != 0;
        selected = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    public DocumentListData(final String name,final String mimeType,final String description,final String url,
    final boolean optional, final boolean multiple) {

        this.name = name;
        this.mimeType = mimeType;
        this.description = description;
        this.url = url;
        this.optional = optional;
        this.multiple = multiple;
    }

    public String getUrl() {
        return url;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setSelected(boolean selected) {

        this.selected = selected;
    }


    public Uri getUri() {
        return uri;
    }

    public void  setChecked (boolean checked){

        this.checked = checked;
    }


    public String getMimeType(){
        return mimeType;
    }

    public String getName(){
        return  name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeByte((byte) (optional ? 1 : 0));
        dest.writeByte((byte) (multiple ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public String getDescription(){
        return description;
    }

    /**
     * A new item has no Uri until setUri is called or one is restored from a parcel.
     */
    public boolean hasUri(){
        return uri != null;
    }

    public boolean isMultiple(){
        return multiple;
    }

    public boolean isOptional(){
        return optional;
    }

    public boolean isChecked(){
        return checked;
    }
}

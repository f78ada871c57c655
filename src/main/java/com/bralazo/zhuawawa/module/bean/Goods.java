/*
 * Parcelable record of a goods item: int, String and double fields plus a list of thumb strings.
 * writeToParcel and the Parcel constructor must handle the fields in one identical order. CREATOR
 * calls that constructor when Android rebuilds a Goods from a Parcel.
 */
package com.bralazo.zhuawawa.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Goods implements Parcelable {
        /**
         * Android looks up this field by name to rebuild Goods objects, so it must stay public
         * static final and be named CREATOR.
         */
        public static final Parcelable.Creator<Goods> CREATOR = new Creator<Goods>() {
            @Override
            public Goods createFromParcel(Parcel source) {
                return new Goods(source);
            }

            @Override
            public Goods[] newArray(int size) {
                return new Goods[size];
            }
        };

        public int id;
        public String type;
        public String name;
        public String smeta;
        public int count;
        public int sales;
        public int buylimit;
        public int price_score;
        public double price_src;
        public double origi_price;
        public double freight;
        public List<String> thumb;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is id, type, name, thumb, smeta, then four ints and three doubles. This
            // differs from the declaration order, and the Parcel constructor reads in exactly this
            // order. A new field must go into both places at the same position, or every later
            // value is read from the wrong offset.
            dest.writeInt(this.id);
            dest.writeString(this.type);
            dest.writeString(this.name);
            dest.writeStringList(this.thumb);
            dest.writeString(this.smeta);
            dest.writeInt(this.count);
            dest.writeInt(this.sales);
            dest.writeInt(this.buylimit);
            dest.writeInt(this.price_score);
            dest.writeDouble(this.price_src);
            dest.writeDouble(this.origi_price);
            dest.writeDouble(this.freight);
        }

        public Goods() {
        }

        protected Goods(Parcel in) {
            this.id = in.readInt();
            this.type = in.readString();
            this.name = in.readString();
            // createStringArrayList returns null when a null list was written, so thumb may come
            // back null.
            this.thumb = in.createStringArrayList();
            this.smeta = in.readString();
            this.count = in.readInt();
            this.sales = in.readInt();
            this.buylimit = in.readInt();
            this.price_score = in.readInt();
            this.price_src = in.readDouble();
            this.origi_price = in.readDouble();
            this.freight = in.readDouble();
        }
}

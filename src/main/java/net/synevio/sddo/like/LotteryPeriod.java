/*
 * Holds the Gson-parsed reply that lists draw periods. It has an update string and a list of
 * entries, and each entry carries a date in two forms plus a year under short JSON keys.
 */
package net.synevio.sddo.like;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class LotteryPeriod {

    @SerializedName("update")
    public final String update;
    @SerializedName("data")
    public final ArrayList<ListPeriod> period;

    public LotteryPeriod(String update, ArrayList<ListPeriod> period) {
        this.update = update;
        this.period = period;
    }

    public ArrayList<ListPeriod> getPeriod() {
        return period;
    }

    public String getUpdate() {
        return update;
    }

    @Keep
    public static class ListPeriod {

        /**
         * The short JSON keys d, th and y are mapped onto these longer field names. Renaming a
         * field is harmless, but changing a SerializedName value breaks parsing.
         */
        @SerializedName("d")
        public String date_db;
        @SerializedName("th")
        public String date_th;
        @SerializedName("y")
        public String year;

        public String getDate_db() {
            return date_db;
        }

        public String getDate_th() {
            return date_th;
        }

        public String getYear() {
            return year;
        }
    }

}

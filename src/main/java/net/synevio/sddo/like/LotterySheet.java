/*
 * Models one draw's result sheet as parsed by Gson. The status, message, update and date fields
 * wrap a LotteryPrizeRank that holds each prize tier. Tiers with one number use LotteryPrizeSingle
 * and tiers with several use LotteryPrizeMulti, each pairing an amount p with its number value or
 * values v. Callers pick a tier by integer through getSingle or by rank key through getMulti, and
 * getRank turns an integer into the key that getMulti expects.
 */
package net.synevio.sddo.like;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class LotterySheet {

    /**
     * These keys match case labels in getMulti, so the output of getRank can be passed straight to
     * it.
     */
    public static final String R2ND = "2nd";
    public static final String R3RD = "3rd";
    public static final String R4TH = "4th";
    public static final String R5TH = "5th";

    @SerializedName("status")
    public final int status;
    @SerializedName("message")
    public final String message;
    @SerializedName("update")
    public final String update;
    @SerializedName("date")
    public final String date;
    @SerializedName("data")
    public final LotteryPrizeRank data;

    public LotterySheet(int status, String message, String update, String date, LotteryPrizeRank data) {
        this.status = status;
        this.message = message;
        this.update = update;
        this.date = date;
        this.data = data;
    }

    /**
     * Maps 5, 6 and 7 to the second, third and fourth rank keys, and every other value, such as 1
     * or 8, falls through to R5TH. For example, getRank(6) gives "3rd", which getMulti turns into
     * third.
     */
    public static String getRank(int value) {
        String rank;
        switch (value) {
            case 5:
                rank = R2ND;
                break;
            case 6:
                rank = R3RD;
                break;
            case 7:
                rank = R4TH;
                break;
            default:
                rank = R5TH;
                break;
        }
        return rank;
    }

    public LotteryPrizeRank getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdate() {
        return update;
    }

    @Keep
    public static class LotteryPrizeRank {

        @SerializedName("first")
        public LotteryPrizeSingle first;
        @SerializedName("first_side")
        public LotteryPrizeMulti first_side;
        @SerializedName("second")
        public LotteryPrizeMulti second;
        @SerializedName("third")
        public LotteryPrizeMulti third;
        @SerializedName("fourth")
        public LotteryPrizeMulti fourth;
        @SerializedName("fifth")
        public LotteryPrizeMulti fifth;
        @SerializedName("last3")
        public LotteryPrizeMulti last3;
        /**
         * Filled from the JSON key prev3 but reached through getMulti with the key "lead3", not
         * "prev3".
         */
        @SerializedName("prev3")
        public LotteryPrizeMulti prev3;
        @SerializedName("last2")
        public LotteryPrizeSingle last2;

        public LotteryPrizeRank() {

        }

        /**
         * Only prize 1 yields first, and any other int, such as 2 or 0, yields last2. The result
         * is null when the matching JSON key was absent, since Gson leaves unset reference fields
         * null.
         */
        public LotteryPrizeSingle getSingle(int prize) {
            LotteryPrizeSingle prizeSingle;
            switch (prize) {
                case 1:
                    prizeSingle = first;
                    break;
                default:
                    prizeSingle = last2;
                    break;
            }
            return prizeSingle;
        }

        /**
         * Unknown keys, such as "5th" or "prev3", reach the default and return fifth. Passing null
         * throws NullPointerException, because a switch on a String dereferences it.
         */
        public LotteryPrizeMulti getMulti(String rank) {
            LotteryPrizeMulti prizeMulti;
            switch (rank) {
                case "1side":
                    prizeMulti = first_side;
                    break;
                case "2nd":
                    prizeMulti = second;
                    break;
                case "3rd":
                    prizeMulti = third;
                    break;
                case "4th":
                    prizeMulti = fourth;
                    break;
                case "last3":
                    prizeMulti = last3;
                    break;
                case "lead3":
                    prizeMulti = prev3;
                    break;
                default:
                    prizeMulti = fifth;
                    break;
            }
            return prizeMulti;
        }

    }

    @Keep
    public static class LotteryPrizeSingle {

        @SerializedName("p")
        public final int prize;
        @SerializedName("v")
        public final String number;
        public final String prizeName;

        public LotteryPrizeSingle(int prize, String number, String prizeName) {
            this.number = number;
            this.prize = prize;
            this.prizeName = prizeName;
        }

        public String getNumber() {
            return number;
        }

        public int getPrize() {
            return prize;
        }

        public String getPrizeName() {
            return prizeName;
        }
    }

    @Keep
    public static class LotteryPrizeMulti {

        @SerializedName("p")
        public int prize;
        /**
         * Unlike LotteryPrizeSingle, v here is a JSON array, with one string per winning number
         * sharing the amount p.
         */
        @SerializedName("v")
        public ArrayList<String> number;

        public LotteryPrizeMulti() {

        }

        public ArrayList<String> getNumber() {
            return number;
        }

        public int getPrize() {
            return prize;
        }
    }

}

/*
 * Holds static state shared by the loaders and callbacks: the storage root, remote config text
 * filled in by the Firestore loader, the period list stored by the period callback, the feed
 * items, and a Thai-locale number formatter.
 */
package net.synevio.sddo.lotto.remote;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import com.google.firebase.storage.StorageReference;

import net.synevio.sddo.like.LotteryPeriod;

public class AppState {
    public static StorageReference storageRoot;
    /**
     * These start as an empty string and false, and keep those values until a matching config
     * document is read.
     */
    public static String sddoText = "";
    public static String lottoText = "";
    public static String lineId = "";
    public static Boolean readoEnabled = false;
    public static ArrayList<LotteryPeriod.ListPeriod> periods;
    public static ArrayList<FeedItem> feedItems;

    /**
     * Groups digits by Thai-locale rules, for example 1234567 becomes "1,234,567". A new formatter
     * is built on each call.
     */
    public static String formatThaiNumber(int i) {
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("th", "TH"));
        return numberFormat.format(i);
    }

    public static class FeedItem {
        public final String title;
        public final String detail;
        public final String pictureUrl;

        public FeedItem(String title, String detail, String pic) {
            this.title = title;
            this.detail = detail;
            this.pictureUrl = pic;
        }
    }
}

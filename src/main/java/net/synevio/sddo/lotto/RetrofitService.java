/*
 * Declares two Retrofit GET calls to the lottery endpoint, chosen by the api query: the sheet call
 * takes a date and returns a LotterySheet, and the period call returns a LotteryPeriod.
 */
package net.synevio.sddo.lotto;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import net.synevio.sddo.like.LotteryPeriod;
import net.synevio.sddo.like.LotterySheet;

@Keep
public interface RetrofitService {

    @GET("lottery/?api=sheet")
    Call<LotterySheet> getSheet(@Query("date") String date);

    @GET("lottery/?api=period")
    Call<LotteryPeriod> getPeriod();

}

package net.synevio.sddo.lotto;

import androidx.annotation.Keep;

import platform.b_2;
import k.j0.d_2;
import k.j0.p;

import net.synevio.sddo.like.LotteryPeriod;
import net.synevio.sddo.like.LotterySheet;

@Keep
public interface RetrofitService {

    /**
     * Both calls share one path; the api value selects which payload comes back.
     */
    @d_2("lottery/?api=sheet")
    b_2<LotterySheet> getSheet(@p("date") String date);

    @d_2("lottery/?api=period")
    b_2<LotteryPeriod> getPeriod();

}

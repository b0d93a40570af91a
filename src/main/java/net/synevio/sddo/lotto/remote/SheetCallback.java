/*
 * A Retrofit callback for the lottery sheet request. On success it stores the sheet in the static
 * LottoSheet.lotterySheet and sets up the recycleLotto RecyclerView with a vertical layout, an
 * adapter over the stored sheet, and a touch listener. It then hides the preload view. Errors and
 * failures reach host.onFailed as text.
 */
package net.synevio.sddo.lotto.remote;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.synevio.sddo.LottoSheet;
import net.synevio.sddo.R;
import net.synevio.sddo.like.LotterySheet;
import app.synevio.ui.LottoAdapter;
import app.synevio.ui.LottoSheetFailure;
import app.synevio.ui.SheetTouchListener;

/**
 * Fills the LottoSheet list from the response. The host must be a LottoSheetFailure, because the
 * success path casts it.
 */
public class SheetCallback implements Callback<LotterySheet> {
    public final RetrofitProvider.SheetHost host;

    public SheetCallback(RetrofitProvider retrofitProvider, RetrofitProvider.SheetHost host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<LotterySheet> call, Response<LotterySheet> response) {
        if (response.isSuccessful() && response.body() != null) {
            LotterySheet item = response.body();
            LottoSheetFailure sheetFailure = (LottoSheetFailure) host;
            if (sheetFailure == null) {
                throw null;
            }
            // The sheet is stored before the adapter is built, and the adapter is given the stored
            // field, so both refer to the same sheet.
            LottoSheet.lotterySheet = item;
            LottoSheet sheet = sheetFailure.sheet;
            final RecyclerView mRecyclerView = (RecyclerView) sheet.findViewById(R.id.recycleLotto);
            // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
            // relaying out itself.
            mRecyclerView.setHasFixedSize(true);

            // use a linear layout manager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(sheet.context, 1, false);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // specify an adapter
            LottoAdapter mAdapter = new LottoAdapter(sheet.context, LottoSheet.lotterySheet);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setOnTouchListener(new SheetTouchListener(sheet));

            // The preload view is hidden only after the list is wired, so it stays visible until
            // data is bound.
            View view = sheet.findViewById(R.id.preload);
            view.setVisibility(View.GONE);
        } else {
            // A response without a body also lands here, even when response.isSuccessful() holds.
            String error = "Success => " + response.message();
            host.onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<LotterySheet> call, Throwable throwable) {
        // Network and parse errors are passed on as the Throwable's toString, which gives its
        // class name and message.
        host.onFailed(throwable.toString());
    }
}
